package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The sign-in SDK's server addresses, as the remote configuration's "end_point" object names them:
 * each entry is kept on the device by its key, and each request URL is read back by the key of
 * its call. Nothing is known before a configuration has been stored, so every lookup gives "" then.
 */
public final class EndpointsManager {

    private static final String PREFS = "HaloCEndpoints";
    private static final String ERROR_LOGGING = "error_logging";

    private static volatile Context appContext;

    private EndpointsManager() {
    }

    private static SharedPreferences prefs(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String read(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? "" : prefs.getString(key, "");
    }

    /**
     * Keeps every text entry of the configuration's endpoint object; a null object changes
     * nothing.
     */
    public static void parsePathsFromConfigJSON(JSONObject endPoints, Context context) {
        SharedPreferences prefs = prefs(context);
        if (endPoints == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> keys = endPoints.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = endPoints.optString(key, null);
            if (value != null) {
                editor.putString(key, value);
            }
        }
        editor.apply();
    }

    public static void setErrorLoggingFlag(Context context, boolean isErrorLogging) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(ERROR_LOGGING, isErrorLogging).apply();
        }
    }

    /**
     * Whether the configuration asked for error logs; off until a configuration says so.
     */
    public static boolean isErrorLoggingEnabled(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs != null && prefs.getBoolean(ERROR_LOGGING, false);
    }

    public static String getRequestUrlForConfig(Context context) {
        return read(context, "config");
    }

    public static String getRequestUrlForAuthorize(Context context) {
        return read(context, "authorize");
    }

    public static String getRequestUrlForToken(Context context) {
        return read(context, "token");
    }

    public static String getRequestUrlForLogout(Context context) {
        return read(context, "logout");
    }

    public static String getRequestUrlForSSO(Context context) {
        return read(context, "sso");
    }

    public static String getRequestUrlForSnap(Context context) {
        return read(context, "snap");
    }

    public static String getRequestUrlForServiceInfo(Context context) {
        return read(context, "service_info");
    }

    public static String getRequestUrlForSimInfo(Context context) {
        return read(context, "sim_info");
    }

    public static String getRequestUrlForHcasState(Context context) {
        return read(context, "hcas_state");
    }

    public static String getRequestUrlForTrustTokenStatePath(Context context) {
        return read(context, "trust_token_state");
    }

    public static String getRequestUrlForJwksPublicKey(Context context) {
        return read(context, "jwks");
    }

    public static String getRequestUrlForSSAFControllerData(Context context) {
        return read(context, "ssaf_controller_data");
    }

    public static String getOidcDomain() {
        return read(null, "oidc_domain");
    }

    public static String getQRDomain() {
        return read(null, "qr_domain");
    }

    public static String getSMSDomain() {
        return read(null, "sms_domain");
    }
}
