package ly.img.android.pesdk.backend.model.state

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.att.personalcloud.R
import ly.img.android.AppContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.system.NativeSupportedDecoderWithExifRotation
import ly.img.android.pesdk.backend.exif.data.ExifData
import ly.img.android.pesdk.backend.exif.data.ExifDataImpl
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

@kotlin.Deprecated("")
open class EditorLoadSettings : ImglySettings {

    /**
     * Always returns false for this settings type.
     */
    final override fun isUndoable() = false

    constructor() {
        // Both lazy blocks are created and discarded without being read, so the h lookups inside
        // them never run.
        lazy { obtainState(LoadSettings::class.java) }
        lazy { obtainState(LoadState::class.java) }
    }

    protected constructor(parcel: Parcel) : super(parcel) {
        lazy { obtainState(LoadSettings::class.java) }
        lazy { obtainState(LoadState::class.java) }
    }

    private val loadSettings by lazy { obtainState(LoadSettings::class.java) }
    private val loadState by lazy { obtainState(LoadState::class.java) }

    /** The source image's uri, kept in [LoadSettings]. */
    fun getImageUri(): Uri? = loadSettings.getSourceUri()

    /** Width of the loaded source ([LoadState]); 0 while nothing is loaded. */
    fun getImageWidth(): Int = loadState.getSourceSize().width

    /** Height of the loaded source ([LoadState]); 0 while nothing is loaded. */
    fun getImageHeight(): Int = loadState.getSourceSize().height

    /**
     * Whether the source is the user's own file (picked from the gallery), which the export keeps
     * rather than replaces (see EditorSaveSettings.getSavePolicy).
     */
    var isKeepSource: Boolean by ImglySettings.PlainValue(false, Boolean::class.javaObjectType, RevertStrategy.NONE, false,
            arrayOf<String>(), null, null, null, null, null)

    /** Sets the source image and whether it is to be kept ([isKeepSource]). */
    fun setImageSource(uri: Uri?, keepSource: Boolean) {
        loadSettings.setSource(uri)
        isKeepSource = keepSource
    }

    /** The kind of the loaded source ([LoadState]). */
    fun getSourceType(): LoadState.SourceType = loadState.getSourceType()

    /**
     * Reads the source's type and size now ([LoadState]), without waiting for an editor view, so
     * a picked image can be rendered straight away.
     */
    fun loadSourceInfo() {
        loadState.loadSource()
    }

    /** Degrees the source image is turned by its Exif orientation (0, 90, 180, 270); 0 without a source. */
    fun getImageRotation(): Int {
        val uri = getImageUri() ?: return 0
        return NativeSupportedDecoderWithExifRotation(AppContext.getAppResources(), uri).getRotation()
    }

    /** The Exif tags of the source image, carried over into the export. */
    fun getExifData(): ExifData = ExifDataImpl(getImageUri())

    /** Whether the source cannot be read ([LoadState]). */
    fun isSourceBroken(): Boolean = loadState.isSourceBroken()

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        init {
            // Runs once when the companion is first initialized, creating an image source for the
            // filter preview drawable; the result is not kept.
            ImageSource.create(R.drawable.imgly_filter_preview_photo)
        }

        /**
         * The image the filter previews show: the square crop of the loaded image once the
         * preview load operation has rendered it.
         */
        @JvmStatic
        var filterPreviewBitmap: Bitmap? = null

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditorLoadSettings> {
            override fun createFromParcel(source: Parcel): EditorLoadSettings = EditorLoadSettings(source)
            override fun newArray(size: Int): Array<EditorLoadSettings?> = arrayOfNulls(size)
        }
    }

}
