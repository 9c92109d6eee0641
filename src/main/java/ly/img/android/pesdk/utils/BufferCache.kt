package ly.img.android.pesdk.utils

/**
 * Keeps one buffer (an array or a GL object) for reuse, so that it is not made again for every
 * frame. A buffer that is replaced or given up is handed to [destroyer].
 */
class BufferCache<T : Any>(val destroyer: (T) -> Unit = {}) {

    /** The buffer that is kept, null when there is none. */
    var value: T? = null

    /** The cache and how its buffer is used at the moment. */
    class Entry<T : Any>(val cache: BufferCache<T>) {
        /** Whether the buffer is in use. */
        var inUse = false

        /** Whether the kept buffer has the size asked for. */
        var sameSize = false
    }

    val entry = Entry(this)

    /** Gives up the buffer. */
    fun freeUp(buffer: T) {
        destroyer(buffer)
    }

    /**
     * The kept buffer when [isValid] accepts it, after [reset]; otherwise the kept one is given up
     * and a new one is made by [create] and kept.
     */
    fun obtain(isValid: (T) -> Boolean, reset: (T) -> Unit, create: () -> T): T {
        val current = value
        if (current != null && isValid(current)) {
            reset(current)
            return current
        }
        if (current != null) {
            destroyer(current)
        }
        return create().also { value = it }
    }
}
