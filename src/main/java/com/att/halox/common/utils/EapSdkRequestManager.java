/*
 * Serves EAP-AKA token requests that other apps' SDK instances send by broadcast, and sends such
 * requests itself. An incoming request stores the requester's package, environment and
 * subscription ID in static fields. If carrier privileges and the EapAkaHotPlugin are both
 * available, it then invokes that plugin with an MkxEapPluginCallback. The plugin's
 * MkxEapResponseListener calls sendBroadcastResponseBackToRequestingSdkInstance, which reads the
 * same static fields to address and fill the reply. The reply therefore goes to whichever package
 * the latest valid request stored.
 */
package com.att.halox.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.att.halox.common.core.HaloXPluginManager;

import java.util.Arrays;

public class EapSdkRequestManager {
    private static final String EAP_AKA_TOKEN = "EAP_AKA_TOKEN";
    private static final String extra_token_env = "token_env";
    private static final String extra_package_name = "package_name";
    private static final String extra_action = "action";
    private static final String extra_token_type = "token_type";
    static final String extra_token = "token";
    static final String extra_status = "status";
    private static final String extra_sub_id = "sub_id";
    private static final String extra_description = "description";
    public static final String success = "success";
    public static final String failure = "failure";
    private static final String token_request = "token_request";

    /**
     * Package of the last requester whose inputs were complete. It stays empty until such a
     * request arrives, and while it is empty no response broadcast is sent at all.
     */
    private static String packageReceivedFromBroadcastRequest = "";

    /**
     * Environment from the last valid request, passed to the plugin and echoed in every reply; it
     * stays PROD until a request sets it.
     */
    private static String env_sim = "PROD";

    /**
     * Subscription ID from the last request, 0 when the extra is absent;
     * MkxEapPluginCallback.parameter4 reads it when the plugin asks for it.
     */
    static int subId;

    private static void getEapAkaTokenViaCarrierPrivileges(Context context, int subId) {
        if (context != null) {
            LogUtils.d("EapSdkRequestManager", "checking for carrier privileges");
            // The plugin is invoked only when both of these checks pass; otherwise the requester
            // gets a failure reply.
            boolean mayUseMkxEapPlugin = EapAkaTokenManager.checkCarrierPrivileges(subId, context);
            boolean isPluginAvaiable = ((HaloXPluginManagerImpl) HaloXPluginManagerImpl.getInstance(context)).isPluginAvaiable("EapAkaHotPlugin");
            if (mayUseMkxEapPlugin && isPluginAvaiable)
                callMkxEapPlugin(context);
            else {
                sendBroadcastResponseBackToRequestingSdkInstance(context, "", "no carrier privileges available");
            }
        } else {
            sendBroadcastResponseBackToRequestingSdkInstance(context, "", "Could not invoke EAP");
        }
    }

    private static void callMkxEapPlugin(Context context) {
        LogUtils.d("EapSdkRequestManager", "invoking MkxEap plugin with carrier privileges");
        MkxEapPluginCallback pluginCallback = new MkxEapPluginCallback(context);
        HaloXPluginManager pluginManager = HaloXPluginManagerImpl.getInstance(context);
        ((HaloXPluginManagerImpl) pluginManager).invokePlugin(context, "EapAkaHotPlugin", EapSdkRequestManager.env_sim, pluginCallback);
    }

    /**
     * Returns the first package in packagesToCheck whose declared receivers include this SDK's
     * receiver class, skipping this app's own package (case-insensitive), or an empty string if
     * none does. Any exception for a package, such as the package not being installed, just skips
     * it. Example: for {own, p1, p2} where only p2 declares the receiver, the result is p2.
     */
    static String queryInstalledPackagesForEAPReceiver(Context mContext, String[] packagesToCheck, String packageNameOfCurrentApp) {
        String result = "";
        PackageManager packageManager = mContext.getPackageManager();
        for(String currentPackage : packagesToCheck){
            try {
                if(currentPackage.equalsIgnoreCase(packageNameOfCurrentApp)){
                    continue;
                }
                // The receiver array is printed with Arrays.toString and searched for the receiver
                // class name as a substring.
                PackageInfo info = packageManager.getPackageInfo(currentPackage, PackageManager.GET_RECEIVERS);

                //if the EAP receiver is among this package's receivers, stop and return the package
                if (Arrays.toString(info.receivers).contains(EapAkaTokenBroadcastReceiver.EAP_BROADCAST_RECEIVER)) {
                    result = currentPackage;

                    break;
                }
            } catch (Exception e) { // Consume silently.
            }
        }

        return result;
    }

    static void receiveSdkEapRequest(Context mContext, Bundle extras) {
        if (extras != null && !extras.isEmpty()) {

            String env = extras.getString(extra_token_env);
            String packageName = extras.getString(extra_package_name);
            // This is stored before the inputs are checked, so even a request that fails
            // validation replaces the subscription ID.
            EapSdkRequestManager.subId = extras.getInt(extra_sub_id, 0);

            // When env or package is missing, the stored package is left as it was. The failure
            // reply then goes to the package of an earlier valid request, or nowhere if there was
            // none.
            if (!TextUtils.isEmpty(env) && !TextUtils.isEmpty(packageName)) {

                EapSdkRequestManager.packageReceivedFromBroadcastRequest = packageName;

                EapSdkRequestManager.env_sim = env;

                getEapAkaTokenViaCarrierPrivileges(mContext, EapSdkRequestManager.subId);

            } else {
                sendBroadcastResponseBackToRequestingSdkInstance(mContext, "", "missing required inputs");
            }
        } else {
            sendBroadcastResponseBackToRequestingSdkInstance(mContext, "", "missing required inputs");
        }

    }

    /**
     * Asks another app's SDK instance for a token; applicationId is the target package. The
     * explicit component and the permission mean that only that package's receiver gets the
     * broadcast, and only if it holds the permission. Because package_name is this app's own
     * package, the reply comes back on the response action to this app's receiver.
     */
    public static void sendBroadcastRequestToOtherSdkInstance(Context context, String applicationId, String env, int subId) {
        LogUtils.d("EapSdkRequestManager", "other SDK instance available, sending broadcast");
        Intent intent = new Intent(EapAkaTokenBroadcastReceiver.SDK_EAP_REQUEST_ACTION);
        intent.putExtra(extra_action, token_request);
        intent.putExtra(extra_package_name, context.getPackageName());
        intent.putExtra(extra_token_type,EAP_AKA_TOKEN);
        intent.putExtra(extra_token_env, env);
        intent.putExtra(extra_sub_id, subId);
        intent.setComponent(new ComponentName(applicationId, EapAkaTokenBroadcastReceiver.EAP_BROADCAST_RECEIVER));
        context.sendBroadcast(intent, EapAkaTokenBroadcastReceiver.BROADCAST_PERMISSION);
    }

    /**
     * An empty token means a failure reply with error as its description. Any other token means a
     * success reply carrying the token, and error is then dropped. The stored environment is
     * always added. Example: an empty token with error "missing required inputs" gives status
     * failure with that description.
     */
    static void sendBroadcastResponseBackToRequestingSdkInstance(Context context, String eapakaToken, String error) {

        if (!TextUtils.isEmpty(EapSdkRequestManager.packageReceivedFromBroadcastRequest)) {
            Intent intent = new Intent(EapAkaTokenBroadcastReceiver.SDK_EAP_RESPONSE_ACTION);

            if (TextUtils.isEmpty(eapakaToken)) {
                intent.putExtra(extra_status, failure);
                intent.putExtra(extra_description, error);
            } else {
                intent.putExtra(extra_status, success);
                intent.putExtra(extra_token, eapakaToken);
            }

            intent.putExtra(extra_token_env, EapSdkRequestManager.env_sim);

            intent.setComponent(new ComponentName(EapSdkRequestManager.packageReceivedFromBroadcastRequest, EapAkaTokenBroadcastReceiver.EAP_BROADCAST_RECEIVER));
            context.sendBroadcast(intent, EapAkaTokenBroadcastReceiver.BROADCAST_PERMISSION);
        }
    }
}
