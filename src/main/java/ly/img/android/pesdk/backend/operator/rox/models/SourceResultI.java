package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.opengl.textures.GlTexture;

/**
 * What a source operation answered: a texture, or nothing.
 */
public interface SourceResultI {

    enum Type {
        None,
        Texture
    }

    Type getType();

    /** The answered texture; throws when there is none. */
    GlTexture getTexture();

    /** The answered texture read back into a bitmap. */
    Bitmap getBitmap();

    /** True when every part of the answer was complete. */
    boolean isComplete();

    /** True when there is a complete texture. */
    boolean isDone();

    /** Id of the answered texture, made when needed. */
    int getTextureIdNotNull();

    void recycle();
}
