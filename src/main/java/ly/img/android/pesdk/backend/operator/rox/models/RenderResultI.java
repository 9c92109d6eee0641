package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.opengl.textures.GlTexture;

/**
 * The result an operation renders: the texture it binds, and whether all its sources answered
 * completely.
 */
public interface RenderResultI {

    void bindTexture(GlTexture texture);

    boolean isComplete();

    void setComplete(boolean complete);

    /** True while no texture is bound. */
    boolean isEmpty();

    /** The result as the answer the next operation reads. */
    SourceResultI getOutputTexture();

    void copyFrom(RenderResultI other);

    void recycle();
}
