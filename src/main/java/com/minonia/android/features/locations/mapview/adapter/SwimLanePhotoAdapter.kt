/*
 * Shows the media items of one location group as a strip of fixed-width thumbnails, handing
 * thumbnail loading, the selection check and taps to the presenter contract. The section adapter
 * that owns it swaps `itemWidth` and `item` when a row is reused. A single `selected` flag, set
 * through `updateSelection`, is applied to whichever holder is bound next.
 */
package com.minonia.android.features.locations.mapview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.features.locations.data.LocationGroupItem
import com.minonia.android.features.locations.mapview.presenter.MapPresenterContract
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView

class SwimLanePhotoAdapter(
    var itemWidth: Int,
    var item: LocationGroupItem,
    val presentable: MapPresenterContract,
) : RecyclerView.Adapter<SwimLanePhotoAdapter.PhotoViewHolder>() {

    /**
     * One flag for the whole adapter, not one per position; `onBindViewHolder` copies it onto
     * every holder it binds.
     */
    private var selected: Boolean = false

    override fun getItemCount(): Int = item.items.size

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * Stays -1 until `bind` runs, so a tap on an unbound holder would send -1 to the
         * presenter.
         */
        private var position: Int = -1

        val photoView: DecoratedRecyclingImageView = view.findViewById(R.id.photoIndex)

        private val videoIcon: AppCompatImageView = view.findViewById(R.id.photoIndexVideoIcon)

        init {
            view.setOnClickListener(this)
        }

        fun bind(position: Int) {
            this.position = position
            val params = itemView.layoutParams
            // The width comes from the section adapter's `columnWidth` and changes the existing
            // layout params in place, with no separate `requestLayout` here.
            params.width = itemWidth
            val folderItem = item.items[position].folderItem
            presentable.bindThumbnail(photoView, folderItem)
            // Both the video icon and the choice of description string follow
            // `presentable.isSelected` for this item.
            val isVideo = presentable.isSelected(folderItem)
            videoIcon.isVisible = isVideo
            photoView.contentDescription = if (isVideo) {
                // The position is zero-based, so the first tile's description carries index 0.
                itemView.context.getString(R.string.video_description, position)
            } else {
                itemView.context.getString(R.string.photo_description, position)
            }
            photoView.clipEnabled = false
        }

        override fun onClick(view: View) {
            // Passes the whole group along with the tapped index, not just the tapped item.
            presentable.replaceItem(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder =
        PhotoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.swimlane_section_item, parent, false),
        )

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Set before `bind`, so the holder shows the adapter-wide flag as it stands now.
        holder.photoView.isSelected = selected
        holder.bind(position)
    }

    /**
     * Stores the flag for the whole adapter but redraws only the given position; other visible
     * tiles pick up the new value only when they are rebound.
     */
    fun updateSelection(position: Int, selected: Boolean) {
        this.selected = selected
        notifyItemChanged(position)
    }

}
