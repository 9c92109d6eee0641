/*
 * Implements StoryState on the private "story_preference" SharedPreferences file, which is looked
 * up through the context on each access. When a key is missing, reads fall back to defaults: a
 * null string, int 0 or long 0. Writes use apply(), so they return before the change reaches disk.
 */
package com.minonia.android.features.stories;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.android.stories.api.StoryState;

public final class StoriesPreferenceStore implements StoryState {
    private final Context context;

    @Override
    public final String getStoryName(String str) {
        return getPreferences().getString(str, null);
    }

    @Override
    public final int indexOfStory(String str) {
        // A key that was never written gives 0. A key stored with a non-int value makes getInt
        // throw ClassCastException.
        return getPreferences().getInt(str, 0);
    }

    public StoriesPreferenceStore(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("story_preference", Context.MODE_PRIVATE);
    }

    @Override
    public final void setStoryKey(String str) {
        // Removes the entry whose key is str, so later getStoryName or indexOfStory calls for it
        // return their defaults.
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.remove(str);
        edit.apply();
    }

    @Override
    public final void clearStories() {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("FIRST_STORY_NOTIFICATION", true);
        edit.apply();
    }

    @Override
    public final void setLastUpdated(long j) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putLong("NOTIFICATION_DISMISS_TIME", j);
        edit.apply();
    }

    @Override
    public final void setVersion(int i) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("NOTIFICATION_DISMISS_COUNT", i);
        edit.apply();
    }

    @Override
    public final long getValue() {
        // Reads the key that setLastUpdated writes, so it returns the last value stored there, or
        // 0 if none was written.
        return getPreferences().getLong("NOTIFICATION_DISMISS_TIME", 0L);
    }
}
