package com.minonia.android.features.familyshare

import android.os.Bundle
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.actions.ActionListener

/**
 * Follows a started copy job to its end. Its result bundle carries the copied item under
 * "description_item", and the listener hears whether the job succeeded.
 */
interface CopyResultActionItem : ActionInfo {
    fun execute(bundle: Bundle, actionListener: ActionListener?): Boolean
}
