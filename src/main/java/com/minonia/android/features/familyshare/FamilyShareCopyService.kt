package com.minonia.android.features.familyshare

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.familyshare.sdk.SelectionSource

/**
 * Starts a copy to the family share folder once the user is known to have a profile there.
 */
interface FamilyShareCopyService {
    fun copyToFamilyShareIfProfileExist(
        familyShareOnUserProfileExist: FamilyShareOnUserProfileExist,
        descriptionItems: List<DescriptionItem>,
        activity: Activity,
        selectionSource: SelectionSource
    )
}
