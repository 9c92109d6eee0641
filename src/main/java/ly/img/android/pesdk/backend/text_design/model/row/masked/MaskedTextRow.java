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
 * Text row drawn with an image whose color is imageColor; the image is drawn in either drawOverlay or
 * drawBackground depending on isCutOut() and hidden.
 */
public class MaskedTextRow extends SingleLineTextRow {
    private final ImageSource imageSource;
    private final Rect clipRect;

    private int imageColor;
    private boolean useDefaultColor;
    /**
     * fixed is set through setFixed(); isCutOut() is true when fixed or hidden is set.
     */
    private boolean fixed;
    /**
     * hidden is set through setHidden() and also makes isCutOut() true.
     */
    private boolean hidden;

    public MaskedTextRow(
        Words content,
        float contentScale,
        TextDesignAttributes attr,
        ImageSource imageSource,
        MultiRect imagePadding,
        Rect clipRect
    ) {
        super(content, contentScale, attr);

        this.imageSource = imageSource;
        this.clipRect = clipRect;

        // Default color
        imageColor = Color.WHITE;

        // Apply padding to row
        getPadding().set(imagePadding);

        // Both flags start true, so by default the text color is not updated and the image is
        // drawn in drawOverlay.
        useDefaultColor = true;
        fixed = true;
    }

    // Draws the image only where nothing has been drawn yet (SRC_OUT)
    @Override
    public final void drawOverlay(Canvas canvas) {
        // Only runs when isCutOut() is true. When it is false, drawBackground draws the image instead.
        if (isCutOut() || hidden) {
            final ImageSource source = this.imageSource;
            // With no image source, nothing is drawn.
            if (source == null) {
                return;
            }
            final MultiRect rect = getBoundsRect();
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            ImageDrawingKt.applyTint(paint, imageColor);
            // SRC_OUT keeps the image only where the destination is empty, so existing drawing
            // cuts out the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            ImageDrawingKt.drawImage(canvas, source, rect, paint, ImageDrawMode.FIT, clipRect);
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
        if (useDefaultColor && !isCutOut()) {
            // The RGB sum equals 765 only for pure white, whatever the alpha.
            int rgbSum = Color.red(this.imageColor) + Color.green(this.imageColor) + Color.blue(this.imageColor);

            // Black text only for an exact white image color; any other color, even near white,
            // gives white text.
            if (rgbSum == 255 * 3) {
                getAttributes().setTextColor(Color.BLACK);
            } else {
                getAttributes().setTextColor(Color.WHITE);
            }
        }

        // When isCutOut() is true, drawOverlay draws the image instead of this method.
        if (isCutOut() || hidden) {
            return;
        }

        final ImageSource source = this.imageSource;
        if (source == null) {
            return;
        }

        final MultiRect rect = getBoundsRect();
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        ImageDrawingKt.applyTint(paint, imageColor);

        ImageDrawingKt.drawImage(canvas, source, rect, paint, ImageDrawMode.FIT, clipRect);
    }

    /**
     * True when fixed or hidden is set.
     */
    public final boolean isCutOut() {
        return fixed || hidden;
    }

    /**
     * Stops drawBackground from updating the text color from then on.
     */
    public final void disableDefaultColor() {
        useDefaultColor = false;
    }

    public final void setImageColor(int color) {
        this.imageColor = color;
    }

    public final boolean getFixed() {
        return fixed;
    }

    public final void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
