/*
 * Requests runtime permissions through ActivityCompat only while the inherited enabled flag is
 * set; in the disabled case the inherited checkPermission reports the permission as granted.
 */
package com.minonia.mockable.android.support.v4.app;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.minonia.mockable.android.support.v4.content.PermissionCompat;

/**
 * A wrapper for {@link ActivityCompat} permission requests.
 */
public final class ActivityCompatWrapper extends PermissionCompat {
    public ActivityCompatWrapper(boolean enabled) {
        super(enabled);
    }

    public final void requestPermissions(
            Activity activity,
            String[] permissions,
            int requestCode) {
        // When disabled, nothing is requested, so no dialog is shown and no result arrives for
        // requestCode.
        if (isEnabled()) {
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    requestCode);
        }
    }
}
