package com.minonia.android.features.familyshare

import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import javax.inject.Provider

/**
 * Builds the file action that removes the content of the items under "description_item" in its
 * bundle, through the given DV api; the listener hears whether the removal succeeded.
 */
interface RemoveFileContentFileActionFactory {
    fun create(dvApiProvider: Provider<DvApi>): RemoveFileContentFileAction

    interface RemoveFileContentFileAction : ActionInfo
}
