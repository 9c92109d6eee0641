/*
 * Forwards playlist definitions, with the activity captured at construction, to the provider's
 * shareAlbumDefinitions, adding no logic of its own.
 */
package com.minonia.android.search.glue

import androidx.fragment.app.FragmentActivity
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class SharePlaylistCallback(private val actionProvider: SearchItemActionProviderImpl, private val activity: FragmentActivity): (List<PlaylistDefinitionModel>) -> Unit {
    override fun invoke(playlistDefinitions: List<PlaylistDefinitionModel>): Unit = actionProvider.shareAlbumDefinitions(activity, playlistDefinitions)
}
