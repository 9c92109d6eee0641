package androidx.compose.runtime

/**
 * App code that the minifier merged under this library name: here the holder of a value that a
 * view model reads later, as the action sheet's capabilities reach its view model.
 */
class n2<T>(private val value: T) {

    /** The value held. */
    fun g(): T = value
}
