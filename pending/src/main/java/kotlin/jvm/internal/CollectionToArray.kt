package kotlin.jvm.internal

private val EMPTY_ARRAY = arrayOf<Any?>()

@PublishedApi
internal fun collectionToArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // An empty collection returns one shared zero-length array.
    if (size == 0) return EMPTY_ARRAY

    val iterator = collection.iterator()
    // Check for co-modification outside of iterator
    if (!iterator.hasNext()) return EMPTY_ARRAY

    // size is only a hint; the loop grows or trims the array if iteration gives more or fewer
    // elements.
    var result = arrayOfNulls<Any?>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Array is full; done if there are no more elements
            if (!iterator.hasNext()) return result

            // Grows about 1.5x, e.g. i = 10 gives 15. ushr keeps an overflowed sum non-negative,
            // and newSize <= i detects the overflow.
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // growth overflowed, fall back to the largest allowed size
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) return result.copyOf(i)
        }
    }
}

@PublishedApi
internal fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {

    var result = array

    val size = collection.size
    if (size == 0) {
        // Marks the end for callers when the given array is larger than needed.
        if (result.size > 0) result[0] = null
        return result
    }

    val iterator = collection.iterator()
    // Check for co-modification outside of iterator
    if (!iterator.hasNext()) {
        if (result.size > 0) result[0] = null
        return result
    }

    // A new array keeps the component type of the given one
    result = if (size <= result.size) result else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            // Array is full; done if there are no more elements
            if (!iterator.hasNext()) return result

            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                // growth overflowed, fall back to the largest allowed size
                newSize = Int.MAX_VALUE - 2
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            }
            result = result.copyOf(newSize)
        } else {
            if (!iterator.hasNext()) {
                // Only the caller's own array is null-terminated; an array made here is trimmed to
                // i elements instead.
                if (result === array) {
                    result[i] = null // null-terminate
                    return result
                } else {
                    return result.copyOf(i)
                }
            }
        }
    }
}
