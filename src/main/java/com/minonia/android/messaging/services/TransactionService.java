package com.minonia.android.messaging.services;

import android.content.Intent;
import android.os.IBinder;

import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.messaging.ui.MessageNotifier;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

/**
 * The service PushReceiver starts (extras "uri" and "type") to finish an MMS notification
 * transaction. It is started, never bound.
 */
public class TransactionService extends InjectedService {

    Logger2 logger;

    MessageNotifier messageNotifier;

    LocalBroadcastWrapper localBroadcastWrapper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
