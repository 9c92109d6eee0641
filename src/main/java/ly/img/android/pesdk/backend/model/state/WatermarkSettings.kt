/*
 * Holds the watermark options (image source, size, inset and alignment) as settings properties
 * managed by the ImglySettings base class, each registered under its own "WatermarkSettings." key.
 * Instances are built either empty or from a Parcel, the latter path being the one CREATOR uses.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * Holds the settings for the watermark feature.
 */
class WatermarkSettings : ImglySettings {

    constructor() : this(null)
    constructor(parcel: Parcel?) : super(parcel)

    /**
     * Selected watermark source.
     */
    val image by settingsProperty<ImageSource?>(
        null,
        ImageSource::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("WatermarkSettings.IMAGE")
    )

    /**
     * Kept private and exposed only through the read-only size getter, so outside code cannot
     * assign it; defaults to 0.2.
     */
    private val sizeValue by settingsProperty(
        0.2f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("WatermarkSettings.SIZE")
    )

    /**
     * Size of the watermark.
     */
    val size: Float
        get() = sizeValue

    /**
     * Private like sizeValue, read through inset; defaults to 0.05.
     */
    private val insetValue by settingsProperty(
        0.05f,
        Float::class.javaObjectType,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("WatermarkSettings.INSET")
    )

    /**
     * Inset of the watermark.
     */
    val inset: Float
        get() = insetValue

    /**
     * Alignment of the image
     */
    val alignment by settingsProperty(
        Alignment.TOP_RIGHT,
        Alignment::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf("WatermarkSettings.ALIGNMENT")
    )

    /**
     * Returns Any, so callers must cast the copy back to WatermarkSettings.
     */
    public override fun clone(): Any = super.clone()

    enum class Alignment {
        CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatermarkSettings> {
            override fun createFromParcel(source: Parcel): WatermarkSettings = WatermarkSettings(source)

            override fun newArray(size: Int): Array<WatermarkSettings?> = arrayOfNulls(size)
        }
    }
}
