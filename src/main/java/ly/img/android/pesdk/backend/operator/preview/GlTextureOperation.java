package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Base of the preview operations that render their input texture into buffers of their own: a
 * flagged operation renders again on its next pass and returns its last result until then.
 */
public abstract class GlTextureOperation extends GlOperation {
    /** Width and height the operation's buffers are created with; each pass sizes them from its input. */
    protected int bufferWidth = 1;
    protected int bufferHeight = 1;

    private volatile boolean dirty = true;
    private volatile boolean inputDirty = true;

    /** Renders the input into the operation's output and returns the output. */
    public abstract GlTexture render(GlTexture inputBuffer);

    /** Takes the states the operation reads from the state handler. */
    public abstract void bindStates(StateHandler stateHandler);

    /** Creates the operation's GL objects, on the GL thread. */
    protected abstract void setupGlObjects();

    /** The next pass renders again and takes its input again. */
    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
        dirty = true;
        inputDirty = true;
    }

    /** True while the operation has to render again. */
    protected final boolean needsRender() {
        return dirty;
    }

    /** True while the operation has to take its input again. */
    protected final boolean needsInput() {
        return inputDirty;
    }

    /** The output is rendered: it stays until the next {@link #flagAsDirty()}. */
    protected final void markRendered() {
        dirty = false;
    }

    /** The input is taken. */
    protected final void markInputTaken() {
        inputDirty = false;
    }
}
