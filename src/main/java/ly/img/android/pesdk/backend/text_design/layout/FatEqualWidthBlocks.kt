/*
 * Equal-width text design with one heavy font, no margin and no background renderer.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.model.background.BackgroundRenderer

class FatEqualWidthBlocks : TextDesignEqualWidth {


    constructor() : super("imgly_text_design_equal_width_fat", fatFonts) {
        this.margin.set(0f, 0f, 0f, 0f)
    }

    override fun createBackground(): BackgroundRenderer? {
        // Supplies no background renderer for this design.
        return null
    }

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FatEqualWidthBlocks> = object : Parcelable.Creator<FatEqualWidthBlocks> {
            override fun createFromParcel(parcel: Parcel): FatEqualWidthBlocks {
                val design = FatEqualWidthBlocks(parcel)
                // The Parcel constructor does not clear the margin, so it is zeroed here to match
                // designs built with the no-argument constructor.
                design.margin.set(0f, 0f, 0f, 0f)
                return design
            }

            override fun newArray(size: Int): Array<FatEqualWidthBlocks?> {
                return arrayOfNulls(size)
            }
        }

        private val fatFonts = listOf(
            "imgly_font_ultra"
        )
    }
}
