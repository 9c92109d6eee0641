/*
 * Rotates and, if set, mirrors the image. It builds a matrix about the centre of the previous
 * stage's output rectangle, then sets the matrix's inverse as the transformation on the source
 * request. The bitmap that the lower operations return becomes this operation's result. Its bounds
 * come unchanged from the previous stage, and its memory factor and readiness are fixed values.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.Keep;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.SourceRequest;
import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.SourceAnswer;
import ly.img.android.render.backend.export.request.TransformMatrix;

public class TransformOperation extends Operation<TransformSettings> {

  @Keep
  public TransformOperation() {
    super(TransformSettings.class);
  }

  @Override
  protected OperationResult doOperation(Operator operator, TransformSettings settings, OperationAnswer request) {
    ExportRequest exportRequest = (ExportRequest) request;
    OperationResult result = exportRequest.getResult();
    SourceRequest sourceRequest = exportRequest.getSourceRequest();
    Rect previousResultRect = getPreviousResultRect(operator);

    TransformMatrix matrix = TransformMatrix.obtain();
    // Rotation comes first and the flip second, both about the same centre at scale 1. postScale
    // appends, so the mirror acts on the already rotated image.
    matrix.postRotate(settings.getRotation(), previousResultRect.centerX(), previousResultRect.centerY());

    if (settings.isHorizontalFlipped()) {
      matrix.postScale(-1, 1, previousResultRect.centerX(), previousResultRect.centerY());
    }

    // The source request gets the inverse, which maps points of this output back to input
    // coordinates.
    TransformMatrix invertedMatrix = matrix.obtainInverted();

    ((ExportRequest) sourceRequest).setTransformation(invertedMatrix);

    // Runs the previous operation, or those below it, and updates the progress state.
    SourceAnswer sourceAnswer = requestSourceAnswer(operator, sourceRequest);

    Bitmap bitmap = ((BitmapAnswer) sourceAnswer).getBitmap();
    ((BitmapAnswer) result).setBitmap(bitmap);

    // The matrices are recycled only after the source is rendered, because the source request
    // still holds the inverted one.
    matrix.recycle();
    invertedMatrix.recycle();

    return result;
  }

  protected BigDecimal getBaseMemoryConsumptionFactor() {
    return new BigDecimal("1");
  }

  @Override
  protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, TransformSettings state) {
    // A constant factor of 1, whatever the rotation or flip.
    return getBaseMemoryConsumptionFactor();
  }

  @Override
  protected String getIdentifier() {
    return TransformOperation.class.getName();
  }

  @Override
  public Rect getResultRect(Operator operator, float floatInputScalar) {
    // Reports the previous stage's rectangle unchanged at the same scale.
    return getPreviousResultRect(operator, floatInputScalar);
  }

  /**
   * Override this method if the operation is not always ready.
   */
  public boolean isReadyByDefault() {
    return true;
  }

  @Override
  public boolean isReady(TransformSettings stateSettings) {
    return isReadyByDefault();
  }
}
