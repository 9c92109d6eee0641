/*
 * Draws one frame image into a destination rectangle, either stretched or tiled along one axis,
 * and carries its image source and a scratch rectangle through a Parcel. drawTiled skips
 * destinations that miss the drawable area. In Stretch mode it fetches a bitmap at the rounded
 * destination size. In any other mode it scales the source to the side's thickness, splits the
 * long axis into a whole number of tiles and draws them in a saved layer, trimming some tiles by
 * one pixel to absorb rounding.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.ImageSize;

public final class FramePart implements Parcelable {

    public static final Creator<FramePart> CREATOR = new Creator<FramePart>() {
        @Override
        public FramePart createFromParcel(Parcel in) {
            return new FramePart(in);
        }

        @Override
        public FramePart[] newArray(int size) {
            return new FramePart[size];
        }
    };
    /**
     * Scratch rectangle that drawTiled reuses for the current tile; it is also written to the
     * parcel.
     */
    private RectF bounds = new RectF();
    private ImageSource source;

    public FramePart(ImageSource imageSource) {
        source = imageSource;
    }

    protected FramePart(Parcel in) {
        // Reads in the order writeToParcel writes: bounds, then source.
        bounds = in.readParcelable(RectF.class.getClassLoader());
        source = in.readParcelable(ImageSource.class.getClassLoader());
    }

    public final void drawTiled(Canvas canvas, RectF dst, FrameTileMode tileMode, boolean drawHorizontal, RectF drawableArea, Paint paint) {
        // A destination that misses the drawable area draws nothing and fetches no bitmap.
        if (RectF.intersects(dst, drawableArea)) {
            if (tileMode == FrameTileMode.Stretch) {
                float width = dst.width();
                float height = dst.height();

                int bitWidth = Math.round(width);
                int bitHeight = Math.round(height);

                // The bitmap is requested at the rounded destination size and drawn into dst, so
                // it stretches to fill it.
                Bitmap bitmap = source.getBitmap(bitWidth, bitHeight, true);
                canvas.drawBitmap(
                        bitmap,
                        null,
                        dst,
                        paint
                );
            } else {
                ImageSize size = source.getSize();

                int repeatCount;
                float destinationNonRepeatingSize;
                float destinationRepeatingSize;
                float adjustedSize;
                float adjustedWidth;

                if (drawHorizontal) {
                    // Horizontal: scale the source to dst's height, then fit enough tiles to cover
                    // the width. For a 40x20 source in a 105x10 dst: scale 0.5, tile width 20,
                    // repeatCount ceil(105/20) = 6, adjustedWidth ceil(105/6) = 18, adjustedSize
                    // 10.
                    float scale = dst.height() / size.getHeight();
                    repeatCount = Math.max(1, (int) Math.ceil(dst.width() / (size.getWidth() * scale)));

                    // Spreads the width evenly over repeatCount tiles, rounded up, so all tiles
                    // together cover at least the full width.
                    adjustedWidth = (int) Math.ceil(dst.width() / (float) repeatCount);
                    adjustedSize = (int) Math.ceil(size.getHeight() * scale);
                    destinationNonRepeatingSize = repeatCount * adjustedWidth;
                    destinationRepeatingSize = dst.width();
                } else {
                    // Vertical mirrors the horizontal case: scale the source to dst's width and
                    // split the height into repeatCount rows of adjustedSize each.
                    float scale = dst.width() / size.getWidth();
                    repeatCount = Math.max(1, (int) Math.ceil(dst.height() / (size.getHeight() * scale)));

                    adjustedWidth = (int) Math.ceil(size.getWidth() * scale);
                    adjustedSize = (int) Math.ceil(dst.height() / (float) repeatCount);

                    destinationNonRepeatingSize = repeatCount * adjustedSize;
                    destinationRepeatingSize = dst.height();
                }


                // Whole pixels by which the rounded-up tiles overshoot dst along the long axis; in
                // the 105-wide example, 6*18 - 105 = 3.
                int scaledRest = (int) destinationNonRepeatingSize - (int) destinationRepeatingSize;

                int width = Math.round(adjustedWidth);
                int height = Math.round(adjustedSize);

                Bitmap bitmap = source.getBitmap(width, height, false);

                float targetX = dst.left;
                float targetY = dst.top;

                bounds.set(targetX, targetY, targetX + adjustedWidth, targetY + adjustedSize);

                canvas.saveLayer(dst, null, Canvas.ALL_SAVE_FLAG);

                // everyOf sets the trimming rhythm. A small rest trims every everyOf-th tile; a
                // large rest trims all tiles except every everyOf-th. Example: rest 3 of 6 tiles
                // gives everyOf 6/3 = 2, so tiles 2, 4 and 6 become 17 wide and the row ends at
                // exactly 18+17+18+17+18+17 = 105.
                int everyOf = repeatCount / Math.max(1, (scaledRest > (repeatCount / 2f) ? repeatCount - scaledRest : scaledRest));
                boolean hasPath = scaledRest != 0;
                // i counts tiles from 1. The loop stops once the next tile would start at or past
                // dst's far edge.
                for (int i = 1; bounds.left < dst.right && bounds.top < dst.bottom; i++) {

                    // Shorten some tiles by one pixel so the tiles spread the rounding rest.
                    if (hasPath && ((scaledRest > (repeatCount / 2)) == (i % everyOf != 0))) {
                        if (drawHorizontal) {
                            bounds.right--;
                        } else {
                            bounds.bottom--;
                        }
                    }
                    // Tiles outside the drawable area are skipped, but the position still advances
                    // past them.
                    if (RectF.intersects(bounds, drawableArea)) {
                        canvas.drawBitmap(bitmap, null, bounds, paint);
                    }

                    if (drawHorizontal) {
                        bounds.left = bounds.right;
                        bounds.right = bounds.left + adjustedWidth;
                    } else {
                        bounds.top = bounds.bottom;
                        bounds.bottom = bounds.top + adjustedSize;
                    }

                }
                // Recycles the tile bitmap after the last tile, then restores the canvas, which
                // merges the layer saved before the loop.
                bitmap.recycle();
                canvas.restore();
            }
        }
    }

    public ImageSize getSize() {
        return source.getSize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bounds, flags);
        dest.writeParcelable(source, flags);
    }


}
