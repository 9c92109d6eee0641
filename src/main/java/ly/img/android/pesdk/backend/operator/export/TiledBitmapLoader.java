package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Builds one bitmap of an area from horizontal strips that a callback delivers one at a time, so
 * only one strip's source has to be in memory at once. With a matrix, the area is in output
 * coordinates and each strip is asked for in source coordinates (the area mapped back through the
 * matrix), then drawn through the matrix.
 */
class TiledBitmapLoader {

    /** Delivers the bitmap of one source region; null leaves that strip empty. */
    interface LoadCallback {
        Bitmap loadTile(Rect region, int current, int total);
    }

    private final RectF area;
    private final int tiles;
    private final Matrix matrix;
    private final Bitmap.Config config;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    TiledBitmapLoader(Rect area, int tiles, Bitmap.Config config) {
        this(new RectF(area), tiles, null, config);
    }

    TiledBitmapLoader(RectF area, int tiles, Matrix matrix) {
        this(area, tiles, matrix, Bitmap.Config.ARGB_8888);
    }

    private TiledBitmapLoader(RectF area, int tiles, Matrix matrix, Bitmap.Config config) {
        this.area = area;
        this.tiles = Math.max(1, tiles);
        this.matrix = matrix;
        this.config = config != null ? config : Bitmap.Config.ARGB_8888;
    }

    /**
     * Loads the area into {@code target}, or into a new bitmap of the area's size when target is
     * null or of another size. Each strip's bitmap is recycled once drawn.
     */
    Bitmap load(Bitmap target, LoadCallback callback) {
        int width = Math.max(1, Math.round(area.width()));
        int height = Math.max(1, Math.round(area.height()));
        if (target == null || target.getWidth() != width || target.getHeight() != height) {
            target = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(target);
        Matrix toSource = new Matrix();
        if (matrix != null) {
            matrix.invert(toSource);
        }
        int stripHeight = (height + tiles - 1) / tiles;
        for (int i = 0; i < tiles; i++) {
            RectF strip = new RectF(area.left, area.top + i * stripHeight,
                    area.right, Math.min(area.bottom, area.top + (i + 1) * stripHeight));
            if (strip.isEmpty()) {
                continue;
            }
            RectF source = new RectF(strip);
            toSource.mapRect(source);
            Rect region = new Rect();
            source.roundOut(region);

            Bitmap tile = callback.loadTile(region, i, tiles);
            if (tile == null) {
                continue;
            }
            canvas.save();
            canvas.translate(-area.left, -area.top);
            canvas.clipRect(strip);
            if (matrix != null) {
                canvas.concat(matrix);
            }
            canvas.drawBitmap(tile, null, new RectF(region), paint);
            canvas.restore();
            if (tile != target) {
                tile.recycle();
            }
        }
        return target;
    }
}
