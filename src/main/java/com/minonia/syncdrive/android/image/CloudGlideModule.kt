/*
 * Sets up Glide for the app in two steps. First it picks a default bitmap decode format from the
 * screen width and from whether LowMemoryChecker reports a low-memory device. Then it swaps in
 * custom loaders that turn GlideUrl, MediaItem, ImageUtils and PlaceholderImage models into
 * streams or bitmaps. Glide calls applyOptions while building its instance and registerComponents
 * afterwards.
 */
package com.minonia.syncdrive.android.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.minonia.syncdrive.android.image.media.CloudImageLoader
import com.minonia.syncdrive.android.image.media.MediaItem
import com.minonia.syncdrive.android.image.media.MediaModelLoader
import com.minonia.syncdrive.android.image.media.PlaceholderImage
import com.minonia.syncdrive.android.image.media.ResourceImageLoader
import com.minonia.syncdrive.android.image.network.ImageModelLoader
import com.minonia.syncdrive.android.image.util.ImageUtils
import com.minonia.syncdrive.android.image.util.LowMemoryChecker
import java.io.InputStream

open class CloudGlideModule : AppGlideModule() {

    /**
     * replace drops any loaders Glide already has for each model and data pair, so these factories
     * become the only ones Glide uses for those pairs. For example, every GlideUrl load goes
     * through ImageModelLoader.
     */
    final override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, ImageModelLoader.Factory(context))
        registry.replace(MediaItem::class.java, InputStream::class.java, CloudImageLoader.Factory(context))
        registry.replace(ImageUtils::class.java, InputStream::class.java, MediaModelLoader.Factory())
        registry.replace(PlaceholderImage::class.java, Bitmap::class.java, ResourceImageLoader.Factory(context))
    }

    /**
     * Low-memory devices get RGB_565 whatever their width. Other devices get ARGB_8888 when the
     * screen is wider than 960 px, and narrower screens set no default options, so Glide keeps its
     * own. Example: a width of 1080 on a normal device gives ARGB_8888, while a width of 720 on a
     * normal device changes nothing.
     */
    final override fun applyOptions(context: Context, builder: GlideBuilder) {
        LowMemoryChecker()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // size.x is the width in pixels reported by the default display.
        val width = size.x
        val isLowMemoryDevice = LowMemoryChecker.isLowMemoryDevice(context)
        val NORMAL_SCREEN_WIDTH = 480 * 2
        if (width > NORMAL_SCREEN_WIDTH && !isLowMemoryDevice) {
            builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
        } else if (isLowMemoryDevice) {
            builder.setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
        }
    }
}
