package com.bridato.syncdrive.android.ui.cast.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * The dialog shown over the launching screen while a slideshow is cast.
 */
public class SlideshowControlDialog extends Dialog {

    public SlideshowControlDialog(Activity activity) {
        super(activity);
    }
}
