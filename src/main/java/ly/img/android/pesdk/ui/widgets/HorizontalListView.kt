/*
 * Horizontal list of panel items that deals with scrolling, touch and gesture handling on top of
 * ImgLyUiRecyclerView. Its inner LinearLayoutManager can hold one deferred scroll request:
 * scrollToEntityWithOptions stores it while no item is laid out, and onLayoutCompleted replays it.
 * Smooth scrolls use fixed-duration scrollers, optionally centering the target, and horizontal
 * flings are slowed by scrollFactor. An EmptyAdapter is installed at construction and again on
 * detach, so setItemAdapter must be called to show items after either.
 */
package ly.img.android.pesdk.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUiRecyclerView
import ly.img.android.pesdk.ui.StyleableIds
import ly.img.android.pesdk.ui.adapter.EmptyAdapter
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter as ItemAdapter
import ly.img.android.pesdk.ui.animators.FadeItemAnimator
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.adapter.DataSourceInterface as PanelItem

/**
 * A [RecyclerView] that lays out its children horizontally.
 */
open class HorizontalListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : ImgLyUiRecyclerView(context, attrs, defStyle) {
    /**
     * Aligns the child's center with the list's center. With a box of 0..1000 and a child at
     * 700..900, it returns 500 - 800 = -300, moving the child left by 300 px.
     */
    private class CenterSmoothScroller(context: Context?) : SpeedSmoothScroller(context) {

        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            val startOfHalf = boxStart + (boxEnd - boxStart) / 2
            val middleOfChild = viewStart + (viewEnd - viewStart) / 2
            return startOfHalf - middleOfChild
        }

    }

    /**
     * Each step of the scroll takes 5 ms when dx is below 1 and 60 ms otherwise, so distance does
     * not lengthen the scroll.
     */
    private open class SpeedSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

        // Fixed scroll time, independent of the distance
        final override fun calculateTimeForScrolling(dx: Int) = if (dx < 1) 5 else 60

    }

    /**
     * Left and right edge strips, reused on each layout to avoid allocating new rects.
     */
    private val gestureExclusionRects = listOf(Rect(), Rect())

    /**
     * Scales horizontal fling velocity; 3000 px/s becomes 1500 px/s.
     */
    private var scrollFactor = 0.5

    private val layoutManager: LinearLayoutManager

    init {
        // Index 0 of the styled attributes is the fade flag, which defaults to false when it is
        // absent or no attrs are given.
        val canFade = if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                    attrs, StyleableIds.horizontalListViewAttrs, defStyle, defaultFlag)

            val fade = a.getBoolean(0, false)
            a.recycle()

            fade
        } else false

        // Ensures getAdapter is never null before setItemAdapter is called.
        super.setAdapter(EmptyAdapter())

        layoutManager = LinearLayoutManager(getContext()).apply {
            orientation = RecyclerView.HORIZONTAL
            initialPrefetchItemCount = 0
            isItemPrefetchEnabled = true
        }
        super.setLayoutManager(layoutManager)
        if (canFade) {
            val animator = FadeItemAnimator()
            animator.configureAddDuration()
            animator.configureRemoveDuration()
            animator.configureMoveDuration()
            animator.configureChangeDuration()
            setItemAnimator(animator)
        } else {
            setItemAnimator(null)
        }
    }

    companion object {
        val defaultFlag = 0
        /**
         * Shared by all instances: a touch event with this exact eventTime is ignored by every
         * list.
         */
        var ignoredEventTime: Long = -1L
    }

    final override fun fling(velocityX: Int, velocityY: Int) =
            super.fling((velocityX * scrollFactor).toInt(), velocityY)

    /**
     * Redirects the standard call to the fixed-speed, non-centered scroller.
     */
    final override fun smoothScrollToPosition(i: Int) = smoothScrollTo(i, false)


    fun getLinearLayoutManager() = layoutManager

    fun scrollToItem(entity: AbstractIdItem) {
        when (val adapter = getAdapter()) {
            is ItemAdapter -> {
                // Jumps without animation, putting the item at the start edge; adapters other than
                // ItemAdapter are ignored.
                layoutManager.scrollToPositionWithOffset(adapter.getPosition(entity), 0)
            }
        }
    }

    fun scrollToEntity(entity: PanelItem) = scrollToEntityWithOptions(entity, false, true)

    fun scrollToEntityWithOptions(entity: PanelItem, selectable: Boolean, expandable: Boolean) {
        when (val adapter = getAdapter()) {
            is ItemAdapter -> {
                // A negative result means no item is laid out yet, so positions cannot be scrolled
                // to now.
                if (layoutManager.findLastVisibleItemPosition() >= 0) {
                    val position = adapter.getPosition(entity)
                    when {
                        selectable -> {
                            smoothScrollTo(position, false)
                        }
                        expandable && childCount > 0 -> {
                            // Targets the item after the entity, clamped to the last index:
                            // position 9 of 10 items stays 9.
                            smoothScrollTo(Math.min(position + 1, adapter.itemCount - 1), false)
                        }
                        else -> {
                            val nextPos = Math.min(position + 1, adapter.itemCount - 1)
                            val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                            // Only jumps when the next item is not fully visible, so a visible
                            // target leaves the scroll where it is.
                            val needScrolling = firstVisibleItem > nextPos || nextPos > lastVisibleItem
                            if (needScrolling) {
                                layoutManager.scrollToPositionWithOffset(nextPos, 0)
                            }
                        }
                    }
                } else {
                    // Replaces any earlier deferred request; it is replayed after the next layout
                    // completes.
                    layoutManager.setPendingScroll(ItemListEntry(this, entity, selectable, expandable))
                }
            }
        }
    }

    fun setItemAdapter(adapter: ItemAdapter) {
        super.setAdapter(adapter)
    }

    fun smoothScrollTo(position: Int, centered: Boolean) {
        val linearSmoothScroller: SpeedSmoothScroller =
                if (centered) CenterSmoothScroller(context)
                else SpeedSmoothScroller(context)

        linearSmoothScroller.setTargetPosition(position)
        // Does nothing when no layout manager is set.
        getLayoutManager()?.startSmoothScroll(linearSmoothScroller)
    }

    inner class LinearLayoutManager : androidx.recyclerview.widget.LinearLayoutManager {
        /**
         * Holds at most one deferred scroll request.
         */
        private var pendingScroll: ItemListEntry? = null

        constructor() : super(null)

        constructor(context: Context?) : super(context)

        fun setPendingScroll(entry: ItemListEntry?) {
            pendingScroll = entry
        }

        /**
         * Replays a deferred scroll once layout has finished. The pending entry is cleared before
         * the replay, and the replay can store a new entry if nothing is visible yet, so
         * that new entry is kept for the next layout.
         */
        override fun onLayoutCompleted(state: RecyclerView.State) {
            super.onLayoutCompleted(state)
            pendingScroll?.let {
                val selectable = it.selectable
                val expandable = it.expandable
                it.listView.getLinearLayoutManager().setPendingScroll(null)
                it.listView.scrollToEntityWithOptions(it.item, selectable, expandable)
            }
        }
    }

    final override fun onDetachedFromWindow() {
        // Swapping in EmptyAdapter before detaching drops the real adapter and its items.
        super.setAdapter(EmptyAdapter())
        super.onDetachedFromWindow()
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, the left and right strips, as wide as the system gesture
            // insets, are excluded from system back gestures so swipes near the edges scroll the
            // list.
            val insets = rootView.rootWindowInsets.systemGestureInsets
            gestureExclusionRects[0].set(0, 0, insets.left, height)
            gestureExclusionRects[1].set(width - insets.right, 0, width, height)

            systemGestureExclusionRects = gestureExclusionRects
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events matching the shared ignoredEventTime and multi-touch events are not handled and
        // return false.
        return if (HorizontalListView.ignoredEventTime != event.eventTime && event.pointerCount == 1) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
