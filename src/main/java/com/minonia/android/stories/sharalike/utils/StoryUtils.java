package com.minonia.android.stories.sharalike.utils;

/**
 * Helpers of the stories feature; the story generation service is handed one instance.
 */
public class StoryUtils {
}
