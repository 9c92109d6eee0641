package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;

import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;

import java.util.Map;

/**
 * What the client app hands the SDK for push sign-in: push messages and payloads, the push token,
 * scanned QR codes and incoming SMS payloads.
 */
public interface PushNotification {

    void handlePushMessage(Map<String, String> data, ShapeSecurity shapeSecurity);

    void handlePushPayload(Context context, Map<String, String> data, PushProcessListener listener, ShapeSecurity shapeSecurity);

    void handlePushToken(String token);

    void handleQRPayload(Context context, Uri qrCode, PushProcessListener listener, ShapeSecurity shapeSecurity);

    void handleSMSPayload(Context context, Uri incomingMessage, PushProcessListener listener, ShapeSecurity shapeSecurity);
}
