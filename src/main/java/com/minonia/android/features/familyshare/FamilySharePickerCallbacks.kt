package com.minonia.android.features.familyshare

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.familyshare.sdk.SelectionSource

/**
 * What a screen with a selection asks of the family share picker: copy the selected items to the
 * family share folder or to the user's own cloud.
 */
interface FamilySharePickerCallbacks {

    fun copyToCloud(activity: Activity, descriptionItems: ArrayList<DescriptionItem>, repoPaths: List<String>)

    fun copyFromContextMenu(activity: Activity, descriptionItems: ArrayList<DescriptionItem>, repoPaths: List<String>)

    /** Shows the notify dialog before the items are copied to the family share folder. */
    fun showNotifyDialog(
        activity: Activity,
        descriptionItems: ArrayList<DescriptionItem>,
        repoPaths: List<String>,
        renamingInvolved: Boolean,
        selectionSource: SelectionSource
    )

    fun copyToFamilyShareIfProfileExist(
        activity: Activity,
        descriptionItems: ArrayList<DescriptionItem>,
        repoPaths: List<String>
    )

    /** Lets the user choose which picker (gallery, music, documents) adds content. */
    fun showPicker(activity: Activity)

    /** Shows the family share dialog of the family share screen. */
    fun showFamilyShareDialog(activity: Activity)

    /** Shows what the family share folder is. */
    fun showFamilyShareInfo(activity: Activity)
}
