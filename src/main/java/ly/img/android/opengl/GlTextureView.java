/*
 * Hosts GL rendering on a TextureView. The view listens to its own SurfaceTexture and lazily
 * creates its renderer and its EGL config, context and surface factories. It hands surface
 * creation, rendering start and surface teardown to the GlGround event queue as Runnables, so
 * glGround and renderer must be non-null when a surface appears or is destroyed. Each surface
 * callback is also forwarded to an optional listener set through setSurfaceTextureListener.
 */
package ly.img.android.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import com.att.personalcloud.R;

import java.lang.ref.WeakReference;

import ly.img.android.pesdk.backend.views.GlGround;

public class GlTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Found by id in the root view; its queueEvent carries every renderer call this class makes.
     */
    protected GlGround glGround;

    private GlRenderer renderer;
    private int eglClientVersion;
    /**
     * These EGL pieces are filled by initEgl only while null, so a value assigned before it runs
     * is kept.
     */
    GLSurfaceView.EGLConfigChooser configChooser;
    GLSurfaceView.EGLContextFactory contextFactory;
    GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory;

    private TextureView.SurfaceTextureListener surfaceTextureListener;

    public GlTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public GlTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        new WeakReference<>(this);
        // Set before initEgl because the config chooser and context factory are built with this
        // client version.
        eglClientVersion = 2;
        initEgl();
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // Repeated so any field still null after construction is filled before the queued work
        // uses it, such as glGround when the earlier root-view lookup found nothing.
        initEgl();

        glGround.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.createSurface();
                renderer.startRendering();
            }
        });
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureDestroyed(surface);
        }

        // The forwarded listener is told first; the GL surface is then torn down on the glGround
        // queue.
        glGround.queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.destroySurface();
            }
        });

        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }

    private void initEgl() {
        // Calls the base method because the override below only stores a forwarding target;
        // registering this view through it would make the view forward callbacks to itself
        // endlessly.
        super.setSurfaceTextureListener(this);

        if (glGround == null) {
            glGround = (GlGround) getRootView().findViewById(R.id.glGroundView);
        }

        if (renderer == null) {
            renderer = new GlRenderer(new WeakReference<GlTextureView>(this));
        }
        if (configChooser == null) {
            configChooser = new EglConfigChooser(false, eglClientVersion);
        }
        if (contextFactory == null) {
            contextFactory = new EglContextFactory(eglClientVersion);
        }
        if (windowSurfaceFactory == null) {
            windowSurfaceFactory = new EglSurfaceFactory();
        }
    }

    /**
     * The view itself stays registered as the surface texture listener and forwards all callbacks
     * to the given listener.
     */
    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        this.surfaceTextureListener = listener;
    }
}
