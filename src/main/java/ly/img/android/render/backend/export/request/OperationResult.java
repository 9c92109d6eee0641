package ly.img.android.render.backend.export.request;

/**
 * What an operation returns from doOperation.
 */
public interface OperationResult {
}
