package com.google.crypto.tink.internal

/**
 * App code merged into this package: holder of the function type the merged lambda group
 * OpcodeAdapterThree implements.
 */
class p {
    /**
     * Maps a key to the object built from it.
     */
    fun interface a<K, V> {
        fun l(key: K): V
    }
}
