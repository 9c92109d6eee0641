package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose value is mapped with the source transformation.
 */
final public class SourceWidthVector extends LayerRect.VectorProperty {

  final LayerRect transformedVector;

  SourceWidthVector(LayerRect layerRect, TransformedVector$sourceWidthRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The width is scaled by the source transformation, treated as a radius.
    return LayerRect.getSourceTransformation(transformedVector).mapRadius(LayerRect.getWidthForSource(transformedVector).getValue());
  }
}
