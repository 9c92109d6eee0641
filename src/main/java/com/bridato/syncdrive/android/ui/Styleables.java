package com.bridato.syncdrive.android.ui;

import com.att.personalcloud.R;

/**
 * Attribute sets of the app's own views, for obtainStyledAttributes.
 */
public final class Styleables {

    /** MusicControlsView: index 0 is the loop flag, index 1 the shuffle flag. */
    public static final int[] MusicControlsView = {R.attr.loopEnabled, R.attr.shuffleEnabled};

    private Styleables() {
    }
}
