package ly.img.android.pesdk.backend.operator.rox;

/**
 * The operation that draws the result of the chain onto the preview screen. Its event calls
 * (accessor {@link RoxScreenOperationCallRegistry}) flag it dirty when the preview is dirty; the rendering itself is left to
 * the concrete operation.
 */
public abstract class RoxScreenOperation extends RoxGlOperation {
}
