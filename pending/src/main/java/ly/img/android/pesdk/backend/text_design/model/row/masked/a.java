package ly.img.android.pesdk.backend.text_design.model.row.masked;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.model.c;
import ly.img.android.pesdk.backend.text_design.type.Words;
import ly.img.android.pesdk.kotlin_extension.ImageDrawMode;

/**
 * Text row drawn with an image whose color is i; the image is drawn in either b or n depending on
 * p() and l.
 */
public class a extends ly.img.android.pesdk.backend.text_design.model.row.defaults.b {
    private final ImageSource g;
    private final Rect h_2;

    private int i;
    private boolean j_2;
    /**
     * k is set through s(); p() is true when k or l is set.
     */
    private boolean k;
    /**
     * l is set through t() and also makes p() true.
     */
    private boolean l;

    public a(
        Words content,
        float contentScale,
        ly.img.android.pesdk.backend.text_design.model.config.a attr,
        ImageSource imageSource,
        ly.img.android.pesdk.backend.model.chunk.b imagePadding,
        Rect clipRect
    ) {
        super(content, contentScale, attr);

        g = imageSource;
        this.h_2 = clipRect;

        // Default color
        i = Color.WHITE;

        // Apply padding to row
        o().X(imagePadding);

        // Both flags start true, so by default the text color is not updated and the image is
        // drawn in b.
        j_2 = true;
        k = true;
    }

    // Draws the image only where nothing has been drawn yet (SRC_OUT)
    @Override
    public final void b(Canvas canvas) {
        // Only runs when p() is true. When p() is false, n draws the image instead.
        if (p() || l) {
            final ImageSource source = this.g;
            // With no image source, nothing is drawn.
            if (source == null) {
                return;
            }
            final ly.img.android.pesdk.backend.model.chunk.b rect = e();
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            ly.img.android.pesdk.kotlin_extension.b.b(paint, i);
            // SRC_OUT keeps the image only where the destination is empty, so existing drawing
            // cuts out the image.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            ly.img.android.pesdk.kotlin_extension.b.a(canvas, source, rect, paint, ImageDrawMode.FIT, h_2);
        }
    }

    // Bounds inset by the row padding
    @Override
    protected final ly.img.android.pesdk.backend.model.chunk.b h() {
        // Copies the bounds so that the row rectangle from e() is not changed.
        ly.img.android.pesdk.backend.model.chunk.b bounds = ly.img.android.pesdk.backend.model.chunk.b.N(e());

        bounds.p0(bounds.top + o().top);
        bounds.j0(bounds.left + o().left);

        bounds.n0(bounds.right - o().right);
        bounds.a0(bounds.bottom - o().bottom);

        return bounds;
    }

    @Override
    public ly.img.android.pesdk.backend.model.chunk.b m(c element) {
        // Copies the element rectangle before offsetting it, so the element's own rectangle stays
        // as it was.
        ly.img.android.pesdk.backend.model.chunk.b rect = ly.img.android.pesdk.backend.model.chunk.b.N(ly.img.android.pesdk.backend.model.chunk.b.N(element.c()));
        if (p()) {
            // Moves the rectangle up by the top padding when p() is true.
            rect.offset(0, -o().top);
        }
        return rect;
    }

    @Override
    public final void n(Canvas canvas) {

        // Black text on a white image color, white text otherwise
        if (j_2 && !p()) {
            // The RGB sum equals 765 only for pure white, whatever the alpha.
            int i = Color.red(this.i) + Color.green(this.i) + Color.blue(this.i);

            // Black text only for an exact white image color; any other color, even near white,
            // gives white text.
            if (i == 255 * 3) {
                c().g(Color.BLACK);
            } else {
                c().g(Color.WHITE);
            }
        }

        // When p() is true, b draws the image instead of this method.
        if (p() || l) {
            return;
        }

        final ImageSource source = this.g;
        if (source == null) {
            return;
        }

        final ly.img.android.pesdk.backend.model.chunk.b rect = e();
        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        ly.img.android.pesdk.kotlin_extension.b.b(paint, i);

        ly.img.android.pesdk.kotlin_extension.b.a(canvas, source, rect, paint, ImageDrawMode.FIT, h_2);
    }

    /**
     * True when k or l is set.
     */
    public final boolean p() {
        return k || l;
    }

    /**
     * Stops n from updating the text color from then on.
     */
    public final void q() {
        j_2 = false;
    }

    public final void r(int color) {
        this.i = color;
    }

    public final void s(boolean fixed) {
        this.k = fixed;
    }

    public final void t(boolean hidden) {
        this.l = hidden;
    }
}
