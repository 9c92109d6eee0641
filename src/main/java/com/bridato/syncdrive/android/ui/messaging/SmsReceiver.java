/*
 * Forwards incoming SMS broadcasts to SmsReceiverService while holding a partial wake lock that
 * all instances share. Only broadcasts whose action is not SMS_RECEIVED_ACTION are forwarded, with
 * the broadcast's result code added as the "result" extra.
 */
package com.bridato.syncdrive.android.ui.messaging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Telephony;

import com.minonia.android.common.injection.InjectedBroadcastReceiver;
import com.minonia.android.messaging.services.SmsReceiverService;

import javax.inject.Inject;

@SuppressLint("NewApi")
public class SmsReceiver extends InjectedBroadcastReceiver {

    @Inject
    PowerManager powerManager;

    /**
     * Guards the lazy creation and the acquire of the shared static wake lock across concurrent
     * receives.
     */
    static final Object lock = new Object();
    static PowerManager.WakeLock wakeLock;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(super.inject(context)) {
            String type = intent.getAction();
            if (!type.equals(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)) {
                intent.setClass(context, SmsReceiverService.class);
                intent.putExtra("result", getResultCode());
                synchronized (lock) {
                    if (wakeLock == null) {
                        wakeLock = powerManager
                                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "StartingAlertService");
                        // Not reference counted, so any number of acquire calls is undone by a
                        // single release.
                        wakeLock.setReferenceCounted(false);
                    }
                    wakeLock.acquire();
                    context.startService(intent);
                }
            }
        }
    }
}
