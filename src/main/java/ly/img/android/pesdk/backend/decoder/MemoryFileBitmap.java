/*
 * Captures a bitmap's size, config and pixel byte count through the create factory, keeping no
 * reference to the bitmap itself; size and config are read back by getters.
 */
package ly.img.android.pesdk.backend.decoder;

import android.graphics.Bitmap;
import android.os.MemoryFile;

import ly.img.android.pesdk.backend.model.ImageSize;

public class MemoryFileBitmap {
  private MemoryFileBitmap(Bitmap bitmap) {
    size = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
    // Row bytes include any row padding, e.g. 100 rows of 400 bytes count as 40000.
    bitmapBytes = bitmap.getHeight() * bitmap.getRowBytes();
    bitmapConfig = bitmap.getConfig();
  }

  public static MemoryFileBitmap create(Bitmap bitmap) {
    return new MemoryFileBitmap(bitmap);
  }

  private MemoryFile file = null;
  private final ImageSize size;
  private final int bitmapBytes;
  private final Bitmap.Config bitmapConfig;

  public ImageSize getSize() {
    return size;
  }

  public Bitmap getBitmap(Bitmap bitmap) {
    return null;
  }

  public Bitmap.Config getBitmapConfig() {
    return bitmapConfig;
  }
}
