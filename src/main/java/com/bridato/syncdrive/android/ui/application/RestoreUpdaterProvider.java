package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.restore.stories.RestoreStoriesBackgroundUpdater;

import javax.inject.Provider;

/**
 * Provides the restore stories background updater.
 */
public interface RestoreUpdaterProvider extends Provider<RestoreStoriesBackgroundUpdater> {
}
