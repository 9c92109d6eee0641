/*
 * Draws a story notification from a notification id, a hero bitmap and the story item it shows.
 */
package com.minonia.android.features.stories.notification;

import android.graphics.Bitmap;

import com.minonia.android.features.stories.model.StoryDescriptionItem;

public interface NotificationRenderer {
    void render(int i, Bitmap bitmap, StoryDescriptionItem storyDescriptionItem);
}
