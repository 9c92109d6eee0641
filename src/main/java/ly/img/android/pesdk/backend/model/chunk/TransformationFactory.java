/*
 * Function0 whose invoke() returns a new PooledTransformation from create() on each call.
 */
package ly.img.android.pesdk.backend.model.chunk;

import kotlin.jvm.functions.Function0;

public final class TransformationFactory implements Function0 {
    @Override
    public final Object invoke() {
        return PooledTransformation.create();
    }
}
