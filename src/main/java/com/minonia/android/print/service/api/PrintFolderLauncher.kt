package com.minonia.android.print.service.api

import android.app.Activity

/**
 * Opens the print folder's content screen, when it can be opened.
 */
interface PrintFolderLauncher {
    fun canLaunch(): Boolean

    fun launch(activity: Activity)
}
