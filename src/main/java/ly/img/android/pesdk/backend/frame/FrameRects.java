/*
 * Holds the start, middle and end rectangles of one frame side; each is empty until a layout
 * replaces it.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

public final class FrameRects {
    RectF startRect = new RectF();
    RectF middleRect = new RectF();
    RectF endRect = new RectF();

}
