package com.minonia.android.userpreferences

/**
 * Told about a sync of the user's preferences.
 */
interface UserPreferencesSyncCallback
