package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.opengl.textures.GlFrameBufferTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Base of the preview operations that draw onto the screen: a pooled pass draws into the given
 * output buffer and returns it; otherwise the operation draws into the target already bound and
 * returns null.
 */
public abstract class GlScreenOperation extends GlOperation {
    /** Width and height of the screen the operation draws onto. */
    protected int screenWidth = 1;
    protected int screenHeight = 1;

    /** Draws the input, into outputBuffer when inPool is true, else into the bound target. */
    public abstract GlTexture render(GlTexture inputBuffer, boolean inPool, GlFrameBufferTexture outputBuffer);

    /** Creates the operation's GL objects, on the GL thread. */
    protected abstract void setupGlObjects();
}
