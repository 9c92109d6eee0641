/*
 * Opens an image InputStream, either for a MediaItem or for a bare URL, by asking the injected
 * ThumbnailFactory for a StreamSource, keeping it as currentRetriever and reading its stream.
 * currentRetriever is state shared across calls: cancel and close act on whichever source the most
 * recent load created, so they only have an effect after a load.
 */
package com.minonia.syncdrive.android.image.network

import android.content.Context
import com.minonia.android.util.Logger2
import com.minonia.syncdrive.android.image.media.MediaItem
import java.io.InputStream

/**
 * Its fields are filled in by the application's ResultCallback during construction, so the
 * application context must implement that interface.
 */
class ImageLoader(context: Context) {

    lateinit var log: Logger2

    lateinit var imageRetrieverFactory: ThumbnailFactory

    /**
     * Replaced on every load and null until the first one, so cancel and close do nothing before
     * any load has happened.
     */
    var currentRetriever: StreamSource? = null
        private set

    init {
        (context.applicationContext as ResultCallback).onResult(this)
    }

    fun loadMediaImage(mediaImage: MediaItem<*>): InputStream {
        log.debug(javaClass.simpleName, "Loading image with MediaImage: \nkey: %s \nurl: %s", mediaImage.key, mediaImage.url)
        currentRetriever = imageRetrieverFactory.getThumbnail(mediaImage)
        return openStream(mediaImage.url)
    }

    fun loadUrl(mediaUrl: String): InputStream {
        log.debug(javaClass.simpleName, "Loading image with url only: \nurl: %s", mediaUrl)
        currentRetriever = imageRetrieverFactory.create(mediaUrl)
        return openStream(mediaUrl)
    }

    /**
     * Any failure, including a null source or a null stream, is logged with the URL and rethrown
     * as a RuntimeException with a fixed message, so callers never see the original exception
     * type.
     */
    private fun openStream(url: String): InputStream = try {
        currentRetriever?.stream ?: throw Throwable("The image couldn't be loaded")
    } catch (throwable: Throwable) {
        log.error(javaClass.simpleName, "There was a problem retrieving the image: %s", throwable, url)
        throw RuntimeException("The image couldn't be loaded")
    }

    fun cancel() {
        currentRetriever?.open()
    }

    fun close() {
        currentRetriever?.close()
    }
}
