/*
 * Wraps the photo edit helper. openImageEditor starts editing of one description item with an
 * empty extras map and the caller's request code, and handleImageEditorResult hands the activity
 * result back to the same helper. The caller ties the two calls together by passing the same
 * request code to both.
 */
package com.minonia.android.search.glue

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import javax.inject.Provider

class ImageEditorLauncher(private val imageEditorHelper: PhotoEditHelper, private val featureManagerProvider: Provider<FeatureConfig>) {

    val isAllFilesEditPhotoEnabled: Boolean
        get() = this.featureManagerProvider.get().isFeatureEnabled("allFilesEditPhoto")

    fun openImageEditor(activity: Activity, descriptionItem: DescriptionItem, requestCode: Int) {
        this.imageEditorHelper.startPhotoEdit(activity, descriptionItem, mutableMapOf(), requestCode)
    }

    fun handleImageEditorResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing result becomes an empty Intent, as the other editor screens pass it.
        this.imageEditorHelper.onEditActivityResult(activity, requestCode, resultCode, data ?: Intent())
    }
}
