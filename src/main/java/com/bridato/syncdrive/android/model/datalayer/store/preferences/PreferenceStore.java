/*
 * Extends PreferencesApi with a boolean read and a string save.
 */
package com.bridato.syncdrive.android.model.datalayer.store.preferences;

public interface PreferenceStore extends PreferencesApi {

	Boolean getBooleanPref(String prefKey, Boolean defVal);

	void saveString(String key, String value);

}
