package com.minonia.android.contentcleanup.ui.views

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.att.personalcloud.R

@SuppressLint("ClickableViewAccessibility")
class SectionViewHolder(view: View) : ContentCleanUpItemViewHolder(view) {

    private val title: TextView = itemView.findViewById(R.id.content_cleanup_section_title)

    private val selectAction: TextView = itemView.findViewById(R.id.content_cleanup_section_select)

    init {
        // The touch listener is set once here, because holders are reused across bindings.
        selectAction.setOnTouchListener(ContentCleanUpTouchListener())
    }

    /**
     * Returns the title view of the given holder.
     */
    fun getTitle() = title

    /**
     * Sets the selection option visible or not.
     */
    fun setSelectVisible(isVisible: Boolean) {
        selectAction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Set a listener that's called when users click the "select" or "deselect" button.
     */
    fun setOnSelectClickListener(listener: ContentCleanUpSourceView) {
        selectAction.setOnClickListener(listener)
    }

    /**
     * Update the current selection state.
     */
    fun updateSelection(itemKey: Long, isSelected: Boolean) {
        // Holders are recycled, so an update for a key this holder no longer shows is ignored.
        if (this.itemKey != itemKey) {
            return
        }
        selectAction.isSelected = isSelected
        val drawableRes = when {
            isSelected -> R.drawable.content_cleanup_asset_general_selected
            else -> R.drawable.content_cleanup_asset_general_unselected
        }
        // Puts the state icon at the end of the text and clears the other three sides.
        selectAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}
