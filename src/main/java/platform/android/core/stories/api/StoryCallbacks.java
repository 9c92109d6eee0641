package platform.android.core.stories.api;

/**
 * Callbacks a story builder reports to while it builds items.
 */
public interface StoryCallbacks {
}
