package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.model.row.defaults.BaseTextRow
import ly.img.android.pesdk.backend.text_design.model.row.image.ImageRow
import ly.img.android.pesdk.backend.text_design.type.Words

/**
 * The "hello sunshine" design: its text rows sit between two decorative image rows, which are as
 * wide as the space the insets leave.
 */
open class TextDesignSunshine : TextDesign {

    /**
     * Width of the decorative rows in the 1000 wide layout space; set by [updateLayout].
     */
    private var imageWidth = 1000f

    constructor() : super("imgly_text_design_sunshine", sunshineFonts) {
        updateLayout()
    }

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel) {
        updateLayout()
    }

    /**
     * Takes over a change of the insets; call it after changing them.
     */
    protected fun updateLayout() {
        imageWidth = 1000f - margin.left * 1000f - margin.right * 1000f
    }

    override fun createLines(lines: ArrayList<Words>, width: Float): ArrayList<BaseTextRow> {
        return super.createLines(lines, width).apply {
            add(0, ImageRow(imageWidth, imageWidth * 0.2f, ImageRow.DECORATIVE_01, true).apply { updateElements() })
            add(ImageRow(imageWidth, imageWidth * 0.2f, ImageRow.DECORATIVE_02, true).apply { updateElements() })
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignSunshine> = object : Parcelable.Creator<TextDesignSunshine> {
            override fun createFromParcel(parcel: Parcel): TextDesignSunshine = TextDesignSunshine(parcel)
            override fun newArray(size: Int): Array<TextDesignSunshine?> = arrayOfNulls(size)
        }

        private val sunshineFonts = listOf(
            "imgly_font_hello_sunshine",
            "imgly_font_hello_sunshine_italic",
            "imgly_font_hello_sunshine_marker"
        )
    }
}
