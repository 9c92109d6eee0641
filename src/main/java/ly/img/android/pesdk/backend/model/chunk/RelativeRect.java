/*
 * Stores a rectangle as fractions of a reference rectangle: the four edges are fractions, and
 * offsetX/offsetY with pixelWidth/pixelHeight hold the last reference, so absolute = fraction *
 * pixel size + offset. toAbsolute, obtainAbsolute and toRectForSize turn fractions into pixels,
 * and setFromAbsolute and setRelativeTo go back. Each first replaces the stored reference when a
 * usable one is passed and otherwise reuses the last. equals and hashCode look only at the four
 * edges, while parceling carries all nine values.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class RelativeRect implements Parcelable {
    /**
     * Reads the nine values back in exactly the order writeToParcel writes them, so the defaults
     * set first are all overwritten.
     */
    public static final Parcelable.Creator<RelativeRect> CREATOR = new Parcelable.Creator() {

        @Override
        public RelativeRect createFromParcel(Parcel parcel) {
            RelativeRect relativeRect = new RelativeRect(0);
            relativeRect.left = 0.0d;
            relativeRect.top = 0.0d;
            relativeRect.right = 0.0d;
            relativeRect.bottom = 0.0d;
            relativeRect.offsetX = 0.0d;
            relativeRect.offsetY = 0.0d;
            relativeRect.pixelWidth = 1.0d;
            relativeRect.pixelHeight = 1.0d;
            relativeRect.aspectRatio = 1.0d;
            relativeRect.left = (Double) parcel.readSerializable();
            relativeRect.top = (Double) parcel.readSerializable();
            relativeRect.right = (Double) parcel.readSerializable();
            relativeRect.bottom = (Double) parcel.readSerializable();
            relativeRect.offsetX = (Double) parcel.readSerializable();
            relativeRect.offsetY = (Double) parcel.readSerializable();
            relativeRect.pixelWidth = (Double) parcel.readSerializable();
            relativeRect.pixelHeight = (Double) parcel.readSerializable();
            relativeRect.aspectRatio = (Double) parcel.readSerializable();
            return relativeRect;
        }

        @Override
        public RelativeRect[] newArray(int size) {
            return new RelativeRect[size];
        }
    };
    @NonNull
    protected double bottom;
    @NonNull
    protected double left;
    @NonNull
    protected double right;
    @NonNull
    protected double top;

    /**
     * Width over height of the last reference; it is set and parceled here but read by no
     * conversion in this class.
     */
    protected double aspectRatio;
    protected double offsetX;
    protected double offsetY;
    /**
     * Divisors in setFromAbsolute and setRelativeTo; the setters here replace a zero size with 1,
     * and the other constructors start at 1.
     */
    protected double pixelHeight;
    protected double pixelWidth;

    public RelativeRect() {
        this.left = 0.0d;
        this.top = 0.0d;
        this.right = 0.0d;
        this.bottom = 0.0d;
        this.offsetX = 0.0d;
        this.offsetY = 0.0d;
        this.pixelWidth = 1.0d;
        this.pixelHeight = 1.0d;
        this.aspectRatio = 1.0d;
    }

    /**
     * Leaves the reference at offset 0 and size 1, so conversions before a reference is set return
     * the fractions unchanged.
     */
    public RelativeRect(@NonNull double left, @NonNull double top, @NonNull double right, @NonNull double bottom, @NonNull double aspectRatio) {
        this.offsetX = 0.0d;
        this.offsetY = 0.0d;
        this.pixelWidth = 1.0d;
        this.pixelHeight = 1.0d;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.aspectRatio = aspectRatio;
    }

    @NonNull
    public final double getBottom() {
        return this.bottom;
    }

    public final double getCenterX() {
        double left = this.left;
        double right = this.right;
        return (left + right) / 2.0d;
    }

    public final double getCenterY() {
        double top = this.top;
        double bottom = this.bottom;
        return (top + bottom) / 2.0d;
    }

    /**
     * Mirrors within the 0..1 range so top stays above bottom: top 0.2 and bottom 0.5 become 0.5
     * and 0.8; the new bottom is computed before top is overwritten.
     */
    public final void flipVertically() {
        double newBottom = 1.0d - this.top;
        this.top = 1.0d - this.bottom;
        this.bottom = newBottom;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Exact comparison through Double.compare, so 0.0 and -0.0 differ and NaN equals NaN; the
     * reference fields are ignored, and isApproximatelyEqual is the tolerant form.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RelativeRect.class != obj.getClass()) {
            return false;
        }
        RelativeRect relativeRect = (RelativeRect) obj;
        if (Double.compare(relativeRect.left, this.left) != 0 || Double.compare(relativeRect.top, this.top) != 0 || Double.compare(relativeRect.right, this.right) != 0 || Double.compare(relativeRect.bottom, this.bottom) != 0) {
            return false;
        }
        return true;
    }

    /**
     * A null or empty rect leaves the previous reference in force. Example: fractions (0.25, 0.5,
     * 0.75, 1) with rect (100, 0, 500, 200) give size 400x200 and offset (100, 0), so (200, 100,
     * 400, 200).
     */
    public final void toAbsolute(MultiRect multiRect, Rect rect) {
        setReferenceRect(rect);
        double left = this.left;
        double pixelWidth = this.pixelWidth;
        double offsetX = this.offsetX;
        double top = this.top;
        double pixelHeight = this.pixelHeight;
        double offsetY = this.offsetY;
        multiRect.set((float) ((left * pixelWidth) + offsetX), (float) ((top * pixelHeight) + offsetY), (float) ((this.right * pixelWidth) + offsetX), (float) ((this.bottom * pixelHeight) + offsetY));
    }

    /**
     * This rect in absolute coordinates of the reference rect (see toAbsolute), in a MultiRect
     * from the pool.
     */
    public final MultiRect obtainAbsolute(Rect rect) {
        MultiRect multiRect = MultiRect.obtain();
        toAbsolute(multiRect, rect);
        return multiRect;
    }

    public final double getHeight() {
        return this.bottom - this.top;
    }

    @NonNull
    public final double getLeft() {
        return this.left;
    }

    /**
     * Combines each edge's doubleToLongBits the way Double.hashCode does, with factor 31, so it
     * agrees with equals.
     */
    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.left);
        long doubleToLongBits2 = Double.doubleToLongBits(this.top);
        long doubleToLongBits3 = Double.doubleToLongBits(this.right);
        long doubleToLongBits4 = Double.doubleToLongBits(this.bottom);
        return (((((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32))) * 31) + ((int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32)))) * 31) + ((int) (doubleToLongBits3 ^ (doubleToLongBits3 >>> 32)))) * 31) + ((int) (doubleToLongBits4 ^ (doubleToLongBits4 >>> 32)));
    }

    /**
     * A positive size replaces the stored reference with one at the origin; otherwise the previous
     * reference is used. Example: 1920x1080 with fractions (0.5, 0, 1, 0.5) gives (960, 0, 1920,
     * 540).
     */
    public final MultiRect toRectForSize(int width, int height) {
        double w = (double) width;
        double h = (double) height;
        if (w > 0.0d && h > 0.0d) {
            this.offsetX = 0.0d;
            this.offsetY = 0.0d;
            this.pixelWidth = w == 0.0d ? 1.0d : w;
            this.pixelHeight = h == 0.0d ? 1.0d : h;
            this.aspectRatio = w / h;
        }
        double left = this.left;
        double pixelWidth = this.pixelWidth;
        double offsetX = this.offsetX;
        double top = this.top;
        double pixelHeight = this.pixelHeight;
        double offsetY = this.offsetY;
        return MultiRect.obtainWithBounds((float) ((left * pixelWidth) + offsetX), (float) ((top * pixelHeight) + offsetY), (float) ((this.right * pixelWidth) + offsetX), (float) ((this.bottom * pixelHeight) + offsetY));
    }

    @NonNull
    public final double getRight() {
        return this.right;
    }

    public final void setBounds(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Inverse of toAbsolute: rect (100, 0, 500, 200) and rectF (200, 100, 400, 200) give fractions
     * (0.25, 0.5, 0.75, 1).
     */
    public final void setFromAbsolute(Rect rect, RectF rectF) {
        float absLeft = rectF.left;
        float absTop = rectF.top;
        float absRight = rectF.right;
        float absBottom = rectF.bottom;
        setReferenceRect(rect);
        double offsetX = this.offsetX;
        double x = (double) absLeft;
        double pixelWidth = this.pixelWidth;
        this.left = (x - offsetX) / pixelWidth;
        double offsetY = this.offsetY;
        double y = (double) absTop;
        double pixelHeight = this.pixelHeight;
        this.top = (y - offsetY) / pixelHeight;
        this.right = (((double) absRight) - offsetX) / pixelWidth;
        this.bottom = (((double) absBottom) - offsetY) / pixelHeight;
    }

    /**
     * Unlike setFromAbsolute, a zero-width or zero-height reference is accepted and its size
     * becomes 1 instead of being ignored; a null reference keeps the stored one.
     */
    public final void setRelativeTo(MultiRect reference, MultiRect multiRect) {
        float absLeft = multiRect.left;
        float absTop = multiRect.top;
        float absRight = multiRect.right;
        float absBottom = multiRect.bottom;
        if (reference != null) {
            this.offsetX = (double) reference.left;
            this.offsetY = (double) reference.top;
            this.pixelWidth = reference.width() == 0.0f ? 1.0d : (double) reference.width();
            this.pixelHeight = reference.height() == 0.0f ? 1.0d : (double) reference.height();
            // The aspect ratio uses the raw height, so it needs its own zero check even though
            // pixelHeight is already 1.
            if (reference.height() == 0.0f) {
                this.aspectRatio = 1.0d;
            } else {
                this.aspectRatio = (double) reference.width() / reference.height();
            }
        }
        double offsetX = this.offsetX;
        double x = (double) absLeft;
        double pixelWidth = this.pixelWidth;
        this.left = (x - offsetX) / pixelWidth;
        double offsetY = this.offsetY;
        double y = (double) absTop;
        double pixelHeight = this.pixelHeight;
        this.top = (y - offsetY) / pixelHeight;
        this.right = (((double) absRight) - offsetX) / pixelWidth;
        this.bottom = (((double) absBottom) - offsetY) / pixelHeight;
    }

    /**
     * Only a non-null rect with positive width and height replaces the reference; otherwise every
     * field keeps its value.
     */
    protected final void setReferenceRect(Rect rect) {
        if (rect != null && rect.width() > 0 && rect.height() > 0) {
            this.offsetX = (double) rect.left;
            this.offsetY = (double) rect.top;
            this.pixelWidth = rect.width() == 0 ? 1.0d : (double) rect.width();
            this.pixelHeight = rect.height() == 0 ? 1.0d : (double) rect.height();
            this.aspectRatio = (double) rect.width() / rect.height();
        }
    }

    /**
     * Each edge may differ by up to 0.001, so right 0.5 and 0.5008 match, unlike in equals.
     */
    public final boolean isApproximatelyEqual(Object obj) {
        float tolerance = 0.001f;
        if (this == obj) {
            return true;
        }
        if (obj == null || RelativeRect.class != obj.getClass()) {
            return false;
        }
        RelativeRect relativeRect = (RelativeRect) obj;
        return Math.abs(relativeRect.left - this.left) <= tolerance && Math.abs(relativeRect.top - this.top) <= tolerance && Math.abs(relativeRect.right - this.right) <= tolerance && Math.abs(relativeRect.bottom - this.bottom) <= tolerance;
    }

    /**
     * True when each edge lies within 0.001 of 0, 0, 1, 1; right 0.9995 still counts.
     */
    public final boolean isFullFrame() {
        float tolerance = 0.001f;
        return Math.abs(0.0d - this.left) <= tolerance && Math.abs(0.0d - this.top) <= tolerance && Math.abs(1.0d - this.right) <= tolerance && Math.abs(1.0d - this.bottom) <= tolerance;
    }

    @NonNull
    public final double getTop() {
        return this.top;
    }

    @Override
    public final String toString() {
        return "RelativeRect(" + this.left + ", " + this.top + ", " + this.right + ", " + this.bottom + ")";
    }

    public final double getWidth() {
        return this.right - this.left;
    }

    /**
     * Writes the four edges, then offset, pixel size and aspect ratio, as boxed Doubles in the
     * order CREATOR reads them.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(Double.valueOf(this.left));
        parcel.writeSerializable(Double.valueOf(this.top));
        parcel.writeSerializable(Double.valueOf(this.right));
        parcel.writeSerializable(Double.valueOf(this.bottom));
        parcel.writeSerializable(Double.valueOf(this.offsetX));
        parcel.writeSerializable(Double.valueOf(this.offsetY));
        parcel.writeSerializable(Double.valueOf(this.pixelWidth));
        parcel.writeSerializable(Double.valueOf(this.pixelHeight));
        parcel.writeSerializable(Double.valueOf(this.aspectRatio));
    }

    // Leaves every field at zero; the caller fills them in.
    public RelativeRect(int i) {
    }
}
