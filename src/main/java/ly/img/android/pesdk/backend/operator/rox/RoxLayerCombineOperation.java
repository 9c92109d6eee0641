package ly.img.android.pesdk.backend.operator.rox;

/**
 * The operation that draws the layers of the layer list over its source. Its event calls (accessor
 * {@link RoxLayerCombineOperationCallRegistry}) flag it dirty when the layer list, its preview, the canvas mode, the history or the
 * transformation change; the rendering itself is left to the concrete operation.
 */
public abstract class RoxLayerCombineOperation extends RoxGlOperation {
}
