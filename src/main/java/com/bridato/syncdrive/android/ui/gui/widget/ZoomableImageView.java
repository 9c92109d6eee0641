/*
 * Turns touch events passed to handleTouch into zoom and pan on the AbstractZoomableImageView
 * base. A ScaleGestureDetector handles pinches directly, and a GestureDetector, fed only while no
 * pinch runs, handles double-tap, fling and scroll. Double-tap, fling and a release below scale 1
 * animate by posting ZoomAnimator or ScrollAnimator runnables to the view's handler, while scroll
 * pans at once. Nothing happens unless autoCenter is set.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds gesture support to {@link AbstractZoomableImageView}.
 */
public class ZoomableImageView extends AbstractZoomableImageView {

	GestureDetector gestureDetector;
	ScaleGestureDetector scaleDetector;
	/**
	 * Pinch base scale: pinch steps multiply it, and outside a pinch onScaleChanged copies the new
	 * scale into it.
	 */
	public float currentScale;
	private boolean fitOnSet = true;

	public ZoomableImageView(final Context ctx, final AttributeSet set) {
		super(ctx, set);
	}

	@Override
	protected final void init() {
		super.init();
		final ZoomGestureListener gestureListener = new ZoomGestureListener();
		final ZoomScaleListener scaleListener = new ZoomScaleListener();
		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		gestureDetector = new GestureDetector(getContext(), gestureListener, null,
						true);
		currentScale = 1f;
	}

	@Override
	protected final void onScaleChanged(final float scale) {
		if (!scaleDetector.isInProgress()) {
			currentScale = scale;
		}
	}

	public final void handleTouch(final MotionEvent mv) {
		if (!autoCenter) {
			return;
		}

		this.scaleDetector.onTouchEvent(mv);
		// No tap, fling or scroll detection during a pinch, so two-finger moves neither pan nor
		// fling.
		if (!this.scaleDetector.isInProgress()) {
			this.gestureDetector.onTouchEvent(mv);
		}

		final int action = mv.getAction();
		final int actionCode = action & MotionEvent.ACTION_MASK;

		switch (actionCode) {
			case MotionEvent.ACTION_UP:
				// Only a release below scale 1 snaps back, e.g. from 0.9 the rate is (1 - 0.9) /
				// 50 = 0.002 per ms.
				if (1.0F > getScale()) {
					// Zoom back to the normal scale around the view center
					final float focusX = this.getWidth() / 2.0F;
					final float focusY = this.getHeight() / 2.0F;
					final long startTime = System.currentTimeMillis();
					final float animationDuration = 50.0F;
					final float scaleRate = (1.0F - getScale()) / animationDuration;
					this.handler.post(new ZoomAnimator(this, animationDuration, startTime,
									getScale(), scaleRate, focusX, focusY));
				}
				break;
		}
	}

	final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public final boolean onScale(ScaleGestureDetector detector) {
			// getScaleFactor is relative to the previous pinch event, so multiplying into
			// currentScale accumulates the gesture.
			float scale = ZoomableImageView.this.currentScale
							* detector.getScaleFactor();
			// Clamped to at least 0.9 and at most getMinScale(); a step giving 0.8 becomes 0.9,
			// and getMinScale() wins if it is below 0.9.
			scale = Math.min(
							ZoomableImageView.this.getMinScale(),
							Math.max(scale, 0.9F)
			);
			ZoomableImageView.this.zoomAt(scale, detector.getFocusX(),
							detector.getFocusY());
			ZoomableImageView.this.currentScale = Math
							.min(ZoomableImageView.this.getMinScale(),
											Math.max(scale, 0.9F));

			ZoomableImageView.this.invalidate();
			return true;
		}

	}

	final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public final boolean onDoubleTap(MotionEvent ev) {
			final ZoomableImageView zoomImg = ZoomableImageView.this;
			// Toggles the target: above 1 it returns to 1, otherwise it goes to getMinScale(),
			// animated over 200 ms about the tap.
			if (1.0F < zoomImg.getScale()) {
				zoomImg.currentScale = 1.0F;
			} else {
				zoomImg.currentScale = zoomImg.getMinScale();
			}
			final float scale = ZoomableImageView.this.currentScale;
			final float focusX = ev.getX();
			final float focusY = ev.getY();
			final long startTime = System.currentTimeMillis();
			final float animationDuration = 200.0F;
			// Per-millisecond rate so ZoomAnimator ends on the target, e.g. 1.0 to 2.0 gives
			// 0.005.
			final float scaleRate =
							(scale - ZoomableImageView.this.getScale())
							/ animationDuration;
			final ZoomAnimator zoomer = new ZoomAnimator(ZoomableImageView.this, animationDuration,
							startTime,
							ZoomableImageView.this.getScale(), scaleRate, focusX, focusY);
			ZoomableImageView.this.handler.post(zoomer);
			ZoomableImageView.this.invalidate();
			return super.onDoubleTap(ev);
		}

		@Override
		public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
						final float velocityX, final float velocityY) {
			// Only single-pointer gestures; e1 may be null for an incomplete event stream.
			if (null != e1
							&& null != e2
							&& 1 >= e1.getPointerCount()
							&& 1 >= e2.getPointerCount()) {

				if (!ZoomableImageView.this.scaleDetector.isInProgress()) {
					final float distanceX = e2.getX() - e1.getX();
					final float distanceY = e2.getY() - e1.getY();

					// Velocities are pixels per second; the animation pans by half the drag, e.g.
					// a 400 px swipe moves the image 200 px.
					if (800.0F < Math.abs(velocityX) || 800.0F < Math.abs(velocityY)) {
						final float panDistanceX = distanceX / 2.0F;
						final float panDistanceY = distanceY / 2.0F;
						final long startTime = System.currentTimeMillis();
						final ScrollAnimator scroller = new ScrollAnimator(ZoomableImageView.this, startTime,
										panDistanceX, panDistanceY);
						ZoomableImageView.this.handler.post(scroller);
						ZoomableImageView.this.invalidate();
					}
					return super.onFling(e1, e2, velocityX, velocityY);

				}
			}
			return false;
		}

		@Override
		public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
						final float distanceX, final float distanceY) {
			if (null != e1
							&& null != e2
							&& 1 >= e1.getPointerCount()
							&& 1 >= e2.getPointerCount()) {

				if (!ZoomableImageView.this.scaleDetector.isInProgress()) {
					// At exactly scale 1 scrolling does not pan; otherwise the detector's
					// distances, previous minus current position, are negated so the image follows
					// the finger.
					if (1.0F == ZoomableImageView.this.getScale())
						return false;
					//PAN FOR IMAGE   ▲  ▼  ◄  ►
					ZoomableImageView.this.panBy(-distanceX, -distanceY);
					ZoomableImageView.this.invalidate();
					return super.onScroll(e1, e2, distanceX, distanceY);
				}
			}
			return false;
		}
	}

	public final void enableFitOnSet() {
		this.fitOnSet = true;
	}

	@Override
    public final void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap, fitOnSet, false);
    }
}
