/*
 * A parcelable banderole description made of an image source, a font identifier and insets stored
 * as fractions. Four predefined instances in the companion are built from drawable resources.
 * scaleInsets turns the stored fractions into a fresh MultiRect scaled by a given factor and
 * leaves the original insets untouched. writeToParcel and CREATOR write and read the three fields
 * in one fixed order: image, font id, insets.
 */
package ly.img.android.pesdk.backend.text_design.model

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect

data class TextDesignBanderole(
    val image: ImageSource,
    @get:JvmName("getFontId")
    val fontId: String,
    private val relativeInsets: MultiRect
) : Parcelable {
    /**
     * The copy matters because relativeInsets is held by the instance, and for the companion
     * constants that instance is shared. Scaling in place would change the insets for every later
     * caller.
     */
    fun scaleInsets(scale: Float) = MultiRect.obtainCopy(relativeInsets).also { it.scale(scale) }

    override fun describeContents(): Int = 0

    /**
     * This write order must stay in step with the reads in createFromParcel. Nested parcelables
     * are written with flags 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, 0)
        dest.writeString(fontId)
        dest.writeParcelable(relativeInsets, 0)
    }

    companion object {
        /**
         * Each of these constants has 5% top and bottom insets and 20% left and right insets,
         * except BLACK_BACKGROUND, which uses 5% on all four sides.
         */
        @JvmField
        val SMALL = TextDesignBanderole(
            ImageSource.create(R.drawable.imgly_text_design_asset_banderole_small),
            "imgly_font_outfit_bold",
            MultiRect.obtain().apply {
                topClamped = 0.05f
                leftClamped = 0.2f
                bottomClamped = 0.05f
                rightClamped = 0.2f
            }
        )

        @JvmField
        val BLACK_BACKGROUND = TextDesignBanderole(
            ImageSource.create(R.drawable.imgly_text_design_asset_black_background),
            "imgly_font_outfit_bold",
            MultiRect.obtain().apply {
                topClamped = 0.05f
                leftClamped = 0.05f
                bottomClamped = 0.05f
                rightClamped = 0.05f
            }
        )

        @JvmField
        val CELEBRATE_01 = TextDesignBanderole(
            ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_01),
            "imgly_font_rasa_500",
            MultiRect.obtain().apply {
                topClamped = 0.05f
                leftClamped = 0.2f
                bottomClamped = 0.05f
                rightClamped = 0.2f
            }
        )

        @JvmField
        val CELEBRATE_02 = TextDesignBanderole(
            ImageSource.create(R.drawable.imgly_text_design_asset_celebrate_02),
            "imgly_font_rasa_500",
            MultiRect.obtain().apply {
                topClamped = 0.05f
                leftClamped = 0.2f
                bottomClamped = 0.05f
                rightClamped = 0.2f
            }
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignBanderole> = object :
            Parcelable.Creator<TextDesignBanderole> {
            // Each !! turns a null read into a NullPointerException, so no banderole is built with
            // a missing image, font id or insets.
            override fun createFromParcel(source: Parcel): TextDesignBanderole {
                return TextDesignBanderole(
                    source.readParcelable(ImageSource::class.java.classLoader)!!,
                    source.readString()!!,
                    source.readParcelable(MultiRect::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<TextDesignBanderole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
