package com.minonia.android.screenshots.api.interfaces;

/**
 * Helps with the screenshots album.
 */
public interface ScreenshotsHelper {
}
