package com.minonia.android.stories.api;

/**
 * Empty type, used only for binding.
 */
public interface StoryCapability {

    /**
     * Told when album contents may have changed.
     */
    void onAlbumChanged();

    /**
     * Opens the player on the story with this key, with the player configuration the feature
     * flags give.
     */
    void openStory(androidx.fragment.app.FragmentActivity activity, androidx.compose.foundation.text.s key, Object playerConfig);
}
