package ly.img.android.pesdk.backend.random

/**
 * A class that generated a random int by ParkMillerRandom from an given range.
 * Note that you have to call [setSeed] before [pick].
 * The constructor takes a source function to resolve an range reactive.
 */
internal class RangeRandomPicker(private val source: () -> IntRange) : Seedable {
    private val generator = ParkMillerRandom()

    /**
     * Set the seed ot the generator.
     */
    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    /**
     * Pick an random int from the range source.
     */
    fun pick(): Int {
        // The range is resolved on every pick, so range changes are seen.
        return generator.nextInRange(source())
    }
}
