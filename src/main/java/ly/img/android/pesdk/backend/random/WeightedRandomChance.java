/*
 * Answers yes or no from a seeded draw below bound plus offset, yes once the draw reaches bound,
 * so the same seed repeats the same answers.
 */
package ly.img.android.pesdk.backend.random;

/**
 * Yields true with probability offset/(bound+offset), given uniform draws from generator.
 */
public final class WeightedRandomChance implements Reseedable {

    private final int bound;
    private final int offset;
    private final ParkMillerRandom generator;

    public WeightedRandomChance(int bound, int offset) {
        this.bound = bound;
        this.offset = offset;
        generator = new ParkMillerRandom(0);
    }

    @Override
    public final void setSeed(long seed) {
        generator.setSeed(seed);
    }

    public final boolean nextBoolean() {
        int value = generator.nextInt(offset + bound);

        // For example, bound 3 and offset 1 give draws 0 to 3, and only 3 answers true.
        return value >= bound;
    }
}
