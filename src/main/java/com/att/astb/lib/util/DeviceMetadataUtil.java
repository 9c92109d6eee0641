package com.att.astb.lib.util;

import android.content.Context;

import com.att.astb.lib.login.LoginBootstrap;

/**
 * What the sign-in requests say about the device: its SDK identifier, its type, its push token and
 * the system's user agent.
 */
public final class DeviceMetadataUtil {

    private DeviceMetadataUtil() {
    }

    public static String getDeviceIdentifier() {
        return DeviceIdentifierStore.getDeviceIdentifier();
    }

    public static String getDeviceType() {
        return "phone";
    }

    /**
     * The push token saved by SystemUtil.saveGooglePushToken, or "" when none is saved.
     */
    public static String getPushToken() {
        Context context = LoginBootstrap.getContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("attsdk_default", Context.MODE_PRIVATE).getString("push_token_in_local", "");
    }

    /**
     * The system's http.agent, or "" when it is not set.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
