package com.minonia.mockable.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Wraps Context calls; the package-private constructor means only code in this package, such as
 * the factory, can create it.
 */
public final class ContentWrapper {
    ContentWrapper() {
    }

    /** Registers the receiver on the given context. */
    public Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    /** Registers the receiver on the given context with the given flags (such as RECEIVER_EXPORTED). */
    public Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }
}
