package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose rotation is mapped with the source transformation.
 */
final public class SourceRotationVector extends LayerRect.VectorProperty {
  final LayerRect transformedVector;

  SourceRotationVector(LayerRect layerRect, TransformedVector$sourceRotationRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The rotation is mapped through the source transformation, not the destination one.
    return LayerRect.getSourceTransformation(transformedVector).mapRotation(LayerRect.getRotationForSource(transformedVector).getValue());
  }
}
