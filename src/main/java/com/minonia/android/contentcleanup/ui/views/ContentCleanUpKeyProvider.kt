/*
 * Connects the selection library's key and position lookups to the presenter, with SCOPE_MAPPED so
 * any position can be mapped, not only visible ones.
 */
package com.minonia.android.contentcleanup.ui.views

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpPresenter

class ContentCleanUpKeyProvider(
        private val presenter: ContentCleanUpPresenter
) : ItemKeyProvider<Long>(SCOPE_MAPPED) {

    override fun getKey(position: Int) = presenter.getItemKey(position)

    override fun getPosition(key: Long) =
            presenter.getPositionForKey(key).let {
                // A negative presenter result means the key is unknown, and it becomes
                // NO_POSITION, the value the library expects.
                if (it < 0) RecyclerView.NO_POSITION else it
            }
}
