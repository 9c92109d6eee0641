package ly.img.android.render.backend.export.request;

import android.graphics.Matrix;

/**
 * A matrix handed to the source request of a transform; obtain/recycle mirror the pooled use by callers.
 */
public class TransformMatrix extends Matrix {

  public static TransformMatrix obtain() {
    return new TransformMatrix();
  }

  public static TransformMatrix create() {
    return new TransformMatrix();
  }

  /**
   * A new matrix holding the inverse of this one.
   */
  public TransformMatrix obtainInverted() {
    TransformMatrix inverted = obtain();
    invert(inverted);
    return inverted;
  }

  public void recycle() {
    reset();
  }
}
