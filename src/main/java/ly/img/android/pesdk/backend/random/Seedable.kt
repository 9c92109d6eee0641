package ly.img.android.pesdk.backend.random

/**
 * A random source whose sequence is fixed by a seed, so the same seed gives the same picks.
 */
interface Seedable {
    fun setSeed(seed: Long)
}
