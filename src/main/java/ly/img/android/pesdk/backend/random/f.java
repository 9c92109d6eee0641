package ly.img.android.pesdk.backend.random;

/**
 * Anything whose random sequence can be reseeded.
 */
public interface f {
    void a(long seed);
}
