package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose value is mapped with the destination transformation.
 */
final public class DestinationWidthVector extends LayerRect.VectorProperty {

  final LayerRect transformedVector;

  DestinationWidthVector(LayerRect layerRect, TransformedVector$destinationWidthRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The width is mapped as a radius, so translation has no effect.
    return LayerRect.getDestinationTransformation(transformedVector).mapRadius(LayerRect.getWidthForDestination(transformedVector).getValue());
  }
}
