package com.minonia.android.features.uxrefreshia

/**
 * Spinner handling of the refreshed screens, handed to the private folder home screen's view
 * model.
 */
class SpinnerUtils
