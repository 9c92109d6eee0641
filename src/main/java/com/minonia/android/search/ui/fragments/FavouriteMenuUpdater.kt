/*
 * Switches the search result fragment's bottom-bar favourite item between its favourite and
 * unfavourite look, setting icon, title and content description from the one flag passed in. When
 * the fragment has no view, or the bar or item can't be found, run does nothing, so it can be
 * posted even after the view is gone.
 */
package com.minonia.android.search.ui.fragments

import com.att.personalcloud.R
import com.minonia.syncdrive.android.ui.widgets.bottommenu.BottomSimpleMenuView

class FavouriteMenuUpdater(val fragment: SearchResultFragment, val favourite: Boolean):
    Runnable {
    override fun run() {
        fragment.view?.findViewById<BottomSimpleMenuView>(R.id.search_ui_bottom_action_bar_on_media_selection)
            ?.bottomNavigationView?.let {
                it.findItem(R.id.search_ui_favorite)?.let { item ->
                    if (favourite) {
                        fragment.log.debug("b", "updateFavouritesMenuItem: remove from fav")
                        item.setIcon(R.drawable.search_ui_toolbar_favorite_enabled)
                        item.setTitle(R.string.search_ui_action_unfavorite)
                        item.setContentDescription(fragment.appResources.getString(R.string.search_ui_action_unfavorite))
                    } else {
                        fragment.log.debug("b", "updateFavouritesMenuItem: add to fav")
                        item.setIcon(R.drawable.search_ui_toolbar_unfavorite_enabled)
                        item.setTitle(R.string.search_ui_action_favorite)
                        item.setContentDescription(fragment.appResources.getString(R.string.search_ui_action_favorite))
                    }
                }
            }
    }
}
