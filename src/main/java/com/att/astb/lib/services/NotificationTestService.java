/*
 * Handles Firebase Cloud Messaging callbacks. A data message with a non-empty haloAuthNToken
 * starts device authentication with that value, and each new registration token is logged and
 * saved through SystemUtil.
 */
package com.att.astb.lib.services;

import android.util.Log;

import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.util.SystemUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class NotificationTestService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // only the keys are logged, the payload carries an auth token
        Log.d("Firebase", "Got Message from FCM: " + message.getData().keySet().toString());

        // A message without this key yields null, which the check below treats the same as an
        // empty value.
        String val = message.getData().get("haloAuthNToken");

        if (val != null && !val.isEmpty()) {
            Log.d("Firebase", "haloAuthNToken received");
            // The token is passed with the SNAP auth type and a null third argument.
            DeviceAuth.invokeDeviceAuth(val, DeviceAuth.DeviceAuthType.SNAP, null);
        }
        else
        {
            Log.d("Firebase", "haloAuthNToken is empty");
        }
    }

    @Override
    public final void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("Firebase", "Got push token from FCM: " + s);
        SystemUtil.saveGooglePushToken(s);
    }

}
