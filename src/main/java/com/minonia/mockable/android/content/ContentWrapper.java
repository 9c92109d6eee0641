package com.minonia.mockable.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reaches context calls through an object, so that code using them can be tested with a fake; the
 * package-private constructor means only code in this package, such as the factory, can create it.
 */
public final class ContentWrapper {
    ContentWrapper() {
    }

    /**
     * Registers the receiver on the given context; see {@link Context#registerReceiver(BroadcastReceiver, IntentFilter)}.
     */
    public Intent registerReceiver(final Context context, final BroadcastReceiver receiver,
                                   final IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    /**
     * Registers the receiver on the given context with the export flags that Tiramisu and later take;
     * see {@link Context#registerReceiver(BroadcastReceiver, IntentFilter, int)}.
     */
    public Intent registerReceiver(final Context context, final BroadcastReceiver receiver,
                                   final IntentFilter filter, final int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public IntentFilter getIntentFilter(final String action) {
        return new IntentFilter(action);
    }
}
