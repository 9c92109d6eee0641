/*
 * Draws the configured frame over an image on a canvas. draw creates a new layout for the config's
 * mode, lays it out on the image rectangle moved to the origin, and translates the canvas to the
 * image's corner. It then draws the four sides, each paired with one of the config's styles, while
 * FramePart skips tiles outside the crop rectangle. The two modes draw the sides in different
 * orders, and later sides paint over earlier ones where they overlap.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;

public final class FrameRenderer {

    private CustomPatchFrameConfig settings;
    /**
     * Replaced on every draw call for the current layout mode.
     */
    private FrameLayoutBase layout;

    public FrameRenderer(CustomPatchFrameConfig frameSettings) {
        this.settings = frameSettings;
    }

    /**
     * Draws the middle first and then the start and end caps over it, so the caps cover any
     * overlap with the middle.
     */
    private synchronized void drawFrameSide(final Canvas canvas,
                                            final FrameRects frameRects,
                                            final FrameStyle style,
                                            final RectF drawableArea,
                                            final FrameBuildMode buildMode,
                                            final Paint paint) {
        // A side with no style, or with no rects, draws nothing.
        if (style == null || frameRects == null) {
            return;
        }

        FramePart centerPart = style.centerPart;
        if (centerPart != null) {
            // Only the middle part follows the style's tile mode, tiling along the side's axis as
            // set by buildMode.
            centerPart.drawTiled(
                    canvas,
                    frameRects.middleRect,
                    style.tileMode,
                    buildMode == FrameBuildMode.Horizontal,
                    drawableArea,
                    paint
            );
        }

        FramePart firstPart = style.firstPart;
        if (firstPart != null) {
            // Caps are always stretched to fit their rects, so the horizontal flag plays no part
            // for them.
            firstPart.drawTiled(
                    canvas,
                    frameRects.startRect,
                    FrameTileMode.Stretch,
                    false,
                    drawableArea,
                    paint
            );
        }

        FramePart lastPart = style.lastPart;
        if (lastPart != null) {
            lastPart.drawTiled(
                    canvas,
                    frameRects.endRect,
                    FrameTileMode.Stretch,
                    false,
                    drawableArea,
                    paint
            );
        }
    }


    /**
     * frameSize is passed on to the layout as a fraction of the image's shorter edge.
     */
    public final void draw(final Canvas canvas,
                           final Rect imageRect,
                           final MultiRect cropRect,
                           final float frameSize,
                           final Paint paint) {

        switch (settings.layoutMode) {
            case HorizontalInside:
                layout = new HorizontalFrameLayout(settings);
                break;
            case VerticalInside:
                layout = new VerticalFrameLayout(settings);
                break;
        }

        // Drawing happens in image-local coordinates: the canvas is shifted to the image's
        // top-left and restored at the end.
        canvas.save();
        canvas.translate(imageRect.left, imageRect.top);

        // Moves the crop rect into the same local coordinates, so FramePart can skip tiles outside
        // it.
        RectF drawableArea = new RectF(cropRect);
        drawableArea.offset(-imageRect.left, -imageRect.top);

        // A pooled copy of imageRect at the origin gives the layout its size. It can go back to
        // the pool right away because layout copies it into its own bounds.
        Rect rect = RectRecycler.obtain(imageRect);
        rect.offsetTo(0, 0);
        layout.layout(rect, frameSize);
        RectRecycler.recycle(rect);

        FrameRects frameRects;
        // Each getter is paired with the style its build method measured: right with bottomFrame,
        // top with topFrame, bottom with leftFrame and left with rightFrame. Only the drawing
        // order changes between modes.
        if (settings.layoutMode == FrameLayoutMode.HorizontalInside) {
            frameRects = layout.getRight();
            drawFrameSide(canvas, frameRects, settings.bottomFrame, drawableArea, FrameBuildMode.Vertical, paint);

            frameRects = layout.getTop();
            drawFrameSide(canvas, frameRects, settings.topFrame, drawableArea, FrameBuildMode.Vertical, paint);

            frameRects = layout.getBottom();
            drawFrameSide(canvas, frameRects, settings.leftFrame, drawableArea, FrameBuildMode.Horizontal, paint);

            frameRects = layout.getLeft();
            drawFrameSide(canvas, frameRects, settings.rightFrame, drawableArea, FrameBuildMode.Horizontal, paint);
        } else {
            frameRects = layout.getBottom();
            drawFrameSide(canvas, frameRects, settings.leftFrame, drawableArea, FrameBuildMode.Horizontal, paint);

            frameRects = layout.getLeft();
            drawFrameSide(canvas, frameRects, settings.rightFrame, drawableArea, FrameBuildMode.Horizontal, paint);

            frameRects = layout.getRight();
            drawFrameSide(canvas, frameRects, settings.bottomFrame, drawableArea, FrameBuildMode.Vertical, paint);

            frameRects = layout.getTop();
            drawFrameSide(canvas, frameRects, settings.topFrame, drawableArea, FrameBuildMode.Vertical, paint);
        }

        canvas.restore();
    }
}
