/*
 * Broadcast receiver for SIM state change broadcasts that passes each received intent to
 * registered SimStateListener instances. startListening registers it through the context wrapper,
 * adding the exported flag on Tiramisu and later, and stopListening unregisters it from the stored
 * context. Each broadcast is forwarded with no old state and the intent as the new state.
 */
package com.minonia.android.util.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

public class SimState extends AbstractStateReceiver {

    public interface SimStateListener extends Listener {

        void onSimStateChanged(Intent intent);
    }

    private final ContentWrapper contextProxy;
    private Context context;
    private SdkVersion versionChecker;

    public SimState(Context context, Logger2 logger, Looper looper,
                    ContentWrapper contextProxy,
                    SdkVersion sdkVersionChecker) {
        super(logger, looper);
        this.context = context;
        this.contextProxy = contextProxy;
        this.versionChecker = sdkVersionChecker;
    }

    public final void stopListening() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is only logged, so calling this without a prior start does not throw.
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            logger.error("SimStateChangedReceiver", "Exception unregistering SimState Receiver: ", e);
        }
    }

    @SuppressLint({"NewApi", "UnspecifiedRegisterReceiverFlag"})
    public final void startListening() {
        logger.debug("SimStateChangedReceiver", "SimStateChangedReceiver - listen()");

        // Newer platforms take an explicit export flag at registration; older ones use the
        // overload without it.
        if (versionChecker.isAtLeastTiramisu()) {
            contextProxy.registerReceiver(context, this,
                    new IntentFilter("android.intent.action.SIM_STATE_CHANGED"), Context.RECEIVER_EXPORTED);
        } else {
            contextProxy.registerReceiver(context, this,
                    new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("SimStateChangedReceiver", "SimStateChangedReceiver - onReceive");
        notifyListeners(null, intent);
    }

    @Override
    protected final void notifyListener(final Listener listener, final Object oldState, final Object newState) {
        // Both casts assume every added listener is a SimStateListener and newState is the Intent
        // from onReceive; any other type throws ClassCastException.
        logger.debug("SimStateChangedReceiver", "calling onSimStateChanged");
        ((SimStateListener) listener).onSimStateChanged((Intent) newState);
    }

    @Override
    protected final void onListenerAdded(@NonNull Listener listener) {
        // this implementation doesn't need to perform any special initialisation
        // when a listener is added
    }
}
