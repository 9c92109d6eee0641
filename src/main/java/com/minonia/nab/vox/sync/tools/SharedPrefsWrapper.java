/*
 * Exposes one private SharedPreferences file through both the SharedPreferences and Editor
 * interfaces. Reads go straight to prefs. Writes go to a single Editor created in the constructor
 * and are saved only when apply or commit is called on this wrapper, so all callers share one
 * pending batch. edit() instead hands out a separate editor, and change listeners are accepted but
 * never registered.
 */
package com.minonia.nab.vox.sync.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.minonia.android.util.Logger2;

import java.util.Map;
import java.util.Set;

public final class SharedPrefsWrapper implements SharedPreferences, Editor {
	protected Logger2 log;
	Editor editor;
	SharedPreferences prefs;
	/**
	 * When context is null, prefs and editor stay null, so every other method needs a wrapper
	 * built with a non-null context.
	 */
	@SuppressLint("CommitPrefEdits")
	public SharedPrefsWrapper(final Context context, final Logger2 log, final String sharedPreferencesName) {
		this.log = log;
		if (context != null) {
			prefs = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
			editor = prefs.edit();
		}
	}

	@Override
	public final boolean contains(final String key) {
		return prefs.contains(key);
	}

	/**
	 * Returns a new Editor from prefs, not this wrapper or its shared editor; puts made on it are
	 * saved only by that editor's own apply or commit.
	 */
	@Override
	public final Editor edit() {
		return prefs.edit();
	}

	@Override
	public final Map<String, ?> getAll() {
		return prefs.getAll();
	}

	@Override
	public final boolean getBoolean(final String key, final boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	@Override
	public final float getFloat(final String key, final float defValue) {
		return prefs.getFloat(key, defValue);
	}

	@Override
	public final int getInt(final String key, final int defValue) {
		return prefs.getInt(key, defValue);
	}

	@Override
	public final long getLong(final String key, final long defValue) {
		return prefs.getLong(key, defValue);
	}

	@Override
	public final String getString(final String key, final String defValue) {
		return prefs.getString(key, defValue);
	}

	@Override
	public final Set<String> getStringSet(final String key, final Set<String> defValues) {
		return prefs.getStringSet(key, defValues);
	}

	/**
	 * The listener is dropped, so it never receives change callbacks.
	 */
	@Override
	public final void registerOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		// do nothing
	}

	@Override
	public final void unregisterOnSharedPreferenceChangeListener(final OnSharedPreferenceChangeListener listener) {
		// do nothing
	}

	/**
	 * Put, remove and clear return the shared editor itself, so chained calls keep adding to the
	 * batch that this wrapper's apply saves.
	 */
	@Override
	public final Editor clear() {
		return editor.clear();
	}

	/**
	 * Saves asynchronously through apply and returns true without waiting for or checking the
	 * write.
	 */
	@Override
	public final boolean commit() {
		apply();
		return true;
	}

	@Override
	public final Editor putBoolean(final String key, final boolean value) {
		return editor.putBoolean(key, value);
	}

	@Override
	public final Editor putFloat(final String key, final float value) {
		return editor.putFloat(key, value);
	}

	@Override
	public final Editor putInt(final String key, final int value) {
		return editor.putInt(key, value);
	}

	@Override
	public final Editor putLong(final String key, final long value) {
		return editor.putLong(key, value);
	}

	@Override
	public final Editor putString(final String key, final String value) {
		return editor.putString(key, value);
	}

	@Override
	public final Editor putStringSet(final String key, final Set<String> values) {
		return editor.putStringSet(key, values);
	}

	@Override
	public final Editor remove(final String key) {
		return editor.remove(key);
	}
	
	@Override
	public final void apply() {
		editor.apply();
	}
}
