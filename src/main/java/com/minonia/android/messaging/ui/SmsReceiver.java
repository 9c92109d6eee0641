package com.minonia.android.messaging.ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.messaging.services.SmsReceiverService;

/**
 * Hands broadcasts to SmsReceiverService while holding a partial wake lock, so the service can
 * start before the device sleeps.
 */
@SuppressLint("NewApi")
public class SmsReceiver extends InjectedBroadcastReceiver {

    // Guards access to wakeLock.
    static final Object wakeLockMonitor = new Object();
    static PowerManager.WakeLock wakeLock;

    PowerManager powerManager;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Injection failure drops the broadcast.
        if (!inject(context)) {
            return;
        }
        // SMS_RECEIVED broadcasts are not handled here.
        if (! intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            // Hand the broadcast to SmsReceiverService while holding a wake lock.
            intent.setClass(context, SmsReceiverService.class);
            // The receiver's result code is passed on so the service can read it.
            intent.putExtra("result", getResultCode());
            synchronized (wakeLockMonitor) {
                if (wakeLock == null) {
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StartingAlertService");
                    // Not reference counted: many acquires are undone by one release, so the lock
                    // is only dropped when the last request ends.
                    wakeLock.setReferenceCounted(false);
                }
                wakeLock.acquire();
                // Started under the monitor so releaseWakeLockIfDone cannot release between
                // acquire and start.
                context.startService(intent);
            }
        }
    }

    /**
     * Releases the wake lock if this is the last running service request.
     * @param service Service whose current startId must be passed to {@link Service#stopSelfResult}.
     * @param startId From the arg to {@link Service#onStartCommand}.
     * @see #wakeLockMonitor
     * @see Service#stopSelfResult
     */
    public static void releaseWakeLockIfDone(Service service, int startId) {
        synchronized (wakeLockMonitor) {
            // stopSelfResult returns false while newer start requests are pending, which keeps the
            // lock held for them.
            if (wakeLock != null && service.stopSelfResult(startId)) {
                wakeLock.release();
            }
        }
    }
}
