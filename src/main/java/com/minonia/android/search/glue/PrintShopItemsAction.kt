/*
 * Stores an activity and items so a later no-argument call prints them through the provider's
 * searchPrintShopHandler, tagged PICTURE.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

class PrintShopItemsAction(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity, private val items: List<DescriptionItem>) {
    operator fun invoke(): Unit = actionProvider.searchPrintShopHandler.print(activity, items, "PICTURE")
}
