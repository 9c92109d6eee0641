package com.bridato.syncdrive.android.ui.gui.fragments

import android.app.Activity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Shares the list's selected items from the pager's context menu. The items are asked for when the
 * share runs; null means the share is not allowed for the list.
 */
interface ShareHelper {
    fun share(activity: Activity?, items: () -> List<DescriptionItem>?)
}
