/*
 * Sends a sign-in outcome to SsafTracker as three JSON groups: details (status, description,
 * iam_on), ids, and a timestamp. Nothing is sent when EndpointsManager reports that error logging
 * is off.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.ssaf.SsafTracker;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the outcome of a sign-in step (success or failure) to the SDK's analytics, when the
 * remote configuration turned error logging on.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void sendErrorLog(String trId, String iamOn, String eventName, String userId, String errorCode,
                                    String errorDescription, String status, String authReqId) {
        // The flag is read on every call, using the bootstrap context, before any JSON is built.
        if (!EndpointsManager.isErrorLoggingEnabled(LoginBootstrap.getContext())) {
            return;
        }
        try {
            // Android's org.json removes a key whose value is null, so null arguments are left out
            // of the report instead of being sent as null.
            JSONObject details = new JSONObject();
            details.put("status", status);
            details.put("errorDescription", errorDescription);
            details.put("iam_on", iamOn);
            JSONObject ids = new JSONObject();
            ids.put("trId", trId);
            ids.put("userId", userId);
            ids.put("authReqId", authReqId);
            JSONObject time = new JSONObject();
            // The time in milliseconds since the epoch, taken when this report is built.
            time.put("timestamp", System.currentTimeMillis());
            SsafTracker.sendAnalytics(eventName, errorCode, details, ids, time);
        } catch (JSONException e) {
            LogUtil.LogMe("ErrorLogger - " + e.getMessage());
        }
    }
}
