/*
 * Binds search people into a list with three cell kinds chosen by view type: a person row, a
 * trailing arrow cell and a footer. bindViewHolder loads a thumbnail only into person rows and
 * applies the rounded-corner flag when the image view supports it. onBindViewHolder separately
 * resizes the image of person and arrow cells from dimension resources. Arrow and footer cells get
 * no content from bindViewHolder.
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
import com.minonia.android.search.ui.adapters.holders.PersonArrowHolder
import com.minonia.android.search.ui.adapters.holders.PersonListItemHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.mobilecomponents.android.common.ux.customViews.RoundedImageView

class PersonListAdapter(
    private val thumbnailsProvider: SearchImageLoader,
    private val resources: Resources,
    layoutInflater: LayoutInflater,
) : BaseSearchAdapter<SearchPerson>(layoutInflater) {
    override fun bindViewHolder(holder: ClickableViewHolder, item: SearchBaseItem?, isSelected: Boolean) {
        // As in the grid adapter, a null or non-person item throws here before the holder type is
        // checked.
        val person = item as SearchPerson
        if (holder is PersonListItemHolder) {
            // Only a RoundedImageView has clipEnabled, so any other image view keeps its own
            // clipping.
            if (holder.imageView is RoundedImageView) {
                val hasRoundedCorners = resources.getBoolean(R.bool.search_ui_most_used_list_item_rounded)
                (holder.imageView as RoundedImageView).clipEnabled = hasRoundedCorners
            }
            // Uses loadPersonThumbnail, not the loadPersonImage call of the grid adapter.
            thumbnailsProvider.loadPersonThumbnail(person, holder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // View type 0 is a person cell, 7 the trailing arrow cell, anything else the section footer
        when (viewType) {
            0 -> {
                val container = getInflater().inflate(R.layout.search_ui_person_list_section_item, parent, false)
                viewHolder = PersonListItemHolder(container)
            }
            7 -> {
                val container = getInflater().inflate(R.layout.search_ui_person_list_section_arrow_item, parent, false)
                viewHolder = PersonArrowHolder(container)
            }
            else ->  {
                // The footer reuses the grid adapter's footer layout.
                val container = getInflater().inflate(R.layout.search_ui_grid_section_footer, parent, false)
                viewHolder = PlaceholderViewHolder(container)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type, such as the footer, are left as they are.
        when (viewHolder) {
            is PersonArrowHolder -> {
                val holder = viewHolder as PersonArrowHolder
                val arrowImageView = holder.arrowImageView
                val height = resources.getDimensionPixelSize(R.dimen.search_ui_person_arrow_item_size) + position
                // The existing layout params are changed in place, with width and height set to
                // the same value so the image stays square.
                val linearParams = arrowImageView.layoutParams
                linearParams.width = height
                linearParams.height = height
            }
            is PersonListItemHolder -> {
                val holder = viewHolder as PersonListItemHolder
                val imageView = holder.imageView
                val height = resources.getDimensionPixelSize(R.dimen.search_ui_person_item_size) + position
                val linearParams = imageView.layoutParams
                linearParams.width = height
                linearParams.height = height
            }
        }
    }
}
