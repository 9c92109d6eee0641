package com.minonia.android.userpreferences

/**
 * Told about the user's preferences once the service is configured; it is also told about syncs.
 */
interface UserPreferencesCallback : UserPreferencesSyncCallback
