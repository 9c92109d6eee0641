/*
 * Holds one untyped tokenProvider value and casts it to a different type in each method: a
 * TokenProvider for OkHttp authentication, a List of settings items, a FrameAsset drawn on a
 * Canvas, or a SparseArray used as a key-value store. Each method works only when the object was
 * built with the matching value, and a mismatched cast throws ClassCastException. getInstance
 * caches one instance in a file-level variable and replaces it whenever a different provider is
 * passed.
 */
package com.minonia.android.network.authenticator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.SparseArray
import androidx.compose.runtime.CompositionLocalMap
import com.minonia.android.features.uxrefreshia.capsyl.screens.settings.SettingsItemsProvider
import com.minonia.android.network.exceptions.NetworkException
import com.minonia.android.network.interfaces.TokenProvider
import java.io.IOException
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.utils.BitmapUtils
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2

private var instance: TokenAuthenticator? = null

class TokenAuthenticator(private val tokenProvider: Any) : Authenticator, SettingsItemsProvider {

    /**
     * The empty list makes getItems return no items.
     */
    constructor() : this(emptyList<Any?>())

    // The argument is not used; the backing array always starts with a capacity of 10
    constructor(ignored: Int) : this(SparseArray<Any?>(10))

    override fun getItems(): List<SettingsCapability2> {
        return tokenProvider as List<SettingsCapability2>
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        try {
            return if ((tokenProvider as TokenProvider).requiresAuthentication(response)) {
                // Locking on this lets only one thread per instance run the provider's
                // authenticate at a time; the null branch tells OkHttp not to retry, so the
                // original response is delivered.
                synchronized(this) {
                    (tokenProvider as TokenProvider).authenticate(response)
                }
            } else {
                null
            }
        } catch (e: NetworkException) {
            // OkHttp's Authenticator may only throw IOException, so the NetworkException is
            // wrapped to reach the caller as a failed call.
            throw IOException(e)
        }
    }

    /**
     * Draws the frame image of the given area into the region, falling back to an empty bitmap.
     */
    fun drawFrame(canvas: Canvas, rect: Rect, region: MultiRect, paint: Paint) {
        canvas.save()
        canvas.translate(rect.left.toFloat(), rect.top.toFloat())
        if (RectF.intersects(RectF(rect), region)) {
            canvas.save()
            // Undoes the first translate: left 10 and top 20 give (10, 20) then (-10, -20), so the
            // region is drawn in the canvas's original coordinates.
            canvas.translate((-rect.left).toFloat(), (-rect.top).toFloat())
            val frameConfig = tokenProvider as FrameAsset
            val source: ImageSource? = frameConfig.frameSource
            val secondarySource: ImageSource? = frameConfig.thumbnailSource
            var bitmap: Bitmap?
            if (!frameConfig.hasNoSource()) {
                bitmap = source?.getBitmap(RectF(rect), region)
                // The thumbnail source is tried only for tiled frames whose main source yields no
                // bitmap.
                if (frameConfig.tiled && bitmap == null) {
                    bitmap = secondarySource?.getBitmap(RectF(rect), region)
                }
            } else {
                bitmap = null
            }
            // A null bitmap from any branch is replaced by the placeholder, so something is drawn
            // whenever rect and region intersect.
            canvas.drawBitmap(bitmap ?: BitmapUtils.placeholderBitmap, null, region, paint)
            canvas.restore()
        }
        canvas.restore()
    }

    fun getEntry(key: Int): Any? {
        return (tokenProvider as SparseArray<Any?>).get(key)
    }

    fun putEntry(key: Int, value: CompositionLocalMap) {
        (tokenProvider as SparseArray<Any?>).put(key, value)
    }

    companion object {
        /**
         * Gets the singleton instance of TokenAuthenticator.
         * @param tokenProvider The provider for authentication tokens.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(tokenProvider: TokenProvider): TokenAuthenticator {
            // Providers are compared with equals; a different provider replaces the cached
            // instance for all later callers.
            return instance?.takeIf { it.tokenProvider == tokenProvider } ?: TokenAuthenticator(tokenProvider).also { instance = it }
        }
    }
}
