package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.opengl.textures.f;

/**
 * Produces a c either from a given texture or without one.
 */
public interface e extends ly.img.android.pesdk.backend.model.chunk.c {

    c f(f texture);

    c t();

    /**
     * Sets whether the result is mirrored on the x axis.
     */
    void o(boolean isMirroredX);

}
