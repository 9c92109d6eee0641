/*
 * Two entry points, each starting a check for either regular or enhanced stories to notify about.
 */
package com.minonia.android.features.stories.notification;

public interface StoriesNotificationActions {
    void showEnhancedStories();

    void showStories();
}
