package com.minonia.mockable.android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A wrapper for {@link LocalBroadcastManager} calls on a given context.
 */
public final class LocalBroadcastWrapper implements LocalBroadcastManager2 {

    /**
     * @param context The context whose {@link LocalBroadcastManager} is used.
     */
    LocalBroadcastWrapper(Context context) {
        // The context is kept, and the manager is looked up from it on each call.
        this.context = context;
    }

    private final Context context;

    /**
     * @return The {@link LocalBroadcastManager} instance for the context.
     */
    public final LocalBroadcastManager getLocalBroadcastManager() {
        // Returns the instance shared by every caller that supplies the same application.
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * Registers a receiver for local broadcasts that match the filter.
     *
     * @param receiver The BroadcastReceiver to handle the broadcasts.
     * @param filter The filter to apply.
     */
    public final void registerReceiver2(final BroadcastReceiver receiver,
                                  final IntentFilter filter) {
        // Registering and unregistering must go through the same manager, which holds because each
        // call looks it up from the same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /**
     * Sends the intent to the registered local receivers.
     *
     * @param intent the intent to broadcast.
     */
    public final void sendBroadcast2(final Intent intent) {
        // Only receivers registered with this process's manager receive the intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public final void sendBroadcast(final Intent intent) {
        sendBroadcast2(intent);
    }

    @Override
    public final void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        registerReceiver2(receiver, filter);
    }

    @Override
    public final void unregisterReceiver(final BroadcastReceiver receiver) {
        unregisterReceiver2(receiver);
    }

    /**
     * Unregisters a previously registered receiver.
     *
     * @param receiver The BroadcastReceiver to unregister.
     */
    public final void unregisterReceiver2(final BroadcastReceiver receiver) {
        // Must be passed the same receiver object that was registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
