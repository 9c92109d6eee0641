package com.bridato.syncdrive.android.model.settings;

/**
 * The user's settings.
 */
public interface UserSettings {
}
