package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose value is mapped with the destination transformation.
 */
final public class DestinationHeightVector extends LayerRect.VectorProperty {

  final LayerRect transformedVector;

  DestinationHeightVector(LayerRect layerRect, TransformedVector$destinationHeightRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The height is mapped as a radius, so the matrix scale applies but its translation does not.
    return LayerRect.getDestinationTransformation(transformedVector).mapRadius(LayerRect.getHeightForDestination(transformedVector).getValue());
  }
}
