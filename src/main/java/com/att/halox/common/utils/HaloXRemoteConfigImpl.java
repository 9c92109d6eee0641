/*
 * Implements HaloXRemoteConfig by reading stored strings from the app's private SharedPreferences
 * file named by ERRORCODES_SP_FILE_NAME. Error messages and titles are looked up under keys built
 * from the error reason and the current value of HaloXCommonCore.mLanguage. The same reason
 * therefore yields the text stored for the active language.
 */
package com.att.halox.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.pluginBoss.RemoteConfigurations.HaloXRemoteConfig;
import com.dorrira.OpenCarrierDetector.MobileCarrierID;
import com.dalvarel.itool.StringUtils;

public class HaloXRemoteConfigImpl implements HaloXRemoteConfig {

    private static final String SP_FULL_FILENAME = "ConfigHotUpdatePlugin_SP_NAME";
    private static final String SP_FULL_RESPONSE = "ConfigHotUpdatePlugin_SP_FULL_RESPONSE";
    final private Context mContext;

    private HaloXRemoteConfigImpl(Context mContext) {
        this.mContext = mContext;
    }

    private static final String ERRORCODES_SP_FILE_NAME = "HaloXRemoteConfigErrors";
    private static HaloXRemoteConfig haloXRemoteConfig;

    public static HaloXRemoteConfig getInstance(Context mContext) {

        return null == haloXRemoteConfig ? new HaloXRemoteConfigImpl(mContext) : haloXRemoteConfig;
    }

    @Override
    public String getFullResponse() {
        // Reads the value stored under SP_FULL_RESPONSE in that same file, and returns null when
        // nothing is stored.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(ERRORCODES_SP_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SP_FULL_RESPONSE, null);
    }

    @Override
    public MobileCarrierID[] getSupportedCarriers() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String[] getCarriersMCC_MNCArrays(MobileCarrierID carrierName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getMinimumApiLevel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getMinimumAppVersion() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public String getErrorMsgByErrorNumber(String reason) {
        // An empty reason returns null without touching storage. Example: reason E100 with
        // language value en reads key E100_en, and a missing key gives null.
        return StringUtils.isEmpty(reason) ? null
                : mContext.getSharedPreferences(ERRORCODES_SP_FILE_NAME, Context.MODE_PRIVATE)
                        .getString(reason + "_" + HaloXCommonCore.mLanguage.getValue(), null);
    }

    //key format: reason_title_<language>
    @Override
    public String getErrorTitleByErrorNumber(String reason) {
        // Example: reason E100 with language value en reads key E100_title_en.
        return StringUtils.isEmpty(reason) ? null
                : mContext.getSharedPreferences(ERRORCODES_SP_FILE_NAME, Context.MODE_PRIVATE)
                        .getString(reason + "_title_" + HaloXCommonCore.mLanguage.getValue(), null);
    }

    @Override
    public String getErrorContentJsonString(String reason) {
        // Uses the reason itself as the key, with no language suffix, and returns an empty string
        // instead of null when the key is absent.
        return mContext.getSharedPreferences(ERRORCODES_SP_FILE_NAME, Context.MODE_PRIVATE).getString(reason, "");
    }

}
