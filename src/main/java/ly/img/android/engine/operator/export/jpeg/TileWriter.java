package ly.img.android.engine.operator.export.jpeg;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

/**
 * Writes a JPEG of {@code width} x {@code height} from strips of {@code pieceHeight} rows handed
 * in top to bottom. Android's encoder takes whole bitmaps only, so the strips are put together in
 * one bitmap, which {@link #finish()} encodes into the stream.
 */
public class TileWriter {

    private final int pieceHeight;
    private final int quality;
    private final OutputStream outputStream;
    private Bitmap image;
    private Canvas canvas;
    private int nextTop = 0;

    /**
     * Memory the writer needs, in images of the output size: the whole image is held as one
     * bitmap until {@link #finish()}.
     */
    public static BigDecimal getMemoryFactor() {
        return BigDecimal.ONE;
    }

    public TileWriter(int width, int height, int pieceHeight, int quality, OutputStream outputStream) {
        this.pieceHeight = pieceHeight;
        this.quality = quality;
        this.outputStream = outputStream;
        this.image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(image);
    }

    /** Puts the next strip below the ones before; rows past the image's bottom are left out. */
    public void writeTile(Bitmap tile) {
        if (tile != null) {
            canvas.drawBitmap(tile, 0f, nextTop, null);
        }
        nextTop += pieceHeight;
    }

    /** Encodes the image into the stream; the stream stays open. */
    public void finish() throws IOException {
        if (image == null) {
            return;
        }
        if (!image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
            throw new IOException("JPEG encoding failed");
        }
        outputStream.flush();
        image.recycle();
        image = null;
        canvas = null;
    }
}
