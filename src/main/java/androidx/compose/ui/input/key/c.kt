package androidx.compose.ui.input.key

/**
 * App helper merged into this package: builds the attribute map of an analytics event from its
 * key/value pairs, in the order given.
 */
object c {
    @JvmStatic
    fun <K, V> g(vararg pairs: Pair<K, V>): Map<K, V> {
        return linkedMapOf(*pairs)
    }
}
