/*
 * Contract for a gated feature: whether it is enabled and available, and how to launch it by
 * intent or for an activity result.
 */
package com.minonia.android.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface FeatureGate extends AppFeature {
    boolean isEnabled();
    boolean isAvailable();
    Intent createIntent(Context context);
    void openForResult(Activity activity,int requestCode);
}
