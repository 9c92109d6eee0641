package com.bridato.syncdrive.android.model.analytics

/**
 * The analytics event helper binding PreferencesProviderFactory hands out (id 5).
 */
class AnalyticsEventHelper
