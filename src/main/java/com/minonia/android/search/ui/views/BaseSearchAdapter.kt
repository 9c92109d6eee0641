/*
 * Defines the shared contract for search result adapters that hold a LayoutInflater and create and
 * bind RecyclerView view holders. Subclasses must supply onCreateViewHolder and bindViewHolder,
 * and every other bind hook is an open no-op, so a subclass overrides only the rows it shows.
 */
package com.minonia.android.search.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.android.search.ui.adapters.holders.SectionHeaderHolder
import com.minonia.android.search.ui.adapters.holders.TextViewHolder
import com.minonia.android.search.ui.adapters.sections.Section

abstract class BaseSearchAdapter<T>(internal val inflater: LayoutInflater) {
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    /**
     * Takes the general SearchBaseItem rather than T, so implementations cast the item to their
     * own type.
     */
    abstract fun bindViewHolder(viewHolder: ClickableViewHolder, item: SearchBaseItem?, isSelected: Boolean)

    open fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {}

    open fun bindSectionHeader(viewHolder: TextViewHolder, section: Section?) {}

    open fun bindSection(viewHolder: ClickableViewHolder, item: T?, section: Section?) {}

    open fun bindDecoration(viewHolder: SectionHeaderHolder, item: Any?, itemClickDispatcher: View.OnClickListener?) {}

    /** Binds the footer row shown while more results load; nothing to bind by default. */
    open fun bindFooter(viewHolder: PlaceholderViewHolder) {}

    /**
     * Returns the inflater passed to the constructor, and subclasses inflate their row layouts
     * through it.
     */
    fun getInflater(): LayoutInflater {
        return inflater
    }
}
