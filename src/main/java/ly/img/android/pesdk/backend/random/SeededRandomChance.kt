package ly.img.android.pesdk.backend.random

/**
 * Answers yes or no at random, with the odds given as the weights of yes and of no: (1, 1) is a
 * coin flip. The seed fixes the sequence of answers.
 */
class SeededRandomChance(private val yesWeight: Int, private val noWeight: Int) : Seedable {
    private val generator = ParkMillerRandom()

    override fun setSeed(seed: Long) {
        generator.setSeed(seed)
    }

    fun nextBoolean(): Boolean = generator.nextInt(yesWeight + noWeight) < yesWeight
}
