/*
 * Tracks which network type is active, using -1 for no connection, and pushes changes to
 * ConnectivityListener objects through StateDispatcher. startListening seeds networkType from the
 * active network and registers for CONNECTIVITY_ACTION. onReceive re-reads the active network on
 * each broadcast, dispatches CONNECTED only when the type changes, and dispatches DISCONNECTED
 * whenever no connected network is found. On each type change it also applies or clears SSL
 * pinning according to the sslPinningEnabled feature flag. dispatchEvent turns dispatched commands
 * into listener calls, while notifyListener reports the stored networkType.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.minonia.android.util.Logger;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.ssl.SslPinningManager;

public class ConnectivityState extends StateDispatcher {
    public enum Command {
        CONNECTED,
        DISCONNECTED
    };

    public interface ConnectivityListener extends StateListener {
        void onConnected(int networkType);
        void onDisconnected();
    };

    /**
     * notifyListener treats any negative value as disconnected, and getNetworkType returns this
     * field as is.
     */
    private int networkType = -1;
    private final Context context;
    private final ConnectivityManager connectivityManager;
    SslPinningManager sslPinning = null;
    private final AppConfig configuration;


    /**
     * Instantiates a new connectivity state.
     *
     * @param context how to access system services and open files
     * @param logger the logger
     * @param connectivityManager the connectivity manager
     * @param looperForListener the looper for listener
     * @param configuration the configuration
     * @param sslPinning the SSL pinning manager
     */
    public ConnectivityState(final Context context, Logger logger,
            final ConnectivityManager connectivityManager,
            final Looper looperForListener, AppConfig configuration,
            SslPinningManager sslPinning) {
        super(logger, looperForListener);
        this.configuration = configuration;
        logger.d("ConnectivityState", "ConnectivityState()");
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.sslPinning = sslPinning;
    }

    /**
     * Must follow startListening, since unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered and nothing here catches it.
     */
    public void stopListening() {
        logger.d("ConnectivityState", "forget()");
        context.unregisterReceiver(this);
    }

    @Override
    protected void notifyListener(final StateListener listener) {
        if (networkType < 0) {
            ((ConnectivityListener) listener).onDisconnected();
        } else {
            ((ConnectivityListener) listener).onConnected(networkType);
        }
    }

    public void startListening() {
        logger.d("ConnectivityState", "listen()");

        // With no ConnectivityManager the previous networkType is kept, which is -1 on first use.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                networkType = networkInfo.getType();
            } else {
                networkType = -1;
            }
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        logger.d("ConnectivityState", "> onReceive(%s)", action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                logger.d("ConnectivityState", "0, networkInfo==null");
            } else {
                logger.d("ConnectivityState", "0, networkInfo.type=%d, networkInfo.state=%s", networkInfo.getType(), networkInfo.getState());
            }
            if (networkInfo == null || !networkInfo.isConnected()) {
                // Query the connectivity manager once more before treating the network as down.
                networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    logger.d("ConnectivityState", "1, networkInfo==null");
                } else {
                    logger.d("ConnectivityState", "1, networkInfo.type=%d, networkInfo.state=%s", networkInfo.getType(), networkInfo.getState());
                }
            }
            if (networkInfo != null && networkInfo.isConnected()) {

                int activeNetworkType = networkInfo.getType();
                logger.d("ConnectivityState", "activeNetworkType=%d", activeNetworkType);
                // Only a change of type dispatches. A repeat broadcast for the same connected type
                // leaves listeners and pinning untouched. Switching from one type straight to
                // another dispatches CONNECTED with the new type, with no DISCONNECTED in between.
                if (networkType != activeNetworkType) {
                    logger.d("ConnectivityState", "network change: %d-->%d", networkType, activeNetworkType);
                    networkType = activeNetworkType;
                    this.dispatch(Command.CONNECTED, activeNetworkType);
                    // Pinning is re-evaluated only on this type change and after listeners are
                    // dispatched. With the flag on, pinning is applied only when
                    // shouldApplyPinning agrees; with it off, pinning is cleared.
                    if (configuration.isFeatureEnabled("sslPinningEnabled")) {
                        if (sslPinning.shouldApplyPinning()) {
                            sslPinning.applyPinning(null);
                        }
                    } else {
                        sslPinning.clearPinning();
                    }
                }
            } else {
                // Unlike the connected branch, this path has no change check, so each broadcast
                // without a connected network dispatches DISCONNECTED again, even when networkType
                // is already -1.
                logger.d("ConnectivityState", "network change: %d--> -1", networkType);
                networkType = -1;
                this.dispatch(Command.DISCONNECTED, null);
            }
        }
        logger.d("ConnectivityState", "< onReceive()");
    }

    @Override
    protected void dispatchEvent(StateListener listener, Object command, Object value) {
        switch ((Command) command) {
        case CONNECTED:
            // A CONNECTED command without a value reaches no listener, while DISCONNECTED ignores
            // its value entirely.
            if (value != null) {
                ((ConnectivityListener) listener).onConnected((Integer)value);
            }
            break;
        case DISCONNECTED:
            ((ConnectivityListener) listener).onDisconnected();
            break;
        }
    }

    /**
     * Returns the active network type, or -1 when disconnected.
     */
    public int getNetworkType()  {
        return this.networkType;
    }


}
