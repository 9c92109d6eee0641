/*
 * Draws and handles a horizontal value slider made of a track split at a center point, a fill
 * between the start value and the current progress, and a thumb bitmap. Progress is held as a
 * fraction from 0 to 1. getValue and setValue map it to and from the range min..max, and valueToX
 * turns it into pixels, leaving thumbGap pixels free on each side of the center value when one is
 * set. A press counts only when it lands within half a thumb width of the thumb; it then drives
 * updateValueFromTouch and reports to the listener. On Android Q and later, layout excludes the
 * system gesture edges so that edge drags reach the slider.
 */
package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.RequiresApi;

import com.att.personalcloud.R;
import androidx.core.math.MathUtils;

import java.util.ArrayList;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.ViewStateSet;
import ly.img.android.pesdk.backend.views.abstracts.ImgLyUIView;
import ly.img.android.pesdk.ui.StyleableIds;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * Horizontal slider with a draggable thumb and an optional center value.
 */
public class SeekSlider extends ImgLyUIView {

  /**
   * Fill color used when the style gives none at index 3.
   */
  private static final int defaultFillColor =
      Color.argb(255, 51, 181, 229);
  /**
   * Reused by onDraw for the two track halves and the fill, so no RectF is allocated per frame.
   */
  final RectF trackRect = new RectF();
  /**
   * X of the active pointer at press, compared with touchSlop before a drag starts.
   */
  private float touchDownX;
  /**
   * touching means the press hit the thumb and selects the pressed bitmap; dragging means the
   * progress follows the pointer.
   */
  private boolean dragging;
  private boolean touching;
  // The margins on the left and right of the slide
  private final float edgeOffset;
  /**
   * Track thickness in pixels (2dp): the track spans edgePadding/2 above and below the vertical
   * center.
   */
  private final float edgePadding;
  /**
   * Half the thumb bitmap size, used to center the drawn thumb; the half width is also the hit
   * radius for a press.
   */
  private final float thumbHalfWidth;
  private final float thumbHalfHeight;
  /**
   * Pixels (10dp) kept free on each side of the center value, so each side of the track maps its
   * half of the range onto a span shortened by this amount.
   */
  private int thumbGap = Math.round(density * 10);
  private final int trackColor;
  private final int fillColor;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Fraction of the range. updateValueFromTouch clamps it to 0..1; setProgress stores the given
   * number as is and does not redraw.
   */
  private float progress = 0;
  /**
   * Id of the pointer whose x drives the slider; it is replaced on each down and when that pointer
   * lifts.
   */
  private int activePointerId = 255;
  private float minValue;
  private float maxValue;
  /**
   * When null, valueToX and updateValueFromTouch use a plain linear mapping with no gap.
   */
  private Float centerValue = null;
  private int steps = 0;
  /**
   * Value the fill is drawn from, toward the thumb.
   */
  private float startValue = 0;
  /**
   * Edge strips given to setSystemGestureExclusionRects on Android Q and later.
   */
  private Rect leftExclusionRect = new Rect();
  private Rect rightExclusionRect = new Rect();
  private ArrayList exclusionRects = new ArrayList();
  /**
   * Both bitmaps come from one source with different view states; the pressed one is drawn while
   * touching.
   */
  private Bitmap thumbBitmap;
  private Bitmap thumbPressedBitmap;
  private int touchSlop;
  private SeekSliderListener listener;

  /**
   * Creates the slide view and loads the size and the measurements of the slider
   *
   * @param context {@code Context}
   * @param attrs   {@code Attribute} set
   **/
  public SeekSlider(Context context, AttributeSet attrs) {
    // Delegates with defStyleAttr 0.
    this(context, attrs, 0);
  }

  public SeekSlider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Indexes into StyleableIds.seekSlider: 0 max (default 100), 1 min (default -100), 2 track
    // color, 3 fill color, 4 thumb drawable.
    TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.seekSlider, defStyleAttr, 0);
    ImageSource thumb = ImageSource.create(attributes.getResourceId(4, R.drawable.imgly_slider_thumb));
    thumbBitmap = thumb.getBitmap(new ViewStateSet(new int[]{android.R.attr.state_enabled}));
    thumbPressedBitmap = thumb.getBitmap(new ViewStateSet(android.R.attr.state_enabled,
        android.R.attr.state_pressed));

    minValue = attributes.getFloat(1, -100);
    maxValue = attributes.getFloat(0, 100);
    trackColor = attributes.getColor(2, Color.GRAY);
    fillColor = attributes.getColor(3, defaultFillColor);

    // The TypedArray must be recycled after the last read.
    attributes.recycle();

    // Thumb size is fixed here. edgeOffset equals the half width, so the thumb at progress 0 or 1
    // stays fully inside the view.
    thumbHalfWidth = thumbBitmap.getWidth() * 0.5f;
    thumbHalfHeight = thumbBitmap.getHeight() * 0.5f;
    edgePadding = density * 2;
    edgeOffset = thumbHalfWidth;
    setFocusable(true);
    setFocusableInTouchMode(true);

    // Minimum move before a non-dragging touch starts a drag.
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    setLayerType(LAYER_TYPE_HARDWARE, null);
  }

  /**
   * Converts a value between 0.0 and 1.0 to a horizontal pixel value.
   */
  private int valueToX(final float v) {
    // Example without a center: width 300 and edgeOffset 20 give slideDistance 260, so v 0.5 maps
    // to 20 + 130 = 150.
    int width = getWidth();
    int slideDistance = Math.round(width - edgeOffset * 2);
    if (centerValue == null) {
      return (int) (edgeOffset + slideDistance * v);
    } else {
      Float center = centerValue;
      center = MathUtils.clamp(center, minValue, maxValue);
      float centerFraction = normalize(center);
      float progressToLeft = slideDistance * centerFraction;

      float progressToCenter = v - centerFraction;

      // Example with range -100..100, center 0 and thumbGap 10: centerFraction is 0.5 and
      // progressToLeft is 130. v 0.75 gives 120 * 0.5 + 160 = 220, and v 1 gives 280, which is
      // width minus edgeOffset.
      if (progressToCenter > 0) {
        return (int) ((slideDistance - progressToLeft - thumbGap) * (progressToCenter / (1
            - centerFraction)) + edgeOffset + progressToLeft + thumbGap);
      } else if (progressToCenter < 0 && (centerFraction > 0)) {
        // Mirror of the right side: v 0.25 gives 120 * -0.5 + 140 = 80, and v 0 gives 20.
        return (int) ((progressToLeft - thumbGap) * (progressToCenter / centerFraction)
            + edgeOffset + progressToLeft - thumbGap);
      }

      // Exactly at the center, or below it when centerFraction is 0, where the left branch would
      // divide by zero.
      return (int) (edgeOffset + progressToLeft);
    }
  }

  /**
   * Updates the progress from the x position of the active pointer.
   *
   * @param event {@code MotionEvent}
   */
  private void updateValueFromTouch(MotionEvent event) {
    final int pointerIndex = event.findPointerIndex(activePointerId);
    final float coordinateX = event.getX(pointerIndex);

    int width = getWidth();
    // If the view is no wider than the two edge offsets, there is no track to map onto.
    if (width <= 2 * edgeOffset) {
      progress = 0;
    } else {
      if (centerValue == null) {
        int slideDistance = Math.round(width - edgeOffset * 2);
        // Inverse of the linear valueToX: x 150 on a 260-pixel track with offset 20 gives 0.5.
        progress = (coordinateX - edgeOffset) / slideDistance;
        progress = Math.min(1, Math.max(0, progress));
      } else {
        int slideDistance = Math.round(width - edgeOffset * 2);

        float centerFraction = normalize(MathUtils.clamp(centerValue, minValue, maxValue));
        float progressToLeft = slideDistance * centerFraction;

        // Signed pixel distance of the pointer from the center point.
        float progressToCenter = coordinateX - edgeOffset - progressToLeft;
        if (Math.abs(progressToCenter) < thumbGap) {
          // Inside the gap around the center the thumb snaps to the center value
          progress = centerFraction;
        } else {
          // Removes the gap so that the rest maps onto that side's shortened span, inverting
          // valueToX.
          progressToCenter += (progressToCenter > 0 ? -thumbGap : thumbGap);

          // This local shadows the field; it is written back only after clamping.
          float progress;
          if (progressToCenter > 0) {
            // Example with the numbers above: x 220 gives 70, minus the gap 60, so 0.5 + 0.5 *
            // 60/120 = 0.75.
            progress = centerFraction + (1 - centerFraction) * (progressToCenter / (slideDistance - progressToLeft - thumbGap));
          } else {
            // Example: x 80 gives -70, plus the gap -60, so 0.5 + (-60/120) * 0.5 = 0.25.
            progress = centerFraction + (progressToCenter / (progressToLeft - thumbGap)) * centerFraction;
          }

          progress = Math.min(1, Math.max(0, progress));
          this.progress = progress;
        }
      }
    }

    progress = Math.max(0, progress);
    invalidate();
  }

  /**
   * Clamps the value into min..max, then gives its fraction. For -100..100, the value 50 gives
   * 0.75; an empty range gives 0.
   */
  private float normalize(float value) {
    value = MathUtils.clamp(value, minValue, maxValue);
    if ((0 == maxValue - minValue)) {
      return 0;
    }
    return (value - minValue) / (maxValue - minValue);
  }

  public final float getMaxValue() {
    return maxValue;
  }

  /**
   * Stored without a redraw. Progress keeps its fraction, so getValue shifts with the new bound.
   */
  public final void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
  }

  public final float getMinValue() {
    return minValue;
  }

  public final void setMinValue(float minValue) {
    this.minValue = minValue;
  }

  /**
   * @return Value from which the progress fill starts
   */
  public final float getStartValue() {
    return startValue;
  }

  /**
   * Unlike setNeutralStartPoint, this does not redraw.
   */
  public final void setStartValue(float startValue) {
    this.startValue = startValue;
  }

  /**
   * The neutral point of the slider: the value from which the progress fill starts (the start
   * value). Also the "neutralStartPoint" property the filter panels animate.
   */
  public final float getNeutralStartPoint() {
    return startValue;
  }

  public final void setNeutralStartPoint(float neutralStartPoint) {
    this.startValue = neutralStartPoint;
    invalidate();
  }

  /**
   * Sets the lower bound and fixes the upper bound at 1.
   */
  public final void setRangeStart(float rangeStart) {
    this.minValue = rangeStart;
    this.maxValue = 1f;
  }

  /**
   * Divides the range into this many steps; getValue() then returns the nearest step. 0 keeps the
   * value continuous.
   */
  public final void setSteps(int steps) {
    this.steps = steps;
  }

  public final void setListener(SeekSliderListener listener) {
    this.listener = listener;
  }

  public final float getProgress() {
    return progress;
  }

  /**
   * Not clamped and not redrawn.
   */
  public final void setProgress(float progress) {
    this.progress = progress;
  }

  /**
   * Sets the center value; null disables it.
   *
   * @param centerValue The center value
   */
  public final void setCenterValue(Float centerValue) {
    // Takes effect at the next draw or touch; no redraw is requested here.
    this.centerValue = centerValue;
  }

  /**
   * Scales the progress to a value between min and max
   */
  public final float getValue() {
    // Example: steps 4 and progress 0.6 round to 2/4 = 0.5, which gives -100 + 0.5 * 200 = 0 for
    // the range -100..100.
    float stepped = steps > 0 ? Math.round(progress * steps) / (float) steps : progress;
    return minValue + stepped * (maxValue - minValue);
  }

  /**
   * Sets the progress from a value between min and max
   */
  public final void setValue(float value) {
    // normalize clamps out-of-range values, so 150 on -100..100 gives progress 1.
    progress = normalize(value);
    invalidate();
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // A 1dp split between the two track halves, used only when a center value is set and not at an
    // end.
    float trackXOffset = 1F * density;

    int startX = valueToX(normalize(startValue));
    // Without a center value, the track is split at value 0, clamped into the range by normalize.
    int zeroX = valueToX(normalize(0));
    int centerX = centerValue != null ? valueToX(normalize(centerValue)) : zeroX;
    int minX = valueToX(normalize(minValue));
    int maxX = valueToX(normalize(maxValue));

    RectF trackRect = this.trackRect;

    // Left half from edgeOffset to the split, stopping short by trackXOffset unless the split is
    // near the right end.
    trackRect.set(
        edgeOffset
        , (int) ((getHeight() - edgePadding) * 0.5f)
        , centerX - ((centerValue != null && centerX < maxX - trackXOffset * 2) ? trackXOffset : 0)
        , (int) ((getHeight() + edgePadding) * 0.5f)
    );
    // draw background
    paint.setColor(trackColor);
    canvas.drawRect(trackRect, paint);
    // draw background
    trackRect.set(
        centerX + ((centerValue != null && centerX > minX + trackXOffset * 2) ? trackXOffset : 0)
        , (int) ((getHeight() - edgePadding) * 0.5f)
        , getWidth() - edgeOffset
        , (int) ((getHeight() + edgePadding) * 0.5f)
    );
    // Right half, from the split (plus trackXOffset when a center is set) to width minus
    // edgeOffset.
    canvas.drawRect(trackRect, paint);
    // draw progress
    if (startX < valueToX(progress)) {
      // Thumb right of the start: the fill runs from the start to the thumb.
      trackRect.left = startX + (centerValue != null && centerX > minX + trackXOffset * 2 ? trackXOffset : 0);
      trackRect.right = valueToX(progress);
    } else {
      // Thumb at or left of the start: the fill runs from the thumb to the start.
      trackRect.right = startX - (centerValue != null && centerX < maxX - trackXOffset * 2 ? trackXOffset : 0);
      trackRect.left = valueToX(progress);
    }
    paint.setColor(fillColor);
    canvas.drawRect(trackRect, paint);

    // draw handle
    float handleCenterX = valueToX(progress);
    // The thumb is centered on its x and on the canvas's vertical middle.
    Bitmap toDraw = touching ? thumbPressedBitmap : thumbBitmap;
    canvas.drawBitmap(toDraw,
        handleCenterX - thumbHalfWidth,
        canvas.getHeight() * 0.5f - thumbHalfHeight, paint);

  }

  @Override
  public final void onLayout(boolean changed, final int left, final int top,
                             final int right, final int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // Gesture exclusion exists from Android Q on; the rectangles cover the system gesture inset
    // widths at the left and right edges over the full height.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      final Insets sysGestureInsets = getRootView()
          .getRootWindowInsets()
          .getSystemGestureInsets();

      int hotZone = sysGestureInsets.left;
      leftExclusionRect.set(0, 0, hotZone, getHeight());
      hotZone = getWidth() - sysGestureInsets.right;
      rightExclusionRect.set(hotZone, 0, getWidth(), getHeight());

      setExclusionRects();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.Q)
  private void setExclusionRects() {
    exclusionRects.clear();
    exclusionRects.add(leftExclusionRect);
    exclusionRects.add(rightExclusionRect);
    // The list is cleared and refilled on each layout, so it never holds stale rectangles.
    setSystemGestureExclusionRects(exclusionRects);
  }

  @Override
  protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // Used only for UNSPECIFIED specs: 200 px wide and as tall as the thumb.
    int desiredWidth = 200;
    int desiredHeight = thumbBitmap.getHeight();

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width;

    // Measure Width
    if (widthMode != MeasureSpec.UNSPECIFIED) {
      // EXACTLY and AT_MOST both take the full offered width, while the height is capped at the
      // thumb height.
      width = widthSize;
    } else {
      width = desiredWidth;
    }

    int height;
    // Measure Height
    if (heightMode != MeasureSpec.UNSPECIFIED) {
      height = Math.min(desiredHeight, heightSize);
    } else {
      height = desiredHeight;
    }
    setMeasuredDimension(width, height);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // A disabled slider returns false, so touches are not consumed.
    if (!isEnabled()) {
      return false;
    }

    switch (event.getAction() & MotionEvent.ACTION_MASK) {

      case MotionEvent.ACTION_DOWN:
        // The newest pointer becomes the active one.
        activePointerId = event.getPointerId(event.getPointerCount() - 1);
        final int pointerIndex_down = event.findPointerIndex(activePointerId);
        touchDownX = event.getX(pointerIndex_down);

        float thumbX = valueToX(progress);
        // A hit means within half a thumb width of the thumb's center x.
        touching = (Math.abs(touchDownX - thumbX) <= thumbHalfWidth);
        if (!touching) {
          // A miss falls back to the base view and leaves the progress unchanged.
          return super.onTouchEvent(event);
        }

        setPressed(true);
        invalidate();
        // A thumb hit starts dragging at once, so the value jumps to the pointer.
        dragging = true;

        updateValueFromTouch(event);

        if (getParent() != null) {
          // Stops a scrolling parent from taking over the gesture.
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN: { // secondary pointer down
        // A new secondary pointer takes over as the active one.
        int pointerIndex = event.getPointerCount() - 1;
        touchDownX = event.getX(pointerIndex);
        activePointerId = event.getPointerId(pointerIndex);
        invalidate();
        break;
      }

      case MotionEvent.ACTION_POINTER_UP: { // secondary pointer up
        // Index of the lifting pointer. If it was the active one, pointer 0 or 1 (whichever
        // remains) takes over.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == activePointerId) {
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          touchDownX = event.getX(newPointerIndex);
          activePointerId = event.getPointerId(newPointerIndex);
        }
        invalidate();
        break;
      }

      case MotionEvent.ACTION_MOVE:
        // Moves act only after a thumb hit. Without a drag, the pointer must travel beyond
        // touchSlop first.
        if (touching) {
          if (dragging) {
            updateValueFromTouch(event);
          } else {
            final int pointerIndex = event.findPointerIndex(activePointerId);
            final float coordinateX = event.getX(pointerIndex);

            if (Math.abs(coordinateX - touchDownX) > touchSlop) {
              setPressed(true);
              invalidate();
              dragging = true;

              updateValueFromTouch(event);

              if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
              }
            }
          }
          // The listener hears every move while touching, even before a drag has started.
          if (listener != null) {
            ((SeekSliderListener) listener).onValueChanged(this, getValue());
          }
        }
        break;

      case MotionEvent.ACTION_UP:
        if (dragging) {
          // Both branches move the progress to the release point; only a real drag clears the
          // pressed state.
          updateValueFromTouch(event);
          dragging = false;
          setPressed(false);
        } else {
          dragging = true;
          updateValueFromTouch(event);
          dragging = false;
        }
        touching = false;
        invalidate();
        // The final value is reported before onSliderChanged.
        if (listener != null) {
          ((SeekSliderListener) listener).onValueChanged(this, getValue());
          ((SeekSliderListener) listener).onSliderChanged(this);
        }
        break;
      // Cancel clears touching and tells the listener that the slide ended.
      case MotionEvent.ACTION_CANCEL:
        // Unlike ACTION_UP, cancel leaves the progress where the last move put it and sends no
        // onValueChanged.
        if (dragging) {
          dragging = false;
          setPressed(false);
        }
        if (touching) {
          touching = false;
          if (listener != null) {
            ((SeekSliderListener) listener).onSliderChanged(this);
          }
        }
        invalidate();
        break;
      default:
        break;
    }
    // Every event that reaches here is consumed, so the gesture stream keeps arriving.
    return true;
  }

  /**
   * Class that every listener needs to implement in order to be able to listen.
   **/
  public interface SeekSliderListener {
    /**
     * Called with getValue on each move while touching and on release.
     */
    void onValueChanged(SeekSlider slider, float value);

    /**
     * Called once a gesture ends by release, or by cancel after a thumb hit.
     */
    void onSliderChanged(SeekSlider slider);
  }
}
