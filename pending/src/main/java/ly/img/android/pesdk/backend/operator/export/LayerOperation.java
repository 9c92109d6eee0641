/*
 * Composites the editor's layers onto a bitmap produced by the previous export stage.
 * getResultRect takes the previous stage's rect, builds a rotation and optional horizontal mirror
 * around its center with createTransformMatrix, and maps the rect through it. doOperation requests
 * a source bitmap and points a Canvas at the requested target area. It then hands each BaseLayer
 * either that bitmap or that canvas, together with the rects and the matrix. The last bitmap in
 * use becomes the answer.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Keep;

import java.math.BigDecimal;
import java.util.List;

import ly.img.android.render.backend.export.request.BitmapAnswer;
import ly.img.android.render.backend.export.request.ExportRequest;
import ly.img.android.render.backend.export.request.OperationAnswer;
import ly.img.android.render.backend.export.request.OperationResult;
import ly.img.android.pesdk.backend.model.chunk.RectRecycler;
import ly.img.android.engine.operator.model.data.ReusableRect;
import ly.img.android.render.backend.export.request.SourceAnswer;
import ly.img.android.render.backend.export.request.SourceRequest;
import ly.img.android.render.backend.export.request.TransformMatrix;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.layer.base.BitmapRenderLayer;
import ly.img.android.pesdk.backend.layer.base.CanvasRenderLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerList;

public class LayerOperation extends Operation<LayerListSettings> {

  @Keep
  public LayerOperation() {
    super(LayerListSettings.class);
  }

  /**
   * Protected hook so a subclass can change the memory estimate; here it is the constant 3.
   */
  protected BigDecimal getMemoryFactor() {
    return new BigDecimal("3");
  }

  @Override
  protected BigDecimal getEstimatedMemoryConsumptionFactor(Operator operator, LayerListSettings layerListSettings) {
    return getMemoryFactor();
  }

  @Override
  protected String getIdentifier() {
    // The fully qualified class name serves as this operation's identifier.
    return LayerOperation.class.getName();
  }

  public boolean isAvailable() {
    return true;
  }

  @Override
  public Rect getResultRect(Operator operator, float scale) {
    TransformSettings transformSettings = operator.getState(TransformSettings.class);
    Rect resultRect = getPreviousResultRect(operator, scale);
    TransformMatrix transformMatrix = createTransformMatrix(transformSettings, resultRect);
    ReusableRect reusableRect = transformSettings.transformRect(ReusableRect.obtain(), transformMatrix, resultRect);
    Rect rect = reusableRect.getRect();
    reusableRect.recycle();
    return rect;
  }

  @Override
  public boolean isReady(LayerListSettings layerListSettings) {
    return isAvailable();
  }

  /**
   * Rotation is applied about the rect's center, then the mirror (x scaled by -1) about the same
   * center. For a rect of (0,0,400,300) the pivot is (200,150), so the mirror sends x=250 to
   * x=150.
   */
  private TransformMatrix createTransformMatrix(TransformSettings transformSettings, Rect resultRect) {
    TransformMatrix transformMatrix = TransformMatrix.create();
    transformMatrix.postRotate(transformSettings.getRotation(), resultRect.centerX(), resultRect.centerY());
    if (transformSettings.isFlipHorizontal()) {
      transformMatrix.postScale(-1, 1, resultRect.centerX(), resultRect.centerY());
    }
    return transformMatrix;
  }

  @Override
  protected OperationResult doOperation(Operator operator, LayerListSettings layerListSettings, OperationAnswer operationAnswer) {
    // The answer must be an ExportRequest and its source answer a BitmapAnswer; any other type
    // fails with a ClassCastException.
    ExportRequest answer = (ExportRequest) operationAnswer;
    OperationResult result = answer.getResult();
    SourceRequest sourceRequest = answer.getSourceRequest();
    SourceAnswer sourceAnswer = requestSourceAnswer(operator, sourceRequest);
    Rect targetRect = answer.getRect();
    BitmapAnswer bitmapAnswer = (BitmapAnswer) sourceAnswer;


    Bitmap bitmap = bitmapAnswer.getBitmap();
    Canvas canvas = new Canvas(bitmap);
    canvas.save();
    // Translating by the target's top-left makes drawing at the target's origin land at bitmap
    // pixel (0,0); for a target starting at (100,200), a point at (100,200) is drawn at (0,0). The
    // clip drops anything outside the target.
    canvas.translate(-targetRect.left, -targetRect.top);
    canvas.clipRect(targetRect);

    List<LayerListSettings.LayerSettings> layerList = layerListSettings.getLayers();

    // Only an instance of exactly LayerList is accepted; a subclass or any other List type throws.
    if (layerList.getClass() != LayerList.class) {
      throw new RuntimeException();
    }

    int i = 0;
    // transformRect is the area before rotation and flip, resultRect the area after them; both use
    // the request's scale.
    Rect transformRect = getPreviousResultRect(operator, answer.getScale());
    Rect resultRect = getResultRect(operator, answer.getScale());
    TransformMatrix transformMatrix = createTransformMatrix(operator.getState(TransformSettings.class), transformRect);

    for (LayerListSettings.LayerSettings layerSettings : layerList) {
      Layer layer = layerSettings.getLayer();
      // Reports progress on level 2 as step i of the layer count.
      setLevelProgress(operator, 2, layerList.size(), i++);
      if (layer instanceof BaseLayer) {
        BaseLayer baseLayer = (BaseLayer) layer;

        Rect beforeTransform;
        Rect afterTransform;

        // A layer that uses the previous rect gets the pre-transform area, any other the
        // post-transform area; in both cases the after-transform rect is the target.
        if (baseLayer.usesPreviousRect()) {
          beforeTransform = RectRecycler.obtain(transformRect);
          afterTransform = RectRecycler.obtain(targetRect);
        } else {
          beforeTransform = RectRecycler.obtain(resultRect);
          afterTransform = RectRecycler.obtain(targetRect);
        }

        if (baseLayer instanceof BitmapRenderLayer) {
          Bitmap rendered = ((BitmapRenderLayer) baseLayer)
              .render(bitmap, beforeTransform, afterTransform, transformMatrix);
          // A layer may return a new bitmap. Rebinding the canvas resets its state, so the save,
          // translation and clip are applied again before the next layer draws.
          if (rendered != bitmap) {
            bitmap = rendered;
            canvas.setBitmap(bitmap);
            canvas.save();
            canvas.translate(-targetRect.left, -targetRect.top);
            canvas.clipRect(targetRect);
          }
        } else if (baseLayer instanceof CanvasRenderLayer) {
          ((CanvasRenderLayer) baseLayer).render(canvas, beforeTransform, afterTransform, transformMatrix);
        }
        RectRecycler.recycle(beforeTransform);
      }
    }
    canvas.restore();
    // Detaches the canvas from the bitmap before that bitmap is handed out as the result.
    canvas.setBitmap(null);
    BitmapAnswer resultAnswer = (BitmapAnswer) result;
    resultAnswer.setBitmap(bitmap);
    return resultAnswer;
  }
}
