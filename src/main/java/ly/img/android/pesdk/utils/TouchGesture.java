package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.PooledTransformation;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;

/**
 * Hold references to touch events with some utils to handle the touches better
 */
public final class TouchGesture implements Recyclable {
  /**
   * Shared by every gesture obtained without a matrix; it is passed to set() and never modified
   * here.
   */
  private final static Matrix identityMatrix = new Matrix();
  /**
   * All gesture state below is static, so taps and history are tracked for one touch stream at a
   * time across all instances.
   */
  private static long lastDownTime = 0L;
  @NonNull
  private final static PointerHistory singleTouchHistory = new PointerHistory();
  @NonNull
  private final static PointerHistory multiTouchHistory = new PointerHistory();
  private static boolean tapCandidate = false;
  private static boolean tapDetected = false;
  private static boolean isQuickTap = false;

  /**
   * Returns true if a tap was detected.
   */
  public static boolean isTapDetected() {
    return tapDetected;
  }

  @Nullable
  private float[] mappedPoint;
  private MotionEvent event;
  private boolean isRecycled;
  private boolean isCompleted;
  private boolean isMultiTouch;
  private Recyclable parent;
  private TouchGesture counterpart;

  private PooledTransformation transformMatrix;

  /**
   * Obtain a new TouchGesture from the pool
   *
   * @param event the event to store in the gesture
   * @return the new TouchGesture
   */
  public static TouchGesture obtain(MotionEvent event) {
    return obtainInternal(event, identityMatrix, false);
  }

  /**
   * Takes the first pooled instance; a pooled entry that is not marked recycled is dropped from
   * the pool and the scan goes on.
   */
  private static TouchGesture obtainInternal(MotionEvent event, Matrix matrix, boolean isMultiTouch) {
    TouchGesture result = null;
    synchronized (POOL) {
      for (int i = 0; i < POOL.length; i++) {
        if (POOL[i] != null) {
          result = POOL[i];
          POOL[i] = null;

          if (result.isRecycled) {
            break;
          }
          result = null;
        }
      }
    }

    if (result == null) {
      result = new TouchGesture();
      result.isMultiTouch = false;
      result.parent = null;
    }

    // A new instance built here is initialized the same way as a pooled one, so no state from a
    // previous use survives.
    result.initialize(event, matrix, isMultiTouch);
    return result;
  }

  /**
   * Obtain a new TouchGesture from the pool
   *
   * @param event the event to store in the gesture
   * @param matrix to matrix to map the touch event
   * @return the new TouchGesture
   */
  public static TouchGesture obtainWithMatrix(MotionEvent event, PooledTransformation matrix) {
    return obtainInternal(event, matrix, false);
  }

  private void storeInHistory() {
    if (isMultiTouch) {
      PointerHistory.multiTouchPoints = null;
      multiTouchHistory.update(this);
      isCompleted = true;
    } else {
      PointerHistory.singleTouchPoints = null;
      singleTouchHistory.update(this);
      isCompleted = true;
    }
  }

  /**
   * Order matters: the counterpart is built first, so the multi-touch instance updates tap state
   * before this single-touch one reads it.
   */
  private void initialize(MotionEvent event, Matrix matrix, boolean multiTouch) {
    this.isRecycled = false;
    this.isCompleted = false;
    this.mappedPoint = null;
    this.isMultiTouch = multiTouch;

    if (multiTouch) {
      counterpart = this;
    } else {
      // The counterpart is always a multi-touch gesture on the same event, and it is recycled
      // together with this one.
      counterpart = obtainInternal(event, identityMatrix, true);
    }

    this.event = event;

    // The transform is kept across pool reuse and only overwritten, so no new object is allocated
    // per event.
    if (transformMatrix == null) {
      transformMatrix = PooledTransformation.obtainPermanent();
    }
    transformMatrix.set(matrix);

    TransformDiff touchGestureHistory = getHistory();
    // Elapsed time since the last down; it is large when lastDownTime is 0, which rules out a tap.
    long downTime = System.currentTimeMillis() - lastDownTime;

    switch (getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (multiTouch) {
          // A second down within 200 ms that moved less than 15 units after a tap candidate marks
          // a quick tap, for example a double tap.
          isQuickTap = tapCandidate && !tapDetected && downTime < 200 && touchGestureHistory.distanceDiff < 15;
        }
        tapDetected = false;
        tapCandidate = false;
        storeInHistory();
        lastDownTime = System.currentTimeMillis();
        break;
      case MotionEvent.ACTION_UP:
        if (multiTouch) {
          // Only an up within 200 ms of the down, with a distance change under 15, makes a tap
          // candidate; a detected tap also needs the earlier quick tap.
          if (downTime < 200 && touchGestureHistory.distanceDiff < 15) {
            tapCandidate = true;
            tapDetected = isQuickTap;
          }
        }
        break;
    }

    // The diff came from a pool and is returned here, because only distanceDiff was needed.
    touchGestureHistory.recycle();

    if (getPointerCount() != 1) {
      // Any number of pointers other than one resets the timer, so multi-finger touches never
      // count as taps.
      lastDownTime = 0;
    }

    // A change in pointer count restarts the history so that deltas are not taken across different
    // finger sets; an up is skipped so the last state is kept.
    if ((isMultiTouch ? multiTouchHistory : singleTouchHistory).getPointerCount() != getPointerCount()) {
      if (!isActionUp()) {
        storeInHistory();
      }
    }
  }

  /**
   * Returns the counterpart of a multi-touch or a single touch gesture. If this instance is a multi-touch instance
   * it returns this instance as it is self the counterpart of itself.
   *
   * @return The counterpart.
   */
  public final TouchGesture getCounterpart() {
    return counterpart;
  }

  /**
   * Checks if this gesture have the potential to be a tap.
   *
   * @return {@code true} if this gesture might be an tap.
   */
  public final boolean isTapCandidate() {
    // Tap state only changes on the multi-touch path, so a single-touch instance asks its
    // counterpart.
    return isMultiTouch ? tapCandidate : counterpart.isTapCandidate();
  }

  /**
   * Return true, if mappedPoint set by {@link TouchGesture#setMappedPoint(float, float)}
   */
  public final boolean hasMappedPoint() {
    return this.mappedPoint != null;
  }

  /**
   * @return {@code true} if the current event contains all motion information. This
   * might be important for ACTION_UP events where all history must have seen before.
   */
  public final boolean isFinished() {
    return isCompleted;
  }

  /**
   * Return true if the rect contains the first 2d (x,y) touch points
   *
   * @param rect      to check.
   * @param transform Optional transform applied to the rect
   * @return Return true if the bounds contains the first 2d (x,y) touch points.
   */
  public final boolean containsPoint(MultiRect rect, @Nullable PooledTransformation transform) {
    LayerRect checkPoints = LayerRect.obtain();
    try {
      // A unit-sized layer rect is used so that only the first pointer's position is mapped
      // through the transform.
      checkPoints.setTransformation(transform, 1, 1);
      checkPoints.setLocalPosition(event.getX(0), event.getY(0));

      return rect.contains(checkPoints.getX(), checkPoints.getY());
    } finally {
      checkPoints.recycle();
    }
  }

  /**
   * @return {@code true} if the set of touching pointers changes with this event (a down, or a
   * further pointer going down or up), so a gesture starts again from here.
   */
  public final boolean isCheckpoint() {
    int action = getAction();
    return action == MotionEvent.ACTION_DOWN
        || action == MotionEvent.ACTION_POINTER_DOWN
        || action == MotionEvent.ACTION_POINTER_UP;
  }

  /**
   * @return {@code true} if the last pointer is released with this event.
   */
  public final boolean isRelease() {
    return isActionUp();
  }

  /**
   * Returns true if this TouchGesture has a action == {@link MotionEvent#ACTION_UP}
   *
   * @return True if this is a ACTION_UP Action else false
   */
  public final boolean isActionUp() {
    return getAction() == MotionEvent.ACTION_UP;
  }


  /**
   * Get an {@link TransformDiff} object based on the TouchHistory. The result will be the current on or a interpolated
   * value between the last states.
   *
   * @return The computed {@link TransformDiff} object.
   */
  @NonNull
  public final TransformDiff getHistory() {
    return isMultiTouch ? multiTouchHistory.computeDiff(this) : singleTouchHistory.computeDiff(this);
  }

  /**
   * Set a mapped point to this TouchGesture. This point can not be interpolated and is always the last set point
   *
   * @param x The point x attribute
   * @param y The point y attribute
   */
  public final void setMappedPoint(float x, float y) {
    this.mappedPoint = new float[]{x, y};
    // The point is stored in untransformed coordinates so that it matches the raw event positions
    // kept in the history.
    PooledTransformation inverse = this.transformMatrix.inverse();
    inverse.mapPoints(mappedPoint);
    inverse.recycle();

    // Only a gesture already stored in history is stored again, so that it picks up the new point.
    if (isFinished()) {
      storeInHistory();
    }
  }

  @Override
  public final void recycle() {
    // The guard stops endless recursion with the counterpart, which points back at this instance
    // through its own counterpart link.
    if (isRecycled) {
      return;
    }
    isRecycled = true;

    if (counterpart != null) {
      counterpart.recycle();
    }

    // When all 6 slots are full the instance is simply not pooled.
    synchronized (POOL) {
      for (int i = 0; i < POOL.length; i++) {
        if (POOL[i] == null) {
          POOL[i] = this;
          return;
        }
      }
    }
  }

  @Override
  public final void onReleased() {

  }

  @Override
  public final void setListener(Recyclable listener) {
    this.parent = listener;
  }

  @Override
  public final Recyclable getListener() {
    return parent;
  }

  private final static TouchGesture[] POOL = new TouchGesture[6];


  /**
   * @return an action defined in {@link MotionEvent} without an index information.
   */
  public final int getAction() {
    // ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP stay separate from DOWN
    // and UP.
    return event.getAction() & MotionEvent.ACTION_MASK;
  }

  /**
   * @return Returns the number of pointers of data contained in this event.
   */
  public final int getPointerCount() {
    return event.getPointerCount();
  }

  /** This gesture in screen coordinates: the same event and history, mapped by no matrix. */
  private TouchGesture screenEvent;

  /**
   * @return this gesture in screen coordinates, its positions and history not mapped by the
   * gesture's matrix. It is reused for each call and stays valid until this gesture is recycled.
   */
  public final TouchGesture getScreenEvent() {
    if (screenEvent == null) {
      screenEvent = new TouchGesture();
      screenEvent.transformMatrix = PooledTransformation.obtainPermanent();
    }
    screenEvent.event = event;
    screenEvent.isMultiTouch = isMultiTouch;
    screenEvent.isCompleted = isCompleted;
    screenEvent.counterpart = counterpart;
    screenEvent.mappedPoint = mappedPoint;
    screenEvent.transformMatrix.set(identityMatrix);
    return screenEvent;
  }

  /**
   * @return the recent mapped position of the 1st pointer
   */
  public final float[] getMappedPosition() {
    float[] result = new float[]{event.getX(0), event.getY(0)};
    transformMatrix.mapPoints(result);
    return result;
  }

  /**
   * This class describes the difference between two moments.
   * <p>
   * This function will use a pool to avoid gc interaction. So use recycle to return it
   */
  public static final class TransformDiff implements Recyclable {
    private volatile boolean isRecycled;
    /**
     * Holds up to 20 diffs; extra recycled diffs are left out of the pool.
     */
    private final static TransformDiff[] POOL = new TransformDiff[2 * 10];
    private Recyclable listener;

    /**
     * The distance between two points
     */
    public float distance;
    /**
     * The difference between current and last distance
     */
    public float distanceDiff;
    /**
     * The difference between current and last angle in degrees
     */
    public float angleDiff;
    /**
     * The current angle of the line between the two pointers in degrees (0 to 360), 0 for a single
     * pointer
     */
    public float angle;
    /**
     * The difference between current and last x position
     */
    public float xDiff;
    /**
     * The difference between current and last y position
     */
    public float yDiff;
    /**
     * The difference between current and last scale.
     * Meaning (lastDistance / currentDistrance)
     */
    public float scale;
    /**
     * The current screen x position
     */
    public float currentX;
    /**
     * The current screen y position
     */
    public float currentY;

    public float startX;
    public float startY;

    public float previousX;
    public float previousY;

    static TransformDiff obtain(float distance, float distanceDiff, float angleDiff, float xDiff, float yDiff, float scale, float currentX, float currentY, float startX, float startY, float previousX, float previousY) {
      TransformDiff target = null;
      synchronized (POOL) {
        for (int i = 0; i < POOL.length; i++) {
          if (POOL[i] != null) {
            target = POOL[i];
            POOL[i] = null;
            // Same pool rule as for TouchGesture: a non-recycled entry is removed and skipped.
            if (target.isRecycled) {
              break;
            }
            target = null;
          }
        }
      }

      if (target == null) {
        target = new TransformDiff();
        target.isRecycled = false;
        target.listener = null;
      }

      target.isRecycled = false;
      target.distance = distance;
      target.distanceDiff = distanceDiff;
      target.angleDiff = angleDiff;
      target.xDiff = xDiff;
      target.yDiff = yDiff;
      target.scale = scale;
      target.currentX = currentX;
      target.currentY = currentY;
      target.startX = startX;
      target.startY = startY;
      target.previousX = previousX;
      target.previousY = previousY;
      return target;
    }

    @Override
    public void onReleased() {

    }

    @Override
    public void recycle() {
      if (isRecycled) {
        return;
      }
      isRecycled = true;

      synchronized (POOL) {
        for (int i = 0; i < POOL.length; i++) {
          if (POOL[i] == null) {
            POOL[i] = this;
            return;
          }
        }
      }
    }

    @Override
    public void setListener(Recyclable listener) {
      this.listener = listener;
    }

    @Override
    public Recyclable getListener() {
      return listener;
    }

    @Override
    public String toString() {
      return "TransformDiff{" +
        "isRecycled=" + isRecycled +
        ", distanceDiff=" + distanceDiff +
        ", angleDiff=" + angleDiff +
        ", xDiff=" + xDiff +
        ", yDiff=" + yDiff +
        ", scale=" + scale +
        ", currentX=" + currentX +
        ", currentY=" + currentY +
        ", startX=" + startX +
        ", startY=" + startY +
        '}';
    }
  }

  /**
   * Keeps the positions from one moment and a previous snapshot, so that one call can compute
   * move, zoom and rotation deltas.
   */
  private static final class PointerHistory {
    private PointerHistory previous;
    private float[][] pointerPositions = new float[1][2];
    private boolean isSingleTouch = false;
    private PooledTransformation transform = PooledTransformation.obtainPermanent();
    static float[] multiTouchPoints, singleTouchPoints;

    @NonNull
    final TransformDiff computeDiff(@NonNull TouchGesture ev) {
      PointerHistory last = this.previous;
      if (last == null) {
        last = new PointerHistory();
        last.update(ev);
        previous = last;
      } else if (ev.getPointerCount() == last.getPointerCount()) {
        last.update(ev);
      }

      PooledTransformation floatMatrix = ev.transformMatrix;
      Matrix matrix = this.transform;
      matrix.set(floatMatrix);

      // Move and Position
      float[] currentCenter = getCenter();
      float[] lastCenter = last.getCenter();

      // Zoom
      float distanceDiff = last.getDistance() - getDistance();
      // getDistance is at least 1, so this never divides by zero; for example 200 over 100 gives
      // 2.
      float scale = (last.getDistance() / getDistance());
      float angleDiff = last.getRotation(matrix) - getRotation(matrix);
      float angle = last.getRotation(matrix);

      matrix.mapPoints(lastCenter);
      matrix.mapPoints(currentCenter);
      distanceDiff = Math.signum(distanceDiff) * matrix.mapRadius(Math.abs(distanceDiff));


      float[] points = new float[]{last.getDistance(), distanceDiff, scale};
      // Smoothing is skipped when a mapped point is present, so that point is followed exactly.
      if (!isSingleTouch) {
        float[] lastPoints = ev.isMultiTouch ? multiTouchPoints : singleTouchPoints;
        points = interpolatePoints(points, lastPoints);
        if (ev.isMultiTouch) {
          multiTouchPoints = points;
        } else {
          singleTouchPoints = points;
        }
      }


      // NaN means there is no second position in the previous snapshot.
      float lastFirstX = last.pointerPositions.length > 1 ? last.isSingleTouch ? last.pointerPositions[0][0] : last.pointerPositions[1][0] : Float.NaN;
      float lastFirstY = last.pointerPositions.length > 1 ? last.isSingleTouch ? last.pointerPositions[0][1] : last.pointerPositions[1][1] : Float.NaN;

      TransformDiff diff = TransformDiff.obtain(points[0], points[1], angleDiff, lastCenter[0] - currentCenter[0], lastCenter[1] - currentCenter[1], points[2], lastCenter[0], lastCenter[1], currentCenter[0], currentCenter[1], lastFirstX, lastFirstY);
      diff.angle = angle;
      return diff;
    }

    final float getRotation(Matrix matrix) {
      if (pointerPositions.length == 2) {
        float[] result = {pointerPositions[0][0], pointerPositions[0][1], pointerPositions[1][0], pointerPositions[1][1]};
        matrix.mapPoints(result);

        float angleDiff = (float) Math.toDegrees(
          Math.atan2(
            result[1] - result[3],
            result[0] - result[2]
          )
        );

        // Moves atan2's range of -180 to 180 into 0 to 360; for example -90 becomes 270.
        if (angleDiff < 0) {
          angleDiff += 360.0f;
        }
        return angleDiff;
      } else {
        return 0;
      }
    }

    final float[] getCenter() {
      if (isSingleTouch) {
        // With a mapped point, the center is that point, stored in slot 1.
        return new float[]{
          pointerPositions[1][0],
          pointerPositions[1][1]
        };
      }
      if (pointerPositions.length == 2) {
        return new float[]{
          0.5f * (pointerPositions[0][0] + pointerPositions[1][0]),
          0.5f * (pointerPositions[0][1] + pointerPositions[1][1])
        };
      } else {
        return new float[]{
          pointerPositions[0][0],
          pointerPositions[0][1]
        };
      }

    }

    public final float getDistance() {
      if (pointerPositions.length == 2) {
        // Clamped to 1 so that the scale ratio never divides by zero when two pointers coincide.
        return Math.max(
          (float) Math.sqrt(
            (pointerPositions[0][1] - pointerPositions[1][1]) * (pointerPositions[0][1] - pointerPositions[1][1])
              + (pointerPositions[0][0] - pointerPositions[1][0]) * (pointerPositions[0][0] - pointerPositions[1][0])
          )
          , 1
        );
      } else {
        return 1;
      }
    }

    final int getPointerCount() {
      if (isSingleTouch) {
        return 1;
      }
      return pointerPositions.length;
    }


    /**
     * Store the current pointer positions in the {@link PointerHistory#pointerPositions}
     *
     * @param ev The touch result to take the positions from.
     */
    public final void update(@NonNull TouchGesture ev) {
      // The previous snapshot is updated first, so the whole chain resets to the same event.
      if (previous != null) {
        previous.update(ev);
      }
      isSingleTouch = ev.hasMappedPoint();
      // With a mapped point two slots are used: the raw first pointer and the mapped point.
      int lengthOfPointerPositions = isSingleTouch ? 2 : ev.getPointerCount();
      pointerPositions = new float[lengthOfPointerPositions][];
      int lengthOfCurrEv = ev.getPointerCount();

      int min = Math.min(lengthOfCurrEv, lengthOfPointerPositions);
      for (int i = 0; i < min; i++) {
        float[] tmpFloat = pointerPositions[i];
        if (tmpFloat == null) {
          tmpFloat = new float[2];
          pointerPositions[i] = tmpFloat;
        }

        tmpFloat[0] = ev.event.getX(i);
        tmpFloat[1] = ev.event.getY(i);
      }

      if (isSingleTouch) {
        pointerPositions[1] = new float[]{
          ev.mappedPoint[0],
          ev.mappedPoint[1]
        };
      }
    }
  }

  /**
   * Smooths in place by moving the old values 10% of the way toward the new ones, for example old
   * 0 and new 10 give 1. With no old values of matching length, the new array itself is kept.
   */
  static float[] interpolatePoints(float[] next, @Nullable float[] last) {
    if (last != null && last.length == next.length) {
      for (int i = 0; i < next.length; i++) {
        // move the last value 10% towards the next value
        last[i] = (next[i] - last[i]) * 0.1f + last[i];
      }
      next = last;
    }
    return next;
  }

}
