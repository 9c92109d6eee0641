/*
 * Binds search people into a grid, creating a person cell for view type 0 and a footer cell for
 * any other type. Binding sets the cell's selection state, title and accessibility text from the
 * person's name. It then applies the rounded-corner flag from resources and hands the image view
 * to the SearchImageLoader to load the picture.
 */
package com.minonia.android.search.ui.views

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.api.provider.SearchPerson
import com.minonia.android.search.api.ui.SearchImageLoader
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.GridSectionItemHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder

class PersonGridAdapter(
    private val thumbnailsProvider: SearchImageLoader,
    private val resources: Resources,
    inflater: LayoutInflater,
) : BaseSearchAdapter<SearchPerson>(inflater) {
    override fun bindViewHolder(viewHolder: ClickableViewHolder, item: SearchBaseItem?, isSelected: Boolean) {
        // The cast comes before the holder check, so an item that is null or not a SearchPerson
        // throws even for a holder that would then be skipped.
        val person = item as SearchPerson
        if (viewHolder is GridSectionItemHolder) {
            viewHolder.imageView.setSelected(isSelected)
            val name = person.getName()
            // An empty name clears both title and description, so a reused cell does not keep the
            // previous person's text.
            if (name.isEmpty()) {
                viewHolder.imageView.setTitle(null)
                viewHolder.imageView.setContentDescription(null)
            } else {
                viewHolder.imageView.setTitle(name)
                viewHolder.imageView.setContentDescription("Person : $name")
            }
            // The flag is read from resources on every bind rather than cached.
            val hasRoundedCorners = resources.getBoolean(R.bool.search_ui_most_used_grid_item_rounded)
            viewHolder.imageView.clipEnabled = hasRoundedCorners
            thumbnailsProvider.loadPersonImage(person, viewHolder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // View type 0 is a person cell, anything else gets the section footer
        when (viewType) {
            0 -> {
                // attachToRoot is false because the RecyclerView attaches the view itself.
                val container = getInflater().inflate(R.layout.search_ui_decorated_grid_item_people, parent, false)
                viewHolder = GridSectionItemHolder(container)
            }
            else -> {
                val container = getInflater().inflate(R.layout.search_ui_grid_section_footer, parent, false)
                viewHolder = PlaceholderViewHolder(container)
            }
        }
        return viewHolder
    }
}
