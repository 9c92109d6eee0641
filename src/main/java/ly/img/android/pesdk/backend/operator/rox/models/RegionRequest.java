/*
 * Recyclable request carrying a MultiRect, two ints, a PooledTransformation, a float and a boolean
 * through six accessors.
 */
package ly.img.android.pesdk.backend.operator.rox.models;

import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;

public interface RegionRequest extends ly.img.android.pesdk.backend.model.chunk.Recyclable {

    ly.img.android.pesdk.backend.model.chunk.MultiRect v();

    int a();

    int b();

    PooledTransformation m();

    float l();

    boolean h();
}
