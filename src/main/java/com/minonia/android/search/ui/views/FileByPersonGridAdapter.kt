/*
 * Binds a person's files into a sectioned grid: onCreateViewHolder picks a holder by view type,
 * and the bind overrides fill that holder from a SearchFile and its section. Item tiles load icons
 * through the image loader, and section titles come from the section using resources. A header
 * holder shows a thumbnail plus an icon whose visibility and click listener follow the delete
 * setting from the UI actions. No state is kept between binds; each bind resets what it sets, so
 * recycled holders show the current item.
 */
package com.minonia.android.search.ui.views

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.astb.lib.ui.ClickDispatcherE
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchFile
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.api.ui.SearchUiActions
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionItemHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.android.search.ui.adapters.holders.SectionHeaderHolder
import com.minonia.android.search.ui.adapters.holders.TextViewHolder
import com.minonia.android.search.ui.adapters.sections.Section

/**
 * [FileByPersonGridAdapter] responsible to build the grid of files of a person.
 *
 */
class FileByPersonGridAdapter(
    private val thumbnailsProvider: SearchImageLoader,
    private val selectionProvider: SearchUiActions,
    private val resources: Resources,
    inflater: LayoutInflater
) : BaseSearchAdapter<SearchFile>(inflater) {

    /**
     * Bind decoration.
     */
    override fun bindDecoration(viewHolder: SectionHeaderHolder, o: Any?, e: View.OnClickListener?) {
        // o is cast to a nullable SearchFile, so a null decoration skips the thumbnail load but
        // still gets the background colour.
        val file = o as SearchFile?

        viewHolder.headerImageView.setBackgroundColor(
            resources.getColor(R.color.search_ui_grid_section_item_image_view_background, null))

        if (file != null) {
            thumbnailsProvider.loadThumbnail(file, viewHolder.headerImageView)
        }
        // The icon is hidden and unbound when delete is disabled, so a recycled header does not
        // keep visibility and listener from an earlier bind.
        if (selectionProvider.isDeleteEnabled()) {
            viewHolder.headerIconView.visibility = View.VISIBLE
            viewHolder.headerIconView.setOnClickListener(e)
        } else {
            viewHolder.headerIconView.visibility = View.GONE
            viewHolder.headerIconView.setOnClickListener(null)
        }
    }

    /**
     * Bind click.
     */
    override fun bindViewHolder(holder: ClickableViewHolder, item: SearchBaseItem?, selected: Boolean) {
        val file = item as SearchFile
        if (holder is GridSectionItemHolder) {
            // The title is cleared and selection and clipping are reset on each bind, so a
            // recycled tile does not show the previous file's state; other holder types are left
            // untouched.
            holder.imageView.setTitle(null)
            holder.imageView.isSelected = selected
            holder.imageView.clipEnabled = resources.getBoolean(R.bool.search_ui_file_by_person_grid_item_rounded)
            thumbnailsProvider.loadIcon(file, holder.imageView)
        }
    }

    /**
     * Bind section header.
     */
    override fun bindSectionHeader(viewHolder: TextViewHolder, section: Section?) {
        // A null section sets the text to null, clearing any earlier title.
        viewHolder.textView.text = section?.getTitle(resources)
    }

    /**
     * Create view holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // View types map to holders: 0 gives a grid tile, 2 the decorated header, 3 a section
            // title, and any other value the footer placeholder.
            0 -> {
                val view = inflater.inflate(R.layout.search_ui_decorated_grid_item, parent, false)
                GridSectionItemHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.search_ui_grid_section_header, parent, false)
                SectionHeaderHolder(view)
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
