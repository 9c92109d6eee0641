/*
 * Kotlin callback for a remove-from-story result. On success it continues through the fragment's
 * onDeleteActionPerformed with a null argument, and on failure it only logs the exception.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import kotlin.jvm.functions.Function2;

public final class StoryRemoveCallback implements Function2 {
    public final StoryListFragment story;

    public StoryRemoveCallback(StoryListFragment story) {
        this.story = story;
    }

    @Override
    public final Object invoke(Object value, Object error) {
        // The success flag must be non-null, or unboxing throws NullPointerException.
        boolean result = (boolean)value;
        Exception exception = (Exception)error;
        StoryListFragment fragment = this.story;
        if (result) {
            fragment.onDeleteActionPerformed(null);
        } else {
            fragment.mLog.error(fragment.getLogTag("s0"), "onStoryActionFailed - removeFromStory", exception);
        }
        return kotlin.Unit.INSTANCE;
    }
}
