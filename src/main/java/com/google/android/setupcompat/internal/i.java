package com.google.android.setupcompat.internal;

import android.os.Bundle;

/**
 * The app's own code that the build merged under this package name: the target that
 * ServiceInfoCallbackTask (type 1) hands a message and its bundle to, off the caller's thread.
 */
public final class i {

    private String message;
    private Bundle bundle;

    /** Keeps the message and the bundle that came with it. */
    public static void c(i target, String message, Bundle bundle) {
        target.message = message;
        target.bundle = bundle;
    }
}
