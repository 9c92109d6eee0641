package ly.img.android.pesdk.utils

/**
 * A list of callbacks that can change while it is being called. An iteration (begun with
 * [beginIteration], read with [iterationGet], ended with [endIteration]) walks the callbacks as
 * they were when it began; iterations may nest, each thread keeping its own.
 */
class CallbackList<T : Any> {
    private val items = ArrayList<T>()
    private val iterations = ThreadLocal<ArrayDeque<Array<Any>>>()

    @Synchronized
    fun add(item: T): Boolean = items.add(item)

    @Synchronized
    fun remove(item: T): Boolean = items.remove(item)

    /** Starts an iteration; false, with nothing begun, when the list is empty. */
    fun beginIteration(): Boolean {
        val snapshot: Array<Any> = synchronized(this) {
            if (items.isEmpty()) return false
            (items as List<Any>).toTypedArray()
        }
        val stack = iterations.get() ?: ArrayDeque<Array<Any>>().also { iterations.set(it) }
        stack.addLast(snapshot)
        return true
    }

    /** The callback at the index of the current iteration, or null past its end. */
    @Suppress("UNCHECKED_CAST")
    fun iterationGet(index: Int): T? = iterations.get()?.lastOrNull()?.getOrNull(index) as T?

    fun endIteration() {
        iterations.get()?.removeLastOrNull()
    }
}
