package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose rotation is mapped with the destination transformation.
 */
final public class DestinationRotationVector extends LayerRect.VectorProperty {

  final LayerRect transformedVector;

  DestinationRotationVector(LayerRect layerRect, TransformedVector$destinationRotationRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The rotation is mapped through the destination transformation, so the matrix rotation is
    // added.
    return LayerRect.getDestinationTransformation(transformedVector).mapRotation(LayerRect.getRotationForDestination(transformedVector).getValue());
  }
}
