package com.minonia.android.features.familyshare.ui

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.familyshare.sdk.SelectionSource

/**
 * The steps of a copy to family share or to the cloud that the confirmation dialogs and the copy
 * service call back into once the user has confirmed.
 */
interface FamilySharePickerActions {

    fun onFamilyShareUserProfileExist(
        activity: Activity,
        descriptionItems: List<DescriptionItem>,
        selectionSource: SelectionSource
    )

    fun onCopyToCloudConfirmed(descriptionItems: List<DescriptionItem>, activity: Activity)

    fun copyWithFileSizeLimit(
        activity: Activity,
        descriptionItems: List<DescriptionItem>,
        selectionSource: SelectionSource
    )
}
