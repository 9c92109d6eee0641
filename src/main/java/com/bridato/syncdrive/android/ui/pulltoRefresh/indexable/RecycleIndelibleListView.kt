/*
 * A RecyclerView that injects its dependencies through the application context. It logs, rather
 * than throws, a NullPointerException raised inside stopScroll, and feeds touch events to a
 * gesture detector created on first use before normal handling. Most overrides only delegate to
 * the parent but are final, so subclasses cannot change them.
 */
package com.bridato.syncdrive.android.ui.pulltoRefresh.indexable

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.minonia.android.di.Injector
import com.minonia.android.util.Logger
import com.minonia.mockable.android.view.ViewWrapper
import javax.inject.Inject

open class RecycleIndelibleListView : RecyclerView {

    @Inject
    lateinit var viewWrapper : ViewWrapper

    @Inject
    lateinit var logger: Logger

    protected var gestureDetector: GestureDetector? = null

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0) {

    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        // The application context must implement Injector. If it does not, the cast throws and the
        // view cannot be constructed.
        val applicationContext = context.applicationContext
        (applicationContext as Injector).inject(this)
    }

    final override fun stopScroll() {
        try {
            super.stopScroll()
        } catch (e: NullPointerException) {
            logger.i("RecyclerView", "NPE caught in stopScroll")
        }

    }

    final override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    final override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(event)
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    final override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector is built on the first touch and then reused. It sees each event before the
        // parent does, but its result is ignored and the parent's return value decides.
        if (gestureDetector == null) {
            gestureDetector = GestureDetector(context, GestureListener(this))
        }
        gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    class GestureListener constructor(protected val listView: RecycleIndelibleListView): GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
}
