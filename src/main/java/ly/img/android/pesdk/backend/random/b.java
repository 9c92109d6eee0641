package ly.img.android.pesdk.backend.random;

/**
 * Yields true with probability offset/(bound+offset), given uniform draws from c.
 */
public final class b implements f {

    private final int a;
    private final int b;
    private final ParkMillerRandom c;

    /**
     * bound + offset must be positive for the draw to have a valid range.
     */
    public b(int bound, int offset) {
        this.a = bound;
        this.b = offset;
        c = new ParkMillerRandom(0);
    }

    @Override
    public final void a(long seed) {
        c.setSeed(seed);
    }

    public final boolean b() {
        // Draws from 0 until bound+offset; with bound 3 and offset 1, only 3 passes, so the chance
        // is 1 in 4.
        int value = c.nextInt(b + a);

        return value >= a;
    }
}
