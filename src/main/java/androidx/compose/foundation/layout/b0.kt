package androidx.compose.foundation.layout

import com.minonia.android.util.Logger2

/**
 * App helper that the minifier merged into this package (the library's PaddingValues classes are
 * real): logs a debug line and hands back a new empty list.
 */
object b0 {

    @JvmStatic
    fun <T> c(log: Logger2, tag: String, message: String, args: Array<Any>): ArrayList<T> {
        log.d(tag, message, *args)
        return ArrayList()
    }
}
