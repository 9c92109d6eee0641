/*
 * Holds two strings taken from AppInfo at construction: the package name, returned by
 * getVersionName, and the version string, returned by getBuildId.
 */
package com.minonia.android.features.appfeedback;

import android.os.Build;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.minonia.android.features.appfeedback.utils.AppInfo;

public final class FeedbackDeviceInfo {

    private String versionName;
    private String buildId;


    public FeedbackDeviceInfo(SncConfigManager sncConfigManager, InstallationIdProvider installationIdProvider, AppInfo appInfo) {
       versionName = appInfo.getPackageName();
       buildId = appInfo.getVersionString();

       // Calling getInstallationId here also creates the INSTALLATION file in app storage on first
       // use, if it does not exist yet.
       installationIdProvider.getInstallationId();

       sncConfigManager.isTablet();

        String manufacturer = android.os.Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model == null || model.isEmpty()) {
            model = Build.DEVICE;
            if (model == null || model.isEmpty()) {
                model = Build.PRODUCT;
            }
        }
    }

    public String getBuildId() {
        return buildId;
    }

    public String getVersionName() {
        return versionName;
    }


}
