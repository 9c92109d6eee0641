package com.minonia.syncdrive.android.image.media

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * A [ModelLoader] that knows how to load a resource image.
 * Used to turn a [PlaceholderImage] into a [Bitmap]
 * to be able to render it on the screen.
 */
class ResourceImageLoader(private val context: Context) : ModelLoader<PlaceholderImage, Bitmap?> {
    /**
     * Accepts every placeholder, since all resolve to the same drawable.
     */
    override fun handles(model: PlaceholderImage): Boolean {
        return true
    }

    override fun buildLoadData(model: PlaceholderImage, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap?> {
        // The requested size is passed on so the fetcher can render the drawable at that size.
        return ModelLoader.LoadData<Bitmap?>(model,
                ResourceBitmapFetcher(model, width, height, context))
    }

    class Factory(
        private val context: Context
    ) : ModelLoaderFactory<PlaceholderImage, Bitmap?> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<PlaceholderImage, Bitmap?> {
            return ResourceImageLoader(context)
        }

        override fun teardown() {
            // Does nothing
        }
    }
}
