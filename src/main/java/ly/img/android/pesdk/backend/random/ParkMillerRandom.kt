package ly.img.android.pesdk.backend.random

/**
 * simple Implementation of the Park Miller random generator
 */
class ParkMillerRandom(private var seed: Long = System.nanoTime()) : Seedable {
    override fun setSeed(seed: Long) {
        this.seed = seed
    }

    /**
     * Returns a random int in the exclusive range from zero to [max]
     */
    fun nextInt(max: Int): Int {
        // Schrage's method: 127773 = 2147483647 / 16807 and 2836 = 2147483647 % 16807. This keeps
        // 16807 * seed mod 2^31-1 within Int.
        val low = seed.toInt() % 127773
        val high = seed.toInt() / 127773
        var test = 16807 * low - 2836 * high
        if (test <= 0) {
            test += 2147483647.toInt()
        }
        if (test == -1) {
            test = 2147483646
        }
        if (test == 2147483647) {
            test = 1
        }
        seed = test.toLong()
        // A max of zero throws. With a positive test, the result lies in 0 until max.
        return test % max
    }

    /**
     * Returns a random int in the [range].
     */
    fun nextInRange(range: IntRange): Int {
        // For example, 3..5 gives nextInt(3) + 3, which is 3, 4 or 5. The last value is inclusive.
        return nextInt(range.last - range.first + 1) + range.first
    }
}
