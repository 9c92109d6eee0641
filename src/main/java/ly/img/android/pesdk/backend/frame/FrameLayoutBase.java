/*
 * Base for layouts that turn image bounds and a relative frame size into the rectangles of each
 * frame side. layout stores the bounds, converts the size into pixels and clears all four caches.
 * Each getter then builds its side once through the subclass's build method and reuses the result
 * until the next layout call. Build methods may call other getters, so one side can be sized from
 * another side's rectangles.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class FrameLayoutBase {
    protected final Rect bounds;
    protected float frameSize;
    private FrameRects leftCache;
    private FrameRects topCache;
    private FrameRects rightCache;
    private FrameRects bottomCache;

    public FrameLayoutBase() {
        bounds = new Rect();
    }


    /**
     * Converts a left/top/width/height box into Android's left/top/right/bottom form.
     */
    protected static RectF makeRectF(float left, float top, float width, float height) {
        return new RectF(left, top, left + width, top + height);
    }

    public final synchronized void layout(final Rect bounds, float size) {
        this.bounds.set(bounds);
        // size is a fraction of the shorter edge, rounded up to whole pixels: 0.25 on a 1000x600
        // rect gives 150.
        frameSize = (float) Math.ceil(size * Math.min(bounds.width(), bounds.height()));

        // Clearing the caches makes the next getter calls rebuild against the new bounds and
        // frameSize.
        leftCache = null;
        topCache = null;
        rightCache = null;
        bottomCache = null;
    }

    public abstract FrameRects buildLeft();

    public abstract FrameRects buildTop();

    public abstract FrameRects buildRight();

    public abstract FrameRects buildBottom();

    /**
     * Builds on the first call after layout and caches the result, so repeated calls return the
     * same object.
     */
    public final FrameRects getLeft() {
        FrameRects rects = leftCache;
        if (rects == null) {
            rects = buildLeft();
        }
        leftCache = rects;
        return rects;
    }

    public final FrameRects getTop() {
        FrameRects rects = topCache;
        if (rects == null) {
            rects = buildTop();
        }
        topCache = rects;
        return rects;
    }

    public final FrameRects getRight() {
        FrameRects rects = rightCache;
        if (rects == null) {
            rects = buildRight();
        }
        rightCache = rects;
        return rects;
    }

    public final FrameRects getBottom() {
        FrameRects rects = bottomCache;
        if (rects == null) {
            rects = buildBottom();
        }
        bottomCache = rects;
        return rects;
    }
}
