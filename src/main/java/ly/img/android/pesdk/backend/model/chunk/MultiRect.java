/*
 * Keeps a RectF whose edits each re-apply optional constraints (a fixed aspect ratio, a minimum
 * size and hard bounds) through applyConstraints. applyConstraints works out the allowed width and
 * height, and resizeFromEdge rebuilds the rect at that size around an anchor edge. offsetToClamped
 * then moves it back inside the bounds. Instances come from the shared POOL through the obtain
 * methods and go back through recycle(); permanent ones refuse recycle(). The static fitInto
 * places one size inside another, either fitted inside it or covering it, and centred.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.compose.ui.node.j0;

import com.minonia.mobilecomponents.android.snc.network.SncNetworkUtils;

import ly.img.android.pesdk.backend.model.constant.RectEdge;

public final class MultiRect extends RectF implements Recyclable, Resettable {
  /**
   * Shared pool of up to 2000 instances; obtain methods take from it and recycle returns to it.
   */
  private static final j0 POOL = new j0(2000, new MultiRectFactory());
  /**
   * Builds parcelled rects with new instead of taking them from POOL. Only the four coordinates
   * are read back, so the result has no constraints.
   */
  public static final Parcelable.Creator<MultiRect> CREATOR =
      new Parcelable.Creator<MultiRect>() {
        @Override public MultiRect createFromParcel(@NonNull Parcel source) {
          MultiRect obj = new MultiRect();
          obj.readFromParcel(source);
          return obj;
        }

        @Override public MultiRect[] newArray(int size) {
          return new MultiRect[size];
        }
      };
  /**
   * Set by the obtainPermanent methods; recycle() then logs and refuses. reset() clears it.
   */
  private boolean permanent = false;
  private RectF bounds = new RectF();
  /**
   * Only used when hasMinSize is true, because the default is merely the smallest positive float.
   */
  private float minSize = Float.MIN_VALUE;
  private boolean hasMinSize = false;
  private boolean hasBounds = false;
  /**
   * Null means the aspect ratio is free; any value is kept as width divided by height.
   */
  private Double aspectRatio = null;
  /**
   * Guards against a second recycle() of the same instance until reset() clears it.
   */
  private volatile boolean recycled = false;
  private Recyclable listener = null;

  /**
   * Instances are made only by MultiRectFactory for POOL and by CREATOR.
   */
  protected MultiRect() {
  }

  /**
   * The result comes from POOL, so the caller must recycle it.
   */
  @NonNull public static MultiRect createFitted(double wi, double hi, double wo,
      double ho) {
    MultiRect r = MultiRect.obtain();
    fitInto(r, wi, hi, wo, ho, true);
    return r;
  }

  /**
   * Places a w×h source centred in a wi×hi area. For a 200×100 source in 100×100 with fitInner
   * true: ratios 0.5 and 1 give size 100×50 and rect (0,25,100,75). With fitInner false the size
   * is 200×100 and the rect is (-50,0,150,100).
   */
  @NonNull public static void fitInto(MultiRect fittingRect, double w, double h, double wi,
      double hi, boolean fitInner) {
    double rw = w, rh = h;
    double xSideRel = wi / w;
    double ySideRel = hi / h;
    // The source size is kept when both ratios are infinite
    if (xSideRel != Double.POSITIVE_INFINITY || ySideRel != Double.POSITIVE_INFINITY) {
      if (fitInner == (xSideRel <= ySideRel)) {
        rw = wi;
        rh = (h * wi) / w;
      } else {
        rw = (w * hi) / h;
        rh = hi;
      }
    }
    double xTrans, yTrans;
    // Exact equality finds the side that was set straight to the target, so only the other side is
    // centred.
    if (rw == wi) {
      xTrans = 0;
      yTrans = (hi - rh) / 2;
    } else if (rh == hi) {
      xTrans = (wi - rw) / 2;
      yTrans = 0;
    } else {
      xTrans = (wi - rw) / 2;
      yTrans = (hi - rh) / 2;
    }
    fittingRect.set((float) xTrans, (float) yTrans, (float) (xTrans + rw),
        (float) (yTrans + rh));
  }

  /**
   * Clamps the new top-left so the rect stays inside bounds. The left and top limits are checked
   * first, so they win when the rect is larger than the bounds.
   */
  private void offsetToClamped(float posX, float posY) {
    if (hasBounds) {
      final float minX = bounds.left;
      final float minY = bounds.top;
      if (posX < minX) {
        posX = minX;
      } else if (posX + width() > bounds.right) {
        posX = bounds.right - width();
      }

      if (posY < minY) {
        posY = minY;
      } else if (posY + height() > bounds.bottom) {
        posY = bounds.bottom - height();
      }
    }

    super.offsetTo(posX, posY);
  }

  /**
   * Moves the rect so that the given edge point lands on (x,y); a null edge centres it there. For
   * example, TOP_RIGHT with a width of 100 at (300,50) gives left 200 and top 50.
   */
  private void offsetToEdge(RectEdge edge, float x, float y) {
    final float width = width();
    final float height = height();

    if (edge == null) {
      offsetToClamped(x - (width() / 2), y - (height() / 2));
    } else {
      switch (edge) {
        case TOP_LEFT:
          offsetToClamped(x, y);
          break;
        case TOP_RIGHT:
          offsetToClamped(x - width, y);
          break;
        case BOTTOM_RIGHT:
          offsetToClamped(x - width, y - height);
          break;
        case BOTTOM_LEFT:
          offsetToClamped(x, y - height);
          break;
        case TOP:
          offsetToClamped(x - width / 2, y);
          break;
        case LEFT:
          offsetToClamped(x, y - height / 2);
          break;
        case RIGHT:
          offsetToClamped(x - width, y - height / 2);
          break;
        case BOTTOM:
          offsetToClamped(x - width / 2, y - height);
          break;
        default:
          throw new RuntimeException(
              "Edge: " + edge.name() + " not supported by iSetEdgeOffset()");
      }
    }
  }

  /**
   * Takes the anchor from the edge on this rect, or the centre when edge is null, before the rect
   * is rebuilt. That way the same edge point stays put after the resize.
   */
  private void resizeFromEdge(RectEdge edge, float width, float height) {
    final float prevX = edge != null ? edge.getPosX(this) : centerX();
    final float prevY = edge != null ? edge.getPosY(this) : centerY();

    final float iRl = 0;
    final float iRr = width;
    final float iRt = 0;
    final float iRb = height;

    // Writes the fields directly rather than calling set(), which would call applyConstraints
    // again from inside it.
    left = iRl;
    right = iRr;
    top = iRt;
    bottom = iRb;
    offsetToEdge(edge, prevX, prevY);
  }

  /**
   * NaN is the only float not equal to itself, so both NaN and infinities count as not finite.
   */
  private static boolean isFinite(float value) {
    return value == value && !Float.isInfinite(value);
  }

  @NonNull public static MultiRect obtain() {
    return (MultiRect) POOL.j();
  }

  @NonNull public static MultiRect obtainWithBounds(float l, float t, float r, float b) {
    MultiRect rect = obtain();
    rect.set(l, t, r, b);
    return rect;
  }

  @NonNull public static MultiRect obtainInt(int l, int t, int r, int b) {
    return obtainWithBounds(l, t, r, b);
  }

  @NonNull public static MultiRect obtainCopy(MultiRect r) {
    MultiRect copy = obtain();
    copy.copyFrom(r);
    return copy;
  }

  @NonNull public static MultiRect obtainByKey(ChunkPool key) {
    return (MultiRect) POOL.k(key);
  }

  @NonNull public static MultiRect obtainByKeyCopy(ChunkPool key, MultiRect r) {
    MultiRect copy = obtainByKey(key);
    copy.copyFrom(r);
    return copy;
  }

  /**
   * Goes straight to POOL rather than obtain(), then marks the instance so recycle() will not
   * return it.
   */
  @NonNull public static MultiRect obtainPermanent() {
    MultiRect permanent = (MultiRect) POOL.j();
    permanent.permanent = true;
    return permanent;
  }

  @NonNull public static MultiRect obtainPermanentSized(float width, float height) {
    MultiRect permanent = MultiRect.obtainWithBounds(0, 0, width, height);
    permanent.permanent = true;
    return permanent;
  }

  /**
   * Each RectF mutator below runs the RectF operation and then re-applies the constraints. For
   * intersect, the returned boolean is the RectF result from before the constraints adjusted the
   * rect.
   */
  @Override public final boolean intersect(RectF r) {
    final boolean ret = super.intersect(r);
    applyConstraints(null);
    return ret;
  }

  @Override public final void set(float l, float t, float r, float b) {
    super.set(l, t, r, b);
    applyConstraints(null);
  }

  @Override public final void union(float l, float t, float r, float b) {
    super.union(l, t, r, b);
    applyConstraints(null);
  }

  @Override public final boolean intersect(float l, float t, float r, float b) {
    final boolean ret = super.intersect(l, t, r, b);
    applyConstraints(null);
    return ret;
  }

  @Override public final void set(RectF src) {
    super.set(src);
    applyConstraints(null);
  }

  @Override public final void union(RectF r) {
    super.union(r);
    applyConstraints(null);
  }

  @Override public final void set(Rect src) {
    super.set(src);
    applyConstraints(null);
  }

  @Override public final void union(float x, float y) {
    super.union(x, y);
    applyConstraints(null);
  }

  // Enforces aspect ratio, minimum size and bounds, resizing around the given edge
  private void applyConstraints(RectEdge preferredEdge) {
    // Skips all constraints when any side is NaN or infinite, for example after divideBy(0).
    if (!isFinite(top) || !isFinite(left) || !isFinite(right) || !isFinite(bottom)) {
      return;
    }

    // These minSize start values are overwritten on every branch that reaches resizeFromEdge.
    double w = minSize;
    double h = minSize;

    final boolean isFixedAspectRatio = aspectRatio != null;

    final RectF hardBounds = bounds;

    // The ratio shrinks the longer side. For 200×100 with a ratio of 1, w/h is 2, so w becomes
    // 100. resizeFromEdge(null) keeps the centre (100,50), which gives (50,0,150,100).
    if (isFixedAspectRatio) {
      w = width();
      h = height();

      final double widthHeightRatio = w / h;
      if (aspectRatio > widthHeightRatio) {
        h = w / aspectRatio;
      } else if (aspectRatio < widthHeightRatio) {
        w = h * aspectRatio;
      }

      // Raises the short side to minSize and scales the other side by the ratio. For example,
      // ratio 2 with h 10 and minSize 20 gives 40×20.
      if (hasMinSize) {

        if (aspectRatio >= 1.0f && h < minSize) {
          w = minSize * aspectRatio;
          h = minSize;
        } else if (aspectRatio <= 1.0f && w < minSize) {
          h = minSize / aspectRatio;
          w = minSize;
        }
      }

      // Bounds are applied after minSize, so they win when the two conflict.
      if (hasBounds) {
        final double hardBoundsW = hardBounds.width();
        final double hardBoundsH = hardBounds.height();
        final double hardBoundsWHRatio = hardBoundsW / hardBoundsH;
        if (aspectRatio >= hardBoundsWHRatio && w > hardBoundsW) {
          w = hardBoundsW;
          h = hardBoundsW / aspectRatio;
        } else if (aspectRatio <= hardBoundsWHRatio && h > hardBoundsH) {
          h = hardBoundsH;
          w = hardBoundsH * aspectRatio;
        }
      }
    } else if (hasBounds && hasMinSize) {
      // Without a fixed ratio, each side is clamped on its own to the range from minSize to the
      // bounds size.
      w = kotlin.ranges.RangesKt.coerceIn(width(), minSize, hardBounds.width());
      h = kotlin.ranges.RangesKt.coerceIn(height(), minSize, hardBounds.height());
    } else if (hasMinSize) {
      w = Math.max(width(), minSize);
      h = Math.max(height(), minSize);
    } else if (hasBounds) {
      w = Math.min(width(), hardBounds.width());
      h = Math.min(height(), hardBounds.height());
    } else {
      // Without any constraint the rect is left as it is.
      return;
    }

    resizeFromEdge(preferredEdge, (float) w, (float) h);
  }

  public final double getAspectRatio() {
    // Returns 0 instead of dividing by zero or giving an infinite ratio.
    if (width() == 0 || height() == 0) {
      return 0;
    }
    return width() / (double) height();
  }

  public final double getAspectRatioValue() {
    if (aspectRatio != null) {
      return aspectRatio;
    }
    return getAspectRatio();
  }

  /**
   * Needs at least 8 slots, filled as x,y pairs: (left,top), (left,bottom), (right,top),
   * (right,bottom). startBottomLeft swaps the two y values in each column.
   */
  public final void getCorners(float[] corners, boolean startBottomLeft) {
    corners[0] = left;
    corners[1] = startBottomLeft ? bottom : top;
    corners[2] = left;
    corners[3] = startBottomLeft ? top : bottom;
    corners[4] = right;
    corners[5] = startBottomLeft ? bottom : top;
    corners[6] = right;
    corners[7] = startBottomLeft ? top : bottom;
  }

  /**
   * Uses strict comparisons, so rects that only share an edge do not intersect.
   */
  public final boolean intersects(MultiRect otherRect) {
    return otherRect.left < right
        && left < otherRect.right
        && otherRect.top < bottom
        && top < otherRect.bottom;
  }

  /**
   * Widens to whole numbers through set(), so constraints apply afterwards. For example,
   * (0.5,1.2,3.1,4.9) becomes (0,1,4,5).
   */
  public final void roundOut() {
    this.set((int) Math.floor(left), (int) Math.floor(top), (int) Math.ceil(right),
        (int) Math.ceil(bottom));
  }

  /**
   * This rect rounded out into a Rect from RectRecycler; the caller recycles it.
   */
  public final Rect obtainRoundOut() {
    Rect rect = RectRecycler.obtain();
    roundOut(rect);
    return rect;
  }

  /**
   * A zero scalar makes the sides infinite or NaN, and applyConstraints then leaves them
   * unchanged.
   */
  public final void divideBy(float scalar) {
    top /= scalar;
    left /= scalar;
    right /= scalar;
    bottom /= scalar;
    applyConstraints(null);
  }

  /**
   * Scales about the centre. For example, (0,0,100,50) by 2 gives (-50,-25,150,75).
   */
  public final void scaleCentered(float scalar) {
    final float halfW = width() / 2.0F * scalar;
    final float halfH = height() / 2.0F * scalar;
    final float centerX = centerX();
    final float centerY = centerY();
    top = centerY - halfH;
    left = centerX - halfW;
    right = centerX + halfW;
    bottom = centerY + halfH;

    applyConstraints(null);
    applyConstraints(null);
  }

  /**
   * Scales about the origin, so the position changes along with the size.
   */
  public final void scale(float scalar) {
    top *= scalar;
    left *= scalar;
    right *= scalar;
    bottom *= scalar;
    applyConstraints(null);
  }

  public final void scaleXY(float scaleX, float scaleY) {
    top *= scaleY;
    left *= scaleX;
    right *= scaleX;
    bottom *= scaleY;
    applyConstraints(null);
  }

  /**
   * Copies the geometry with super.set, so no constraints run before the source's constraints are
   * copied over. permanent, recycled and listener are not copied.
   */
  public final MultiRect copyFrom(MultiRect rect) {
    super.set(rect);
    minSize = rect.minSize;
    hasBounds = rect.hasBounds;
    bounds.set(rect.bounds);
    hasMinSize = rect.hasMinSize;
    aspectRatio = rect.aspectRatio;
    applyConstraints(null);
    return this;
  }

  /**
   * Keeps the centre and gives the shorter side half of the current shorter side on each side of
   * it. For 200×100 and a ratio of 0.5, w is 50 and h is 100, which gives 100×200. set() applies
   * whatever constraints are present at the time.
   */
  public final void fitAspectRatio(double newAspectRatio) {
    double mi = Math.min(width(), height());

    double centerX = centerX();
    double centerY = centerY();
    double w, h;
    if (newAspectRatio > 1) {
      h = mi / 2;
      w = h * newAspectRatio;
    } else {
      w = mi / 2;
      h = w / newAspectRatio;
    }

    set((float) (centerX - w), (float) (centerY - h), (float) (centerX + w),
        (float) (centerY + h));
  }

  /**
   * These clamped setters only limit the value to the bounds. They do not re-run applyConstraints,
   * so the minimum size and ratio are not enforced.
   */
  public final void setBottomClamped(float value) {
    bottom = hasBounds ? Math.min(value, bounds.bottom) : value;
  }

  /**
   * Both guards log and return without touching POOL, so an instance never goes back to the pool
   * twice.
   */
  @Override public final void recycle() {
    if (permanent) {
      Log.e("IllegalState",
          "recycle of a permanent MultiRect is not allowed"
              + " with recycle() use forcedRecycle() instead, "
              + SncNetworkUtils.getStackTraceElementInfo(1));
      return;
    }

    if (recycled) {
      Log.e("IllegalState", "MultiRect already recycled, ".concat(SncNetworkUtils.getCallStack()));
      return;
    }

    // Marks the rect before POOL.m takes it.
    recycled = true;
    POOL.m(this);
  }

  public final void centerAt(float x, float y) {
    offsetToClamped(x - (width() / 2), y - (height() / 2));
    applyConstraints(null);
  }

  /**
   * Uses the same edge as the resize anchor, so the point placed at (x,y) stays there if
   * constraints change the size.
   */
  public final void setPositionAtEdge(RectEdge toEdge, float x, float y) {
    offsetToEdge(toEdge, x, y);
    applyConstraints(toEdge);
  }

  /**
   * Moves only the named corner or side. A null edge throws NullPointerException from the switch.
   */
  public final void setEdgePosition(@NonNull RectEdge toEdge, float x, float y) {
    switch (toEdge) {
      case TOP_LEFT:
        left = x;
        top = y;
        break;
      case TOP_RIGHT:
        right = x;
        top = y;
        break;
      case BOTTOM_RIGHT:
        right = x;
        bottom = y;
        break;
      case BOTTOM_LEFT:
        left = x;
        bottom = y;
        break;
      case TOP:
        top = y;
        break;
      case LEFT:
        left = x;
        break;
      case RIGHT:
        right = x;
        break;
      case BOTTOM:
        bottom = y;
        break;
      // Other edge values change nothing, but constraints are still applied.
      default:
        break;
    }
    // Anchors the resize on the opposite edge, so the side that was not dragged stays fixed.
    applyConstraints(toEdge.opposite());
  }

  /**
   * The ratio stays in force for later edits until reset().
   */
  public final void setFixedAspectRatio(double fixedAspectRatio) {
    fitAspectRatio(fixedAspectRatio);
    aspectRatio = fixedAspectRatio;
    applyConstraints(null);
  }

  @Override public final void finalize() throws Throwable {
    super.finalize();
    POOL.getClass();
  }

  @Override public final void onReleased() {
  }

  /**
   * The TOP_LEFT anchor keeps the top-left corner fixed while constraints adjust the height.
   */
  public final void setHeightFromTop(float value) {
    bottom = top + value;
    applyConstraints(RectEdge.TOP_LEFT);
  }

  @Override public final void inset(float dx, float dy) {
    super.inset(dx, dy);
    applyConstraints(null);
  }

  /**
   * Only stores the listener; onReleased does nothing.
   */
  @Override public final void setListener(Recyclable listener) {
    this.listener = listener;
  }

  /**
   * Same rule as setBottomClamped: the left limit applies only when bounds are set.
   */
  public final void setLeftClamped(float value) {
    this.left = hasBounds ? Math.max(value, bounds.left) : value;
  }

  /**
   * A null Rect turns the bounds off; setBoundsRect always turns them on.
   */
  public final void setBounds(Rect hardBounds) {
    hasBounds = hardBounds != null;
    if (hasBounds) {
      bounds.set(hardBounds);
    }
    applyConstraints(null);
  }

  public final void setBoundsRect(RectF hardBounds) {
    hasBounds = true;
    bounds.set(hardBounds);
    applyConstraints(null);
  }

  /**
   * Once set, a minimum size stays on until reset().
   */
  public final void setMinSize(float value) {
    minSize = value;
    hasMinSize = true;
    applyConstraints(null);
  }

  public final void setRightClamped(float value) {
    right = hasBounds ? Math.min(value, bounds.right) : value;
  }

  /**
   * Takes the height first and then the width; it resizes around the centre.
   */
  public final void setSize(float h, float w) {
    resizeFromEdge(null, w, h);
    applyConstraints(null);
  }

  /**
   * Shortens the move so the rect stays inside bounds; the right and bottom limits are checked
   * first. For example, with a bounds right of 100, a rect at 50..90 moved by dx 20 only moves 10.
   */
  @Override public final void offset(float dx, float dy) {
    if (hasBounds) {
      if (right + dx > bounds.right) {
        dx = bounds.right - right;
      } else if (left + dx < bounds.left) {
        dx = bounds.left - left;
      }

      if (bottom + dy > bounds.bottom) {
        dy = bounds.bottom - bottom;
      } else if (top + dy < bounds.top) {
        dy = bounds.top - top;
      }
    }
    super.offset(dx, dy);
    applyConstraints(null);
  }

  @Override public final void offsetTo(float newLeft, float newTop) {
    offsetToClamped(newLeft, newTop);
    applyConstraints(null);
  }

  @Override public final Recyclable getListener() {
    return listener;
  }

  public final float getTopClamped() {
    return top;
  }

  public final float getLeftClamped() {
    return left;
  }

  public final float getRightClamped() {
    return right;
  }

  public final float getBottomClamped() {
    return bottom;
  }

  /**
   * Moves the rect, without resizing it, so that it lies inside the limit; on a side where it is
   * larger than the limit it is centred on the limit instead.
   */
  public final void limitTo(Rect limit) {
    float dx = 0f;
    float dy = 0f;
    // For example, with limit 0..100 a rect at 120..150 gets dx -50 and ends at 70..100. offset()
    // can then shorten the move further when bounds are set.
    if (width() > limit.width()) {
      dx = limit.exactCenterX() - centerX();
    } else if (left < limit.left) {
      dx = limit.left - left;
    } else if (right > limit.right) {
      dx = limit.right - right;
    }
    if (height() > limit.height()) {
      dy = limit.exactCenterY() - centerY();
    } else if (top < limit.top) {
      dy = limit.top - top;
    } else if (bottom > limit.bottom) {
      dy = limit.bottom - bottom;
    }
    offset(dx, dy);
  }

  public final void setTopClamped(float value) {
    top = hasBounds ? Math.max(value, bounds.top) : value;
  }

  public final void setWidthFromLeft(float value) {
    right = left + value;
    applyConstraints(RectEdge.TOP_LEFT);
  }

  /**
   * RectF only parcels the coordinates, so the current constraints are applied to them as read.
   */
  @Override public final void readFromParcel(@NonNull Parcel source) {
    super.readFromParcel(source);
    applyConstraints(null);
  }

  /**
   * Returns the fields to the state of a new instance. The old bounds values stay in bounds but
   * are ignored while hasBounds is false.
   */
  @Override public final void reset() {
    left = right = top = bottom = 0;

    recycled = false;
    minSize = Float.MIN_VALUE;
    hasBounds = false;
    hasMinSize = false;
    aspectRatio = null;
    permanent = false;
  }

  @Override public final void setEmpty() {
    super.setEmpty();
    applyConstraints(null);
  }

  @Override public final boolean setIntersect(RectF a, RectF b) {
    final boolean ret = super.setIntersect(a, b);
    applyConstraints(null);
    return ret;
  }

  @Override public final void sort() {
    super.sort();
    applyConstraints(null);
  }

  /**
   * A negative d shrinks every side instead of growing it.
   */
  public final void expand(float d) {
    top -= d;
    left -= d;
    right += d;
    bottom += d;
    applyConstraints(null);
  }

  public final void expandXY(float w, float h) {
    top -= h;
    left -= w;
    right += w;
    bottom += h;
    applyConstraints(null);
  }

  /**
   * Each side moves outward by its own amount. For example, l=5 and r=5 widen the rect by 10.
   */
  public final void expandEdges(float l, float t, float r, float b) {
    top -= t;
    left -= l;
    right += r;
    bottom += b;
    applyConstraints(null);
  }
}
