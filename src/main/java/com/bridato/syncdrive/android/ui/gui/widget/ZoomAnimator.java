/*
 * Changes the scale of an AbstractZoomableImageView linearly over time about a fixed focus point,
 * reposting itself on the view's handler until duration milliseconds have passed since startTime.
 * Each frame sets an absolute scale of startScale + scaleRate * elapsed, so callers pass scaleRate
 * as (target - start) / duration to end on the target.
 */
package com.bridato.syncdrive.android.ui.gui.widget;

/**
 * This class is called when there is a zoom event in image
 *
 */
final class ZoomAnimator implements Runnable {
        final AbstractZoomableImageView view;
        final float duration;
        final long startTime;
        final float startScale;
        final float scaleRate;
        final float focusX;
        final float focusY;

        ZoomAnimator(final AbstractZoomableImageView view, final float duration,
                        final long startTime, final float startScale, final float scaleRate,
                        final float focusX, final float focusY) {
                this.view = view;
                this.duration = duration;
                this.startTime = startTime;
                this.startScale = startScale;
                this.scaleRate = scaleRate;
                this.focusX = focusX;
                this.focusY = focusY;
        }

        @Override
        public final void run() {
                final AbstractZoomableImageView zoomView = this.view;
                final float duration = this.duration;
                // Clamped to duration so the last frame hits the target exactly, e.g. start 0.8,
                // rate 0.004 and duration 50 end at 1.0.
                final float t = Math.min(duration, System.currentTimeMillis()
                                - this.startTime);
                final float scale = this.startScale + this.scaleRate * t;
                zoomView.zoomAt(scale, this.focusX, this.focusY);
                final float myDuration = this.duration;
                if (t < myDuration) {
                        this.view.handler.post(this);
                }
        }

}
