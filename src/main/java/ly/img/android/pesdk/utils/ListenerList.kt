package ly.img.android.pesdk.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of one source. Iterating works on a snapshot, so a listener may be added while
 * the listeners are being called.
 */
class ListenerList<T> : Iterable<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    /** Adds the listener; a listener that is already in the list is not added twice. */
    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    override fun iterator(): Iterator<T> = listeners.iterator()
}
