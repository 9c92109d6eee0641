package ly.img.android.opengl.canvas;

/**
 * Base of everything that holds GL resources. The resources belong to the GL context they were
 * made in: when that context goes away they are released, and when a new context is bound they
 * are made again on first use.
 */
public abstract class GlObject {

    private boolean released = false;

    protected GlObject() {
    }

    /**
     * Frees the GL resources of this object. Runs on the GL thread.
     */
    protected abstract void onRelease();

    /**
     * Called when the object is used again in a new GL context.
     */
    protected void onRebound() {
        released = false;
    }

    /**
     * True after releaseGlContext until the object is rebound.
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * Releases the GL resources of this object; the object may be rebound later.
     */
    public void releaseGlContext() {
        released = true;
        onRelease();
    }

    /**
     * Marks the object as living in a new GL context, so it makes its resources again.
     */
    public void reboundGlContext() {
        onRebound();
    }

    /**
     * Render state a GlRenderContext shares with the objects attached to it.
     */
    public static class RenderState {
    }

    /**
     * Listener a GlRenderContext notifies about the objects attached to it.
     */
    public interface ObjectListener {
    }
}
