/*
 * Concrete store that adds, on top of BasePreferences' shared file, a boolean read with a
 * caller-chosen default and a string save written through apply.
 */
package com.bridato.syncdrive.android.model.datalayer.store.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class CloudPreferences extends BasePreferences implements PreferenceStore {

	public CloudPreferences(Context context) {
		super(context);
	}

	/**
	 * defVal must not be null, because it is unboxed to the primitive default that getBoolean
	 * takes.
	 */
	@Override
	public final Boolean getBooleanPref(String prefKey, Boolean defVal) {
		return getPreferences().getBoolean(prefKey, defVal);
	}

	@Override
	public final void saveString(String key, String value) {
		SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.apply();
	}
}
