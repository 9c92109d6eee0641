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

}
