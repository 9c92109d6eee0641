/*
 * Waits for Wi-Fi so that a deferred backup can resume. The "waiting_for_wifi" preference decides
 * whether there is anything to wait for. onStartCommand registers this service with the
 * reachability monitor once, then returns START_STICKY; if nothing is waiting, the service stops
 * itself. When the network becomes reachable and Wi-Fi is allowed, the service clears the
 * preference, starts the backup with the stored flags and stops. onDestroy unregisters the
 * listener only if it was registered.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.common.injection.InjectedService;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.features.backup.BackupOptions;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;

public class WaitForWifiService extends InjectedService implements ReachabilityListener {

    BackUpController backupManager;

    PreferencesApi preferences;

    Logger2 logger;

    ReachabilityMonitor reachabilityMonitor;

    /**
     * Records whether this service is registered with reachabilityMonitor, so repeated start
     * commands register it once and onDestroy unregisters only after a real registration.
     */
    volatile boolean listeningForReachability;

    @Override
    public final IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        logger.debug("WaitForWifiService", "onDestroy #WFW");
        if (listeningForReachability) {
            logger.debug("WaitForWifiService", "onDestroy: Unregistering listener #WFW");
            listeningForReachability = false;
            reachabilityMonitor.unregisterListener(this);
        } else {
            logger.debug("WaitForWifiService", "onDestroy: Not listening #WFW");
        }

        // Let the superclass clean up as well
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {
        boolean shouldStop = false;
        boolean stayStarted = false;
        if (preferences.getBoolean2("waiting_for_wifi")) {
            stayStarted = true;
            // A second start command while already waiting reuses the existing registration
            // instead of adding the listener again.
            if (!listeningForReachability) {
                logger.debug("WaitForWifiService", "onStartCommand: App is waiting for WiFi, starting listening... #WFW");
                listeningForReachability = true;
                reachabilityMonitor.registerListener(this);
            } else {
                logger.debug("WaitForWifiService", "onStartCommand: App is waiting for WiFi, already listening... #WFW");
            }
        } else {
            shouldStop = true;
            logger.debug("WaitForWifiService", "onStartCommand: App is NOT waiting for WiFi, stopSelf(). #WFW");
        }
        if (shouldStop) {
            stopSelf();
        }
        if (stayStarted) {
            // Keep the service running until it is stopped explicitly.
            return Service.START_STICKY;
        } else {
            // The service is not waiting for WiFi, so it should not be restarted.
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public final void networkIsReachable(@NonNull final ReachabilityMonitor monitor) {
        // The preference is checked again on every callback, because it may have been cleared
        // since the service started. When it is false, the service stops even without Wi-Fi.
        if (preferences.getBoolean2("waiting_for_wifi")) {
            // Only Wi-Fi counts here. If some other network becomes reachable, the backup does not
            // start and the service keeps waiting.
            if (reachabilityMonitor.isNetworkAllowed("WiFi")) {
                logger.debug("WaitForWifiService", "onConnected: App is waiting for WiFi + WiFi is connected. Starting backup, " +
                        "canceling the waiting state. #WFW");
                // The waiting state is cleared before the backup starts, so a later callback or
                // start command finds it false and stops the service instead of starting a second
                // backup.
                preferences.putBoolean("waiting_for_wifi", false);
                BackUpController backUpController = backupManager;
                Context theContext = this.getApplicationContext();
                BackupOptions.BackupOptionsBuilder builder = new BackupOptions.BackupOptionsBuilder();
                // Restores the backup flags saved with the waiting state, or 0 if none were
                // stored.
                builder.setFlags(preferences.getIntOrDefault(0, "waiting_for_wifi_flags"));
                backUpController.start(theContext, builder.build());
                stopSelf();
            } else {
                logger.debug("WaitForWifiService", "onConnected: App is waiting for WiFi, but WiFi is NOT connected. Waiting... #WFW");
            }
        } else {
            logger.debug("WaitForWifiService", "onConnected: App is NOT waiting for WiFi, stopSelf(). #WFW");
            stopSelf();
        }
    }

    @Override
    public final void networkIsUnreachable(@NonNull final ReachabilityMonitor reachabilityMonitor) {
        // Losing the network changes nothing: the listener stays registered until Wi-Fi returns or
        // the service is destroyed.
        logger.debug("WaitForWifiService", "onDisconnected: Ignoring #WFW");
    }

    @NonNull
    @Override
    public final String getReachableNetworkType() {
        return "WiFi";
    }
}
