/*
 * Assigns the NabUiUtils dependency to an AppConfigurationSetting field; a null argument is stored
 * as is.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;

public final class AppConfigurationSettingMembersInjector
{

    public static void injectMNabUiUtils(AppConfigurationSetting appconfigurationsetting, NabUiUtils nabuiutils)
    {
        appconfigurationsetting.mNabUiUtils = nabuiutils;
    }
}
