package com.minonia.android.features.stories.notification;

/**
 * Runs the story notifications whose alarm time has passed.
 */
public interface StoriesNotifier {

    void onStoriesAlarmDue();

    void onTagEnhancedStoriesAlarmDue();
}
