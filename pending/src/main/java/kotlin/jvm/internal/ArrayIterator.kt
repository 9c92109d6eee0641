/*
 * Iterates an array in order; a next past the end undoes its increment and throws
 * NoSuchElementException.
 */
package kotlin.jvm.internal

private class ArrayIterator<T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next() : T {
        val e = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
        return e
    }
}
