/*
 * Lays text out in equal width rows and gives the layout a particle background of brushes, circles
 * or triangles. The background comes from a picker over the three renderers. The picker is
 * registered with the design's randomizers, so its choice follows the same seed as the design's
 * other random values.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.random.ArrayRandomPicker
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignParticlesBackground
import ly.img.android.pesdk.backend.text_design.model.background.BrushParticlesBackground
import ly.img.android.pesdk.backend.text_design.model.background.CircleParticlesBackground
import ly.img.android.pesdk.backend.text_design.model.background.TriangleParticlesBackground

/**
 * Equal width rows with particles (brushes, circles or triangles, picked at random) scattered
 * around the text.
 */
class TextDesignParticles : TextDesignEqualWidth {

    /**
     * Adding the picker to randomizers lets setting the design's seed also drive which particle
     * set createBackground returns.
     */
    private val particleRandom = ArrayRandomPicker<TextDesignParticlesBackground> {
        arrayOf(BrushParticlesBackground(), CircleParticlesBackground(), TriangleParticlesBackground())
    }.also { randomizers.add(it) }

    constructor() : super("imgly_text_design_particles", particleFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    override fun createBackground(): BackgroundRenderer? {
        return particleRandom.pick()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignParticles> = object : Parcelable.Creator<TextDesignParticles> {
            override fun createFromParcel(parcel: Parcel): TextDesignParticles = TextDesignParticles(parcel)
            override fun newArray(size: Int): Array<TextDesignParticles?> = arrayOfNulls(size)
        }

        private val particleFonts = listOf(
            "imgly_font_ultra",
            "imgly_font_bungee_inline",
            "imgly_font_petit_formal_script"
        )
    }
}
