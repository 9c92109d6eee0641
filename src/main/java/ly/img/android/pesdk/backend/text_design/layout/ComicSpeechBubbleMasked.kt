/*
 * Speech-bubble masked design in a single marker font that chooses its mask presets by text
 * length. The inherited SpeechBubbleMasked row building then draws one preset at random from the
 * list returned here.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.type.Words

class ComicSpeechBubbleMasked : SpeechBubbleMasked {

    override fun getPresetsFor(words: Words): List<MaskPreset> {
        // Text under 15 characters also gets preset5, so 14 characters choose from three presets
        // and 15 or more choose from two.
        return if (words.countNumberOfCharacters() < 15) {
            comicPresetsShort
        } else {
            comicPresetsLong
        }
    }

    constructor() : super("imgly_text_design_masked_speech_bubble_comic", comicFonts)

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComicSpeechBubbleMasked> = object : Parcelable.Creator<ComicSpeechBubbleMasked> {
            override fun createFromParcel(parcel: Parcel): ComicSpeechBubbleMasked = ComicSpeechBubbleMasked(parcel)
            override fun newArray(size: Int): Array<ComicSpeechBubbleMasked?> = arrayOfNulls(size)
        }

        private val comicFonts = listOf(
            "imgly_font_permanent_marker"
        )

        private val comicPresetsLong = listOf(
            MaskPreset.preset2(),
            MaskPreset.preset4()
        )

        private val comicPresetsShort = listOf(
            MaskPreset.preset2(),
            MaskPreset.preset4(),
            MaskPreset.preset5()
        )
    }
}
