package ly.img.android.pesdk.backend.model.chunk

import android.graphics.Rect

/**
 * A pool of integer rects: obtain one, use it, recycle it.
 */
object RectRecycler {
    private const val MAX_POOL_SIZE = 1000
    private val pool = ObjectPool(MAX_POOL_SIZE) { Rect() }

    /** An empty rect. */
    @JvmStatic
    fun obtain(): Rect = pool.obtain()

    /** A rect with the given edges. */
    @JvmStatic
    fun obtain(left: Int, top: Int, right: Int, bottom: Int): Rect = obtain().also { it.set(left, top, right, bottom) }

    /** A rect with the edges of [source]. */
    @JvmStatic
    fun obtain(source: Rect): Rect = obtain().also { it.set(source) }

    /** Puts the rect back; it must not be used afterwards. */
    @JvmStatic
    fun recycle(rect: Rect) {
        rect.setEmpty()
        pool.recycle(rect)
    }
}
