/*
 * Binds a tag's files into a sectioned grid: onCreateViewHolder picks a holder by view type, and
 * the bind overrides fill grid tiles from a SearchFile and section titles from the section. Tiles
 * load icons through the image loader, and their rounding comes from a tag-specific boolean
 * resource that is read again on every bind.
 */
package com.minonia.android.search.ui.views

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionItemHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.android.search.ui.adapters.holders.TextViewHolder
import com.minonia.android.search.ui.adapters.sections.Section

/**
 * [FileByTagGridAdapter] responsible to build the grid of files of a tag.
 *
 */
class FileByTagGridAdapter(
    private val thumbnailsProvider: SearchImageLoader,
    private val resources: Resources,
    inflater: LayoutInflater
) : BaseSearchAdapter<SearchFile>(inflater) {

    /**
     * Bind click.
     */
    override fun bindViewHolder(holder: ClickableViewHolder, item: SearchBaseItem?, selected: Boolean) {
        val file = item as SearchFile
        // Only grid tiles are filled; the title is cleared and selection is set on each bind, so a
        // recycled tile drops the previous file's state.
        if (holder is GridSectionItemHolder) {
            holder.imageView.setTitle(null)
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_file_by_tag_grid_item_rounded)
            thumbnailsProvider.loadIcon(file, holder.imageView)
        }
    }

    /**
     * Bind section header.
     */
    override fun bindSectionHeader(viewHolder: TextViewHolder, section: Section?) {
        viewHolder.textView.text = section?.getTitle(resources)
    }

    /**
     * Create view holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Type 0 builds a grid tile and 3 a section title; there is no header type, so every
            // other value, including 2, gets the footer placeholder.
            0 -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                GridSectionItemHolder(view)
            }
            3 -> {
                val view = inflater.inflate(R.layout.search_ui_grid_section, parent, false)
                TextViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.search_ui_grid_section_footer, parent, false)
                PlaceholderViewHolder(view)
            }
        }
}
