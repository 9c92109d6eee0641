/*
 * Shows search results in a RecyclerView as an optional header row at adapter position 0, then the
 * data items, then an optional loading footer. The headerVisible and footerVisible flags drive
 * every position. dataToAdapterPosition and adapterToDataPosition shift by one when the header is
 * shown, and getItemCount adds one for each visible extra row. Binding and view creation are
 * delegated to gridItemView, while selection state and click outcomes go through searchModel.
 * Clicks and long clicks can only resolve a position after setRecyclerView has been called; before
 * that they are ignored.
 */
package com.minonia.android.search.ui.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minonia.android.search.api.provider.SearchBaseItem
import com.minonia.android.search.ui.adapters.holders.ClickableViewHolder
import com.minonia.android.search.ui.adapters.holders.PlaceholderViewHolder
import com.minonia.android.search.ui.adapters.holders.SectionHeaderHolder
import com.minonia.android.search.ui.adapters.sections.ResourceTitleSection
import com.minonia.android.search.ui.adapters.sections.Section
import com.minonia.android.search.ui.models.SearchModel
import com.minonia.android.search.ui.presenters.SearchListPresenter
import com.minonia.android.search.ui.views.BaseSearchAdapter
import com.minonia.android.search.ui.views.PersonListAdapter
import com.minonia.android.util.Logger2

/**
 * Adapter for Search Match Results.
 *
 * View types: 0 item, 1 footer, 2 header.
 *
 * @property logger Log status updates.
 * @property gridItemView Render sections of the results.
 * @property searchModel Track selection states.
 */
@SuppressWarnings("TooManyFunctions")
public open class SearchResultsAdapter<T : SearchBaseItem>(
  public var logger: Logger2,
  public var gridItemView: BaseSearchAdapter<T>,
  public var searchModel: SearchModel<T>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SearchListPresenter<T>, View.OnClickListener,
    View.OnLongClickListener {

  /**
   * Item shown as the list header.
   */
  public var headerItem: T? = null
    private set

  /**
   * When true, the last adapter position is the loading placeholder. showLoading and hideLoading
   * set it, and onEmpty clears it.
   */
  private var footerVisible = false
  private var headerVisible = false
  /**
   * Remembers the last showHeader choice, so that addItem applies it when a header item arrives
   * later.
   */
  private var headerAllowed = true
  internal var recyclerView: RecyclerView? = null

  /**
   * Access the internal data items.
   */
  internal val items = ArrayList<T>()

  public fun setRecyclerView(recyclerView: RecyclerView) {
    this.recyclerView = recyclerView
  }

  public fun getRecyclerView(): RecyclerView? {
    return recyclerView
  }

  public open fun onSectionUpdated(position: Int) {
    // No op in base class by default. Override in subclass.
  }

  /**
   * When the header item is no longer in a non-empty list, the first data item becomes the header.
   * For example, items [b, c] with header a gives header b. Nothing happens if there is no header
   * item or the list is empty.
   */
  public fun updateHeader(withNotify: Boolean) {
    @Suppress("ComplexCondition")
    if (headerItem != null && !items.isEmpty() && items.contains(headerItem).not()) {
      logger.k(
        TAG,
        "updateHeader: current header not found we take the first" +
            " of the list"
      )
      headerItem = items[0]
      if (withNotify) {
        notifyItemChanged(0)
      }
    }
  }

  public open fun getSectionAt(position: Int): Section? {
    return null
  }

  public open fun getSections(): List<Section> {
    return emptyList()
  }

  /** The sections the results are shown in now, as the results analytics label them. */
  public fun currentSections(): MutableList<Section> = getSections().toMutableList()

  /** The type of the result category shown (0 thing, 1 music, 2 album, 3 playlist, 4 file). */
  public fun groupByTags(): Long = searchModel.getSelectionType()

  public val headerItemAsBase: SearchBaseItem? get() = headerItem

  /** Id of the header; zero in the base class. */
  public open val headerId: Long get() = 0

  public val dataCount: Int
    get() = items.size

  /** Number of results shown, without the header and footer rows. */
  public fun resultCount(): Int = dataCount

  /**
   * With the header shown, adapter position 3 maps to data index 2; without it, both are 3.
   * Position 0 with a header maps to -1.
   */
  public open fun adapterToDataPosition(adapterPosition: Int): Int {
    return adapterPosition - (if (headerVisible) 1 else 0)
  }

  public open fun dataToAdapterPosition(dataPosition: Int): Int {
    return dataPosition + (if (headerVisible) 1 else 0)
  }

  public val headerItemTyped: T?
    get() = headerItem

  public fun isFooterVisible(): Boolean {
    return footerVisible
  }

  public fun isHeaderVisible(): Boolean {
    return headerVisible
  }

  @SuppressLint("NotifyDataSetChanged")
  public open fun showHeader(showHeader: Boolean) {
    headerAllowed = showHeader
    // Only a real change in visibility triggers a full refresh. Without a header item, the choice
    // is only stored.
    if (showHeader && !headerVisible && headerItem != null) {
      headerVisible = true
      notifyDataSetChanged()
    } else if (!showHeader && headerVisible && headerItem != null) {
      headerVisible = false
      notifyDataSetChanged()
    }
  }

  public fun getItems(): ArrayList<T> {
    return items
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun onEmpty() {
    items.clear()
    footerVisible = false
    headerVisible = false
    headerItem = null
    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  override fun setItems(items: List<T>) {
    // clear resets the selection and empties the list without notifying. The footer is then shown
    // as loading, and a single full refresh covers all of these changes.
    clear()
    this.items.addAll(items)
    showLoading()
    notifyDataSetChanged()
  }

  @SuppressWarnings("ReturnCount")
  override fun removeItems(itemsToRemove: ArrayList<out SearchBaseItem>): Boolean {
    // Each removal notifies and may pick a new header. The final updateHeader(false) is a silent
    // check. An empty result resets everything through onEmpty, and that case is what the true
    // return reports.
    itemsToRemove.forEach {
      removeItem(it)
    }
    updateHeader(false)
    if (items.isEmpty()) {
      onEmpty()
      return true
    }
    return false
  }

  override fun getItemCount(): Int {
    return items.size + (if (footerVisible) 1 else 0) + (if (headerVisible) 1 else 0)
  }

  override fun getItemViewType(position: Int): Int {
    // The footer check comes first. For example, 3 items with header and footer give a count of 5:
    // position 4 is the footer, 0 the header, and 1 to 3 the items.
    if (itemCount - 1 == position && footerVisible) {
      return 1
    }
    return if (position == 0 && headerVisible) {
      2
    } else {
      0
    }
  }

  override fun setSections(section: ResourceTitleSection?, items: List<T>) {
    // No op in base class by default. Override in subclass.
  }

  override fun showPage(pageNumber: Long, newItems: List<T>) {
    // Paging related behavior. Override in subclass.
  }

  @SuppressLint("NotifyDataSetChanged")
  final override fun refresh() {
    notifyDataSetChanged()
    recyclerView?.scrollToPosition(0)
  }

  @Suppress("UNCHECKED_CAST")
  final override fun addItem(item: SearchBaseItem) {
    // Applies the stored headerAllowed choice. A header that replaces an existing one is notified
    // as a change at 0, and a first header as an insert. If headers are not allowed, the item is
    // stored without any notification.
    headerVisible = headerAllowed
    val alreadyExists = headerItem != null
    headerItem = item as T
    if (headerVisible) {
      if (alreadyExists) notifyItemChanged(0) else notifyItemInserted(0)
    }
  }

  public open fun addTypedItem(item: T) {
    items.add(item)
    // After adding a fourth item with the header shown, dataToAdapterPosition(4) - 1 = 4, which is
    // the adapter position of data index 3.
    notifyItemInserted(dataToAdapterPosition(items.size) - 1)
  }

  override fun addItems(items: List<T>) {
    items.forEach {
      addTypedItem(it)
    }
  }

  public open fun removeItem(item: SearchBaseItem) {
    // Removes only the first item that matches. An item not in the list is ignored and nothing is
    // notified.
    val index = items.indexOf(item as T)
    if (index >= 0) {
      items.removeAt(index)
      notifyItemRemoved(dataToAdapterPosition(index))
      updateHeader(true)
    }
  }

  /**
   * The footer sits just after the data rows at dataToAdapterPosition(items.size), so both hiding
   * and showing it notify that position.
   */
  override fun hideLoading() {
    footerVisible = false
    notifyItemRemoved(dataToAdapterPosition(items.size))
  }

  override fun showLoading() {
    footerVisible = true
    notifyItemInserted(dataToAdapterPosition(items.size))
  }

  override fun clear() {
    searchModel.resetSelection()
    items.clear()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    logger.e(TAG, "onBindViewHolder, position = $position")
    val itemViewType = getItemViewType(position)
    when (itemViewType) {
      2 -> {
        gridItemView.bindDecoration(
          (holder as SectionHeaderHolder),
          headerItem,
          { searchModel.onItemsLoaded(items) }
        )
      }

      1 -> {
        val placeHolder = (holder as PlaceholderViewHolder)
        gridItemView.bindFooter(placeHolder)
      }

      // A data index below zero would be the header slot, so it is skipped. Types 4, 5, 6 and 8
      // are bound in the same way as plain items.
      0, 4, 5, 6, 8 -> if (adapterToDataPosition(position) >= 0) {
        val item = items[adapterToDataPosition(position)]
        val clickableViewHolder = (holder as ClickableViewHolder)
        val isSelected = searchModel.isSelected(item)
        getSectionAt(position)
        gridItemView.bindViewHolder(clickableViewHolder, item, isSelected)
        clickableViewHolder.setOnClickListener(this)
        clickableViewHolder.setItemLongClickListener(this)
      }
    }
  }

  final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return gridItemView.onCreateViewHolder(parent, viewType)
  }

  /**
   * Notifies adapter positions of the changed data indexes, including the header offset.
   */
  final override fun setSelection(items: ArrayList<String>) {
    logger.b(TAG, "notifyUpdated: ${items.size}")
    items.forEach {
      // Only the first item with a matching id is notified. Ids with no match are skipped.
      val position = this.items.indexOfFirst { item ->
        item.id == it
      }
      if (position != -1) {
        logger.k(TAG, "notifyItemChanged: position $position")
        notifyItemChanged(dataToAdapterPosition(position))
      }
    }
  }

  final override fun onLongClick(itemView: View): Boolean {
    val isShowMostUsed = gridItemView is PersonListAdapter
    logger.b(
      TAG,
      "gridItemView type is MostUsedListItemView: $isShowMostUsed"
    )
    // Outside all-items-selected mode, the most-used list never handles long clicks. An unresolved
    // view position (no recycler view, or -1) returns false. A selectable item is redrawn and
    // consumes the long click.
    if (!searchModel.isAllItemsSelectedMode) {
      if (isShowMostUsed) {
        return false
      }
      logger.e(TAG, "onItemSelected(%s)", itemView)
      val adapterPosition = if (recyclerView != null) recyclerView!!.getChildAdapterPosition(itemView) else null
      if (adapterPosition == null || adapterPosition == -1) {
        return false
      }
      val position = adapterToDataPosition(adapterPosition)
      val item = items[position]
      logger.b(TAG, "onItemSelected(%s), position: %d", item, position)
      if (searchModel.isItemSelectable(item)) {
        notifyItemChanged(adapterPosition)
        searchModel.onSearchCleared()
        return true
      }
    }
    return false
  }

  override fun onClick(view: View) {
    logger.e(TAG, "onClick(%s)", view)
    val adapterPosition = if (recyclerView != null) recyclerView!!.getChildAdapterPosition(view) else null
    if (adapterPosition != null && adapterPosition != -1) {
      val position = adapterToDataPosition(adapterPosition)
      val item = items[position]
      logger.b(TAG, "onClick(%s), position: %d", item, position)
      // When select-all was requested, a click toggles the item. Outside all-items mode the row is
      // then redrawn; otherwise the section change is reported with the data index and the section
      // at the adapter position. Action mode may then finish. Without a select-all request, the
      // click is reported as a section change.
      if (searchModel.isSelectAllRequested) {
        searchModel.toggleItemSelection(item)
        if (!searchModel.isAllItemsSelectedMode) {
          notifyItemChanged(adapterPosition)
          searchModel.onSearchCleared()
        } else {
          searchModel.onSectionItemsChanged(items, position, getSectionAt(adapterPosition))
        }
        searchModel.finishActionModeIfNeeded()
      } else {
        searchModel.onSectionItemsChanged(items, position, getSectionAt(adapterPosition))
      }
    }
  }

  private companion object {
    private const val TAG: String = "a"
  }
}
