package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.utils.ThreadUtils

/**
 * The state holds the source loaded from [LoadSettings] and its detected type.
 */
open class LoadState : ImglyState() {

    private val loadSettingsObservable by lazy { obtainState(LoadSettings::class.java) }

    /**
     * @suppress
     */
    internal var sourceType = SourceType.UNKNOWN
        private set


    private var sourceLoadScheduled = false


    /**
     * Holds the loaded {@link ImageSource}.
     */
    private var imageSource: ImageSource? = null

    /**
     * @return the [ImageSource] if its for [IMGLYProduct.PESDK] otherwise null.
     */
    fun getImageSource(): ImageSource? = imageSource.takeIf { product == IMGLYProduct.PESDK }

    /**
     * Get the current [ImageSize] of the [imageSource] or [videoSource].
     * Returns [ImageSize.ZERO] if these are not available.
     */
    fun getSourceSize(): ImageSize {
        return getImageSource()?.size
                ?: getVideoSource()?.fetchFormatInfo()?.rotatedSize
                ?: ImageSize.ZERO
    }

    /**
     * Returns the [SourceType] of the current [sourceType]
     */
    fun getSourceType() = sourceType

    /**
     * Holds the loaded {@link VideoSource}.
     */
    private var videoSource: VideoSource? = null

    /**
     * @return the [VideoSource] if its for [IMGLYProduct.VESDK] otherwise null.
     */
    fun getVideoSource(): VideoSource? = videoSource.takeIf { product == IMGLYProduct.VESDK }

    /**
     * Returns true if the source currently selected is broken
     */
    fun isSourceBroken(): Boolean = sourceType == SourceType.BROKEN

    /** Marks the loaded source as broken, e.g. when its decoder fails while playing. */
    fun markSourceBroken() {
        if (sourceType != SourceType.BROKEN) {
            sourceType = SourceType.BROKEN
            notifyStateChanged("LoadState.SOURCE_IS_BROKEN")
        }
    }

    /**
     * Returns true if the type of the current source has been determined
     */
    fun hasSource(): Boolean = sourceType != SourceType.UNKNOWN

    /**
     * Checks if at least one the following situation is true:
     *
     *  - The source is not an image for a [IMGLYProduct.PESDK]
     *  - The source is not a video for a [IMGLYProduct.VESDK]
     */
    fun isSourceUnsupported(): Boolean {
        // Uses the non-short-circuit or; both sides are cheap comparisons, so the result matches
        // ||.
        return (product == IMGLYProduct.PESDK && sourceType != SourceType.IMAGE) or
                (product == IMGLYProduct.VESDK && sourceType != SourceType.VIDEO)
    }

    /**
     * The different types of source types.
     */
    enum class SourceType {
        /**
         * Signals that this source is not yet set or there no source.
         */
        UNKNOWN,

        /**
         * Signals that the current source is broken and can not be read correct.
         * Or the source is not set.
         */
        BROKEN,

        /**
         * Signals that the current source is an [ImageSource]
         */
        IMAGE,

        /**
         * Signals that the current source is a [VideoSource]
         */
        VIDEO,

        /**
         * Signals that the current source is an motion photo
         */
        MOTION_PHOTO;

        companion object {
            /**
             * The type of the source at [uri], as [loadSource] tells it (a supported image, else a
             * video with format info, else [BROKEN]); reading failures give [BROKEN].
             */
            @JvmStatic
            fun detectTypeSafe(uri: Uri?): SourceType {
                if (uri == null) return BROKEN
                return try {
                    when {
                        ImageSource.create(uri).isSupportedImage -> IMAGE
                        VideoSource.create(uri).fetchFormatInfo() != null -> VIDEO
                        else -> BROKEN
                    }
                } catch (e: Exception) {
                    BROKEN
                }
            }
        }
    }

    /**
     * Tries to select the type of source from a given URI from [LoadSettings.getSourceUri]
     */
    internal fun loadSource() {
        // Without a source URI the type becomes BROKEN and no ready or broken events are sent from
        // here.
        val uri = (loadSettingsObservable as LoadSettings).getSourceUri() ?: run {
            sourceType = SourceType.BROKEN
            sourceLoadScheduled = false
            return
        }

        imageSource = null
        sourceType = SourceType.UNKNOWN

        // try to set the source as imageSource
        ImageSource.create(uri).let { src ->
            if (src.isSupportedImage) {
                imageSource = src
                sourceType = SourceType.IMAGE
            }
        }

        // try to set the source as videoSource
        if (getImageSource() == null) VideoSource.create(uri).let { src ->
            src.fetchFormatInfo()?.let {
                videoSource = src
                sourceType = SourceType.VIDEO
            }
            // The video source is kept even when format info is missing, while the type then stays
            // unknown and later becomes BROKEN.
            videoSource = src
        }

        // Cleared before notifying so a later source change can schedule a new load.
        sourceLoadScheduled = false

        // Any source that neither the image nor the video check accepted ends up BROKEN.
        if (sourceType == SourceType.UNKNOWN) sourceType = SourceType.BROKEN
        notifyStateChanged("LoadState.IS_READY")

        if (sourceType == SourceType.BROKEN) notifyStateChanged("LoadState.SOURCE_IS_BROKEN")
        if (isSourceUnsupported()) notifyStateChanged("LoadState.SOURCE_IS_UNSUPPORTED")
    }

    /**
     * @suppress
     */
    @OnEvent(
        "EditorShowState.IS_READY",
        "LoadSettings.SOURCE"
    )
    protected fun onEditorShowStateReady(editorShowState: EditorShowState) {
        // The flag prevents a second load thread while one is already scheduled and running.
        if (editorShowState.isReady && !sourceLoadScheduled) {
            sourceLoadScheduled = true
            val requester = SourceLoadTask(
                    "${System.identityHashCode(null)}ImageSourcePathLoad",
                    this
            )
            requester.start()
        }
    }

    /**
     * @suppress
     */
    fun notifySourcePreloaded() {
        notifyStateChanged("LoadState.SOURCE_PRELOADED")
    }

    /**
     * @suppress
     */
    private class SourceLoadTask(
            name: String,
            private val state: LoadState
    ) : ThreadUtils.NamedThread(name) {
        override fun run() {
            // Runs on a separate named thread; SOURCE_INFO is sent only after loadSource has
            // finished.
            state.loadSource()
            notifySourceInfo(state)
        }
    }

    companion object {
        /** Raised when the format information of the source is known. */
        const val SOURCE_INFO = "LoadState.SOURCE_INFO"

        private fun notifySourceInfo(state: LoadState) {
            state.notifyStateChanged(SOURCE_INFO)
        }
    }
}
