package ly.img.android.pesdk.backend.opengl.programs

import android.graphics.Color
import ly.img.android.opengl.textures.GlTexture

/**
 * The duotone variant of [SketchProgram]: the image's luminance blends from the secondary colour
 * (shadows) to the primary colour (highlights).
 */
class GlProgramDuoTone : SketchProgram(0) {

    /** The colour of the highlights. */
    fun setPrimary(color: Int) {
        setUniformLight(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f)
    }

    /** The colour of the shadows. */
    fun setSecondary(color: Int) {
        setUniformDark(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f)
    }

    /** Brightens (above 0) or darkens (below 0) the image before the colours are applied. */
    fun setIntensity(intensity: Float) {
        setUniformIntensity(intensity)
    }

    /** The same as [setIntensity]: the balance between brightening and darkening. */
    fun setBalance(balance: Float) {
        setUniformIntensity(balance)
    }

    fun bindImage(texture: GlTexture) {
        setUniformImage(texture)
    }

    fun setImageTexture(texture: GlTexture) {
        setUniformImage(texture)
    }
}
