/*
 * Glide model loader for any MediaItem subtype that yields an input stream. For each request it
 * wraps the item, the requested width and height and the context in a MediaImageFetcher. The
 * nested factory creates a new loader each time Glide calls build.
 */
package com.minonia.syncdrive.android.image.media

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.minonia.syncdrive.android.image.network.MediaImageFetcher
import java.io.InputStream

/**
 * A [ModelLoader] that knows how to load images from the app content.
 */
class CloudImageLoader<T : MediaItem<*>>(private val context: Context) : ModelLoader<T, InputStream?> {

    /**
     * Accepts every model, so Glide does not skip this loader for any item of its registered type.
     */
    override fun handles(model: T): Boolean {
        return true
    }

    override fun buildLoadData(
        model: T, width: Int, height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream?> {
        // The item itself serves as the source key, so its equals, hashCode and updateDiskCacheKey
        // decide which requests share cache entries.
        return ModelLoader.LoadData(model, MediaImageFetcher(
            model, width,
            height, context
        ))
    }

    class Factory<T : MediaItem<*>>(private val context: Context) : ModelLoaderFactory<T, InputStream?> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<T, InputStream?> {
            return CloudImageLoader(context)
        }

        /**
         * The factory holds only the context, so there is nothing to release.
         */
        override fun teardown() {
            // Does nothing
        }
    }

}
