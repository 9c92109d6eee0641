package ly.img.android.render.backend.export.request;

import android.graphics.Bitmap;

/**
 * A result and source answer that holds one bitmap.
 */
public class BitmapAnswer implements SourceAnswer, OperationResult {

  private Bitmap bitmap;

  public BitmapAnswer() {
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  /**
   * Recycles the held bitmap once the caller has written it out.
   */
  public void release() {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    bitmap = null;
  }
}
