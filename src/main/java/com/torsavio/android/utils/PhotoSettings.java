package com.torsavio.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether contact photos are left out of the sync.
 */
public final class PhotoSettings {

    static final String KEY_PHOTO_DISABLED = "contacts.photo.disabled";

    private PhotoSettings() {
    }

    /**
     * @return true when photo sync is turned off in the app's default preferences (it is on
     *         unless set)
     */
    public static boolean isPhotoDisabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PHOTO_DISABLED, false);
    }
}
