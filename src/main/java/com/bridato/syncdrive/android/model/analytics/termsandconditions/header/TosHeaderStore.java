/*
 * Persists the latest terms-of-service header action under one SharedPreferences key, overwriting
 * any earlier value.
 */
package com.bridato.syncdrive.android.model.analytics.termsandconditions.header;

import android.content.SharedPreferences;

public final class TosHeaderStore {
    private final SharedPreferences preferences;

    public TosHeaderStore(SharedPreferences sharedPreferences){
        this.preferences = sharedPreferences;
    }

    public void saveAction(TosHeaderAction action) {
        // apply() writes asynchronously. A null action string removes the key instead of storing a
        // value.
        preferences.edit().putString("tos_header_user_action", action.getAction()).apply();
    }
}
