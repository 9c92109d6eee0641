package ly.img.android.pesdk.backend.model

/**
 * One source a part, created on first use by [create] from the part at the same index of [parts]
 * and kept until the part at that index changes or the list is cleared. Sources that have a
 * `release()` are released when they are dropped.
 */
class PartSourceList<P, S>(
        private val parts: List<P>,
        private val create: (P) -> S
) {
    private val cache = HashMap<P, S>()

    /** The source of the part at [index], or null when no part stands there. */
    @Synchronized
    fun getOrNull(index: Int): S? {
        val part = parts.getOrNull(index) ?: return null
        dropRemovedParts()
        return cache.getOrPut(part) { create(part) }
    }

    @Synchronized
    fun clear() {
        cache.values.forEach { release(it) }
        cache.clear()
    }

    private fun dropRemovedParts() {
        val iterator = cache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key !in parts) {
                release(entry.value)
                iterator.remove()
            }
        }
    }

    private fun release(source: S) {
        when (source) {
            is ly.img.android.pesdk.utils.AudioPcmPart -> source.release()
            is ly.img.android.pesdk.backend.decoder.AudioSource -> source.release()
        }
    }
}
