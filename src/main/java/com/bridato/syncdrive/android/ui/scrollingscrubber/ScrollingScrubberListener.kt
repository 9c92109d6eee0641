/*
 * Adds list measurements and layout queries, scroll commands, and show and hide calls for the
 * scrubber to SelectSwipeListener's members. Every member is abstract, so the implementing screen
 * decides how each value is measured and what each command does.
 */
package com.bridato.syncdrive.android.ui.scrollingscrubber

import androidx.recyclerview.widget.RecyclerView
import com.bridato.syncdrive.android.ui.gui.listeners.SelectSwipeListener

/**
 * Implemented by the screen whose list a ScrollingScrubber follows: it reports the list's layout
 * and moves the list and the scrubber's thumb.
 */
interface ScrollingScrubberListener : SelectSwipeListener {

    fun getListPaddingTop(): Int

    fun getListPaddingBottom(): Int

    fun getListHeight(): Int

    fun getAdapterItemCount(): Int

    fun getVisibleChildCount(): Int

    fun getFirstCompletelyVisiblePosition(): Int

    fun getItemWidth(position: Int): Int

    /**
     * The result is nullable, so callers must handle a list that has no layout manager set.
     */
    fun getLayoutManager(): RecyclerView.LayoutManager?

    fun getSectionItemCount(section: Int): Int

    fun getScrubberHeight(): Int

    fun getLandscapeSpanSize(): Int

    fun getPortraitSpanSize(): Int

    fun getSpanSize(position: Int): Int

    fun isReverseLayout(): Boolean

    fun isEditMode(): Boolean

    fun isEmptyViewVisible(): Boolean

    fun isScrubEnabled(): Boolean

    fun isTouchEnabled(): Boolean

    fun scrollToPosition(position: Int)

    fun scrollListBy(dy: Int)

    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun hideScrubber()

    fun showScrubber()

    fun setScrollProgress(progress: Float)
}
