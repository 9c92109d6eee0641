package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R

/**
 * The color option of the text design tool: it opens the color list and shows the color the
 * selected text design has; the option ids of that tool are 6 color, 7 layout and 8 duration.
 */
open class TextDesignColorOptionItem : OptionItem {

    /** The color shown on the option. */
    var color: Int

    constructor(color: Int) : super(ID, R.string.pesdk_textDesign_button_color, null) {
        this.color = color
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** The id of the color option. */
        const val ID = 6

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignColorOptionItem> = object : Parcelable.Creator<TextDesignColorOptionItem> {
            override fun createFromParcel(source: Parcel): TextDesignColorOptionItem = TextDesignColorOptionItem(source)
            override fun newArray(size: Int): Array<TextDesignColorOptionItem?> = arrayOfNulls(size)
        }
    }
}
