/*
 * Adapts a Kotlin two-argument callback, which receives a loaded bitmap and a throwable, into a
 * call to the handler's showStoryNotification. It carries along the story item and story count
 * captured when the thumbnail load started.
 */
package com.minonia.android.features.stories.notification;

import android.graphics.Bitmap;

import com.minonia.android.features.stories.model.StoryDescriptionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class BitmapLoadCallback implements Function2 {
    final StoriesNotificationHandler presenter;
    final StoryDescriptionItem item;
    final int storySize;

    BitmapLoadCallback(StoriesNotificationHandler storiesNotificationHandler, StoryDescriptionItem storyDescriptionItem,
            int size) {
        presenter = storiesNotificationHandler;
        item = storyDescriptionItem;
        storySize = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Bitmap bitmap = (Bitmap) obj;
        Throwable th = (Throwable) obj2;
        presenter.showStoryNotification(storySize, bitmap, item);
        // Kotlin Function2 callers expect a return value, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
