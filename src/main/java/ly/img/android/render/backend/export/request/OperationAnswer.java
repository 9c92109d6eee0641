package ly.img.android.render.backend.export.request;

/**
 * The request an operation is run with; it carries the result to fill.
 */
public interface OperationAnswer {
}
