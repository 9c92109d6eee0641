package com.minonia.android.stories.nop;

import com.minonia.android.stories.api.StoriesFeature;

/**
 * No-op stories feature with no behaviour.
 */
public final class NopStoriesFeature implements StoriesFeature {

    // The no-op feature never offers stories.
    @Override
    public boolean isStoriesEnabled() {
        return false;
    }

    // The no-op feature plays no stories, so it keeps no generation session.
    @Override
    public void setStoryGenerationSession(com.minonia.android.stories.api.dto.MediaStoryGenerationType generationType, String moduleKey) {
    }

}
