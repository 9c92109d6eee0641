/*
 * Kotlin two-argument callback for a story delete, whose arguments are a success flag and the
 * failure exception. On success with deleteFromStory set, it stores the current time under a
 * delete-timestamp preference key and posts a FinishActivityRunnable. Otherwise it ends action
 * mode and refreshes, and failures are only logged.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;

public final class StoryDeleteCallback implements Function2 {
    public final StoryListFragment story;
    public final Boolean deleteFromStory;

    public StoryDeleteCallback(StoryListFragment story, Boolean deleteFromStory) {
        this.story = story;
        this.deleteFromStory = deleteFromStory;
    }

    @Override
    public final Object invoke(Object value, Object error) {
        // The flag must arrive as a non-null Boolean, because unboxing null throws
        // NullPointerException.
        boolean result = (boolean)value;
        Exception exception = (Exception)error;
        StoryListFragment fragment = this.story;
        if (result) {
            if (this.deleteFromStory) {
                fragment.preferences.putLong(System.currentTimeMillis(), "data_change_type_delete_timestamp");
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment has no activity, so in that case only the timestamp is
                // written.
                if (activity != null) {
                    activity.runOnUiThread(new FinishActivityRunnable(activity));
                }
            } else {
                fragment.finishActionMode();
                fragment.refreshAfterAction();
            }
        } else {
            fragment.mLog.error(fragment.getLogTag("s0"), "onStoryActionFailed - delete", exception);
        }
        return kotlin.Unit.INSTANCE;
    }
}
