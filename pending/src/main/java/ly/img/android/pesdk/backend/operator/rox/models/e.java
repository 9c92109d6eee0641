package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.opengl.textures.GlTexture;

/**
 * Produces a c either from a given texture or without one.
 */
public interface e extends ly.img.android.pesdk.backend.model.chunk.Recyclable {

    c f(GlTexture texture);

    c t();

    /**
     * Sets whether the result is mirrored on the x axis.
     */
    void o(boolean isMirroredX);

}
