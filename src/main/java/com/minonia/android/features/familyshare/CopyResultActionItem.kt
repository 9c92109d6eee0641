package com.minonia.android.features.familyshare

import com.bridato.syncdrive.android.model.actions.ActionInfo

/**
 * Follows a started copy job to its end. Its result bundle carries the copied item under
 * "description_item", and the listener hears whether the job succeeded.
 */
interface CopyResultActionItem : ActionInfo
