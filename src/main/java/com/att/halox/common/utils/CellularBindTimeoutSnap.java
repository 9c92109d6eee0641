/*
 * Runs as the delayed check after getSnapToken asks for a cellular network. HaloXCommonPlatform
 * schedules it 7 seconds after requestNetwork. When the process is by then bound to a network with
 * cellular transport, it schedules the unbind and the callback unregistration 60 seconds later on
 * the same single-thread scheduler. Otherwise it releases both at once, logs, and reports error
 * 101 with the description No Cellular Network available.
 */
package com.att.halox.common.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.core.AuthsvcRequestListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class CellularBindTimeoutSnap implements Runnable {

    private final AuthsvcRequestListener authsvcRequestListener;
    /**
     * Passing this callback to unregisterNetworkCallback ends the request made by getSnapToken.
     */
    private final ConnectivityManager.NetworkCallback networkCallback;
    private final ScheduledExecutorService scheduler;
    private final ConnectivityManager connectivityManager;

    CellularBindTimeoutSnap(final ConnectivityManager connectivityManager, final ScheduledExecutorService scheduledExecutorService, final ConnectivityManager.NetworkCallback networkCallback, final AuthsvcRequestListener authsvcRequestListener) {
        this.connectivityManager = connectivityManager;
        this.scheduler = scheduledExecutorService;
        this.networkCallback = networkCallback;
        this.authsvcRequestListener = authsvcRequestListener;
    }

    @Override
    public final void run() {
        // If onAvailable never ran, getBoundNetworkForProcess gives null, capabilities stay null,
        // and the else branch reports the failure.
        final Network network = connectivityManager.getBoundNetworkForProcess();
        final NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The binding is kept for 60 more seconds, and the request stays registered until this
            // delayed task runs.
            scheduler.schedule(
                    new Runnable() {
                        @Override
                        public final void run() {
                            connectivityManager.bindProcessToNetwork(null);
                            connectivityManager.unregisterNetworkCallback(networkCallback);
                        }
                    },
                    60, TimeUnit.SECONDS);
        } else {
            // Binding to null undoes any earlier bind, so the process goes back to its default
            // network.
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            LogUtils.e(this.getClass().getSimpleName(), "could not bind to cellular for SNAP calls");
            AuthsvcError authsvcError = new AuthsvcError();
            authsvcError.setError_code("101");
            authsvcError.setError_description("No Cellular Network available");
            authsvcRequestListener.onFailed(authsvcError);
        }
    }
}
