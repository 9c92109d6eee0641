package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

/**
 * The blocks design under its own id, whose row triples turn their word groups (see
 * TextDesignRowTriple).
 */
class TextDesignRotated : TextDesignBlocks {

    constructor() : super("imgly_text_design_rotated")

    /*
     * Parcel zone
     */
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignRotated> = object : Parcelable.Creator<TextDesignRotated> {
            override fun createFromParcel(parcel: Parcel): TextDesignRotated = TextDesignRotated(parcel)
            override fun newArray(size: Int): Array<TextDesignRotated?> = arrayOfNulls(size)
        }
    }
}
