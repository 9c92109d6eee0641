package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the receivers that want to be told when a media scan is requested.
 */
public interface ReceiverRegistry {

    void register(ReceiverListener listener);

    void unregister(ReceiverListener listener);

    /**
     * A registered receiver.
     */
    interface ReceiverListener {

        boolean isReceiverActive();

        void onScanRequested(Context context, Intent intent);
    }
}
