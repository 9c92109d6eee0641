/*
 * Lays out frame rects in which two full-width rows are built first and the columns fit between
 * them. buildRowFrame makes a row frameSize tall, with caps sized from their images' aspect
 * ratios. buildColumnFrame first fetches both rows through the cached getters, then fits its caps
 * and middle into the height the rows leave. getBottom gives the row at y 0 and getLeft the row
 * along the lower edge.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.ImageSize;

public final class HorizontalFrameLayout extends FrameLayoutBase {

    private CustomPatchFrameConfig settings;

    public HorizontalFrameLayout(CustomPatchFrameConfig frameSettings) {
        this.settings = frameSettings;
    }

    /**
     * Caps are added only when both first and last parts exist; otherwise the start and end rects
     * stay empty and the middle spans the full width from x 0.
     */
    private FrameRects buildRowFrame(@Nullable FrameStyle frameStyle, float top) {
        FrameRects frameRects = new FrameRects();

        Rect bounds = this.bounds;
        float middleWidth = bounds.width();
        float startWidth = 0;

        if (frameStyle != null &&
                frameStyle.firstPart != null &&
                frameStyle.lastPart != null) {

            ImageSize startSize = frameStyle.firstPart.getSize();

            // Keeps the cap's aspect ratio at height frameSize, floored: a 60x120 part with
            // frameSize 30 gives floor(60*30/120) = 15.
            startWidth = (int) Math.floor(startSize.getWidth() * frameSize / startSize.getHeight());

            ImageSize endSize = frameStyle.lastPart.getSize();
            float endWidth = (int) Math.floor(
                    endSize.getWidth() * frameSize / endSize.getHeight()
            );
            middleWidth = middleWidth - startWidth - endWidth;

            frameRects.startRect = makeRectF(0, top, startWidth, frameSize);
            frameRects.endRect = makeRectF(bounds.width() - endWidth, top, endWidth, frameSize);
        }


        // The middle runs from the end of the start cap to the start of the end cap.
        frameRects.middleRect = makeRectF(startWidth, top, middleWidth, frameSize);
        return frameRects;
    }

    private FrameRects buildColumnFrame(@Nullable FrameStyle frameStyle, float left) {
        // Rows are fetched through the cached getters, so columns always fit the rows built for
        // the current layout.
        FrameRects bottomRects = getBottom();
        FrameRects leftRects = getLeft();

        FrameRects frameRects = new FrameRects();

        if (frameStyle != null && frameStyle.centerPart != null) {
            Rect bounds = this.bounds;

            float frameSize = this.frameSize;
            // Each row's middle is always frameSize tall, so this comes to the bounds height minus
            // 2*frameSize.
            float middleHeight = bounds.height() - bottomRects.middleRect.height() - leftRects.middleRect.height();

            // Scales source pixels to frame pixels by the center part's width, so the caps match
            // the center's scale: frameSize 30 with a 60-wide center gives 0.5, and a 40-tall cap
            // becomes 20 tall.
            float frameSideSrcPartSize = frameSize / frameStyle.centerPart.getSize().getWidth();

            float middleTop = bottomRects.middleRect.height();
            if (frameStyle.firstPart != null && frameStyle.lastPart != null) {
                {
                    ImageSize size1 = frameStyle.firstPart.getSize();
                    int startHeight = (int) Math.floor(size1.getHeight() * frameSideSrcPartSize);
                    ImageSize size2 = frameStyle.lastPart.getSize();
                    int endHeight = (int) Math.floor(size2.getHeight() * frameSideSrcPartSize);
                    middleHeight = middleHeight - startHeight - endHeight;
                    middleTop += startHeight;

                    // The start rect takes the start part's height and the end rect the end part's
                    // height.
                    frameRects.startRect = makeRectF(left, frameSize, frameSize, startHeight);
                    frameRects.endRect = makeRectF(left, bounds.height() - frameSize - endHeight, frameSize, endHeight);
                }
            }
            // The middle starts below the row at y 0 plus any start cap; without caps it fills all
            // of middleHeight.
            frameRects.middleRect = makeRectF(left, middleTop, frameSize, middleHeight);
        }
        // Without a style or a center part, all three rects stay empty.
        return frameRects;
    }

    @Override
    public FrameRects buildLeft() {
        // The left getter builds a row along the lower edge, at y = height - frameSize.
        return buildRowFrame(this.settings.rightFrame, bounds.height() - frameSize);
    }

    @Override
    public FrameRects buildTop() {
        return buildColumnFrame(this.settings.topFrame, 0);
    }

    @Override
    public FrameRects buildRight() {
        return buildColumnFrame(this.settings.bottomFrame, bounds.width() - frameSize);
    }

    @Override
    public FrameRects buildBottom() {
        return buildRowFrame(this.settings.leftFrame, 0);
    }
}
