package com.bridato.syncdrive.android.ui.analytics;

/**
 * Tracks what is done in the settings screens; the cloud notification manager is built with it.
 */
public interface SettingsTracker {
}
