/*
 * Draws the triangle-particle background for a 500 by 500 size onto a real 500 by 500 bitmap. It
 * fails unless at least one particle image lands in a destination with positive width and height,
 * as counted by CountingCanvas, which still forwards every draw.
 */
package ly.img.android.pesdk.backend.text_design.model.background;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.random.ParkMillerRandom;
import ly.img.android.pesdk.backend.text_design.model.SizeValue;

/**
 * Native graphics mode runs Android's real drawing code, so the bitmap draws below really work on
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangleParticlesBackgroundTest {

    /** Counts the particle images drawn with a frame that has an area. */
    private static final class CountingCanvas extends Canvas {
        int drawn;

        CountingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            // A destination with no width or no height puts nothing on the bitmap, so it is not
            // counted as a drawn triangle.
            if (dst.width() > 0f && dst.height() > 0f) {
                drawn++;
            }
            super.drawBitmap(bitmap, src, dst, paint);
        }
    }

    @Test
    public void drawsVisibleTriangles() {
        CountingCanvas canvas = new CountingCanvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        MultiRect insets = MultiRect.obtainWithBounds(0.3f, 0.3f, 0.3f, 0.3f);

        new TriangleParticlesBackground().draw(canvas, new SizeValue(500f, 500f), insets, Color.RED, new ParkMillerRandom(1L));

        assertTrue("no triangle was drawn", canvas.drawn > 0);
    }
}
