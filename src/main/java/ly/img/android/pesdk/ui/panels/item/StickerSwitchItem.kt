package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable

/**
 * The background removal option (id 15) of the sticker tool: a switch that mirrors whether the
 * selected sticker has its background removed; [setChecked] sets it, [isChecked] reads it.
 */
open class StickerSwitchItem : IdOptionItem {

    private var checked: Boolean = false

    constructor() : super(ID)

    protected constructor(parcel: Parcel) : super(parcel) {
        checked = parcel.readByte().toInt() != 0
    }

    /** @return true when the switch is on. */
    fun isChecked(): Boolean = checked

    /** Switches on or off. */
    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte(if (checked) 1 else 0)
    }

    companion object {
        /** The id of the background removal option. */
        const val ID = 15

        @JvmField
        val CREATOR: Parcelable.Creator<StickerSwitchItem> = object : Parcelable.Creator<StickerSwitchItem> {
            override fun createFromParcel(source: Parcel): StickerSwitchItem = StickerSwitchItem(source)
            override fun newArray(size: Int): Array<StickerSwitchItem?> = arrayOfNulls(size)
        }
    }
}
