/*
 * Static setters write a StoryDemoActivity's three dependencies into its fields, without checks.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.mockable.android.media.MediaWrapper;
import com.minonia.mockable.android.net.NetWrapper;

public final class StoryDemoActivityMembersInjector {
    public static void setApiConfigManager(StoryDemoActivity storyDemoActivity, AppConfig appConfig) {
        storyDemoActivity.mApiConfigManager = appConfig;
    }

    /**
     * mMediaControllerFactory holds a MediaWrapper, and mUriUtils below holds a NetWrapper.
     */
    public static void setMediaControllerFactory(StoryDemoActivity storyDemoActivity, MediaWrapper mediaWrapper) {
        storyDemoActivity.mMediaControllerFactory = mediaWrapper;
    }

    public static void setUriUtils(StoryDemoActivity storyDemoActivity, NetWrapper netWrapper) {
        storyDemoActivity.mUriUtils = netWrapper;
    }
}
