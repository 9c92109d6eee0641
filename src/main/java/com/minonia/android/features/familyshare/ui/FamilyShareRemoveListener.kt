package com.minonia.android.features.familyshare.ui

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Asked to remove one item from the family share folder, after the user confirms.
 */
interface FamilyShareRemoveListener {
    fun removeItemFromFamilyShare(activity: Activity, descriptionItem: DescriptionItem)
}
