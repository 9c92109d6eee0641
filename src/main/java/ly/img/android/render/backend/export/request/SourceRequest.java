package ly.img.android.render.backend.export.request;

/**
 * A request that an operation sends to the operations below it for its source image.
 */
public interface SourceRequest {
}
