package ly.img.android.pesdk.ui.panels.item

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * A sticker option that opens a color tool (1 tint, 2 ink) and shows the color the selected
 * sticker has in it; the panel sets the color with [m] and whether it is shown with [n].
 */
open class IdSwitchOptionItem : IdOptionItem {

    /** The color of the selected sticker for this option. */
    var color: Int = Color.WHITE
        private set

    /** True when [color] is shown on the option. */
    var colorShown: Boolean = false
        private set

    constructor(id: Int) : super(id)

    protected constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readInt()
        colorShown = parcel.readByte().toInt() != 0
    }

    /** Sets the color shown on the option. */
    fun updateColor(color: Int) {
        this.color = color
    }

    /** Shows or hides the color on the option. */
    fun showColor(shown: Boolean) {
        colorShown = shown
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(color)
        dest.writeByte(if (colorShown) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdSwitchOptionItem> = object : Parcelable.Creator<IdSwitchOptionItem> {
            override fun createFromParcel(source: Parcel): IdSwitchOptionItem = IdSwitchOptionItem(source)
            override fun newArray(size: Int): Array<IdSwitchOptionItem?> = arrayOfNulls(size)
        }
    }
}
