package ly.img.android.pesdk.utils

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

    /** Drops the held instance, if any; the next read makes a new one. */
    fun destroy() {
        synchronized(lock) {
            dropInstance()
        }
    }

    /** Drops the held instance even while it is still current. */
    fun forceDestroy() {
        destroy()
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
