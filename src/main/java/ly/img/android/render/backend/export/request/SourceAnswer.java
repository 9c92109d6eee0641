package ly.img.android.render.backend.export.request;

/**
 * What the operations below hand back for a {@link SourceRequest}.
 */
public interface SourceAnswer {
}
