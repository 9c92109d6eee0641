package platform.android.core.stories.api;

/**
 * Supplies the size limit of the items a story may hold.
 */
public interface SizeLimitProvider {
}
