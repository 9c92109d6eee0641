package ly.img.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The editor's watermark and the input method service, for code that has no context of its own.
 */
public final class d {

    /** Distance between two hatch lines of the watermark, in bitmap pixels. */
    private static final float HATCH_SPACING = 64f;

    private d() {
    }

    /**
     * Draws the fixed watermark into rect of bitmap: a frame and a diagonal hatch, white lines over
     * a darker, wider line, so the mark shows on light and dark images alike.
     */
    public static void a(Bitmap bitmap, RectF rect) {
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.clipRect(rect);

        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setStyle(Paint.Style.STROKE);
        shadow.setColor(0x40000000);
        shadow.setStrokeWidth(8f);

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setColor(0x80FFFFFF);
        line.setStrokeWidth(4f);

        for (Paint paint : new Paint[]{shadow, line}) {
            float inset = paint.getStrokeWidth() / 2f;
            canvas.drawRect(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset, paint);
            // Lines at 45 degrees, from the left edge across to the right, covering the whole rect.
            for (float offset = -rect.height(); offset < rect.width(); offset += HATCH_SPACING) {
                canvas.drawLine(rect.left + offset, rect.bottom, rect.left + offset + rect.height(), rect.top, paint);
            }
        }
        canvas.restore();
    }

    /** The input method manager of the application. */
    public static Object d() {
        return AppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
