package com.minonia.mockable.android.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Holds no state; stands between the app and the PendingIntent factory methods so they can be
 * replaced in tests. The factory hands out a new instance on every call.
 */
public final class AppWrapper {

    /**
     * Same as {@link PendingIntent#getBroadcast(Context, int, Intent, int)}.
     */
    public PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}
