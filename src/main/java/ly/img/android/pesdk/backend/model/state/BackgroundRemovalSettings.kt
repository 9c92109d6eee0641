package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Holds whether the background of the edited image is removed.
 */
class BackgroundRemovalSettings : ImglySettings {

    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Whether the background is removed; a change sends "BackgroundRemovalSettings.REMOVE_BACKGROUND".
     */
    var removeBackground by settingsProperty(
        false,
        Boolean::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("BackgroundRemovalSettings.REMOVE_BACKGROUND")
    )

    /** Switches the background removal on when it is off, and off when it is on. */
    fun toggleRemoveBackground() {
        removeBackground = !removeBackground
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackgroundRemovalSettings> {
            override fun createFromParcel(source: Parcel): BackgroundRemovalSettings = BackgroundRemovalSettings(source)

            override fun newArray(size: Int): Array<BackgroundRemovalSettings?> = arrayOfNulls(size)
        }
    }
}
