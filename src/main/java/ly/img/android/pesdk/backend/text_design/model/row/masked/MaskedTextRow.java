package ly.img.android.pesdk.backend.text_design.model.row.masked;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.config.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.model.row.defaults.SingleLineTextRow;
import ly.img.android.pesdk.backend.text_design.type.Words;
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode;
import ly.img.android.pesdk.kotlin_extension.ImageDrawingKt;

/**
 * Text row drawn with an image whose color is i; the image is drawn in either drawOverlay or
 * drawBackground depending on isCutOut() and l.
 */
public class MaskedTextRow extends SingleLineTextRow {
    private final ImageSource g;
    private final Rect h_2;

    private int i;
    private boolean j_2;
    /**
     * k is set through setFixed(); isCutOut() is true when k or l is set.
     */
    private boolean k;
    /**
     * l is set through setHidden() and also makes isCutOut() true.
     */
    private boolean l;

    public MaskedTextRow(
        Words content,
        float contentScale,
        TextDesignAttributes attr,
        ImageSource imageSource,
        MultiRect imagePadding,
        Rect clipRect
    ) {
        super(content, contentScale, attr);

        g = imageSource;
        this.h_2 = clipRect;

        // Default color
        i = Color.WHITE;

        // Apply padding to row
        getPadding().set(imagePadding);

        // Both flags start true, so by default the text color is not updated and the image is
        // drawn in drawOverlay.
        j_2 = true;
        k = true;
    }

    // Draws the image only where nothing has been drawn yet (SRC_OUT)
    @Override
    public final void drawOverlay(Canvas canvas) {
        // Only runs when isCutOut() is true. When it is false, drawBackground draws the image instead.
        if (isCutOut() || l) {
            final ImageSource source = this.g;
            // With no image source, nothing is drawn.
            if (source == null) {
                return;
            }
            final MultiRect rect = getBoundsRect();
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            ImageDrawingKt.applyTint(paint, i);
            // SRC_OUT keeps the image only where the destination is empty, so existing drawing
            // cuts out the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            ImageDrawingKt.drawImage(canvas, source, rect, paint, ImageDrawMode.FIT, h_2);
        }
    }

    // Bounds inset by the row padding
    @Override
    protected final MultiRect getContentBounds() {
        // Copies the bounds so that the row rectangle from getBoundsRect() is not changed.
        MultiRect bounds = MultiRect.obtainCopy(getBoundsRect());

        bounds.setTopClamped(bounds.top + getPadding().top);
        bounds.setLeftClamped(bounds.left + getPadding().left);

        bounds.setRightClamped(bounds.right - getPadding().right);
        bounds.setBottomClamped(bounds.bottom - getPadding().bottom);

        return bounds;
    }

    @Override
    public MultiRect getElementBounds(TextDesignElement element) {
        // Copies the element rectangle before offsetting it, so the element's own rectangle stays
        // as it was.
        MultiRect rect = MultiRect.obtainCopy(MultiRect.obtainCopy(element.getFrame()));
        if (isCutOut()) {
            // Moves the rectangle up by the top padding when isCutOut() is true.
            rect.offset(0, -getPadding().top);
        }
        return rect;
    }

    @Override
    public final void drawBackground(Canvas canvas) {

        // Black text on a white image color, white text otherwise
        if (j_2 && !isCutOut()) {
            // The RGB sum equals 765 only for pure white, whatever the alpha.
            int i = Color.red(this.i) + Color.green(this.i) + Color.blue(this.i);

            // Black text only for an exact white image color; any other color, even near white,
            // gives white text.
            if (i == 255 * 3) {
                getAttributes().setTextColor(Color.BLACK);
            } else {
                getAttributes().setTextColor(Color.WHITE);
            }
        }

        // When isCutOut() is true, drawOverlay draws the image instead of this method.
        if (isCutOut() || l) {
            return;
        }

        final ImageSource source = this.g;
        if (source == null) {
            return;
        }

        final MultiRect rect = getBoundsRect();
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        ImageDrawingKt.applyTint(paint, i);

        ImageDrawingKt.drawImage(canvas, source, rect, paint, ImageDrawMode.FIT, h_2);
    }

    /**
     * True when k or l is set.
     */
    public final boolean isCutOut() {
        return k || l;
    }

    /**
     * Stops drawBackground from updating the text color from then on.
     */
    public final void disableDefaultColor() {
        j_2 = false;
    }

    public final void setImageColor(int color) {
        this.i = color;
    }

    public final boolean getFixed() {
        return k;
    }

    public final void setFixed(boolean fixed) {
        this.k = fixed;
    }

    public final void setHidden(boolean hidden) {
        this.l = hidden;
    }
}
