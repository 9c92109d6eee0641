package ly.img.android.pesdk.backend.model.chunk

import java.util.ArrayDeque

/**
 * A pool of reusable objects: [obtain] takes one (or makes one with the factory when the pool is
 * empty), [recycle] gives it back. At most maxSize objects are kept.
 */
open class ObjectPool<T : Any>(private val maxSize: Int, private val factory: () -> T) {

    private val pool = ArrayDeque<T>()

    open fun obtain(): T = synchronized(pool) { pool.poll() } ?: factory()

    fun recycle(instance: T) {
        synchronized(pool) {
            if (pool.size < maxSize) {
                pool.push(instance)
            }
        }
    }
}
