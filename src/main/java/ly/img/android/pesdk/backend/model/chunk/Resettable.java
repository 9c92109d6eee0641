/*
 * Declares one reset() method; PooledTransformation uses it to clear its recycled flag.
 */
package ly.img.android.pesdk.backend.model.chunk;

public interface Resettable {
    void reset();
}
