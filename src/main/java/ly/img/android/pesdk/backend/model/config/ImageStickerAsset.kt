/*
 * Sticker asset that pairs an image source with an optional option mode. It is written to and read
 * back from a Parcel in the same order: first the parent's fields, then the source, then the mode
 * as its ordinal, with -1 meaning none. Equality and hashing look only at the source and the mode.
 * A companion factory builds a temporary asset with a random id from a picked URI.
 */
package ly.img.android.pesdk.backend.model.config

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import ly.img.android.pesdk.backend.decoder.ImageSource

open class ImageStickerAsset : Asset {
    private val source: ImageSource
    val optionMode: OPTION_MODE?

    /** The image of the sticker. */
    val stickerSource: ImageSource
        get() = source

    /** The sticker's source, asked which data providers (e.g. the weather) it draws from. */
    val stickerConfig: ImageSource
        get() = source

    /**
     * Builds the source from a resource id, while the next constructor takes a ready-made source.
     */
    constructor(identifier: String, stickerResId: Int, optionMode: OPTION_MODE?) : super(identifier) {
        source = ImageSource.create(stickerResId)
        this.optionMode = optionMode
    }

    constructor(identifier: String, source: ImageSource, optionMode: OPTION_MODE?) : super(identifier) {
        this.source = source
        this.optionMode = optionMode
    }

    @Suppress("UNCHECKED_CAST")
    protected constructor(parcel: Parcel) : super(parcel) {
        source = parcel.readParcelable(
                ImageSource::class.java.classLoader
        )!!

        // -1 marks a null mode; any other value indexes the enum, so it must be the ordinal that
        // writeToParcel wrote. For example, 2 reads back as COLORIZED_STICKER.
        optionMode = parcel.readInt().let {
            if (it == -1) return@let null
            return@let OPTION_MODE.values()[it]
        }
    }

    open val variantCount: Int
        get() = source.variantCount

    /** The id of the sticker group this sticker is a variant of; null when it stands alone. Set by the group. */
    var parentId: String? = null

    final override fun getConfigType(): Class<out Asset> = ImageStickerAsset::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(source, flags)
        dest.writeInt(optionMode?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getSource() = source

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // Only source and mode are compared below, not the identifier, so two assets with
        // different ids but the same source and mode are equal.
        other as ImageStickerAsset

        return (if (source != null) source == other.source
        else other.source == null) && optionMode == other.optionMode
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mode hashes to 0 through Kotlin's nullable hashCode, which keeps the hash
        // consistent with equals.
        result = 31 * result + optionMode.hashCode()
        return result
    }

    enum class OPTION_MODE {
        NO_OPTIONS,
        SOLID_STICKER,
        COLORIZED_STICKER,
        ADJUSTMENT_OPTIONS;

        /**
         * These hold existing constants rather than new values, so they share their ordinals;
         * INK_STICKER, for example, is written as COLORIZED_STICKER's 2.
         */
        companion object {
            @JvmField
            var INK_STICKER = COLORIZED_STICKER
            @JvmField
            var TINT_STICKER = SOLID_STICKER
        }
    }

    companion object {

        @JvmField
        var defaultOptionMode = OPTION_MODE.NO_OPTIONS

        @JvmStatic
        fun createFromUri(uri: Uri?): ImageStickerAsset? {
            // A null uri returns null before any source is created.
            val source = ImageSource.create(uri ?: return null)
            source.fixExifRotation()
            val uuid = UUID.randomUUID()
            // The random UUID leads the id and is followed by the fixed imgly_upload_ suffix, so
            // each upload gets a distinct identifier.
            val configInput = ImageStickerAsset("${uuid}imgly_upload_", source, defaultOptionMode)
            configInput.flagAsTemporary()
            return configInput
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ImageStickerAsset> = object : Parcelable.Creator<ImageStickerAsset> {
            override fun createFromParcel(parcel: Parcel): ImageStickerAsset {
                return ImageStickerAsset(parcel)
            }

            override fun newArray(size: Int): Array<ImageStickerAsset?> {
                return arrayOfNulls(size)
            }
        }
    }
}
