package com.minonia.android.stories.api;

import com.minonia.android.common.service.ForegroundInfo;

/**
 * Settings of the stories feature.
 */
public interface StoriesConfig {

    /** The notification the story generation service shows while it runs in the foreground. */
    ForegroundInfo getForegroundInfo();
}
