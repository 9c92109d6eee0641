/*
 * Obtains an EAP-AKA token by one of two routes and reports the outcome to an EapAkaTokenListener.
 * startEapAkaTokenLogic must run first: it stores the listener, subscription id, request id, extra
 * data and SIM environment in static fields. It then picks the hot plugin route, a broadcast to
 * another installed SDK package, or an immediate failure. notifyFailure and handleOtherSdkResponse
 * later read the static listener, so each new call replaces the listener and subscription of the
 * one before, and a broadcast reply reaches whichever listener was stored last.
 */
package com.att.halox.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.EapAkaTokenListener;

import java.util.Arrays;

final class EapAkaTokenManager {


    /**
     * Environment name handed to the plugin or the broadcast; set on each call from the SIM, and
     * PROD until the first call.
     */
    private static String simEnvironment = "PROD";

    static String requestId = "";

    static String extraData = "";

    //Eap AKA listener
    static EapAkaTokenListener tokenListener;

    //subscription id of the SIM to use
    static int subscriptionId;

    static void startEapAkaTokenLogic(final Context context, final EapAkaTokenListener eapAkaTokenListener,
                                      final EapAkaSIM sim, String requestId, String extraData, String[] receivers, int subscriptionId) {

        // Work starts only on the DROID_SMART_DEVICE release with context, SIM and listener all
        // non-null; otherwise the else branch reports a failure.
        if (SdkConfiguration.make_Release.equals(ReleaseID.DROID_SMART_DEVICE)
                && context != null && sim != null && eapAkaTokenListener != null) {

            LogUtils.d(EapAkaTokenManager.class.getSimpleName(), "in EapAkaTokenManager.LauchEapAkaTokenLogic");

            EapAkaTokenManager.requestId = requestId;
            EapAkaTokenManager.extraData = extraData;
            // SIM_LAB maps to STAGE; every other SIM value maps to PROD.
            simEnvironment = sim.equals(EapAkaSIM.SIM_LAB) ? "STAGE" : "PROD";
            EapAkaTokenManager.tokenListener = eapAkaTokenListener;
            EapAkaTokenManager.subscriptionId = subscriptionId;

            boolean eapServiceExists = false;
            boolean carrierPrivilegesExist = checkCarrierPrivileges(EapAkaTokenManager.subscriptionId, context);

            //check if plugin is available
            HaloXPluginManagerImpl pluginManager = (HaloXPluginManagerImpl) HaloXPluginManagerImpl.getInstance(context);
            boolean eapAkaHotPluginAvailable = pluginManager.isPluginAvaiable("EapAkaHotPlugin");

            //check whether the mobile key app exposes the EAP service
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo("com.att.csoiam.mobilekey", PackageManager.GET_SERVICES);
                // A missing package throws and is caught, which leaves false; Arrays.toString of a
                // null services array gives the text null, which also yields false.
                eapServiceExists = Arrays.toString(packageInfo.services).contains("com.att.csoiam.mobilekey.EapService.MyEapService");
            } catch (Exception ignored) {

            }

            // look for another installed SDK instance that can serve the request
            String packageWithReceivers = null;
            String MY_APP_PACKAGE_NAME = context.getPackageName();

            // No receivers gives an empty package, which rules out the broadcast route below.
            if (receivers == null) {
                packageWithReceivers = "";
            } else {
                packageWithReceivers = EapSdkRequestManager.queryInstalledPackagesForEAPReceiver(context, receivers, MY_APP_PACKAGE_NAME);
            }

            //first check if plugin can be invoked
            if (eapAkaHotPluginAvailable && (carrierPrivilegesExist || eapServiceExists)) {

                //create an instance of CallBacks
                PluginCallBackImpl pluginCallBack = new PluginCallBackImpl(context);
                //invoke plugin
                pluginManager.invokePlugin(context, "EapAkaHotPlugin", simEnvironment, pluginCallBack);

            } else if (!TextUtils.isEmpty(packageWithReceivers)) {

                //request token by another sdk instance
                EapSdkRequestManager.sendBroadcastRequestToOtherSdkInstance(context, packageWithReceivers,
                        simEnvironment, EapAkaTokenManager.subscriptionId);

            } else {
                notifyFailure("No options available for performing EAP");
            }

        } else {
            String message = "null arguments passed";

            // With all three arguments present, the failure came from the release check, so the
            // message says EAP could not be invoked.
            if (context != null && eapAkaTokenListener != null
                    && sim != null) {
                message = "Could not invoke EAP";
            }
            // This branch does not store the new listener, so the failure goes to the listener
            // kept from an earlier call, or nowhere if none was stored.
            notifyFailure(message);
        }
    }

    /**
     * Returns true at once when READ_PRIVILEGED_PHONE_STATE is granted, without asking the
     * TelephonyManager; otherwise it asks for carrier privileges. Any exception is logged and
     * gives false.
     */
    static boolean checkCarrierPrivileges(int subscriptionId, Context context) {
        boolean result = false;
        try {
            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED) {
                //permission not granted
                final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // Subscription id 0 uses the default TelephonyManager; for example, id 3 queries
                // createForSubscriptionId(3) instead.
                if (subscriptionId != 0) {
                    result = tm.createForSubscriptionId(subscriptionId).hasCarrierPrivileges();
                } else {
                    result = tm.hasCarrierPrivileges();
                }

                LogUtils.d(EapAkaTokenManager.class.getSimpleName(), "hasCarrierPrivileges is " + result);

            } else {
                result = true;
            }

        } catch (Exception ex) {
            LogUtils.e(EapAkaTokenManager.class.getSimpleName(), ex.getMessage());
        }

        return result;
    }

    /**
     * Does nothing when no listener has been stored.
     */
    static void notifyFailure(String message) {

        if (tokenListener != null) {
            tokenListener.onFailed(new EapAkaError(message));
        }
    }

    static void handleOtherSdkResponse(final Bundle bundle){

        if (bundle != null && !bundle.isEmpty()) {

            String status = bundle.getString("status");
            String token = bundle.getString("token");

            // Success needs a non-empty token and a status equal to success, ignoring case; status
            // SUCCESS with token abc succeeds, while status success with an empty token fails.
            if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(token) &&
                    status.equalsIgnoreCase("success")) {

                LogUtils.d(EapAkaTokenManager.class.getSimpleName(), "successful response from other SDK instance");

                //notify success
                if (tokenListener != null) {
                    tokenListener.onSuccess(new EapAkaToken(token));
                }

            } else {
                LogUtils.d(EapAkaTokenManager.class.getSimpleName(), "failure response from other SDK instance");

                EapAkaTokenManager.notifyFailure("Failed EapAka Token response");
            }

        } else {
            LogUtils.d(EapAkaTokenManager.class.getSimpleName(), "empty response from other SDK instance");

            //failed
            EapAkaTokenManager.notifyFailure("Invalid EapAka Token response");
        }
    }
}
