/*
 * Adds a single release() method to Closeable's close().
 */
package ly.img.android.pesdk.backend.model.chunk;

import java.io.Closeable;

public interface Releasable extends Closeable {
    void release();
}
