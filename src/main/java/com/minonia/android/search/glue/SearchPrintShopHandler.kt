package com.minonia.android.search.glue

import android.app.Activity
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.android.features.printservice.util.PrintSelectionListener

/**
 * Hands items picked in search to the print shop, which the app configuration switches on.
 */
class SearchPrintShopHandler(
    private val apiConfigManager: AppConfig,
    private val printSelectionListener: PrintSelectionListener
) {

    fun isPrintShopEnabled(): Boolean = apiConfigManager.isPrintShopEnabled()

    fun launchPrintShop(activity: Activity, items: List<DescriptionItem>) = print(activity, items, SOURCE)

    /**
     * The source names the screen the print order starts from.
     */
    fun print(activity: Activity, items: List<DescriptionItem>, source: String) {
        printSelectionListener.onMediaSelected(activity, ArrayList(items), source)
    }

    companion object {
        private const val SOURCE = "Search"
    }
}
