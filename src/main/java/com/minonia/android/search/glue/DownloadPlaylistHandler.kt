/*
 * Hands a list of playlist definitions to the provider, together with the isSong flag fixed at
 * construction.
 */
package com.minonia.android.search.glue

import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel

class DownloadPlaylistHandler(private val provider: SearchItemActionProviderImpl,
                              private val isSong: Boolean
                              ): (List<PlaylistDefinitionModel>) -> Unit {
    override fun invoke(it: List<PlaylistDefinitionModel>) {
        provider.handlePlayListDescriptionItems(it, isSong)
    }

}
