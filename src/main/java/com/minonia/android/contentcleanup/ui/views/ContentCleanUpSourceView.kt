package com.minonia.android.contentcleanup.ui.views

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.personalcloud.R
import com.minonia.android.contentcleanup.ui.presenters.ContentCleanUpSourcePresenter
import com.minonia.android.contentcleanup.ui.thumbnail.ContentCleanUpThumbnailBinder
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Adapter for one section: position 0 is the section header, and the remaining positions map to
 * items shifted by one.
 */
class ContentCleanUpSourceView(
    private val layoutInflater: LayoutInflater,
    private val thumbnailLoader: ContentCleanUpThumbnailBinder,
    private val presenter: ContentCleanUpSourcePresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    View.OnClickListener {

    private var items: List<FolderItem> = emptyList()
    private val pendingPositions = ArrayList<Int>()
    private var sectionHolder: SectionViewHolder? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the header; otherwise the header adds one row, so
        // 3 items give 4 rows.
        return if (items.isEmpty()) 0 else (items.size + 1)
    }

    override fun getItemId(position: Int): Long {
        return if (position == 0) {
            -presenter.getTotalCount()
        } else {
            val itemPosition: Int = position - 1
            presenter.getSourceModel().getItemId(itemPosition)
        }
    }

    override fun getItemViewType(position: Int) = when {
        position == 0 -> {
            ItemViewType.SECTION.ordinal
        }

        (position == itemCount - 1) && !presenter.isLoadStarted() -> {
            ItemViewType.EXPAND.ordinal
        }

        else -> {
            ItemViewType.THUMBNAIL.ordinal
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ItemViewType.SECTION.ordinal -> {
                (viewHolder as? SectionViewHolder)?.let { sectionHolder ->
                    this.sectionHolder = sectionHolder

                    // Grid items with the same viewType can be reused by the RecyclerView
                    // so set all the properties with each bind.
                    sectionHolder.setItemKey(-presenter.getTotalCount())
                    sectionHolder.getTitle().text = presenter.getSourceTitle()
                    sectionHolder.setOnSelectClickListener(this)
                    // Is section selectable?
                    if (presenter.isSelectionMode()) {
                        sectionHolder.setSelectVisible(true)
                        // Set up subheader to reflect the selection of items in section
                        sectionHolder.updateSelection(-presenter.getTotalCount(), presenter.isSelectAllChecked())
                    } else {
                        sectionHolder.setSelectVisible(false)
                    }
                }
            }

            ItemViewType.EXPAND.ordinal -> {
                (viewHolder as? ExpandTitleViewHolder)?.let { expandHolder ->
                    expandHolder.getTitle().text = presenter.getCountLabel()
                    expandHolder.getView().setOnClickListener { presenter.loadItems() }
                }
            }

            else -> (viewHolder as? GridItemViewHolder)?.let { thumbnailHolder ->
                val itemPosition = position - 1
                thumbnailHolder.setItemKey(presenter.getSourceModel().getItemId(itemPosition))

                val item = items[itemPosition]
                val thumbnailType = thumbnailLoader.bindThumbnail(thumbnailHolder.getImage(), item)
                thumbnailHolder.getImage().contentDescription = item.name
                // Whatever load returns is recorded so releaseThumbnails can hand it back to the
                // loader.
                pendingPositions.add(thumbnailType)
                thumbnailHolder.setSelectionVisible(presenter.isItemSelected(itemPosition))
                // Keeps the section header's selection state in sync with the items
                if (presenter.isSelectionMode()) {
                    // Nothing is updated if no header has been bound yet.
                    sectionHolder?.updateSelection(-presenter.getTotalCount(), presenter.isSelectAllChecked())
                }
            }
        }
    }

    /**
     * Handler for the onClick triggered by the checkbox on the subheader.
     * Toggles the selection of all items in the section and refreshes every checkbox.
     */
    override fun onClick(view: View?) {
        presenter.toggleSelectAll()
        // Every row is rebound, header included, so each checkbox reflects the toggled selection.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == ItemViewType.SECTION.ordinal) {
            val view = layoutInflater.inflate(R.layout.content_cleanup_grid_section, parent, false)
            SectionViewHolder(view)
        } else if (viewType == ItemViewType.EXPAND.ordinal) {
            val view = layoutInflater.inflate(R.layout.content_cleanup_grid_expand, parent, false)
            ExpandTitleViewHolder(view)
        } else {
            val view = layoutInflater.inflate(R.layout.content_cleanup_grid_thumbnail, parent, false)
            GridItemViewHolder(view)
        }

    fun releaseThumbnails() {
        // Each recorded value is released once, then the list is emptied, so a second call
        // releases nothing.
        for (position in pendingPositions) {
            thumbnailLoader.onItemBound(position)
        }
        pendingPositions.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: ArrayList<FolderItem>) {
        this.items = items
        // The whole list is replaced, so a full refresh is used rather than per-item
        // notifications.
        notifyDataSetChanged()
    }

    /**
     * The model's selection was restored: every bound row, the section header included, is
     * redrawn with its checked state, as the presenter does when selection mode ends.
     */
    fun onSelectionRestored() {
        notifyItemRangeChanged(0, itemCount)
    }

    fun refreshPresenter() {
        presenter.parentPresenter?.refresh()
    }

    enum class ItemViewType {
        SECTION, THUMBNAIL, EXPAND
    }

    companion object {
        // The expand row's click (ClickDispatcherA kind 1) loads the remaining items, as the
        // expand row's listener does.
        @JvmStatic
        fun handleClick(view: ContentCleanUpSourceView) {
            view.presenter.loadItems()
        }
    }
}
