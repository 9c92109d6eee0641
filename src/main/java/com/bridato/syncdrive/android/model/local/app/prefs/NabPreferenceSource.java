package com.bridato.syncdrive.android.model.local.app.prefs;

import android.content.SharedPreferences;

/**
 * A preference end point backed by the app's shared preferences.
 */
public interface NabPreferenceSource {

    SharedPreferences getSharedPreferences();
}
