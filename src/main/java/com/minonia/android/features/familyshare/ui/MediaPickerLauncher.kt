package com.minonia.android.features.familyshare.ui

import android.app.Activity

/**
 * Opens the picker of one media kind, whose selection is then added to the family share folder.
 */
interface MediaPickerLauncher {

    fun pickFromDocuments(activity: Activity)

    fun pickFromGallery(activity: Activity)

    fun pickMusic(activity: Activity)
}
