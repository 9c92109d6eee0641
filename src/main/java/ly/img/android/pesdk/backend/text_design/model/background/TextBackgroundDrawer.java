/*
 * Single-method contract for painting a text background on a Canvas from a text size, a bounding
 * MultiRect, an integer alpha and a ParkMillerRandom supplied by the caller.
 */
package ly.img.android.pesdk.backend.text_design.model.background;

import android.graphics.Canvas;

public interface TextBackgroundDrawer {
    void draw(
            Canvas canvas,
            ly.img.android.pesdk.backend.text_design.model.SizeValue textSize,
            ly.img.android.pesdk.backend.model.chunk.MultiRect bounds,
            int alpha,
            ly.img.android.pesdk.backend.random.ParkMillerRandom random
    );
}
