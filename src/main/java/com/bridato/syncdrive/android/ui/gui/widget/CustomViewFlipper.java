/*
 * View flipper that draws edge glows when the user drags past the first or last page of a gallery.
 * handleTouchEvent follows one active pointer, and when a horizontal pull beyond the paging slop
 * finds no previous or next view, it stretches the left or right EdgeEffect and invalidates; draw
 * paints the glows over the children and keeps invalidating while they animate. Both need a
 * gallery set through setGalleryActivity, and onTouchEvent also passes every event to an optional
 * TouchListener.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.widget.EdgeEffectCompat;

import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity;

public class CustomViewFlipper extends ViewFlipper {

    public interface TouchListener {
        boolean onTouch(MotionEvent ev);
    }

    public interface PageNavigator {
        boolean hasNextView();

        boolean hasPreviousView();
    }

    private GalleryViewActivity activity;
    private TouchListener touchListener;

    /**
     * Position of the last motion event.
     */
    private float lastX;

    /**
     * ID of the active pointer. This is used to retain consistency during
     * drags/flings if multiple pointers are used.
     */
    private int activePointerId = -1;

    /**
     * Determines whether the user is actively dragging
     */
    private boolean isDragging;

    /**
     * The distance the touch can wander before we think the user is scrolling
     * in pixels
     */
    private int touchSlop;

    private EdgeEffectCompat leftEdgeEffect, rightEdgeEffect;

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        leftEdgeEffect = new EdgeEffectCompat(context);
        rightEdgeEffect = new EdgeEffectCompat(context);
        // Minimum horizontal distance, in pixels, a move must cover from lastX before it stretches
        // a glow.
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        // Without this a view group can skip draw(), and the glows would never be painted.
        setWillNotDraw(false);
    }

    public final void handleTouchEvent(MotionEvent ev) {
        // Without a gallery nothing is tracked, since it cannot be asked whether neighbouring
        // views exist.
        if (activity == null) {
            return;
        }
        final int action = ev.getAction();

        if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
            // The non-short-circuit | releases both glows even when the first release already asks
            // for a redraw.
            if (isDragging && (leftEdgeEffect.onRelease() | rightEdgeEffect.onRelease())) {
                invalidate();
            }
            isDragging = false;
            activePointerId = -1;
            // UP and CANCEL return here, so the matching switch cases below run only for actions
            // this check does not match.
            return;
        }

        boolean needsInvalidate = false;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Remember where the motion event started
                isDragging = true;
                // On MOVE, lastX is updated only after a pull, so deltaX is measured from the last pull.
                lastX = ev.getX();
                activePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                if (isDragging) {
                    needsInvalidate = leftEdgeEffect.onRelease() | rightEdgeEffect.onRelease();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isDragging) {
                    // Stretch the edge glow when pulling beyond the first or last view
                    try{
                        // findPointerIndex gives -1 once the active pointer is gone, and the
                        // coordinate lookup then throws into the catch below.
                        int activePointerIndex = ev.findPointerIndex(activePointerId);
                        final float x = ev.getX(activePointerIndex);
                        final float deltaX = x - lastX;
                        // Example: with a 16 px slop, lastX 100 and x 130 give deltaX 30, which
                        // passes the slop; with no previous view the left glow is pulled by 30 /
                        // width, about 0.028 on a 1080 px view.
                        if (deltaX > touchSlop && null != activity
                                && !activity.hasPreviousView()) {
                            final float frameWidth = getWidth();
                            final float pullFactor = Math.abs(deltaX / frameWidth);
                            leftEdgeEffect.onPull(pullFactor);
                            lastX = x;
                            needsInvalidate = true;
                        } else if (deltaX < -touchSlop && null != activity
                                && !activity.hasNextView()) {
                            final float frameWidth = getWidth();
                            final float pullFactor = Math.abs(deltaX / frameWidth);
                            rightEdgeEffect.onPull(pullFactor);
                            lastX = x;
                            needsInvalidate = true;
                        }
                    } catch(ArrayIndexOutOfBoundsException | IllegalArgumentException  e){
                        // invalid pointer data; the event is ignored
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                try{
                    final int index = ev.getActionIndex();
                    // A new finger takes over as the active pointer and resets lastX, so the next
                    // move is measured from where it landed.
                    lastX = ev.getX(index);
                    activePointerId = ev.getPointerId(index);
                }catch(ArrayIndexOutOfBoundsException | IllegalArgumentException e){
                    // invalid pointer data; the event is ignored
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                try{
                    final int pointerUpIndex = ev.getActionIndex();
                    final int pointerId = ev.getPointerId(pointerUpIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerUpIndex == 0 ? 1 : 0;
                        lastX = ev.getX(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    // lastX is re-read from whichever pointer is now active so the next move does
                    // not jump.
                    int activePointerIndex = ev.findPointerIndex(activePointerId);
                    lastX = ev.getX(activePointerIndex);
                }catch(ArrayIndexOutOfBoundsException | IllegalArgumentException e){
                    // invalid pointer data; the event is ignored
                }
                break;
            }
            default:break;
        }

        // Redraws so draw() paints the stretched or released glows.
        if (needsInvalidate) {
            invalidate();
        }
    }

    public final void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public final void setGalleryActivity(GalleryViewActivity galleryActivity) {
        activity = galleryActivity;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Children are drawn first so the glows appear on top of them.
        super.draw(canvas);
        final  GalleryViewActivity localActivity = activity;
        final EdgeEffectCompat rightEdge = rightEdgeEffect;
        final EdgeEffectCompat leftEdge = leftEdgeEffect;
        boolean needsInvalidate = false;
        if (null != localActivity) {

            if (!leftEdge.isFinished()) {
                final int restoreCount = canvas.save();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();
                final int width = getWidth();

                // The canvas is turned so the glow, which EdgeEffect draws along the top of its
                // area, lies along the left edge; width and height are passed swapped because the
                // axes are rotated.
                canvas.rotate(270);
                canvas.translate(-height + getPaddingTop(), 0);
                leftEdge.setSize(height, width);
                needsInvalidate |= leftEdge.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
            if (!rightEdge.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = getWidth();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                // Rotated the other way and shifted by the width, the glow lies along the right
                // edge.
                canvas.rotate(90);
                canvas.translate(-getPaddingTop(), -width);
                rightEdge.setSize(height, width);
                needsInvalidate |= rightEdge.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        }else{
            // no gallery attached, stop any edge glow
            leftEdge.finish();
            rightEdge.finish();
        }
        if (needsInvalidate) {
        	// keep animating the edge glow
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
	@Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        if (null != touchListener) {
            // The listener is called even when the superclass already handled the event, and
            // either result marks the event handled.
            result |= touchListener.onTouch(event);
        }
        return result;
    }
}
