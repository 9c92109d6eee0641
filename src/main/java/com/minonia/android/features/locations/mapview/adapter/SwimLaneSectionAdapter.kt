/*
 * Lists the presenter's location groups, one row per group with a title, date range, item count
 * and a nested `SwimLanePhotoAdapter` strip. `columnWidth` starts at -1, and every bind passes it
 * to the nested adapter, so `reloadLocations` or `updateColumnWidth` has to run before tiles get a
 * real width. A selection request goes through `setSelection`, which stores the position and flag
 * and rebinds that row; the row's `bind` then forwards the flag to its nested adapter and clears
 * both values. `setLocationText` sizes the title label from the window width minus the count text,
 * margins and flutter button, once during `bind` and again after the first global layout.
 */
package com.minonia.android.features.locations.mapview.adapter

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.ui.gui.widget.TileSpacingDecoration
import com.minonia.android.features.locations.data.LocationGroupItem
import com.minonia.android.features.locations.mapview.presenter.MapPresenterContract
import java.util.Locale

/**
 * Where folderMediaItems is partitioned per location, and this is a list of those folderMediaItems
 */
class SwimLaneSectionAdapter(
    val activity: FragmentActivity,
    val presenter: MapPresenterContract,
    private val apiConfigManager: SncConfigManager,
) : RecyclerView.Adapter<SwimLaneSectionAdapter.LocationViewHolder>() {

    /**
     * A pending selection flag, read only by the bind of `selectedPosition` and reset once
     * forwarded.
     */
    var itemSelected: Boolean = false
        private set
    /**
     * Tiles bound before `updateColumnWidth` get -1, which layout params treat as MATCH_PARENT.
     */
    private var columnWidth: Int = -1
    private var spanCount: Int = 1
    val resources: Resources = activity.resources
    var locations: List<LocationGroupItem> = emptyList()
        private set
    /**
     * -1 means no selection is waiting to be forwarded.
     */
    var selectedPosition: Int = -1
        private set

    override fun getItemCount(): Int = locations.size

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val detailContainer: ConstraintLayout = view.findViewById(R.id.locationDetailContainer)

        val flutterButton: View = view.findViewById(R.id.flutterButton)

        val dateRangeLabel: TextView = view.findViewById(R.id.dateRageLabel)

        val locationNameLabel: TextView = view.findViewById(R.id.locationNameLabel)

        private val viewAllLabel: TextView = view.findViewById(R.id.viewAllLabelButton)

        private val itemCountLabel: TextView = view.findViewById(R.id.numberItemsLabel)

        private val itemsView: RecyclerView = view.findViewById(R.id.recycler_view_folder_items)

        private val labelLayout: ConstraintLayout = view.findViewById(R.id.locationLabelLayout)

        init {
            flutterButton.setOnClickListener(this)
            viewAllLabel.setOnClickListener(this)
            // Added once per holder in `init`, so recycling a holder does not stack decorations;
            // index -1 appends the decoration.
            itemsView.addItemDecoration(TileSpacingDecoration(activity), -1)
        }

        fun bind(position: Int) {
            val location = locations[position]
            // The nested adapter is reused across rebinds, and only its group and width are
            // replaced.
            var adapter = itemsView.adapter as SwimLanePhotoAdapter?
            if (adapter == null) {
                adapter = SwimLanePhotoAdapter(columnWidth, location, presenter)
                itemsView.adapter = adapter
            } else {
                adapter.item = location
                adapter.itemWidth = columnWidth
            }
            itemsView.layoutManager = SwimLaneGridLayoutManager(activity, 0, false)
            itemsView.setHasFixedSize(true)
            val title = location.title
            locationNameLabel.text = title
            flutterButton.isVisible = presenter.isLoading
            // Shown as selected when this group is in the presenter's `selectedItems`.
            flutterButton.isSelected = presenter.selectedItems.contains(location)
            // ensure next refresh so it uses proper dimensions for flutter button
            flutterButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removes itself on the first callback, so the re-measure runs once per bind,
                    // after the button has a laid-out width instead of possibly 0.
                    flutterButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    setLocationText(location.title.orEmpty(), "${location.items.size}")
                    locationNameLabel.requestLayout()
                    dateRangeLabel.requestLayout()
                }
            })
            dateRangeLabel.text = location.subTitle
            itemCountLabel.text = String.format(Locale.US, "%d", location.items.size)
            detailContainer.contentDescription =
                itemView.context.getString(R.string.location_details_container_description, position)
            viewAllLabel.isInvisible = presenter.isLoading
            // Hands the pending flag to the nested adapter, passing the section position as the
            // tile index, then clears it so a later rebind does not apply it again.
            if (selectedPosition == position) {
                (itemsView.adapter as SwimLanePhotoAdapter?)?.updateSelection(position, itemSelected)
                clearSelection()
                clearSelectedPosition()
            }
            setLocationText(location.title.orEmpty(), "${location.items.size}")
        }

        fun setLocationText(locationText: String, itemCount: String) {
            // Measures with a copy of the label's paint, so the label's own typeface and size are
            // used and the label's paint is left unchanged.
            val paint = Paint(locationNameLabel.paint)
            val itemCountWidth = paint.measureText(itemCount)
            val displayMetrics = DisplayMetrics()
            // On API 30 and up this reads the current window bounds; older versions read the
            // default display metrics. Both give pixels.
            val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                windowMetrics.bounds.right - windowMetrics.bounds.left
            } else {
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
            // Example: a width of 1080, count text of 30, margins of 16, 16 and 8, and a 48px
            // button with an 8 margin give 1080-30-40-56 = 954.
            var availWidth = width - itemCountWidth
            availWidth -= (locationNameLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            availWidth -= (labelLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
            availWidth -= (itemCountLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            // The button is subtracted only while it is visible, which `bind` ties to
            // `presenter.isLoading`.
            if (flutterButton.isVisible) {
                availWidth -= flutterButton.width
                availWidth -= (flutterButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            }

            if (flutterButton.isVisible) {
                viewAllLabel.text = ""
            } else {
                viewAllLabel.text = resources.getText(R.string.locations_swim_lane_view_all_text)
            }

            val locationWidth = paint.measureText(locationText)
            println("$locationWidth : $itemCountWidth : $availWidth")
            // Example: with 954 available, a 1000px title is capped at 954, while a 400px title
            // gets exactly 400.
            if (locationWidth + itemCountWidth > availWidth) {
                locationNameLabel.layoutParams.width = availWidth.toInt()
            } else {
                locationNameLabel.layoutParams.width = locationWidth.toInt()
            }
        }

        override fun onClick(view: View) = when (view.id) {
            // Uses the holder's position at tap time, not the position it was bound with.
            R.id.flutterButton -> presenter.selectPosition(absoluteAdapterPosition)
            R.id.viewAllLabelButton -> presenter.removeItem(locations[absoluteAdapterPosition])
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder = LocationViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.swimlane_section_view, parent, false),
    )

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        holder.bind(position)
    }

    fun clearSelection() {
        itemSelected = false
    }

    /**
     * Records a pending selection, which is used up by the next bind of that row.
     */
    fun setSelection(position: Int, selected: Boolean) {
        itemSelected = selected
        selectedPosition = position
        notifyItemChanged(position)
    }

    fun updateColumnWidth() {
        // Example: 8px padding gives a minor inset of 32 and a major inset of 48.
        val paddingOutside = resources.getDimension(R.dimen.recycler_view_padding)
        val minorInset = (paddingOutside * 4).toInt()
        val majorInset = (paddingOutside * 6).toInt()

        val actualPadding = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> majorInset
            else -> minorInset
        }
        // Tablets use one span count in any orientation; phones pick a span count by orientation.
        val spans = if (apiConfigManager.isTablet) {
            resources.getInteger(R.integer.mapview_swim_lane_span_size_tablet)
        } else when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                resources.getInteger(
                    R.integer.mapview_swim_lane_span_size_next_row_port,
                )
            }

            else -> {
                resources.getInteger(
                    R.integer.mapview_swim_lane_span_size_next_row_land,
                )
            }
        }

        spanCount = spans
        // Example: 1080px wide, portrait inset 32 and 4 spans give 1048/4 = 262; integer division
        // drops any remainder.
        columnWidth = (resources.displayMetrics.widthPixels - actualPadding) / spans
        // A full rebind, so every nested adapter picks up the new width.
        notifyDataSetChanged()
    }

    fun reloadLocations() {
        locations = presenter.items
        updateColumnWidth()
    }

    /**
     * Rebinds every row so flutter buttons drop their selected state. The loop leaves
     * `selectedPosition` at the last index, so that row's bind forwards `itemSelected` and then
     * clears it; an empty list leaves `selectedPosition` unchanged.
     */
    fun resetSelections() {
        presenter.selectedItems.clear()
        locations.indices.forEach {
            selectedPosition = it
            notifyItemChanged(it)
        }
    }

    /**
     * Rebinds all rows from the presenter's current list without recomputing the column width.
     */
    fun refreshLocations() {
        locations = presenter.items
        presenter.items = locations
        notifyDataSetChanged()
    }

    /** The number of columns set by the last updateColumnWidth. */
    fun getSpanCount(): Int = spanCount

    /**
     * Called by `bind` after a pending selection has been forwarded.
     */
    fun clearSelectedPosition() {
        selectedPosition = -1
    }
}
