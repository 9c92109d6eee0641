/*
 * Adapts a two-argument callback to report whether every given item is marked favorite; the
 * coroutine scope argument is ignored.
 */
package com.minonia.android.search.glue

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import kotlinx.coroutines.CoroutineScope

internal class AllFavouritesSelectedCallback(
    private val result: (favorites: Boolean) -> Unit,
) : (List<DescriptionItem>, CoroutineScope) -> Unit {
    override fun invoke(descItems: List<DescriptionItem>, coroutineScope: CoroutineScope) {
        // An empty list yields true, because all holds vacuously.
        val favorites = descItems.all { descItem ->
            descItem.isFavorite
        }
        result(favorites)
    }
}
