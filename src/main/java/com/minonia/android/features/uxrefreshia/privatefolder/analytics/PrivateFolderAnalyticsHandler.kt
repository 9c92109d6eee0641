package com.minonia.android.features.uxrefreshia.privatefolder.analytics

/**
 * Analytics of the private folder screens, handed to the home screen's view model.
 */
class PrivateFolderAnalyticsHandler
