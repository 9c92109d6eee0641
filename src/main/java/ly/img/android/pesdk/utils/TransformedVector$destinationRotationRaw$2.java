/*
 * Exposes a TransformedVector's destination rotation as a Function0, so code that takes a Kotlin
 * function can read it.
 */
package ly.img.android.pesdk.utils;

import kotlin.jvm.functions.Function0;

/**
 * Reads the destination rotation of a {@link TransformedVector}.
 */
final class TransformedVector$destinationRotationRaw$2 implements Function0<Float> {

  private final TransformedVector vector;

  TransformedVector$destinationRotationRaw$2(TransformedVector vector) {
    this.vector = vector;
  }

  @Override
  public Float invoke() {
    // Nothing is cached, so each call reads the vector's current value.
    return vector.getDestinationRotationRaw();
  }
}
