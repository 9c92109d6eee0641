package com.minonia.android.stories.nop;

import com.minonia.android.stories.api.StoryCapability;

/**
 * No-op capability with no members.
 */
public final class NopStoryCapability implements StoryCapability {

    // Nothing is cached, so there is nothing to refresh.
    @Override
    public void onAlbumChanged() {
    }

    // There is no player, so no story is opened.
    @Override
    public void openStory(androidx.fragment.app.FragmentActivity activity, androidx.compose.foundation.text.s key, Object playerConfig) {
    }

}
