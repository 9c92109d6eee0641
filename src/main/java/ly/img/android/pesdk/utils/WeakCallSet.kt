package ly.img.android.pesdk.utils

import java.lang.ref.WeakReference

/**
 * A set of callbacks that does not keep them alive: a callback added weakly is dropped once
 * nothing else refers to it. Iterating gives the callbacks still alive, in the order they were
 * added; the set may change while it is iterated.
 */
open class WeakCallSet<T : Any> : Iterable<T> {

    private class Entry<T : Any>(callback: T, strong: Boolean) {
        val weak = WeakReference(callback)
        val strongRef: T? = if (strong) callback else null

        fun get(): T? = strongRef ?: weak.get()
    }

    private val entries = ArrayList<Entry<T>>()

    /** Adds the callback and keeps it alive. */
    @Synchronized
    fun addCallback(callback: T) {
        addWeakCallback(callback, true)
    }

    /** Adds the callback; with [strong] false it is held only weakly. Adding it again does nothing. */
    @Synchronized
    fun addWeakCallback(callback: T, strong: Boolean) {
        entries.removeAll { it.get() == null }
        if (entries.none { it.get() === callback }) {
            entries.add(Entry(callback, strong))
        }
    }

    @Synchronized
    fun removeCallback(callback: T) {
        entries.removeAll { it.get().let { value -> value == null || value === callback } }
    }

    /** Iterates over a copy, so callbacks may add or remove callbacks while being called. */
    @Synchronized
    override fun iterator(): Iterator<T> = entries.mapNotNull { it.get() }.iterator()
}
