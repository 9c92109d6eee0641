/*
 * Supplies a new MultiRect on each invoke(); MultiRect hands it to POOL as the factory.
 */
package ly.img.android.pesdk.backend.model.chunk;

import kotlin.jvm.functions.Function0;

public final class MultiRectFactory implements Function0<MultiRect> {

  @Override
  public final MultiRect invoke() {
    return new MultiRect();
  }
}
