package ly.img.android.pesdk.backend.random

/**
 * A class that generated a random item by ParkMillerRandom from an given list.
 * Note that you have to call [setSeed] before [pick].
 * The constructor takes a source function to resolve an list reactive.
 */
class ListRandomPicker<T>(private val source: () -> List<T>) : Seedable {
    private val generator = ParkMillerRandom()

    /**
     * Set the seed ot the generator.
     */
    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    /**
     * Pick an random item from the list source.
     */
    fun pick(): T {
        // The source is resolved on every pick, so list changes are seen. An empty list makes
        // nextInt(0) throw ArithmeticException.
        val list = source()
        return list[generator.nextInt(list.size)]
    }
}
