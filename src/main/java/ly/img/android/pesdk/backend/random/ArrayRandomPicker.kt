package ly.img.android.pesdk.backend.random

/**
 * A class that generated a random item by ParkMillerRandom from an given array.
 * Note that you have to call [setSeed] before [pick].
 * The constructor takes a source function to resolve an array reactive.
 */
class ArrayRandomPicker<T>(private val source: () -> Array<T>) : Seedable {
    private val generator = ParkMillerRandom()

    /**
     * Set the seed ot the generator.
     */
    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    /**
     * Pick an random item from the array source.
     */
    fun pick(): T {
        // The source is resolved on every pick, so later array changes are seen. An empty array
        // gives nextInt(0), which throws ArithmeticException.
        val array = source()
        return array[generator.nextInt(array.size)]
    }
}
