/*
 * Backs a GL texture with an Android SurfaceTexture and Surface so producers can write frames into
 * it. A producer calls notifyFrameAvailable; updateTexture later pulls that frame in with
 * updateTexImage. When a mipmap min filter is set, rendering goes through a helper frame buffer
 * texture, because this texture itself gets only the base filter. initTexture must run before a
 * Surface exists, and onRelease tears both down.
 */
package ly.img.android.opengl.textures;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

public class SurfaceGlTexture extends GlTexture implements TextureUpdatable {
    /**
     * Set by notifyFrameAvailable and cleared by updateTexture's compareAndSet, so several
     * notifications between two renders cause a single updateTexImage.
     */
    private volatile AtomicBoolean frameAvailable = new AtomicBoolean(false);
    /**
     * Non-null only while a mipmap min filter is in use; see setTextureParams.
     */
    private GlFrameBufferTexture frameBufferTexture;
    private int height;
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    private int width;

    /**
     * Only stores the size; the SurfaceTexture and Surface are created later, in initTexture.
     */
    public SurfaceGlTexture(int width, int height) {
        super(36197);
        this.width = width;
        this.height = height;
    }

    protected final Surface getSurface() {
        return this.surface;
    }

    public final SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public final void notifyFrameAvailable() {
        this.frameAvailable.set(true);
        // Bumping the version lets code that tracks it see that the content changed.
        setVersion(getVersion() + 1);
        notifyChanged();
    }

    /**
     * Clamps each side to GlTexture's max, so with a max of 4096 a request of 5000 by 300 becomes
     * 4096 by 300. Before initTexture there is no SurfaceTexture, so only the stored fields
     * change.
     */
    public final void setSize(int width, int height) {
        int clampedWidth = Math.min(width, GlTexture.Companion.getMax());
        int clampedHeight = Math.min(height, GlTexture.Companion.getMax());
        if (this.width != clampedWidth || this.height != clampedHeight) {
            SurfaceTexture texture = this.surfaceTexture;
            if (texture != null) {
                texture.setDefaultBufferSize(clampedWidth, clampedHeight);
            }
            this.width = clampedWidth;
            this.height = clampedHeight;
        }
    }

    @Override
    public final boolean updateTexture() {
        if (this.frameAvailable.compareAndSet(true, false)) {
            SurfaceTexture texture = this.surfaceTexture;
            if (texture != null) {
                Unit result = null;
                if (texture != null) {
                    try {
                        texture.updateTexImage();
                        result = Unit.INSTANCE;
                    } catch (IllegalStateException e) {
                        return false;
                    }
                }
                if (result == null) {
                    return false;
                }
                onTextureUpdated();
            }
        }
        return true;
    }

    @Override
    public final void updateAndRender(int width, int height) {
        updateTexture();
        // Render through the mipmap frame buffer when one exists.
        GlFrameBufferTexture glFrameBufferTexture = this.frameBufferTexture;
        Unit result;
        if (glFrameBufferTexture != null) {
            glFrameBufferTexture.updateAndRender(width, height);
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            super.updateAndRender(width, height);
        }
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        SurfaceTexture oldSurfaceTexture = this.surfaceTexture;
        this.surfaceTexture = null;
        Surface oldSurface = this.surface;
        this.surface = null;
        if (oldSurface != null) {
            oldSurface.release();
        }
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final boolean hasNoFrameBuffer() {
        return this.frameBufferTexture == null;
    }

    @Override
    public void initTexture(int textureId) {
        setTextureParams(minFilter, magFilter, wrapS, wrapT);
        if (this.surfaceTexture == null) {
            this.surfaceTexture = new SurfaceTexture(textureId);
        }
        int oldWidth = this.width;
        int oldHeight = this.height;
        this.height = 0;
        this.width = 0;
        setSize(oldWidth, oldHeight);
        if (this.surface == null) {
            this.surface = new Surface(this.surfaceTexture);
        }
    }

    @Override
    public final void setTextureParams(int minFilter, int magFilter, int wrapS, int wrapT) {
        // Mipmap filters fall back to their base filter here; the mipmaps come from a frame buffer texture.
        int baseMinFilter;
        switch (minFilter) {
            case 9984:
            case 9986:
                baseMinFilter = 9728;
                break;
            case 9985:
            case 9987:
                baseMinFilter = 9729;
                break;
            default:
                baseMinFilter = minFilter;
                break;
        }
        super.setTextureParams(baseMinFilter, magFilter, wrapS, wrapT);
        boolean needsMipMap = false;
        if (minFilter != 9728 && minFilter != 9729) {
            switch (minFilter) {
                case 9984:
                case 9985:
                case 9986:
                case 9987:
                    needsMipMap = true;
                    break;
                default:
                    Log.e("GLT", "Error: filterMode is unknown MipMap is not created and texture is maybe black.");
                    break;
            }
        }
        GlFrameBufferTexture glFrameBufferTexture;
        if (needsMipMap) {
            glFrameBufferTexture = this.frameBufferTexture;
            if (glFrameBufferTexture == null) {
                // An existing frame buffer is reused; a new one starts at 1 by 1.
                glFrameBufferTexture = new GlFrameBufferTexture(1, 1);
            }
            glFrameBufferTexture.setTextureParams(minFilter, magFilter, wrapS, wrapT);
        } else {
            glFrameBufferTexture = null;
        }
        this.frameBufferTexture = glFrameBufferTexture;
    }

    @Override
    protected final void attachFrameBuffer() {
        GlFrameBufferTexture glFrameBufferTexture = this.frameBufferTexture;
        if (glFrameBufferTexture != null) {
            GlFrameBufferTexture.attachTo(glFrameBufferTexture, this);
        }
    }
}
