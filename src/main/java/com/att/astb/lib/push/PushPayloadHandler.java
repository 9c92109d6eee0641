/*
 * Turns a push map, a QR Uri or an SMS Uri into an authentication flow. Push data is copied into a
 * PushDataBean whose flow_type picks the QR or push flow. A QR Uri supplies a device_code straight
 * to the QR flow. An SMS Uri's last path segment is sent to the trust-token-state API, and a
 * successful JSON reply is turned into a bean for the push flow. Failures go to the listener with
 * code 5003, or, for the state API, to PushAuthFailureActivity. A single static bean slot is
 * overwritten by every bean-building path.
 */
package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.arch.core.executor.d;

import com.att.astb.lib.authentication.PushAuthFlow;
import com.att.astb.lib.authentication.QRCodeAuthFlow;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ui.PushAuthFailureActivity;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.HaloCHttpProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

/**
 * This class is used to handle the Push Notification messages, QR codes and SMS payloads.
 * Based on the flow type and additional data provided in them, it starts the matching authentication flow
 * or shows the authentication failure screen.
 *
 */
public class PushPayloadHandler {
    private static final String TAG = "HaloCPushAuth: ";
    /**
     * Holds whichever bean was built last. invokeAuthFailureActivity and both retrieve methods
     * replace it, so overlapping flows share this one slot.
     */
    private static PushDataBean pushDataBean = null;

    /**
     * Package-level entry used by the state-API failure callback; delegates unchanged to the
     * private starter.
     */
    static void showAuthFailure(Context context, PushProcessListener listener, HaloCPushType pushType, String respStatus, String errorCode) {
        invokeAuthFailureActivity(context, listener, pushType, respStatus, errorCode);
    }

    /**
     * Package-level entry used by the state-API success callback; passes the raw response string
     * on for JSON parsing.
     */
    static void handleTrustTokenResponse(Context context, String result, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        retrievePushDataFromTrustTokenResponse(context, result, listener, pushType, shapeSecurity);
    }

    private static void invokeAuthFailureActivity(Context context, PushProcessListener listener, HaloCPushType pushType, String respStatus, String errorCode) {
        // The failure screen gets a bean with no user data: empty user id and type and language
        // "en".
        pushDataBean = new PushDataBean();

        pushDataBean.setUserId("");
        pushDataBean.setUserType("");
        pushDataBean.setLang("en");

        PushAuthFailureActivity.startActivity(context, pushDataBean, listener, pushType, respStatus, errorCode);
    }

    /**
     * Sends the SMS token to requestTrustTokenState. Success hands the body to
     * handleTrustTokenResponse. Failure derives an error code and description, sends an error log,
     * then opens the failure screen.
     */
    private static void invokeTrustTokenStateAPI(Context context, String smsToken, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {

        HaloCHttpProvider.requestTrustTokenState(context, smsToken, new ResponseCallback() {
            @Override
            public void onFailed(Object o) {
                LogUtil.LogMe(TAG + "invokeTrustTokenStateAPI Failed: " + o);
                String smsHtstateErrorCode = "";
                String smsHtstateErrorDesc = "";
                String trID = "";

                try {
                    LogUtil.LogMe(TAG + "SMS_HTSTATE failure - " + o.toString());

                    // Failure text containing "ERROR-->" is not parsed and gets code "600". Any
                    // other text is parsed as a JSON error body.
                    if (o.toString().contains("ERROR-->")) {
                        smsHtstateErrorCode = "600";
                        smsHtstateErrorDesc = d.a("600");
                        LogUtil.LogMe(TAG + "SMS_HTSTATE failure - errorCode: " + smsHtstateErrorCode + ", errorDesc: " + smsHtstateErrorDesc);
                    } else {
                        JSONObject errRes = new JSONObject(o.toString());

                        // The value under error_description is carried on as the code, and the
                        // value under error as the description.
                        smsHtstateErrorCode = errRes.optString("error_description");
                        smsHtstateErrorDesc = errRes.optString("error");
                        trID = errRes.optString("trid", "");

                        // A JSON body without error_description, such as one holding only error,
                        // falls back to code "500" and replaces the description too.
                        if (TextUtils.isEmpty(smsHtstateErrorCode)) {
                            smsHtstateErrorCode = "500";
                            smsHtstateErrorDesc = d.a("500");
                        }
                    }

                } catch (Exception ignored) {
                }

                // The error log is always sent before the failure screen. The catch above swallows
                // parse errors, so text that is neither JSON nor marked "ERROR-->" leaves code,
                // description and trID empty.
                ErrorLogger.sendErrorLog(trID, "", "SMS_HTSTATE", "", smsHtstateErrorCode, smsHtstateErrorDesc, "SDK_FAILURE", "");

                // The derived code is passed as respStatus and the description as errorCode.
                showAuthFailure(context, listener, pushType, smsHtstateErrorCode, smsHtstateErrorDesc);
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.LogMe(TAG + "invokeTrustTokenStateAPI Success: " + result);

                handleTrustTokenResponse(context, result, listener, pushType, shapeSecurity);
            }
        });
    }

    /**
     * This method is used to handle the push payload data
     *
     * @param context, Android application context.
     * @param data,    Map<String, String> object which contains the HaloC Push data that is required for further processing.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    public static void processPushPayload(Context context, Map<String, String> data, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        // A null or empty map reports failure 5003 and leaves the static bean untouched.
        if (data != null && data.size() > 0) {
            LogUtil.LogMe(TAG + "Push data received from Notification Message");
            retrievePushDataFromPushNotification(context, data, listener, pushType, shapeSecurity);
        } else {
            listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Push data is null or empty"));
        }
    }

    /**
     * This method is used to handle the QR code payload data
     *
     * @param context, Android application context.
     * @param qrCode,  Uri object which contains the QR code data.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    public static void processQRPayload(Context context, Uri qrCode, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        // qrCode must be non-null, because toString runs outside the try; callers in
        // PushNotificationHandler already reject null.
        if (!TextUtils.isEmpty(qrCode.toString())) {
            try {
                // An absent device_code gives null, which is still passed to the QR flow. An
                // exception raised here or inside startQRCodeAuth is caught below and reported
                // with type QR, whatever pushType was.
                String deviceCode = qrCode.getQueryParameter("device_code");
                LogUtil.LogMe(TAG + "SDK QR code: " + deviceCode);

                // This path passes a device code and no bean; the SIWMA push path passes the bean
                // and no device code.
                QRCodeAuthFlow.startQRCodeAuth(context, deviceCode, null, listener, pushType, shapeSecurity);
            } catch (Exception e) {
                MultiFunctionAdapter.logException(e, new StringBuilder(TAG));
                listener.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "Couldn't retrieve device_code from QR"));
            }
        } else {
            listener.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "QR code is null or empty"));
        }
    }

    /**
     * This method is used to handle the SMS payload data
     *
     * @param context, Android application context.
     * @param smsUri,  Uri object which contains the URL fetched from the SMS message.
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    public static void processSMSPayload(Context context, Uri smsUri, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        if (!TextUtils.isEmpty(smsUri.toString())) {
            try {
                // The last path segment is the token; for a path ending /abc/xyz it is "xyz".
                String lastSegment = smsUri.getLastPathSegment();
                LogUtil.LogMe(TAG + "SDK Trust token received from SMS");

                // The outcome arrives through the ResponseCallback. Only exceptions thrown while
                // issuing the request reach the catch, whose message may be null.
                invokeTrustTokenStateAPI(context, lastSegment, listener, pushType, shapeSecurity);

            } catch (Exception e) {
                MultiFunctionAdapter.logException(e, new StringBuilder(TAG));
                listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", e.getMessage()));
            }
        } else {
            listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "SMS data is null or empty"));
        }
    }


    /**
     * Parse the push notification extra payload data and retrieve push attributes into PushDataBean object
     *
     * @param context, Android application context.
     * @param data,    map object that contains the push attributes
     * @param listener, a PushProcessListener object for retrieving success or failure callbacks
     */
    private static void retrievePushDataFromPushNotification(Context context, Map<String, String> data, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        // Replaces the shared bean before parsing, so a failed parse still leaves a fresh partial
        // bean in the slot.
        pushDataBean = new PushDataBean();

        try {
            // getOrDefault uses the default only when the key is absent; a key mapped to null
            // stores null.
            pushDataBean.setAlert(data.getOrDefault("alert", ""));
            pushDataBean.setSound(data.getOrDefault("sound", ""));
            pushDataBean.setTitle(data.getOrDefault("title", ""));
            pushDataBean.setVerificationUriComplete(data.getOrDefault("verification_uri_complete", ""));
            pushDataBean.setDenyUri(data.getOrDefault("deny_uri", ""));
            pushDataBean.setAuthReqId(data.getOrDefault("auth_req_id", ""));
            pushDataBean.setFlowType(data.getOrDefault("flow_type", ""));
            pushDataBean.setContext(data.getOrDefault("context", ""));
            pushDataBean.setPushExp(data.getOrDefault("push_exp", ""));
            pushDataBean.setState(data.getOrDefault("state", ""));

            String lang = data.getOrDefault("lang", "en");
            // "SP" and "es" map to "es"; any other value, including an empty one, maps to "en"; an
            // absent key defaults to "en".
            if (!TextUtils.isEmpty(lang) && (lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es"))) {
                pushDataBean.setLang("es");
            } else {
                pushDataBean.setLang("en");
            }

            // With no client_id key, the client id currently held in VariableKeeper is used.
            pushDataBean.setClientId(data.getOrDefault("client_id", VariableKeeper.currentClientID));
            pushDataBean.setClientRedirectUri(data.getOrDefault("client_redirect_uri", ""));
            pushDataBean.setTrId(data.getOrDefault("trid", ""));
            pushDataBean.setDeviceOS(data.getOrDefault("device_info_OS", ""));

            // flow_type is compared case-insensitively: SIWMA starts the QR flow with this bean,
            // savedIds starts the push flow, and anything else, including empty, is rejected.
            if (!TextUtils.isEmpty(pushDataBean.getFlowType()) && pushDataBean.getFlowType().equalsIgnoreCase("SIWMA")) {
                LogUtil.LogMe(TAG + "QR Push Sign In flow!");
                QRCodeAuthFlow.startQRCodeAuth(context, null, pushDataBean, listener, pushType, shapeSecurity);
            } else if (!TextUtils.isEmpty(pushDataBean.getFlowType()) && pushDataBean.getFlowType().equalsIgnoreCase("savedIds")) {
                LogUtil.LogMe(TAG + "MASS Push Sign In flow!");
                PushAuthFlow.startPushAuth(context, pushDataBean, listener, pushType, shapeSecurity);
            } else {
                listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Not a valid Push payload for SDK!"));
            }
        } catch (Exception e) {
            // Catches exceptions from the bean setters and from either started flow, and reports
            // all of them as a parsing failure.
            listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Push payload parsing failed!"));
        }
    }

    /**
     * optString returns "" for missing keys, so absent fields become empty and the lang check
     * cannot meet null. flow_type is stored but never checked here: parsed data always goes to
     * PushAuthFlow, and alert, sound, title and device OS are left unset.
     */
    private static void retrievePushDataFromTrustTokenResponse(Context context, String result, PushProcessListener listener, HaloCPushType pushType, ShapeSecurity shapeSecurity) {
        pushDataBean = new PushDataBean();

        try {
            JSONObject resObj = new JSONObject(result);

            pushDataBean.setVerificationUriComplete(resObj.optString("verification_uri_complete"));
            pushDataBean.setDenyUri(resObj.optString("deny_uri"));
            pushDataBean.setAuthReqId(resObj.optString("auth_req_id"));
            pushDataBean.setFlowType(resObj.optString("flow_type"));
            pushDataBean.setContext(resObj.optString("context"));
            pushDataBean.setPushExp(resObj.optString("push_exp"));
            pushDataBean.setState(resObj.optString("state"));

            String lang = resObj.optString("lang");
            if (lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es")) {
                pushDataBean.setLang("es");
            } else {
                pushDataBean.setLang("en");
            }

            pushDataBean.setClientId(resObj.optString("client_id"));
            pushDataBean.setClientRedirectUri(resObj.optString("client_redirect_uri"));
            pushDataBean.setTrId(resObj.optString("trid"));

            PushAuthFlow.startPushAuth(context, pushDataBean, listener, pushType, shapeSecurity);
        } catch (JSONException e) {
            // Only JSONException is caught here, so an exception thrown by startPushAuth
            // propagates to the success callback's caller.
            listener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Retrieving Push data from SMS flow failed"));
        }
    }
}
