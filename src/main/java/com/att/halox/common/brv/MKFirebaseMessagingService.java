package com.att.halox.common.brv;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.FireBaseNotificationListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

/**
 * Receives the HaloX push token and push messages. What arrives before the client app registers
 * its notification listener is kept, and handed over when the listener registers.
 */
public class MKFirebaseMessagingService extends FirebaseMessagingService {

    private static String refreshedToken;
    private static Map<String, String> receivedData;
    private static final Queue<Map<String, String>> pendingData = new ArrayDeque<>();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        synchronized (MKFirebaseMessagingService.class) {
            refreshedToken = token;
        }
        processRefreshedToken();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        synchronized (MKFirebaseMessagingService.class) {
            pendingData.add(message.getData());
        }
        processReceivedData();
    }

    /** Hands the kept push token to the registered listener. */
    public static synchronized void processRefreshedToken() {
        FireBaseNotificationListener listener = HaloXCommonCore.fireBaseNotificationListener;
        if (listener != null && refreshedToken != null) {
            listener.onTokenRefreshed(refreshedToken);
            refreshedToken = null;
        }
    }

    /** Hands the kept push message data to the registered listener. */
    public static synchronized void processReceivedData() {
        FireBaseNotificationListener listener = HaloXCommonCore.fireBaseNotificationListener;
        if (listener != null) {
            while ((receivedData = pendingData.poll()) != null) {
                listener.onDataReceived(receivedData);
            }
        }
    }
}
