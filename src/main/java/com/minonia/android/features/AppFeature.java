package com.minonia.android.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A feature of the app that may be offered to the user and opened as a screen.
 */
public interface AppFeature {
    boolean isAvailable();

    Intent createIntent(Context context);

    void openForResult(Activity activity, int requestCode);
}
