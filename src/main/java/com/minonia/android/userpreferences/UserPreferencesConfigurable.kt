package com.minonia.android.userpreferences

/**
 * What the app hands the preferences service when it configures it.
 */
interface UserPreferencesConfigurable : UserPreferencesCallback
