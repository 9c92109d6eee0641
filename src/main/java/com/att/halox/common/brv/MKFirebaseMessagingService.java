package com.att.halox.common.brv;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.FireBaseNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the HaloX push token and push messages. What arrives before the client app registers
 * its notification listener is kept, and handed over when the listener registers.
 */
public class MKFirebaseMessagingService extends FirebaseMessagingService {

    private static String refreshedToken;
    private static Map<String, String> receivedData;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        refreshedToken = token;
        processRefreshedToken();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        receivedData = message.getData();
        processReceivedData();
    }

    /** Hands the kept push token to the registered listener. */
    public static void processRefreshedToken() {
        FireBaseNotificationListener listener = HaloXCommonCore.fireBaseNotificationListener;
        if (listener != null && refreshedToken != null) {
            listener.onTokenRefreshed(refreshedToken);
            refreshedToken = null;
        }
    }

    /** Hands the kept push message data to the registered listener. */
    public static void processReceivedData() {
        FireBaseNotificationListener listener = HaloXCommonCore.fireBaseNotificationListener;
        if (listener != null && receivedData != null) {
            listener.onDataReceived(receivedData);
            receivedData = null;
        }
    }
}
