/*
 * Reports whether the device is offline by first looking for a connected Wi-Fi network and, only
 * when none is found, checking whether the active network is a mobile one. isNetworkNotReachable
 * is the single public entry point; it combines the two private checks, logs which path answered,
 * and inverts the result.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.minonia.android.util.Logger;
import common.platform.android.api.device.Build2;

public class NetworkCheck {
    private static final String LOG_TAG = "NetworkCheck";

    private final Logger log;

    private final Build2 mBuild;

    private final ConnectivityManager mConnectivityManager;

    public NetworkCheck(Logger log, ConnectivityManager connectivityManager,
                        Build2 build) {
        this.log = log;

        this.mConnectivityManager = connectivityManager;
        this.mBuild = build;
    }

    /**
     * Looks only at the active network's type: no active network, or an active network of any type
     * other than TYPE_MOBILE or TYPE_MOBILE_HIPRI, gives false.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null
                && (ConnectivityManager.TYPE_MOBILE == activeNetworkInfo.getType()
                || ConnectivityManager.TYPE_MOBILE_HIPRI == activeNetworkInfo.getType());
    }

    @SuppressLint("NewApi")
    private boolean isWifiConnected() {
        NetworkInfo activeNetworkInfo = null;
        // From Lollipop on, every network is scanned and the first connected Wi-Fi one is kept;
        // older releases ask for the Wi-Fi network by type instead, where a still-connecting state
        // also counts as online.
        if (mBuild.isLollipopOrLater()) {
            Network[] allNetworks = mConnectivityManager.getAllNetworks();
            for (Network n : allNetworks) {
                NetworkInfo info = mConnectivityManager.getNetworkInfo(n);
                if (info != null && info.isConnected()
                        && ConnectivityManager.TYPE_WIFI == info.getType()) {
                    activeNetworkInfo = info;
                    break;
                }
            }

        } else {
            activeNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }

        return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
    }
    
    /**
     * Checks if there is no network connection. 
     * 
     * @return <code>true</code> if there is currently no network connection, <code>false</code> if
     *         we are online
     */
    public boolean isNetworkNotReachable() {
        boolean isOnline = isWifiConnected();

        if (!isOnline) {
            isOnline = isNetworkAvailable();
            log.d(LOG_TAG, "isMobileNetwork : " + isOnline);
        } else {
            log.d(LOG_TAG, "isWIFI : " + isOnline);
        }

        // Inverted because both checks report being online; true means neither a Wi-Fi nor a
        // mobile network was found.
        return !isOnline;
    }
}
