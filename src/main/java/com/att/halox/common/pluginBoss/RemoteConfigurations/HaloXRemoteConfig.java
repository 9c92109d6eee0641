package com.att.halox.common.pluginBoss.RemoteConfigurations;

import com.dorrira.OpenCarrierDetector.MobileCarrierID;

/**
 * The HaloX remote configuration as stored: the full reply, supported carriers and their network
 * codes, the minimum API level and app version, and error texts by error number.
 */
public interface HaloXRemoteConfig {
    String getFullResponse();

    MobileCarrierID[] getSupportedCarriers();

    String[] getCarriersMCC_MNCArrays(MobileCarrierID carrierName);

    int getMinimumApiLevel();

    String getMinimumAppVersion();

    String getErrorMsgByErrorNumber(String reason);

    String getErrorTitleByErrorNumber(String reason);

    String getErrorContentJsonString(String reason);
}
