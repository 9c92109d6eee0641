/*
 * Widens the touch area of an image view by 100 pixels on each side. A TouchDelegate on the target
 * view forwards touches inside the grown hit rectangle to the image, so the task must run after
 * the image is laid out.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

public final class TouchAreaExpander implements Runnable {
    public final ImageView imageView;
    public final View touchTargetView;

    public TouchAreaExpander(ImageView imageView, View touchTargetView) {
        this.imageView = imageView;
        this.touchTargetView = touchTargetView;
    }

    @Override
    public final void run() {
        Rect r = new Rect();
        ImageView imageView = this.imageView;
        imageView.getHitRect(r);
        // For example, a 48×48 pixel hit rectangle grows to 248×248, still in the image's parent
        // coordinates.
        r.top -= 100;
        r.left -= 100;
        r.bottom += 100;
        r.right += 100;
        this.touchTargetView.setTouchDelegate(new TouchDelegate(r, imageView));
    }
}
