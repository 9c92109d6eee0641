/*
 * Stores a device identifier in a fixed encrypted preference file and builds the device-info
 * update request. Saving and reading do nothing (reading returns the empty default) when
 * LoginBootstrap has no context, and any preference error is only logged. updateDeviceInfo picks
 * the endpoint from VariableKeeper.environment, fills an UpdateDeviceInfoBean from Build and
 * DeviceMetadataUtil, attaches any token arrays found in the map, and registers a
 * DeviceInfoUpdater carrying an EmptyResponseHandler with TextHtmlTasks.
 */
package com.att.astb.lib.util;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.comm.util.beans.UpdateDeviceInfoBean;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.login.LoginBootstrap;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;

import java.util.HashMap;

import org.json.JSONArray;
import unnamed.MultiFunctionAdapter;

public abstract class DeviceIdentifierStore {
    public static void saveDeviceIdentifier(String deviceIdentifier) {
        if (LoginBootstrap.getContext() != null) {
            try {
                EncryptedSharedPreferences encryptedSharedPreferences = SystemUtil.getEncryptedPrefs("attsdk_default");
                if (encryptedSharedPreferences != null) {
                    SharedPreferences.Editor editor = encryptedSharedPreferences.edit();
                    editor.putString("haloCDeviceIdentifier", deviceIdentifier);
                    // apply() queues the disk write without blocking and reports no write failure,
                    // so the catch only covers opening and editing the preferences.
                    editor.apply();
                }
            } catch (Exception ex) {
                LogUtil.LogMe(ex.getMessage());
            }
        }
    }

    public static String getDeviceIdentifier() {
        EncryptedSharedPreferences encryptedSharedPreferences = null;
        String deviceIdentifier = "";
        if (LoginBootstrap.getContext() != null) {
            try {
                encryptedSharedPreferences = SystemUtil.getEncryptedPrefs("attsdk_default");
                if (encryptedSharedPreferences != null) {
                    // Uses the same key as saveDeviceIdentifier; a missing key yields the default
                    // rather than null.
                    deviceIdentifier = encryptedSharedPreferences.getString("haloCDeviceIdentifier", "");
                }
            } catch (Exception ex) {
                LogUtil.LogMe(ex.getMessage());
            }
        }
        return deviceIdentifier;
    }
    public static void updateDeviceInfo(String correlationId, String htpToken, HashMap tokens) {
        LogUtil.LogMe("DI_CHECK" + " UpdateDeviceInfo API call start");
        String requestUrl = "https://oidc.idp.example/cAMAPI/ldapmkdevice/v1/updateDeviceInfo";

        try {
            // Switching on a null String throws NullPointerException; the catch logs it and the
            // default URL is kept.
            switch (VariableKeeper.environment) {
                case "prod":
                    break;
                case "CT":
                    requestUrl = "";
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            MultiFunctionAdapter.logException(ex, new StringBuilder("DI_CHECK"));
        }

        LogUtil.LogMe("DI_CHECK" + "getUpdateDeviceInfoUrl()  : " + requestUrl);

        // The arguments are positional, so their order must match the UpdateDeviceInfoBean
        // constructor; many adjacent parameters are Strings, so a swap would still compile.
        UpdateDeviceInfoBean mDeviceInfoBean = new UpdateDeviceInfoBean(correlationId,
                null,
                null,
                htpToken,
                Build.MANUFACTURER,
                Build.MODEL,
                DeviceMetadataUtil.getDeviceType(),
                DeviceMetadataUtil.getDeviceIdentifier(),
                "Android",
                String.valueOf(Build.VERSION.SDK_INT),
                DeviceMetadataUtil.getPushToken(),
                IntentConstants.mkUUId,
                "1.0.097",
                "1.0.097",
                SystemUtil.getCcLanguage()
        );
        LogUtil.LogMe("DI_CHECK" + " UpdateDeviceInfo Device Identifier: " + DeviceMetadataUtil.getDeviceIdentifier());
        // The map is raw, so each value is cast. A value under either key must be a JSONArray, or
        // the cast throws ClassCastException, which this method does not catch.
        if (tokens.containsKey("MSP_TOKEN")) {
            LogUtil.LogMe("DI_CHECK" + " UpdateDeviceInfo mspTokens present");
            mDeviceInfoBean.setMspTokenArray((JSONArray) tokens.get("MSP_TOKEN"));
        }
        if (tokens.containsKey("EAPAKA_TOKEN"))
        {
            LogUtil.LogMe("DI_CHECK" + " UpdateDeviceInfo eapTokens present");
            mDeviceInfoBean.setEapTokenArray((JSONArray) tokens.get("EAPAKA_TOKEN"));
        }

        // Registering the request is the last step, so nothing in this method depends on the
        // call's outcome.
        EmptyResponseHandler responseHandler = new EmptyResponseHandler();
        DeviceInfoUpdater request = new DeviceInfoUpdater(requestUrl, responseHandler, mDeviceInfoBean);
        TextHtmlTasks.register(request);
    }

}
