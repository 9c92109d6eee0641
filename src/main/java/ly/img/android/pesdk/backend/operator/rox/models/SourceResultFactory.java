package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.opengl.textures.GlTexture;

/**
 * Produces a source answer (SourceResultI) either from a given texture or without one.
 */
public interface SourceResultFactory extends ly.img.android.pesdk.backend.model.chunk.Recyclable {

    SourceResultI f(GlTexture texture);

    SourceResultI t();

    /**
     * Sets whether the result is mirrored on the x axis.
     */
    void setMirroredX(boolean isMirroredX);

}
