package ly.img.android.pesdk.utils

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Holds one instance that is made on first use. When [last] tells that the held instance is
 * outdated, it is destroyed and a new one is made on the next read; [destroy] is called for every
 * instance that is dropped.
 */
class SingletonReference<T>(
    last: ((T) -> Boolean)? = null,
    destroy: ((T) -> Unit)? = null,
    create: () -> T,
) {
    private val isOutdated = last
    private val onDestroy = destroy
    private val creator = create
    private val lock = Any()
    private var hasInstance = false
    private var instance: T? = null
    private var users = 0
    private val instanceLock = ReentrantReadWriteLock()

    /**
     * Held while the instance is used; dropping the instance waits until it is let go.
     */
    val readLock: Lock
        get() = instanceLock.readLock()

    /** The held instance, without making one. */
    val ifExists: T?
        @JvmName("peekIfExists")
        get() = getIfExists()

    /** Makes the instance, when there is none. */
    fun create() {
        value
    }

    /**
     * Counts one more user of the instance; each acquire is balanced by a [destroy], and the
     * instance is dropped with the last one.
     */
    fun acquire() {
        synchronized(lock) {
            users++
        }
    }

    /** The held instance, made (again) when there is none or it is outdated. */
    val value: T
        get() = synchronized(lock) {
            if (hasInstance) {
                @Suppress("UNCHECKED_CAST")
                val current = instance as T
                if (isOutdated?.invoke(current) == true) {
                    dropInstance()
                } else {
                    return current
                }
            }
            val created = creator()
            instance = created
            hasInstance = true
            created
        }

    /** Runs the block with the held instance (made when there is none), unless that is null. */
    operator fun invoke(block: (T & Any) -> Unit) {
        value?.let(block)
    }

    /** Whether an instance is held now. */
    fun exists(): Boolean = synchronized(lock) { hasInstance }

    /** The held instance, without making one. */
    fun getIfExists(): T? = synchronized(lock) { if (hasInstance) instance else null }

    /** The held instance if it is still current, without making one. */
    fun getIfExistsAndValid(): T? = synchronized(lock) {
        if (!hasInstance) return null
        @Suppress("UNCHECKED_CAST")
        val current = instance as T
        if (isOutdated?.invoke(current) == true) null else current
    }

    /** Drops the held instance, if any, handing it to [block] instead of the destroy callback. */
    fun destroy(block: (T) -> Unit) {
        val current = synchronized(lock) {
            if (!hasInstance) return
            @Suppress("UNCHECKED_CAST")
            val held = instance as T
            instance = null
            hasInstance = false
            held
        }
        block(current)
    }

    /**
     * Drops the held instance, if any; the next read makes a new one. With acquired users, only
     * the last user's call drops it.
     */
    fun destroy() {
        synchronized(lock) {
            if (users > 0) {
                users--
                if (users > 0) return
            }
        }
        forceDestroy()
    }

    /** Drops the held instance even while it is still current or used. */
    fun forceDestroy() {
        instanceLock.writeLock().lock()
        try {
            synchronized(lock) {
                dropInstance()
            }
        } finally {
            instanceLock.writeLock().unlock()
        }
    }

    private fun dropInstance() {
        if (hasInstance) {
            @Suppress("UNCHECKED_CAST")
            val current = instance as T
            instance = null
            hasInstance = false
            onDestroy?.invoke(current)
        }
    }
}
