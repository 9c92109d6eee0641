package ly.img.android.pesdk.utils;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * Converts between coordinates relative to a rect (0..1 across its width and height, sizes as
 * fractions of its longer side) and absolute coordinates.
 */
public class RelativeContext {

    private final double left;
    private final double top;
    private final double width;
    private final double height;
    private final double size;

    public RelativeContext(@NonNull Rect rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width();
        this.height = rect.height();
        this.size = Math.max(rect.width(), rect.height());
    }

    public double toAbsoluteX(double x) {
        return left + x * width;
    }

    public double toAbsoluteY(double y) {
        return top + y * height;
    }

    public double toAbsoluteSize(double relativeSize) {
        return relativeSize * size;
    }

    /** Converts the relative point (x, y in the first two values) to absolute, in place. */
    public void toAbsolutePoint(@NonNull float[] point) {
        point[0] = (float) toAbsoluteX(point[0]);
        point[1] = (float) toAbsoluteY(point[1]);
    }

    public double toRelativeX(double x) {
        return width != 0 ? (x - left) / width : 0;
    }

    public double toRelativeY(double y) {
        return height != 0 ? (y - top) / height : 0;
    }

    public double toRelativeSize(double absoluteSize) {
        return size != 0 ? absoluteSize / size : 0;
    }
}
