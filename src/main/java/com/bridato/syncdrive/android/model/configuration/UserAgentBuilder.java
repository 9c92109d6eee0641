/*
 * Builds, once in its constructor, the client strings a device reports: a device type from
 * SncConfigManager.isTablet, a manufacturer/model string, and a user agent filled into the
 * application_user_agent string resource. The getters only return these stored strings, and
 * getIdentifier and getPlatform forward to the model and type getters.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.att.personalcloud.R;
import com.minonia.mockable.android.os.SdkVersion;

public class UserAgentBuilder
{
    private final String userAgent;
    private final String deviceModel;
    /**
     * Not final because initDeviceType assigns it, and that public method can run again after
     * construction to replace the value.
     */
    private String deviceType;

    public UserAgentBuilder(Context context, SdkVersion sdkVersion, SncConfigManager configurationManager, PackageManager packageManager,
            String applicationName)
    {
        initDeviceType(configurationManager);
        StringBuilder modelSb = new StringBuilder();
        // Throws NullPointerException when sdkVersion is null, before any string is built.
        sdkVersion.getClass();
        modelSb.append(Build.MANUFACTURER).append("/");
        // Falls back from MODEL to DEVICE to PRODUCT. With manufacturer "Maker", an empty MODEL
        // and DEVICE "tab7", the result is "Maker/tab7".
        if (Build.MODEL == null || Build.MODEL.isEmpty())
        {
            if (Build.DEVICE == null || Build.DEVICE.isEmpty())
            {
                modelSb.append(Build.PRODUCT);
            }
            else
            {
                modelSb.append(Build.DEVICE);
            }
        }
        else
        {
            modelSb.append(Build.MODEL);
        }

        this.deviceModel = modelSb.toString();

        String version;
        try
        {
            // Flags 0 request no extra package detail. A missing package becomes an unchecked
            // RuntimeException, so the builder cannot be created without a version name.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (NameNotFoundException e)
        {
            throw new RuntimeException(e);
        }

        // Gives, for example, "Android 14" from the platform release string.
        StringBuilder sdkVersionSb = new StringBuilder("Android").append(" ").append(android.os.Build.VERSION.RELEASE);
        StringBuilder deviceSb = new StringBuilder();
        // Built with the same fallback as deviceModel, so the device part equals that string.
        deviceSb.append(Build.MANUFACTURER).append("/");
        if (android.os.Build.MODEL == null || Build.MODEL.isEmpty())
        {
            if (android.os.Build.DEVICE == null || Build.DEVICE.isEmpty())
            {
                deviceSb.append(Build.PRODUCT);
            }
            else
            {
                deviceSb.append(Build.DEVICE);
            }
        }
        else
        {
            deviceSb.append(Build.MODEL);
        }

        // The four arguments fill the resource format in this order, and the StringBuilders are
        // formatted through toString.
        this.userAgent = context.getString(R.string.application_user_agent, version, applicationName, sdkVersionSb, deviceSb);
    }

    public String getDeviceModel()
    {
        return this.deviceModel;
    }

    public String getDeviceType()
    {
        return this.deviceType;
    }

    public String getUserAgent()
    {
        return this.userAgent;
    }

    /**
     * The client identifier that requests carry: the device model, as getDeviceModel gives it.
     */
    public String getIdentifier()
    {
        return getDeviceModel();
    }

    /**
     * The client platform that requests carry: the device type, HANDSET or TABLET.
     */
    public String getPlatform()
    {
        return getDeviceType();
    }

    public void initDeviceType(SncConfigManager configurationManager)
    {
        if (configurationManager.isTablet())
        {
            this.deviceType = "TABLET";
        }
        else
        {
            this.deviceType = "HANDSET";
        }
    }
}
