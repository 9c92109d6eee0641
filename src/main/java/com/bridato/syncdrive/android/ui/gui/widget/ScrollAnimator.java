/*
 * Pans an AbstractZoomableImageView by targetX, targetY over 300 ms with cubic ease-out, reposting
 * itself on the view's handler until the time is up and then applying the view's
 * translationDeltaOf correction once if it is nonzero.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

import android.graphics.RectF;

/**
 * This class is responsible to handle the panning of the image
 */
final class ScrollAnimator implements Runnable {
	float lastY;
	final long startTime;
	final AbstractZoomableImageView view;
	float lastX;
	final float targetX;
	final float targetY;

	ScrollAnimator(final AbstractZoomableImageView view,
				   final long startTime, final float targetX, final float targetY) {
		this.view = view;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	@Override
	public final void run() {
		final float duration = 300.0F;
		final float t = Math.min(duration, System.currentTimeMillis()
								- this.startTime);

		// Cubic ease-out
		final float tRatio = (t / duration) - 1;
		final float easing = tRatio * tRatio * tRatio + 1;

		// Easing goes from 0 to 1, e.g. at 150 ms tRatio is -0.5 and easing 0.875; panning only by
		// the change since lastX/lastY makes the total pan equal the target.
		final float x = this.targetX * easing;
		final float y = this.targetY * easing;

		view.panBy(x - this.lastX,
						y - this.lastY);

		this.lastX = x;
		this.lastY = y;

		if (duration > t) {
			view.handler.post(this);
		} else {
			final RectF delta = AbstractZoomableImageView.translationDeltaOf(view);
			if (0.0F != delta.left || 0.0F != delta.top) {
				view
								.panBy(delta.left, delta.top);
			}
		}
	}

}
