/*
 * Passes playlist definitions to the provider's handleAlbumDefinitions along with the stored
 * activity and a lambda that prints the resulting description items.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class PrintShopAlbumCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity): (List<PlaylistDefinitionModel>) -> Unit {
    /**
     * The lambda's activity parameter shadows the field, and each print request through
     * searchPrintShopHandler is tagged with the source GALLERY_ALBUMS.
     */
    override fun invoke(playlistDefinitions: List<PlaylistDefinitionModel>): Unit = actionProvider.handleAlbumDefinitions(playlistDefinitions, activity) { activity: FragmentActivity, items: List<DescriptionItem> -> actionProvider.searchPrintShopHandler.print(activity, items, "GALLERY_ALBUMS") }
}
