/*
 * Shows a bitmap, drawable, resource or ImageSource, where a dynamic ImageSource is rendered in
 * the background at a size matched to the view or the asset. Every setter wraps its input in a
 * ContentInfo and calls show(), which displays static content at once and marks dynamic content as
 * pendingContent. SourceLoader claims the pending entry, renders it, and shows the result only if
 * that entry is still pending; otherwise it starts again. onSizeChanged restarts the loader when
 * the view first gets a size.
 */
package ly.img.android.pesdk.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.state.ProviderState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import unnamed.CollectionUtils

/**
 * A special ImageView than handle lazy loading of [ImageSource]
 */
open class ImageSourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Volatile because the loader thread reads pendingContent while the setters replace it.
     */
    @Volatile
    private var pendingContent: ContentInfo? = null
    @Volatile
    private var currentContent: ContentInfo? = null
    /**
     * Each ContentInfo takes the next id by default; a rendered replacement reuses its source's id
     * so the final check can match it to pendingContent.
     */
    private var contentIdCounter = 0

    /** The product of the editor this view belongs to; UNKNOWN outside an editor. */
    private val product get() = stateHandler?.product ?: IMGLYProduct.UNKNOWN
    private val sourceLoader = SourceLoader(
        CollectionUtils.newStringBuilder("ImageSourceView-SourceLoader-" + ManageStorageUtils.getProvisioningProvider())
            .append(System.identityHashCode(null)).toString()
    )
    private val stateHandler: StateHandler? = try {
            StateHandler.j(context)
        } catch (e: StateHandler.StateHandlerNotFoundException) {
            // Without a state handler, product reads as UNKNOWN and the view skips ProviderState
            // registration.
            null
        }

    private inner class ContentInfo(
        val contentId: Int = contentIdCounter++,
        val resourceId: Int = 0,
        val bitmap: Bitmap? = null,
        val drawable: Drawable? = null,
        val imageSource: ImageSource? = null
    ) {
        /**
         * Set when a loader run claims this entry so a second run won't render it too; cleared by
         * show() and by onSizeChanged.
         */
        var inUse = false
        /*
         * If scale type is center it is fully dependent on the size of the asset
         * Else depend it to the views size
         */
        private val useViewSize = scaleType != ImageView.ScaleType.CENTER

        /**
         * Only sources without a resource id, or that are not static images, go through the async
         * loader; the rest are shown from their resource id directly.
         */
        val isDynamic = imageSource != null &&
                (!imageSource.hasResourceId() || !imageSource.isStaticImage())

        /**
         * An empty size means not yet known; a non-empty value is cached for the life of this
         * entry.
         */
        private var viewSize = ImageSize(0, 0, 0)
        private var computedSize = ImageSize(0, 0, 0)

        private fun resolveViewSize(): ImageSize {
            if (viewSize.isEmpty) {
                if (width > 0 && height > 0) { // if we have all information
                    viewSize = ImageSize(width, height, 0)
                } else { // Else read the size on the main thread
                    ThreadUtils.f {
                        viewSize = ImageSize(
                            this@ImageSourceView.width,
                            this@ImageSourceView.height,
                            0
                        )
                    }
                }
            }

            return viewSize
        }

        /**
         * With any scale type but CENTER the view size wins, e.g. a 200x100 view yields 200x100
         * whatever the asset. With CENTER the order is bitmap, drawable (a non-positive intrinsic
         * side falls back to the view's side), resource bounds, then the source's own size.
         */
        fun getComputedSize(): ImageSize {
            if (computedSize.isEmpty) {
                computedSize = when {
                    useViewSize -> {
                        resolveViewSize()
                    }
                    bitmap != null -> {
                        ImageSize(bitmap.width, bitmap.height, 0)
                    }
                    drawable != null -> {
                        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else resolveViewSize().width
                        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else resolveViewSize().height

                        ImageSize(width, height, 0)
                    }
                    resourceId != 0 -> {
                        // decode only the bounds of the resource
                        val resources = ly.img.android.AppContext.getAppResources()
                        val options = BitmapFactory.Options()
                        // Only outWidth and outHeight are filled; no pixels are allocated.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeResource(resources, resourceId, options)
                        ImageSize(options.outWidth, options.outHeight, 0)
                    }
                    imageSource != null -> {
                        imageSource.size
                    }
                    else -> {
                        ImageSize(1, 1, 0)
                    }
                }
            }

            return computedSize
        }

        /**
         * The branch order is bitmap, resource, drawable, source, so a rendered result carrying
         * both a bitmap or drawable and its source shows the former. Calls go to the super setters
         * so they don't loop back into the overrides here.
         */
        fun show() {
            when {
                bitmap != null -> {
                    pendingContent = null
                    super@ImageSourceView.setImageBitmap(bitmap)
                }
                resourceId != 0 -> {
                    pendingContent = null
                    super@ImageSourceView.setImageResource(resourceId)
                }
                drawable != null -> {
                    pendingContent = null
                    super@ImageSourceView.setImageDrawable(drawable)
                }
                imageSource != null -> {
                    // The same source as the shown one changes nothing on screen, though this
                    // entry still becomes currentContent.
                    if (imageSource != currentContent?.imageSource) {
                        if (isDynamic) {
                            pendingContent = this
                            // The old image is cleared while the new one loads.
                            super@ImageSourceView.setImageDrawable(null)
                            sourceLoader.startAsync()
                        } else {
                            pendingContent = null
                            super@ImageSourceView.setImageResource(imageSource.resourceId)
                        }
                    }
                }
                else -> {
                    pendingContent = null
                    super@ImageSourceView.setImageDrawable(null)
                }
            }

            inUse = false
            currentContent = this
        }
    }

    fun setImageSource(imageSource: ImageSource?) {
        imageSource?.setContext(context)
        ContentInfo(imageSource = imageSource).apply {
            show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        stateHandler?.getStateModel(ProviderState::class)?.addView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateHandler?.getStateModel(ProviderState::class)?.removeView(this)
    }

    /**
     * Reloads only when the view goes from no size to a real one with content pending, e.g. 0x0 to
     * 300x200; clearing inUse lets the loader claim the entry again.
     */
    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // reload for new size
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0 && pendingContent != null) {
            pendingContent?.inUse = false
            sourceLoader.startAsync()
        }
    }

    /**
     * Routing through ContentInfo keeps currentContent up to date and drops any pending async
     * load.
     */
    final override fun setImageBitmap(bm: Bitmap?) {
        ContentInfo(bitmap = bm).apply {
            show()
        }
    }

    final override fun setImageDrawable(drawable: Drawable?) {
        ContentInfo(drawable = drawable).apply {
            show()
        }
    }

    final override fun setImageResource(resId: Int) {
        ContentInfo(resourceId = resId).apply {
            show()
        }
    }

    private inner class SourceLoader(name: String) : ThreadUtils.AsyncRunnable(name) {
        override fun run() {
            // ask for pending content if a other thread has not already handled it
            var computedContent = ThreadUtils.f {
                pendingContent?.takeIf { !it.inUse }?.apply {
                    inUse = true
                }
            } ?: return
            val imageSource = computedContent.imageSource ?: return

            // if pending content then render
            val imageSize = computedContent.getComputedSize()
            // With an empty size the claimed entry is passed on unrendered, and the check below
            // then starts the loader again.
            if (!imageSize.isEmpty) {
                // A GIF in any product but PESDK is shown through the source's own drawable.
                val staticGifSupport = product != IMGLYProduct.PESDK && imageSource.imageFormat == ImageFileFormat.GIF
                val isStatefulImage = imageSource.isStateful
                computedContent = when {
                    staticGifSupport -> {
                        ContentInfo(
                            contentId = computedContent.contentId,
                            drawable = imageSource.drawable,
                            imageSource = imageSource
                        )
                    }
                    isStatefulImage -> {
                        ContentInfo(
                            contentId = computedContent.contentId,
                            drawable = imageSource.createStateListDrawable(imageSize),
                            imageSource = imageSource
                        )
                    }
                    else -> {
                        ContentInfo(
                            contentId = computedContent.contentId,
                            bitmap = imageSource.getBitmap(imageSize.width, imageSize.height, true, drawableState),
                            imageSource = imageSource
                        )
                    }
                }
            }

            // show on main thread
            val result = computedContent
            ThreadUtils.f {
                val pending = pendingContent
                // Shows the result only if it still matches what is pending. Example: a load for
                // id 5 finishes after a new source set id 6 pending; 5 differs from 6, so the
                // loader restarts for id 6.
                if (pending != null && pending.contentId == result.contentId && !result.getComputedSize().isEmpty) {
                    result.show()
                } else if (pendingContent != null) {
                    sourceLoader.startAsync()
                }
            }
        }
    }

    companion object {
        const val INITIAL_CONTENT_ID = 0
    }
}
