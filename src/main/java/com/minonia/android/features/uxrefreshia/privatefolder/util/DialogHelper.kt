package com.minonia.android.features.uxrefreshia.privatefolder.util

/**
 * Dialogs of the private folder screens, handed to the home screen's view model.
 */
class DialogHelper
