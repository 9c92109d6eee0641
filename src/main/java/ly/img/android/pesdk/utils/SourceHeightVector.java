package ly.img.android.pesdk.utils;

/**
 * Property of a {@link LayerRect} whose value is mapped with the source transformation.
 */
final public class SourceHeightVector extends LayerRect.VectorProperty {
  final LayerRect transformedVector;

  SourceHeightVector(LayerRect layerRect, TransformedVector$sourceHeightRaw$2 initValue) {
    layerRect.super(initValue);
    this.transformedVector = layerRect;
  }

  @Override
  public final float compute() {
    // The source transformation's scale applies to the height; translation does not.
    return LayerRect.getSourceTransformation(transformedVector).mapRadius(LayerRect.getHeightForSource(transformedVector).getValue());
  }
}
