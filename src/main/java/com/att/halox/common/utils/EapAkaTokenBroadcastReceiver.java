/*
 * Receives token broadcasts exchanged between SDK instances in different apps and routes each one
 * by its action. A request goes to EapSdkRequestManager.receiveSdkEapRequest together with the
 * intent's extras. A response goes to EapAkaTokenManager.handleOtherSdkResponse.
 */
package com.att.halox.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class EapAkaTokenBroadcastReceiver extends BroadcastReceiver {
    public static final String SDK_EAP_REQUEST_ACTION = "com.att.csoiam.akatoken.request";
    public static final String SDK_EAP_RESPONSE_ACTION = "com.att.csoiam.akatoken.response";
    public static final String BROADCAST_PERMISSION = "com.att.csoiam.mobilekey.permission.ICCA";
    /**
     * Fully qualified name of this receiver class. Other code uses it to target this receiver by
     * explicit component and to search installed packages' receiver lists for it.
     */
    public static final String EAP_BROADCAST_RECEIVER = "com.att.halox.common.utils.EapAkaTokenBroadcastReceiver";

    public void onReceive(Context context, Intent intent) {
        String getAction = intent.getAction();

        Bundle bundle = intent.getExtras();

        // A null or empty action is ignored, actions are compared case-insensitively, and any
        // other action is dropped. Extras may be null and are passed on as they are.
        if (!TextUtils.isEmpty(getAction)) {
            if (getAction.equalsIgnoreCase(SDK_EAP_REQUEST_ACTION)) {
                EapSdkRequestManager.receiveSdkEapRequest(context, bundle);
            } else if (getAction.equalsIgnoreCase(SDK_EAP_RESPONSE_ACTION)) {
                EapAkaTokenManager.handleOtherSdkResponse(bundle);
            }
        }
    }
}
