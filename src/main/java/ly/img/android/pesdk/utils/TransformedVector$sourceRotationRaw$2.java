/*
 * Exposes a TransformedVector's source rotation as a Function0, so code that takes a Kotlin
 * function can read it.
 */
package ly.img.android.pesdk.utils;

import kotlin.jvm.functions.Function0;

/**
 * Reads the source rotation of a {@link TransformedVector}.
 */
final class TransformedVector$sourceRotationRaw$2 implements Function0<Float> {

  private final TransformedVector vector;

  TransformedVector$sourceRotationRaw$2(TransformedVector vector) {
    this.vector = vector;
  }

  @Override
  public Float invoke() {
    // Nothing is cached, so each call reads the vector's current value.
    return vector.getSourceRotationRaw();
  }
}
