package com.minonia.android.stories.sharalike;

import platform.android.core.stories.api.StoryCallbacks;

/**
 * Story callbacks of the sharalike stories.
 */
public interface SharalikeStoryCallbacks extends StoryCallbacks {

    /** An item's creation date was negative. */
    void onInvalidCreationDate();

    /** An item's description is asked for. */
    void onDescriptionRequested();
}
