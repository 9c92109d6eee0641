/*
 * Lets callers draw onto the texture's surface with an Android Canvas. lockCanvas takes a fair
 * lock and hands out a canvas; unlockCanvas posts the drawing, frees the lock and flags a new
 * frame for the GL side. Every non-null canvas from lockCanvas must be paired with unlockCanvas on
 * the same thread.
 */
package ly.img.android.opengl.textures;

import android.graphics.Canvas;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantLock;

public final class CanvasTexture extends SurfaceGlTexture {
    private ReentrantLock canvasLock;
    private Canvas canvas;

    /**
     * Returns null, with the lock already released, when there is no surface or locking throws;
     * otherwise the lock stays held until unlockCanvas.
     */
    public final Canvas lockCanvas() {
        this.canvasLock.lock();
        Canvas canvas = null;
        try {
            Surface surface = getSurface();
            if (surface != null) {
                canvas = surface.lockCanvas(null);
            }
            this.canvas = canvas;
        } catch (Exception e) {
            // No canvas is held, so the lock acquired above is released here.
            this.canvasLock.unlock();
            return null;
        }
        if (canvas == null) {
            this.canvasLock.unlock();
        }
        return canvas;
    }

    /**
     * Does nothing unless a canvas is held, so a stray call neither posts nor unlocks.
     */
    public final void unlockCanvas() {
        Canvas canvas = this.canvas;
        if (canvas != null) {
            Surface surface = getSurface();
            if (surface != null) {
                surface.unlockCanvasAndPost(canvas);
            }
            this.canvas = null;
            this.canvasLock.unlock();
            notifyFrameAvailable();
        }
    }

    public CanvasTexture(int width, int height) {
        super(width, height);
        this.canvasLock = new ReentrantLock(true);
    }

    /**
     * Starts at 1 by 1; setSize can change this later.
     */
    public CanvasTexture() {
        this(1, 1);
    }
}
