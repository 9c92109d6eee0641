/*
 * Draws the crop overlay and turns touches into crop or view changes: the area outside the crop
 * rect is darkened, and a thirds grid and corner marks are drawn over it. A checkpoint event
 * freezes worldTransformation into matrix and picks the nearest corner. Move events then either
 * drag that corner, clipped against the image rect from setImageRect, or pan and pinch the
 * transform rect. Release commits the transform rect to the editor. activate zooms to the
 * transform rect, and deactivate zooms back to the crop rect.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.layer.base.UILayer;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;
import ly.img.android.pesdk.backend.model.constant.RectEdge;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TouchGesture;

public final class TransformUILayer extends UILayer {
  /**
   * Snapshot of worldTransformation from the last checkpoint; moves are measured against it, not
   * against the live transform, which changes as the view zooms.
   */
  private PooledTransformation matrix = PooledTransformation.obtain();
  private final TransformSettings settings;
  /**
   * Gesture start point set at the checkpoint: the grabbed corner, or the transform rect center
   * when no corner is grabbed.
   */
  private float anchorX;
  private float anchorY;
  /**
   * Editor scale when a corner drag starts, passed to applyTransformation on every move.
   */
  private float startScale = 1;
  private float[] origin = new float[2];
  /**
   * Transform rect at the checkpoint; each pinch move scales a fresh copy of it, so scaling never
   * compounds.
   */
  private MultiRect startRect = MultiRect.obtainPermanent();
  private RectEdge activeEdge = null;
  /**
   * Only the first refreshTransform zooms with justChange false.
   */
  private boolean initial = true;

  public TransformUILayer(StateHandler stateHandler) {
    super(stateHandler);
    settings = getStateHandler().getStateModel(TransformSettings.class);
    paint.setAntiAlias(true);
    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setColor(0x66ffffff);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(getDisplayDensity());

    // CLEAR erases pixels, which punches the circular crop hole.
    clearPaint = new Paint();
    clearPaint.setAntiAlias(true);
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  // Clips the line segment (x0, y0, x1, y1) in pts against one side of the bounds.
  private enum SIDE {
    /**
     * setLimit moves the first point to where the segment's line meets the side; e.g. TOP with pts
     * (0,-10,10,10) and top 0 gives t = 10/20 = 0.5 and x = 5, so the point becomes (5,0). A
     * segment parallel to the side gives infinity or NaN, which callers reject via isFinite.
     */
    TOP {
      @Override
      void setLimit(float[] pts, Rect bounds) {
        float t = (bounds.top - pts[1]) / (pts[3] - pts[1]);
        float x = pts[0] + (pts[2] - pts[0]) * t;
        pts[0] = x;
        pts[1] = bounds.top;
      }

      @Override
      boolean isOverLimit(float[] pts, Rect bounds) {
        return pts[1] < bounds.top;
      }
    },
    BOTTOM {
      @Override
      void setLimit(float[] pts, Rect bounds) {
        float t = (bounds.bottom - pts[1]) / (pts[3] - pts[1]);
        float x = pts[0] + (pts[2] - pts[0]) * t;
        pts[0] = x;
        pts[1] = bounds.bottom;
      }

      @Override
      boolean isOverLimit(float[] pts, Rect bounds) {
        return pts[1] > bounds.bottom;
      }
    },
    LEFT {
      @Override
      void setLimit(float[] pts, Rect bounds) {
        float t = (bounds.left - pts[0]) / (pts[2] - pts[0]);
        float y = pts[1] + (pts[3] - pts[1]) * t;
        pts[1] = y;
        pts[0] = bounds.left;
      }

      @Override
      boolean isOverLimit(float[] pts, Rect bounds) {
        return pts[0] < bounds.left;
      }
    },
    RIGHT {
      @Override
      void setLimit(float[] pts, Rect bounds) {
        float t = (bounds.right - pts[0]) / (pts[2] - pts[0]);
        float y = pts[1] + (pts[3] - pts[1]) * t;
        pts[1] = y;
        pts[0] = bounds.right;
      }

      @Override
      boolean isOverLimit(float[] pts, Rect bounds) {
        return pts[0] > bounds.right;
      }
    };

    abstract void setLimit(float[] pts, Rect bounds);

    /**
     * Tests only the first point against one side, so callers loop over all four sides.
     */
    abstract boolean isOverLimit(float[] pts, Rect bounds);
  }

  @Override
  public final void onTransformationUpdated(EditorShowState editorShowState) {
    super.onTransformationUpdated(editorShowState);
  }

  @Override
  protected final void onAttachedToUI(StateHandler stateHandler) {
    super.onAttachedToUI(stateHandler);
  }

  @Override
  protected final void onDetachedFromUI(StateHandler stateHandler) {
    super.onDetachedFromUI(stateHandler);
  }

  @Override
  public final void activate() {
    super.activate();
    applyTransform(true, true);

    postInvalidateUi();
  }

  @Override
  public final void deactivate() {
    super.deactivate();
    // Listeners are notified before the view zooms back to the crop rect.
    settings.notifyTransformChanged();
    applyTransform(false, true);
    postInvalidateUi();
  }

  protected final void refreshTransform() {
    if (initial) {
      initial = false;
      applyTransform(enabled, false);
    } else applyTransform(enabled, true);

    postInvalidateUi();
  }

  /** The aspect changed: the transform rect no longer fits, so the view is fitted to it again. */
  public final void onFitRectInvalidAfterAspectChange() {
    refreshTransform();
  }

  /** The rotation changed: the transform rect no longer fits, so the view is fitted to it again. */
  public final void onFitRectInvalidAfterRotation() {
    refreshTransform();
  }

  private void applyTransform(boolean transform, boolean commitFinal) {
    // Does nothing until both the image rect and the surface have a size.
    if (bounds != null && bounds.width() > 0 && bounds.height() > 0 && surfaceBounds.width() > 0 && surfaceBounds.height() > 0) {
      origin[0] = 0;
      origin[1] = 0;
      // The rect is recycled after the zoom, so it must not be kept.
      MultiRect rect = transform ? settings.obtainTransformRect() : settings.obtainCropRect();

      commitTransform(rect, commitFinal);
      rect.recycle();
      settings.notifyTransformChanged();
    }
  }

  public final boolean doRespondOnClick(TouchGesture event) {
    return false;
  }

  @Override
  public final void onTouch(TouchGesture touchEvent) {
    TouchGesture screenEvent = touchEvent.getScreenEvent();
    if (!enabled) return;
    MultiRect transRect = settings.obtainTransformRect();
    if (touchEvent.isRelease()) {
      MultiRect transformRect = settings.obtainTransformRect();
      commitTransform(transformRect, true);
      transformRect.recycle();
    } else if (touchEvent.isCheckpoint()) {
      matrix.set(worldTransformation);
      MultiRect cropRect = computeCropRect(matrix);
      RectEdge newActiveEdge = null;
      if (touchEvent.getPointerCount() == 1) {
        // Only a one-finger touch can grab a corner; edgeR shrinks to each closer hit, so the
        // nearest corner within 40 dp wins. E.g. at density 2, a touch 30 px from one corner and
        // 50 px from another grabs the first.
        float edgeR = 40f * getDisplayDensity();
        float[] touchPos = screenEvent.getMappedPosition();
        float x = touchPos[0];
        float y = touchPos[1];
        for (RectEdge rectEdge : RectEdge.EDGES) {
          final float[] corner = rectEdge.getPos(cropRect);
          float r = (float) Math.sqrt((x - corner[0]) * (x - corner[0]) + (y - corner[1]) * (y - corner[1]));
          if (r < edgeR) {
            edgeR = r;
            newActiveEdge = rectEdge;
          }
        }
      }
      activeEdge = newActiveEdge;

      // A corner grab anchors at the corner in screen space; otherwise the transform rect center
      // is the anchor for pan and pinch.
      if (activeEdge != null) {
        final float[] corner = activeEdge.getPos(cropRect);
        anchorX = corner[0];
        anchorY = corner[1];

        startScale = getEditorShowState().getScale();

        matrix.set(worldTransformation);
        startRect.set(transRect);
      } else {
        anchorX = transRect.centerX();
        anchorY = transRect.centerY();
        startRect.set(transRect);
      }
      cropRect.recycle();

    } else {
      MultiRect cropRect = computeCropRect(matrix);
      if (activeEdge != null) {
        TouchGesture.TransformDiff pointer = screenEvent.getHistory();


        // Target corner: its checkpoint position plus the finger's total travel.
        float[] point = new float[]{
          anchorX + pointer.xDiff,
          anchorY + pointer.yDiff
        };
        pointer.recycle();

        final PooledTransformation pmatrix = matrix;

        // With a fixed aspect, a clip moves the corner along the diagonal to the opposite corner,
        // which keeps the ratio; with a free aspect the corner is placed first and clamped
        // afterwards.
        boolean overLimit = settings.getHasFixedAspect();
        boolean hasChange = false;
        boolean applied = false;
        currentRect.set(cropRect);

        if (overLimit) {
          // The inverse of the snapshot maps screen points into image space so they can be
          // compared with the image rect; it shadows the bounds field.
          PooledTransformation bounds = pmatrix.inverse();
          float[] bpts = new float[4];

          for (SIDE side : SIDE.values()) {
            bpts[0] = point[0];
            bpts[1] = point[1];
            bounds.mapPoints(bpts);
            // The finger point is past this side, so the diagonal is clipped there and the clip
            // point, mapped back to screen space, becomes the corner.
            if (side.isOverLimit(bpts, this.bounds)) {
              float[] v1 = activeEdge.getPos(currentRect);
              float[] v2 = activeEdge.opposite().getPos(currentRect);
              bpts[0] = v1[0];
              bpts[1] = v1[1];
              bpts[2] = v2[0];
              bpts[3] = v2[1];
              bounds.mapPoints(bpts);

              side.setLimit(bpts, this.bounds);

              if (isFinite(bpts[0]) && isFinite(bpts[1])) {
                pmatrix.mapPoints(bpts);
                currentRect.setEdgePosition(activeEdge, bpts[0], bpts[1]);
                hasChange = true;
              }
            }
          }
          if (!hasChange) {
            currentRect.setEdgePosition(activeEdge, point[0], point[1]);
          }
          bounds.recycle();
        } else {
          currentRect.setEdgePosition(activeEdge, point[0], point[1]);
          // Three clamps, each moving the first corner of the pair along its line toward the
          // second until it is inside the image rect.
          hasChange |= applyEdgeLimits(pmatrix, activeEdge.horizontalNeighborEdge(), activeEdge.horizontalNeighborEdge().verticalNeighborEdge(), currentRect);
          hasChange |= applyEdgeLimits(pmatrix, activeEdge.verticalNeighborEdge(), activeEdge.verticalNeighborEdge().horizontalNeighborEdge(), currentRect);
          hasChange |= applyEdgeLimits(pmatrix, activeEdge, activeEdge.opposite(), currentRect);
        }
        float[] pos = activeEdge.getPos(currentRect);
        // A non-finite corner leaves cropRect unchanged and applied false.
        if (isFinite(pos[0]) && isFinite(pos[1])) {
          cropRect.setEdgePosition(activeEdge, pos[0], pos[1]);
          applied = hasChange;
        }

        PooledTransformation transformMatrix = matrix;
        settings.setCropRectWithTransformation(cropRect, transformMatrix);
        // Free-aspect drags always re-anchor the view, and fixed-aspect ones only after a finite
        // clip. The corner is mapped into image space, then through the crop transformation,
        // before it is paired with the finger point.
        if (!settings.getHasFixedAspect() || applied) {
          float[] edgePos = activeEdge.getPos(cropRect);
          PooledTransformation matrix1 = matrix.inverse();
          matrix1.mapPoints(edgePos);
          matrix1.recycle();

          matrix1 = settings.getCropTransformation();
          matrix1.mapPoints(edgePos);
          matrix1.recycle();

          getEditorShowState().applyTransformation(startScale, edgePos, point);
        }
      } else {
        // The rect is rebuilt from startRect on each move. Dividing by the pinch scale shrinks it
        // as the fingers spread; e.g. scale 2 halves it, which zooms in. Subtracting the travel
        // from the anchor makes the content follow the finger.
        TouchGesture.TransformDiff pointer = touchEvent.getHistory();
        transRect.set(startRect);
        transRect.scaleCentered(1 / pointer.scale);

        transRect.centerAt(anchorX - pointer.xDiff, anchorY - pointer.yDiff);
        pointer.recycle();

        settings.setTransformRect(transRect);

        MultiRect transformRect = settings.obtainTransformRect();
        commitTransform(transformRect, false);
        transformRect.recycle();
      }

      cropRect.recycle();
    }
    transRect.recycle();

    postInvalidateUi();
  }

  /**
   * Fits the view so mTransform shows in the visible rect; a StateUnboundedException is swallowed,
   * so the zoom is skipped rather than failing the caller.
   */
  private void commitTransform(MultiRect mTransform, boolean justChange) {
    try {
      getEditorShowState().zoomToRect(mTransform,
        getEditorShowState().getVisibleRect(), justChange);
    } catch (StateObservable.StateUnboundedException ignore) {
    }
  }

  @Override
  public final void draw(Canvas canvas) {
    if (!enabled) return;

    if (getEditorShowState().isStageOverlayVisible()) {
      canvas.save();
      canvas.concat(worldTransformation);
      canvas.drawRect(bounds, strokePaint);
      canvas.restore();
    }

    MultiRect cropRect = computeCropRect(worldTransformation);

    // Dims the whole canvas and clears a circle inset by 1 dp; e.g. a width of 300 px at density 2
    // gives radius floor(296 / 2) = 148.
    if (settings.getCurrentAspect().isCircular()) {
      float radius = ((float) Math.floor((cropRect.width() - 2 * getDisplayDensity()) / 2f));
      canvas.drawColor(Color.parseColor("#99000000"));
      canvas.drawCircle(cropRect.centerX(), cropRect.centerY(), radius, clearPaint);
    }

    paint.setColor(0xaa000000);
    paint.setStyle(Paint.Style.FILL);
    final int w = canvas.getWidth();
    final int h = canvas.getHeight();
    // Full-width bands go above and below, and side pieces only within the crop rows, so no area
    // is painted twice.
    canvas.drawRect(0, 0, w, cropRect.top, paint);
    canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, paint);
    canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, paint);
    canvas.drawRect(0, cropRect.bottom, w, h, paint);

    drawCorner(canvas, cropRect, RectEdge.TOP_LEFT);
    drawCorner(canvas, cropRect, RectEdge.TOP_RIGHT);
    drawCorner(canvas, cropRect, RectEdge.BOTTOM_RIGHT);
    drawCorner(canvas, cropRect, RectEdge.BOTTOM_LEFT);

    paint.setColor(0x99ffffff);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1f * getDisplayDensity());
    canvas.drawLines(new float[]{
      cropRect.left, cropRect.top + cropRect.height() * 1f / 3f,
      cropRect.right, cropRect.top + cropRect.height() * 1f / 3f,

      cropRect.left, cropRect.top + cropRect.height() * 2f / 3f,
      cropRect.right, cropRect.top + cropRect.height() * 2f / 3f,

      cropRect.left + cropRect.width() * 1f / 3f, cropRect.top,
      cropRect.left + cropRect.width() * 1f / 3f, cropRect.bottom,

      cropRect.left + cropRect.width() * 2f / 3f, cropRect.top,
      cropRect.left + cropRect.width() * 2f / 3f, cropRect.bottom
    }, paint);

    paint.setColor(0x99ffffff);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2f * getDisplayDensity());
    // Edge lines stop 16 dp (by default) from each corner, which leaves a gap past the 14 dp arms
    // of the corner marks.
    float edgeX = cornerLengthX * getDisplayDensity();
    float edgeY = cornerLengthY * getDisplayDensity();

    canvas.drawLines(new float[]{
      cropRect.left + edgeX, cropRect.top,
      cropRect.right - edgeX, cropRect.top,

      cropRect.left, cropRect.top + edgeY,
      cropRect.left, cropRect.bottom - edgeY,

      cropRect.right, cropRect.top + edgeY,
      cropRect.right, cropRect.bottom - edgeY,

      cropRect.left + edgeX, cropRect.bottom,
      cropRect.right - edgeX, cropRect.bottom
    }, paint);

    cropRect.recycle();
  }

  /**
   * Builds an L with 14 dp arms at the origin, pointing into the rect, then shifts it onto the
   * corner; e.g. TOP_LEFT runs down y and right along x. The shared path and paint are
   * overwritten.
   */
  private void drawCorner(Canvas canvas, MultiRect transformRect, RectEdge edge) {
    paint.setColor(0xFFFFFFFF);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2 * getDisplayDensity());
    path.reset();
    switch (edge) {
      case TOP_LEFT:
        path.moveTo(0, 14 * getDisplayDensity());
        path.lineTo(0, 0);
        path.lineTo(14 * getDisplayDensity(), 0);
        break;
      case TOP_RIGHT:
        path.moveTo(0, 14 * getDisplayDensity());
        path.lineTo(0, 0);
        path.lineTo(-14 * getDisplayDensity(), 0);
        break;
      case BOTTOM_RIGHT:
        path.moveTo(0, -14 * getDisplayDensity());
        path.lineTo(0, 0);
        path.lineTo(-14 * getDisplayDensity(), 0);
        break;
      case BOTTOM_LEFT:
        path.moveTo(0, -14 * getDisplayDensity());
        path.lineTo(0, 0);
        path.lineTo(14 * getDisplayDensity(), 0);
        break;
      default:
        throw new RuntimeException("EDGE unknown");
    }
    final float[] pos = edge.getPos(transformRect);

    path.offset(pos[0], pos[1]);
    canvas.drawPath(path, paint);
  }

  /**
   * Crop rect in viewTransform's coordinates, fitted to the effective aspect ratio when one is
   * fixed and given a 40 dp minimum size; the caller must recycle it.
   */
  private MultiRect computeCropRect(PooledTransformation viewTransform) {
    MultiRect cropRect = MultiRect.obtain();
    settings.transformCropRect(cropRect, viewTransform);
    if (this.settings.getHasFixedAspect()) {
      cropRect.fitAspectRatio(this.settings.getEffectiveAspectRatio());
      cropRect.setFixedAspectRatio(this.settings.getEffectiveAspectRatio());
    }
    cropRect.setMinSize(40 * getDisplayDensity());
    return cropRect;
  }

  /**
   * Equal to any other TransformUILayer, whatever its state.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj != null) {
      Class cls = obj.getClass();
      return TransformUILayer.class == cls;
    }
    return false;
  }

  public final boolean isOverlay() {
    return false;
  }

  /**
   * Image rect in image coordinates, used by all clipping and by the guard in applyTransform.
   */
  private Rect bounds;
  private MultiRect currentRect = MultiRect.obtainPermanent();

  public final void setImageRect(Rect bounds) {
    this.bounds = bounds;
  }

  /**
   * Static, so shared by every instance.
   */
  public static float cornerLengthX = 14 + 2;
  public static float cornerLengthY = 14 + 2;

  private Path path = new Path();
  private Paint paint = new Paint();
  private Paint strokePaint;
  private Paint clearPaint;

  /**
   * For each side, maps the segment from edge to nundge into image space; if the edge corner is
   * past that side, it moves to the crossing point, mapped back to screen space. Corners are
   * re-read on each pass, so one clip feeds the next. Returns whether any clip happened.
   */
  public final boolean applyEdgeLimits(PooledTransformation pmatrix, RectEdge edge, RectEdge nundge, MultiRect rect) {
    PooledTransformation bounds = pmatrix.inverse();
    float[] bpts = new float[4];
    boolean changed = false;
    for (SIDE side : SIDE.values()) {

      float[] v1 = edge.getPos(rect);
      float[] v2 = nundge.getPos(rect);
      bpts[0] = v1[0];
      bpts[1] = v1[1];
      bpts[2] = v2[0];
      bpts[3] = v2[1];
      bounds.mapPoints(bpts);

      if (side.isOverLimit(bpts, this.bounds)) {
        side.setLimit(bpts, this.bounds);
        if (isFinite(bpts[0]) && isFinite(bpts[1])) {
          pmatrix.mapPoints(bpts);
          rect.setEdgePosition(edge, bpts[0], bpts[1]);
          changed = true;
        }
      }
    }
    bounds.recycle();
    return changed;
  }

  /**
   * Rejects NaN and both infinities.
   */
  public static boolean isFinite(float f) {
    return !Float.isNaN(f) && Math.abs(f) <= Float.MAX_VALUE;
  }
}
