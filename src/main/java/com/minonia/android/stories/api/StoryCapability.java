package com.minonia.android.stories.api;

/**
 * Empty type, used only for binding.
 */
public interface StoryCapability {

    /**
     * Told when album contents may have changed.
     */
    void onAlbumChanged();
}
