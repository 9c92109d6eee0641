package com.minonia.mockable.android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Sends and receives broadcasts inside this process only; {@link LocalBroadcastWrapper} does it
 * through the app's local broadcast manager.
 */
public interface LocalBroadcastManager2 {

    void sendBroadcast(Intent intent);

    void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

    void unregisterReceiver(BroadcastReceiver receiver);
}
