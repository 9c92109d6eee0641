package ly.img.android.render.backend.export.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.AppContext;

/**
 * The request an export operation runs with: the area and scale to render, the result to fill and the
 * request it passes on for its source.
 */
public class ExportRequest implements OperationAnswer, SourceRequest {

  private boolean preview;
  private float scale = 1;
  private Rect rect;
  private Rect requestedRect;
  private TransformMatrix transformation;
  private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
  private OperationResult result = new BitmapAnswer();
  private ExportRequest sourceRequest;

  public ExportRequest(boolean preview) {
    this.preview = preview;
  }

  public boolean isPreview() {
    return preview;
  }

  public void setPreview(boolean preview) {
    this.preview = preview;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public Rect getRect() {
    return rect;
  }

  public void setRect(Rect rect) {
    this.rect = rect;
  }

  /** The area as floats, null while no area is set. */
  public RectF getSourceRect() {
    return rect != null ? new RectF(rect) : null;
  }

  /** The tile region to render; null renders in one piece. */
  public Rect getRequestedRect() {
    return requestedRect;
  }

  public void setRequestedRect(Rect requestedRect) {
    this.requestedRect = requestedRect;
  }

  /** The full area the tiles are cut from: the set area, else the tile region. */
  public Rect getSourceSize() {
    return rect != null ? rect : requestedRect;
  }

  public TransformMatrix getTransformation() {
    return transformation;
  }

  public void setTransformation(TransformMatrix transformation) {
    this.transformation = transformation;
  }

  public Bitmap.Config getBitmapConfig() {
    return bitmapConfig;
  }

  public Context getContext() {
    return AppContext.getAppContext();
  }

  public OperationResult getResult() {
    return result;
  }

  /**
   * The request handed to the operations below; one object is reused for every source request of this
   * one, starting with this request's preview flag, scale and area.
   */
  public SourceRequest getSourceRequest() {
    if (sourceRequest == null) {
      sourceRequest = new ExportRequest(preview);
      sourceRequest.setScale(scale);
      sourceRequest.setRect(rect);
    }
    return sourceRequest;
  }

  /**
   * Readies this request to be run by the operation below: it gets a fresh result, so the answer does
   * not overwrite the result of the operation that asked for it.
   */
  public void prepareForSource() {
    result = new BitmapAnswer();
  }
}
