package com.minonia.mockable.android.support.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * A wrapper for {@link ContextCompat} permission checks.
 */
public class PermissionCompat {

    /**
     * The flag is fixed for the lifetime of the instance.
     */
    public PermissionCompat(boolean enabled) {
        this.enabled = enabled;
    }

    private final boolean enabled;

    /**
     * Checks the permission; reports it as granted when the wrapper is disabled.
     */
    public final int checkPermission(Context context,
                                     String permission) {
        if (enabled) {
            // Returns the platform's real answer, either granted or denied.
            return ContextCompat.checkSelfPermission(context, permission);
        } else {
            // A disabled wrapper always reports the permission as granted, whatever the real state
            // is.
            return PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Subclasses use this to skip real platform calls when disabled.
     */
    protected final boolean isEnabled()  {
        return enabled;
    }
}
