package com.minonia.android.adapters.holders

import android.view.View

/**
 * Holder of a list item view (kept as the view's tag), with the view that shows the item's
 * selection.
 */
class ItemViewHolder(val itemView: View) {

    var selectionView: View? = null
}
