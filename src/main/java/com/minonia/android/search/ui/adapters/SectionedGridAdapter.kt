/*
 * Lays out search results with section header rows placed among the grid items. sectionsByPosition
 * maps the adapter position of each header row to its Section. Each key is set when its section
 * starts, as the count of existing headers plus items plus the optional top header. Position
 * conversion, section lookup, view typing and removal all walk these keys in insertion order, so
 * the keys must stay ascending and must shift down whenever rows are removed. Sections come from
 * the listener item by item in addTypedItem, or explicitly through setSections, and clear, onEmpty
 * and setItems reset the section state.
 */
package com.minonia.android.search.ui.adapters

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.TextViewHolder
import com.minonia.android.search.ui.adapters.sections.FixedTitleSection
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.models.SectionedSearchModel
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.util.Logger2

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Grid adapter that groups search results under section headers.
 */
internal class SectionedGridAdapter<T : SearchBaseItem>(
    logger: Logger2,
    gridItemView: BaseSearchAdapter<T>,
    private val listener: SectionedSearchModel<T>
) : SearchResultsAdapter<T>(logger, gridItemView, listener) {

    /**
     * A null value still takes up a row in getItemCount and in the position conversions, but
     * getSections skips it, and getItemViewType does not type it as a header.
     */
    private lateinit var sectionsByPosition: LinkedHashMap<Int, Section?>
    private var currentSection: Section? = null
    /**
     * When true, every header key sits one past the position it is compared with; showHeader sets
     * this flag.
     */
    private var headerSectionVisible = false

    /**
     * Makes sure a FixedTitleSection gets only one header until setItems, clear or onEmpty resets
     * this flag.
     */
    private var sectionAdded = false
    /**
     * This is the view type used for rows with no section above them.
     */
    private var lastSectionType = 0
    private var timestamp: Long = 0
    private val analyticsEvents = ManageStorageUtils()

    init {
        sectionsByPosition = LinkedHashMap()
    }

    /**
     * Counts the header keys at or before the position and subtracts them, plus the top header.
     * For example, with no top header and keys {0, 4}, adapter position 2 gives data 1 and adapter
     * position 5 gives data 3.
     */
    override fun adapterToDataPosition(position: Int): Int {
        // Count sections up to adapter position
        val adjustmentSpace = if (headerSectionVisible) 1 else 0

        var seen = 0
        for (key in sectionsByPosition.keys) {
            if (key - adjustmentSpace > position) break
            seen++
        }

        return position - seen - if (isHeaderVisible()) 1 else 0
    }

    /**
     * The comparison uses position + seen because each header already passed pushes the data rows
     * below it down by one. With keys {0, 4}, data 3 passes both keys and maps to adapter 5, while
     * data 2 stops at key 4 and maps to 3.
     */
    override fun dataToAdapterPosition(position: Int): Int {
        // Count adapter position up to data position
        val adjustmentSpace = if (headerSectionVisible) 1 else 0

        var seen = 0
        for (key in sectionsByPosition.keys) {
            if (key - adjustmentSpace > position + seen) break
            seen++
        }

        return position + seen + if (isHeaderVisible()) 1 else 0
    }

    /**
     * Returns the nearest header at or above the position, or null when no key is that early.
     */
    override fun getSectionAt(position: Int): Section? {
        val adapterPosition = findSectionPosition(position)
        return if (adapterPosition == -1) {
            null
        } else {
            sectionsByPosition[adapterPosition]
        }
    }

    override fun getSections(): List<Section> {
        val all = ArrayList<Section>(sectionsByPosition.size)
        sectionsByPosition.values.forEach {
            it?.let { all.add(it) }
        }
        return all
    }

    /**
     * When the item is the only row under its header, the next row resolves to a different header
     * or to none, so the header goes too. All later keys then shift down by 2 instead of 1. For
     * example, keys {0, 2, 5} with the item at adapter 1 become {0, 3}.
     */
    override fun removeItem(item: SearchBaseItem) {
        val indexOf: Int = items.indexOf(item)
        if (indexOf >= 0) {
            val adapterPosition = dataToAdapterPosition(indexOf)
            val headerPosition = findSectionPosition(adapterPosition)

            val moveIndex =
                if (headerPosition > -1 && findSectionPosition(adapterPosition + 1) != headerPosition) {
                    sectionsByPosition.remove(headerPosition)
                    2
                } else {
                    1
                }
            val positions: LinkedHashMap<Int, Section?> =
                LinkedHashMap<Int, Section?>()
            sectionsByPosition.entries.forEach {
                if (it.key > headerPosition) {
                    positions.put(it.key.minus(moveIndex), it.value)
                } else {
                    positions.put(it.key, it.value)
                }
            }
            // The map is rebuilt rather than edited in place, so the keys stay in the ascending
            // insertion order that every lookup needs.
            sectionsByPosition = positions
            items.removeAt(indexOf)
            if (headerPosition > -1) {
                notifyItemRemoved(headerPosition)
            }
            notifyItemRemoved(adapterPosition)
        }
    }

    override fun onSectionUpdated(position: Int) {
        // The section's data position is converted first, because the recycler scrolls by adapter
        // position.
        recyclerView?.scrollToPosition(dataToAdapterPosition(position))
    }

    /**
     * This is an exact key match, so it returns null for every row that is not a header row.
     */
    fun getSectionHeaderAt(position: Int): Section? {
        return if (headerSectionVisible) {
            sectionsByPosition[position + 1]
        } else {
            sectionsByPosition[position]
        }
    }

    override fun clear() {
        sectionsByPosition.clear()
        currentSection = null
        sectionAdded = false
        lastSectionType = 0
        timestamp = 0
        super.clear()
    }

    override fun setSections(initialSection: ResourceTitleSection?, items: List<T>) {
        // The key is the first free row after everything already shown, which places the header
        // just before the items added next. A null section still reserves that row.
        sectionsByPosition[sectionsByPosition.size + this.items.size + if (isHeaderVisible()) 1 else 0] = initialSection
        this.addItems(items)
    }

    override fun showPage(lastModifiedTime: Long, items: List<T>) {
        this.addItems(items)
        this.timestamp = lastModifiedTime
        // This code is the fallback that getItemViewType returns for rows with no section.
        this.lastSectionType = ManageStorageUtils.mapTypeToCode(lastModifiedTime)
    }

    override fun getItemCount(): Int {
        return (sectionsByPosition.size + this.items.size +
            if (isFooterVisible()) 1 else 0) + if (isHeaderVisible()) 1 else 0
    }

    override val headerId: Long
        get() = timestamp

    override fun showHeader(show: Boolean) {
        // isHeaderVisible is read before super.showHeader changes it, so it reflects the state
        // before this change.
        headerSectionVisible = !show && isHeaderVisible() && headerItemTyped != null
        super.showHeader(show)
    }

    /**
     * Header rows are type 3, and base types 1 and 2 pass through unchanged. Every other row takes
     * a code from its section's timestamp.
     */
    override fun getItemViewType(position: Int): Int {
        if (getSectionHeaderAt(position) != null) {
            return 3
        }
        val normalViewType = super.getItemViewType(position)
        return if (normalViewType == 2 || normalViewType == 1) {
            normalViewType
        } else {
            val section = getSectionAt(position)
            if (section != null) {
                ManageStorageUtils.mapTypeToCode(section.timestamp)
            } else {
                lastSectionType
            }
        }
    }

    override fun onEmpty() {
        sectionsByPosition.clear()
        currentSection = null
        sectionAdded = false
        lastSectionType = 0
        timestamp = 0
        super.onEmpty()
    }

    /**
     * Each item goes back through addTypedItem, so the header keys are recomputed from empty in
     * order before the full refresh.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun setItems(items: List<T>) {
        searchModel.resetSelection()
        this.items.clear()
        sectionAdded = false
        sectionsByPosition.clear()
        items.forEach {
            this.addTypedItem(it)
        }
        notifyDataSetChanged()
        recyclerView?.scrollToPosition(0)
    }

    override fun removeItems(items: ArrayList<out SearchBaseItem>): Boolean {
        items.forEach {
            removeItem(it)
        }
        // Returns true only when the removals emptied the adapter, after onEmpty has reset it.
        return if (this.items.isEmpty()) {
            onEmpty()
            true
        } else {
            false
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        logger.info(TAG, "onBindViewHolder, position = $position")
        if (getItemViewType(position) == 3) {
            getSectionHeaderAt(position)?.let {
                val textViewHolder = viewHolder as TextViewHolder
                gridItemView.bindSectionHeader(textViewHolder, it)
                textViewHolder.setOnClickListener(this)
            }
        } else if (itemCount - 1 == position || getSectionHeaderAt(position + 1) != null) {
            val section = getSectionAt(position)
            if (section != null && listener.hasSectionHeader(section) && !listener.isSelectAllRequested) {
                val clickableViewHolder = viewHolder as ClickableViewHolder
                val item = items[adapterToDataPosition(position)]
                gridItemView.bindSection(clickableViewHolder, item, section)
                clickableViewHolder.setOnClickListener(this)
            } else {
                super.onBindViewHolder(viewHolder, position)
            }
        } else {
            super.onBindViewHolder(viewHolder, position)
        }
    }

    override fun onClick(itemView: View) {
        val t = recyclerView?.getChildViewHolder(itemView)
        // A selectable section row attaches its section, and a tap on a header row detaches that
        // header's section. Any other row falls through to the base click.
        if (t is ClickableViewHolder && t.isSelectable && !searchModel.isSelectAllRequested) {
            val position = if (recyclerView == null) null else recyclerView!!.getChildAdapterPosition(itemView)
            if (position != null && position != -1) {
                // The section lookup takes the adapter position, as in onBindViewHolder.
                getSectionAt(position)?.let {
                    listener.onSectionAttached(it)
                }
            }
        } else if (t is TextViewHolder) {
            val position = if (recyclerView == null) null else recyclerView!!.getChildAdapterPosition(itemView)
            if (position != null && position != -1) {
                getSectionHeaderAt(position)?.let {
                    listener.onSectionDetached(it)
                }
            }
        } else {
            super.onClick(itemView)
        }
    }

    override fun addTypedItem(item: T) {
        // The listener picks the section from the current one and the new item. A new key is
        // written before super adds the item, so it takes the row the item would have used. For
        // example, with one header and 3 items, the key is 4 and the item lands at 5.
        val section = listener.getSectionFor(currentSection, item)
        val fixedTitle = section is FixedTitleSection
        section?.let {
            if (!fixedTitle || !sectionAdded) {
                currentSection = section
                sectionsByPosition[sectionsByPosition.size + this@SectionedGridAdapter.items.size + if (isHeaderVisible()) 1 else 0] =
                    section
            }
        }
        if (fixedTitle) {
            sectionAdded = true
        }
        super.addTypedItem(item)
    }

    /* Helpers */
    private fun findSectionPosition(position: Int): Int {
        // Keys ascend, so the walk returns at the first key past the position, or -1 when even the
        // first key is past it.
        val headerSpace = if (headerSectionVisible || isHeaderVisible()) 1 else 0

        var last = -1
        sectionsByPosition.keys.forEach {
            if (it - headerSpace <= position) {
                last = it
            } else {
                return last
            }
        }
        return last
    }

    companion object {
        private const val TAG = "SectionedGridAdapter"
    }
}
