package com.minonia.android.features.restore.stories;

/**
 * Updates the restore stories in the background; the app module provides one instance.
 */
public class RestoreStoriesBackgroundUpdater {
}
