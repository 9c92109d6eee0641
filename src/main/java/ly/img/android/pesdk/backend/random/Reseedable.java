/*
 * Implemented by random generators whose sequence can be restarted from a given long seed.
 */
package ly.img.android.pesdk.backend.random;

public interface Reseedable {
    void setSeed(long seed);
}
