package com.minonia.android.features.locations.mapview.view

import com.minonia.android.features.locations.mapview.presenter.SwimLaneMapPresenter
import com.minonia.android.features.printservice.util.PrintServiceListener

/**
 * Hooks a locations screen up to the floating print options panel: once a product is picked in the
 * panel, the screen's selected items go to print (as the gallery's panel listener opens the print
 * shop).
 */
class FloatingPanelManager(private val printService: PrintServiceListener) {

    fun register(fragment: SwimLaneFragment) {
        printService.setDeepLinkListener { _, _, _ ->
            fragment.printSelectedItems(fragment.fragmentActivity, (fragment.presenter as SwimLaneMapPresenter).descriptionItems)
        }
    }
}
