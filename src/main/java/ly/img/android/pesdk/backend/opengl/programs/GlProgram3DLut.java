package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.opengl.textures.GlImageTexture;
import ly.img.android.opengl.textures.GlTexture;

/**
 * Always builds the LUT variant; type 0 selects the LUT vertex and fragment shaders.
 */
public final class GlProgram3DLut extends EffectProgram {
    public GlProgram3DLut() {
        super(0);
    }

    /** The LUT table is this many tiles wide. */
    public void setLutWidth(int width) {
        setHTileCount(width);
    }

    /** The LUT table is this many tiles high. */
    public void setLutHeight(int height) {
        setVTileCount(height);
    }

    /** The LUT texture is this many pixels on each side. */
    public void setTextureSize(int textureSize) {
        setTexRes(textureSize);
    }

    public void setLutTexture(GlImageTexture texture) {
        bindLutTexture(texture);
    }

    public void setImageTexture(GlTexture texture) {
        bindImage(texture);
    }
}
