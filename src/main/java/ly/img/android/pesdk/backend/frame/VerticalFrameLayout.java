/*
 * Lays out frame rects in which two full-height columns are built first and the rows fit between
 * them, mirroring HorizontalFrameLayout. buildColumnFrame makes columns frameSize wide, with caps
 * sized from their images' aspect ratios. buildRowFrame first fetches the top and right columns
 * through the cached getters, then fits its caps and middle into the width those leave. Styles
 * pair with sides as in HorizontalFrameLayout.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.ImageSize;

public final class VerticalFrameLayout extends FrameLayoutBase {

    private CustomPatchFrameConfig settings;

    public VerticalFrameLayout(CustomPatchFrameConfig frameSettings) {
        this.settings = frameSettings;
    }


    private FrameRects buildRowFrame(@Nullable FrameStyle frameStyle, float top) {
        FrameRects frameRects = new FrameRects();

        // Both columns are fetched before the style check, so they are built and cached even for a
        // row with no style.
        FrameRects topRects = getTop();
        FrameRects bottomRects = getRight();

        if (frameStyle != null && frameStyle.centerPart != null) {
            Rect bounds = this.bounds;
            float frameSize = this.frameSize;
            // Column middles are always frameSize wide, so this comes to the bounds width minus
            // 2*frameSize.
            float middleWidth = bounds.width() - topRects.middleRect.width() - bottomRects.middleRect.width();

            // Scales source pixels by the center part's width: frameSize 40 with an 80-wide center
            // gives 0.5, so a 30-wide cap becomes 15 wide.
            float frameSideSrcPartSize = frameSize / frameStyle.centerPart.getSize().getWidth();

            float middleLeft = topRects.middleRect.width();
            if (frameStyle.firstPart != null && frameStyle.lastPart != null) {
                {
                    ImageSize startPartSize = frameStyle.firstPart.getSize();
                    int startWidth = (int) Math.floor(startPartSize.getWidth() * frameSideSrcPartSize);
                    ImageSize endPartSize = frameStyle.lastPart.getSize();
                    int endWidth = (int) Math.floor(endPartSize.getWidth() * frameSideSrcPartSize);
                    middleWidth = middleWidth - startWidth - endWidth;
                    middleLeft += startWidth;

                    // The start rect sits directly after the left column.
                    frameRects.startRect = makeRectF(topRects.middleRect.width(), top, startWidth, frameSize);
                    // The end cap stops one frameSize short of the right edge, where the right
                    // column begins.
                    frameRects.endRect = makeRectF(bounds.width() - frameSize - endWidth, top, endWidth, frameSize);
                }
            }
            // Without caps, the middle starts right after the left column and spans the width
            // between the two columns.
            frameRects.middleRect = makeRectF(middleLeft, top, middleWidth, frameSize);
        }
        return frameRects;
    }

    private FrameRects buildColumnFrame(@Nullable FrameStyle frameStyle, float left) {
        FrameRects frameRects = new FrameRects();

        Rect bounds = this.bounds;
        float frameSize = this.frameSize;
        // Without both caps, the middle spans the full bounds height from y 0.
        float middleHeight = bounds.height();

        float middleTop = 0;
        if (frameStyle != null && frameStyle.firstPart != null && frameStyle.lastPart != null) {
            ImageSize startPartSize = frameStyle.firstPart.getSize();
            // Keeps the cap's aspect ratio at width frameSize, floored: a 100x50 part with
            // frameSize 30 gives floor(50*30/100) = 15.
            int startPartHeight = (int) Math.floor(
                    startPartSize.getHeight() * frameSize / startPartSize.getWidth()
            );
            middleTop = startPartHeight;
            ImageSize endPartSize = frameStyle.lastPart.getSize();
            int endPartHeight = (int) Math.floor(
                    endPartSize.getHeight() * frameSize / endPartSize.getWidth()
            );

            middleHeight = middleHeight - middleTop - endPartHeight;

            // The start rect takes the start part's height and the end rect the end part's height.
            frameRects.startRect = makeRectF(left, 0, frameSize, startPartHeight);
            frameRects.endRect = makeRectF(left, bounds.height() - endPartHeight, frameSize, endPartHeight);
        }

        frameRects.middleRect = makeRectF(
                left,
                middleTop,
                frameSize,
                middleHeight
        );
        return frameRects;
    }

    @Override
    public FrameRects buildLeft() {
        // The left getter gives the row along the lower edge; the bottom getter gives the row at y
        // 0.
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
