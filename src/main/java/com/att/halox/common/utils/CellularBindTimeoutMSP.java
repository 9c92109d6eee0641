/*
 * Runs as the delayed check after getMSPToken asks for a cellular network. HaloXCommonPlatform
 * schedules it 7 seconds after requestNetwork. It looks at the network the process is bound to. If
 * that network has cellular transport, it leaves the binding in place and schedules the unbind and
 * the callback unregistration 60 seconds later on the same scheduler. Otherwise it releases both
 * at once and reports error 101 to the listener.
 */
package com.att.halox.common.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.core.AuthsvcRequestListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class CellularBindTimeoutMSP implements Runnable {
    private final AuthsvcRequestListener authsvcRequestListener;
    /**
     * This is the callback passed to requestNetwork. Unregistering it releases that network
     * request.
     */
    private final ConnectivityManager.NetworkCallback networkCallback;
    private final ScheduledExecutorService scheduler;
    private final ConnectivityManager connectivityManager;

    CellularBindTimeoutMSP(final ConnectivityManager mConnectivityManager, final ScheduledExecutorService scheduledExecutorService, final ConnectivityManager.NetworkCallback networkCallback, final AuthsvcRequestListener authsvcRequestListener) {
        this.connectivityManager = mConnectivityManager;
        this.scheduler = scheduledExecutorService;
        this.networkCallback = networkCallback;
        this.authsvcRequestListener = authsvcRequestListener;
    }

    @Override
    public final void run() {
        // getBoundNetworkForProcess returns null when nothing is bound, for example when
        // onAvailable has not fired within the 7 seconds. That case goes to the failure branch.
        final Network network = connectivityManager.getBoundNetworkForProcess();
        final NetworkCapabilities capabilities = network != null ? connectivityManager.getNetworkCapabilities(network) : null;
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // On cellular, the process stays bound for 60 more seconds before the binding and the
            // request are released.
            scheduler.schedule(new Runnable() {
                @Override
                public final void run() {
                    connectivityManager.bindProcessToNetwork(null);
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
            }, 60, TimeUnit.SECONDS);
        } else {
            // Binding to null returns the process to the default network before the failure is
            // reported.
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
