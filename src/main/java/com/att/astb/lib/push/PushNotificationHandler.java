package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import java.util.Map;

/**
 * This class is used to handle push messages, push tokens, SMS payloads and QR codes passed in by the client app.
 * Push, SMS and QR payloads are passed on to the respective method of the PushPayloadHandler class for further processing.
 *
 */
public class PushNotificationHandler implements PushNotification {

    private String TAG = "HaloCPushAuth: ";

    /**
     * This method is used to handle the HaloC SNAP authN token and process device authentication
     *
     * @param data, Map<String, String> object which contains push data.
     */
    @Override
    public void handlePushMessage(Map<String, String> data,ShapeSecurity shapeSecurity) {
        if (data != null) {
            // Only the key set is logged here, not the values.
            LogUtil.LogMe(TAG + "SDK received push message with keys: " + data.keySet());

            String accessToken = data.get("haloAuthNToken");

            if (!TextUtils.isEmpty(accessToken)) {
                LogUtil.LogMe(TAG + "invoke device auth with SNAP token");
                DeviceAuth.invokeDeviceAuth(accessToken, DeviceAuth.DeviceAuthType.SNAP,shapeSecurity);
            }
        }
    }

    /**
     * This method is used to handle the push payload data
     *
     * @param context, Android application context.
     * @param data,    Map<String, String> object which holds the HaloC Push authentication data that is required for further processing.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    @Override
    public void handlePushPayload(Context context, Map<String, String> data, PushProcessListener listener, ShapeSecurity shapeSecurity) {
        if (context == null || data == null || listener == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        LogUtil.LogMe(TAG + "SDK received PUSH message: " + data.toString());

        PushPayloadHandler.processPushPayload(context, data, listener, HaloCPushType.PUSH, shapeSecurity);
    }

    /**
     * This method is used to handle the push token to be stored in SDK for further usage
     *
     * @param token, the push token need be stored in SDK
     */
    @Override
    public void handlePushToken(String token) {
        LogUtil.LogMe(TAG + "Received push token in SDK from client app");
        try {
            // Any exception while saving is caught and logged only; the caller is not told the
            // token was not stored.
            SystemUtil.saveGooglePushToken(token);

            LogUtil.LogMe(TAG + "Push token saved in SDK");
        } catch (Exception e) {
            LogUtil.LogMe(TAG + "Error while saving Push token in SDK: " + e.getMessage());
        }

    }

    /**
     * This method is used to handle the QR code payload data
     *
     * @param context, Android application context.
     * @param qrCode,  Uri object which holds the HaloC QR authentication data that is required for further processing.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    @Override
    public void handleQRPayload(Context context, Uri qrCode, PushProcessListener listener, ShapeSecurity shapeSecurity) {
        if (context == null || qrCode == null || listener == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        // Plain string prefix check against the configured QR domain; anything else fails with
        // code 5003 without parsing.
        if (qrCode.toString().startsWith(EndpointsManager.getQRDomain())) {
            LogUtil.LogMe(TAG + "SDK received QR code: " + qrCode.toString());
            PushPayloadHandler.processQRPayload(context, qrCode, listener, HaloCPushType.QR, shapeSecurity);
        } else {
            listener.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "Not a valid QR code"));
        }
    }

    /**
     * This method is used to handle the SMS payload data
     *
     * @param context,        Android application context.
     * @param incomigMessage, Uri object which holds the URL fetched from the received SMS which intern contains the HaloC SMS authentication data that is required for further processing.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    @Override
    public void handleSMSPayload(Context context, Uri incomigMessage, PushProcessListener listener, ShapeSecurity shapeSecurity) {
        if (context == null || incomigMessage == null || listener == null) {
            throw new IllegalArgumentException("Invalid data");
        }

        if (incomigMessage.toString().startsWith(EndpointsManager.getSMSDomain())) {
            // The SMS URI itself is not logged here, unlike the QR code.
            LogUtil.LogMe(TAG + "SDK received SMS message");
            PushPayloadHandler.processSMSPayload(context, incomigMessage, listener, HaloCPushType.SMS, shapeSecurity);
        } else {
            listener.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.SMS, HaloCPushAction.NONE, new SDKError("5003", "Not a valid SDK SMS message"));
        }
    }
}
