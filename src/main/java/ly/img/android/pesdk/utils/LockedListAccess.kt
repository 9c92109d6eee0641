package ly.img.android.pesdk.utils

/**
 * Read access to a list that is shared between threads: iterating holds the list's lock until
 * the iteration ends.
 */
interface LockedListAccess<E> : Iterable<E>

/** Runs [block] on the items of this list while holding its lock. */
fun <E> LockedList<E>.withLock(block: MutableList<E>.() -> Unit) {
    withLockedItems { items -> items.block() }
}
