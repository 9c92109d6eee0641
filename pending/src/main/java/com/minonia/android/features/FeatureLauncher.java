package com.minonia.android.features;

import android.app.Activity;

/**
 * Opens a feature's screen from the given activity; the request code is passed on for the
 * result (-1 when no result is wanted).
 */
public interface FeatureLauncher {

    void launch(Activity activity, int requestCode);
}
