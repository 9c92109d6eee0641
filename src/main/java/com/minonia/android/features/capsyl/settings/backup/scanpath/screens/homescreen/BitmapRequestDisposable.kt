/*
 * Links a thumbnail request to a composition effect: on dispose, it passes the request's id back
 * to the view model's setThumbnailSize.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen


import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders.DeviceFoldersViewModel
import androidx.compose.runtime.DisposableEffectResult

class BitmapRequestDisposable(private val model: DeviceFoldersViewModel, private val requestId: Int) : DisposableEffectResult {

    override fun dispose() {
        model.setThumbnailSize(requestId)
    }
}
