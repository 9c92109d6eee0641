package com.att.astb.lib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.att.astb.lib.comm.util.beans.AuthRequest;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;

/**
 * Small helpers of the code-login screens: showing errors, toasts and dialogs, reading the error
 * code out of an authsvc error description, and handing a result back to the calling screen.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /**
     * Shows the error text to the user in a dialog with an OK button. Nothing is shown once the
     * activity is finishing.
     */
    public static void showError(final Activity activity, final String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * The error code an authsvc error description starts with, e.g. "FB401" for
     * "FB401: the password is not valid". A description without a separator is the code itself.
     */
    public static String extractErrorCode(String errorDescription) {
        if (errorDescription == null) {
            return null;
        }
        String description = errorDescription.trim();
        int end = 0;
        while (end < description.length() && Character.isLetterOrDigit(description.charAt(end))) {
            end++;
        }
        return end == 0 ? description : description.substring(0, end);
    }

    /**
     * Logs a failed sign-in of the given user with the error description authsvc sent.
     */
    public static void recordLoginError(String errorDescription, String userId) {
        LogUtil.LogMe("login failed for user " + userId + " - " + errorDescription);
    }

    /**
     * Delivers the failure to the app: an error delivery with the code and message. Unlike
     * SystemUtil.sendErrorResponse the code may be any text, e.g. "FB401".
     */
    public static void reportError(String errorCode, String errorMessage) {
        SDKDeliveryBean deliveryBean = new SDKDeliveryBean(true, errorMessage);
        deliveryBean.setError_code(errorCode);
        SystemUtil.deliverResponse(deliveryBean);
        LogUtil.LogMe("error_code: " + errorCode + " error_message: " + errorMessage);
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void logDebug(String message) {
        LogUtil.LogMe(message);
    }

    /**
     * Hands the outcome back to the screen that started this one, the same way a returned
     * access token is handed back: result code 1 with the token as "WEB_TOKEN".
     */
    public static void sendResult(Activity activity, AuthRequest authRequest) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("WEB_TOKEN", authRequest.getKmsToken());
        activity.setResult(1, returnIntent);
    }
}
