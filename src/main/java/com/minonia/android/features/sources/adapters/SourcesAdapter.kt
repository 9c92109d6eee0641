/*
 * Supplies list rows for a list of source strings, each row showing the localized source text in a
 * CheckedTextView and an optional CheckBox. Selection state lives in two places: selectedSources,
 * a map of selected indices, and checkedPosition, a single checked index. getView converts each
 * row position through the mapping array before it compares the row against either of them. When
 * the adapter is built with null sources, both the sources and the mapping start out empty.
 */
package com.minonia.android.features.sources.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CheckedTextView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.ui.adapters.AbstractAppAdapter
import com.minonia.android.adapters.holders.DescriptionViewHolder
import com.minonia.android.features.sortandfilter.util.SortAndFilterHelper
import com.minonia.android.util.Logger2

class SourcesAdapter(
    context: Context,
    private val log: Logger2,
    apiConfigManager: SncConfigManager,
    private val inflater: LayoutInflater,
    private var sources: MutableList<String>?,
    private var mapping: IntArray?,
    private val sortAndFilterUtils: SortAndFilterHelper,
) : AbstractAppAdapter(context, log) {

    private val tag: String = SourcesAdapter::class.java.simpleName

    /**
     * A value of -1 means no single entry is checked. getView compares this value with
     * mapping[position], so it is held as a mapped index and not as a row position.
     */
    private var checkedPosition: Int = -1
    /**
     * getView reads entries by mapped index through mapPosition, while selectAllSources writes
     * list indices 0 to size-1. The property is public, so callers can replace the array.
     */
    lateinit var selectedSources: SparseBooleanArray

    init {
        // The mapping is reset only when sources is null. If sources is given but mapping is null,
        // mapping stays null and getView never changes check state.
        if (sources == null) {
            sources = mutableListOf()
            mapping = intArrayOf()
        }
        selectedSources = SparseBooleanArray()
    }

    // Maps a list position to its source index, or returns the position itself when no mapping applies
    fun mapPosition(position: Int): Int {
        val mapping = mapping
        // For example, mapping [3,0,1] turns position 1 into 0. Position 5, an empty mapping or a
        // null mapping each return the position unchanged.
        if (mapping != null && mapping.isNotEmpty() && mapping.size > position) {
            return mapping[position]
        }
        log.d(tag, "No mapping, just return position")
        return position
    }

    fun logSourceAtPosition(position: Int) {
        if ((sources?.size ?: 0) > position) {
            val source: String? = sources?.get(position)
        } else {
            log.d(tag, "getSourcesOptionValueFromPosition no item selected")
        }
    }

    // Marks every source as selected
    fun selectAllSources() {
        val sourceList = sources
        if (!sourceList.isNullOrEmpty()) {
            // With three sources this puts true for keys 0, 1 and 2. Clearing checkedPosition
            // sends each row in getView through the selectedSources lookup.
            sourceList.forEachIndexed { index, item ->
                checkedPosition = -1
                selectedSources.put(index, true) // Ensure all items are checked
            }
        }
    }

    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
    }

    override fun getCount(): Int = sources?.size ?: 0

    /**
     * With null sources the empty string is localized. A position past the end of the list throws
     * from get.
     */
    override fun getItem(position: Int): Any =
        sortAndFilterUtils.getLocalizedString(sources?.get(position) ?: "")

    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A recycled view that has no tag gets a new holder but is not inflated again.
        if (view == null || view.tag == null) {
            if (view == null) {
                // The layout is inflated with no parent, which is what the suppressed lint warning
                // covers. As a result, the layout_ attributes on the layout's root are not
                // applied.
                view = inflater.inflate(R.layout.filter_options_list_item, null)
            }

            view!!.let { v ->
                val holder = DescriptionViewHolder(v, 0).apply {
                    title = v.findViewById<CheckedTextView>(R.id.title)
                }
                v.tag = holder
            }
        }

        // Retrieve the view holder to process
        val holder = view?.tag as DescriptionViewHolder?
        val checkBox = view?.findViewById<CheckBox>(R.id.checkbox)

        holder?.let { viewHolder ->
            var checkedTextView: CheckedTextView? = null
            // If title is not a CheckedTextView, no text is set, and the check updates below reach
            // only the checkbox.
            when (viewHolder.title) {
                is CheckedTextView -> {
                    checkedTextView = viewHolder.title as CheckedTextView
                    checkedTextView.text = sortAndFilterUtils.getLocalizedString(sources?.get(position) ?: "")
                }
            }

            // When mapping is null or empty, a recycled view keeps whatever check state it had
            // before.
            mapping?.let {
                if (it.isNotEmpty()) {
                    val checkedCount = selectedSources.size()
                    // mapping is indexed directly by position, so it must be at least as long as
                    // sources or this line throws.
                    if (this.checkedPosition == it[position]) {
                        if (checkedCount > 0) {
                            // SparseBooleanArray.get returns false for a key it does not hold.
                            val checked = selectedSources.get(this.checkedPosition)
                            checkedTextView?.isChecked = checked
                            checkBox?.isChecked = checked
                        } else {
                            checkedTextView?.isChecked = true
                        }
                    } else {
                        if (checkedCount > 0) {
                            val checked = selectedSources.get(mapPosition(position))
                            checkedTextView?.isChecked = checked
                            checkBox?.isChecked = checked
                        } else {
                            checkedTextView?.isChecked = false
                        }
                    }
                }
            }
        }
        // view cannot be null here, because it was inflated above whenever convertView was null.
        return view!!
    }

    interface SourcesAdapterFactory {
        fun createAdapter(
            sources: List<String>,
            mapping: IntArray?,
        ): SourcesAdapter
    }
}
