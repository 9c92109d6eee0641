/*
 * Answers the sync engine's device and configuration queries by reading named properties and
 * registered handler services from the bundle context. start stores that context, and most getters
 * cast it to BundleContextImpl and dereference it, so start must run before them. The message size
 * is kept locally with a fallback default. getMergedOrGEDInfo builds a suffix from
 * j.e(bundleContext) and two session preference values.
 */
package com.torsavio.android.sync.glue.configurator;

import androidx.compose.foundation.lazy.j;

import com.torsavio.dsp.framework.BundleActivator;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.syncml.sdk.configurator.DeviceInfo;
import com.torsavio.syncml.sdk.configurator.SyncConfigurator;
import com.torsavio.syncml.sdk.database.DatabaseFactory;
import com.torsavio.syncml.sdk.settingsstorage.SettingsStorage;
import com.torsavio.syncml.sdk.syncmlcodecs.ProtocolCodecFactory;
import com.minonia.android.preferences.session.SessionPreferences;

/**
 * Configuration service returns the configuration properties of the device,
 * read from the bundle context.
 */
public class ConfigurationService implements SyncConfigurator, DeviceInfo, BundleActivator {
    /**
     * Fallback message size used while fMaxMsgSize is 0.
     */
    private static final int MAX_MESSAGE_SIZE = 50000;
    /**
     * Zero means unset; getMaxMsgSize then reports MAX_MESSAGE_SIZE.
     */
    private int fMaxMsgSize;

    private BundleContext bundleContext;

    /**
     * Returns the configured maximum message size, or the default when none was set.
     */
    @Override
    public int getMaxMsgSize() {
        // Example: never set, or set to 0, gives 50000; setMaxMsgSize(8000) gives 8000; a negative
        // value is returned as is.
        if (fMaxMsgSize == 0) {
            return MAX_MESSAGE_SIZE;
        } else {
            return fMaxMsgSize;
        }
    }

    @Override
    public void setMaxMsgSize(int maxMsgSize) {
        fMaxMsgSize = maxMsgSize;
    }

    @Override
    public String getDeviceType() {
        return ((BundleContextImpl) this.bundleContext).getProperty("device_type");
    }

    @Override
    public String getManufacturer() {
        return ((BundleContextImpl) this.bundleContext).getProperty("device_manufacturer");
    }

    @Override
    public String getModel() {
        return ((BundleContextImpl) this.bundleContext).getProperty("syncplatform_device_model");
    }

    @Override
    public String getDeviceId() {
        return ((BundleContextImpl) this.bundleContext).getProperty("device_id");
    }

    @Override
    public String getUUID() {
        return ((BundleContextImpl) this.bundleContext).getProperty("UUID");
    }

    @Override
    public boolean isUTCSupported() {
        return true;
    }

    @Override
    public String getAndroidDeviceModel() {
        return ((BundleContextImpl) this.bundleContext).getProperty("android_device_model");
    }

    @Override
    public String getHardwareVersion() {
        return ((BundleContextImpl) this.bundleContext).getProperty("device_hardware_version");
    }

    @Override
    public String getSoftwareVersion() {
        return ((BundleContextImpl) this.bundleContext).getProperty("syncplatform_device_software_version");
    }

    @Override
    public String getPlatformVersion() {
        return ((BundleContextImpl) this.bundleContext).getProperty("platfrom_version");
    }

    @Override
    public DatabaseFactory getDatabaseFactory() {
        DatabaseFactory databaseFactory = null;
        // Returns null when no handler is registered under the DatabaseFactory class name; a
        // registered service of another type fails on the cast.
        HandlerContext databaseHandlerContext = ((BundleContextImpl) this.bundleContext).getHandlerContext(DatabaseFactory.class.getName());
        if (databaseHandlerContext != null) {
            Object databaseService = databaseHandlerContext.getService();
            databaseFactory = (DatabaseFactory) databaseService;
        }
        return databaseFactory;
    }

    /**
     * @return the SettingsStorage
     */
    public SettingsStorage getSettings() {
        SettingsStorage settingsStorage = null;
        // Unlike the other getters, a missing context yields null instead of failing.
        if (this.bundleContext != null) {
            HandlerContext storageHandlerContext = ((BundleContextImpl) this.bundleContext).getHandlerContext(
                    SettingsStorage.class.getName());
            if (storageHandlerContext != null) {
                settingsStorage = (SettingsStorage) storageHandlerContext.getService();
            }
        }
        return settingsStorage;
    }

    private boolean isDeviceGED() {
        // Requires a SessionPreferences service in the context; the flag defaults to false when
        // the preference is absent.
        return ((SessionPreferences) ((BundleContextImpl) this.bundleContext).getService(SessionPreferences.class.getName()))
                .getBoolean("is_Device_GED", false);
    }

    private String getGEDAccountName() {
        // The account name is prefixed with ":", so "user" becomes ":user" and a missing name
        // gives ":" alone.
        return ":" + ((SessionPreferences) ((BundleContextImpl) this.bundleContext).getService(SessionPreferences.class.getName()))
                .getString("ged_Account_Name", "");
    }

    @Override
    public String getMergedOrGEDInfo() {
        String mergedType = "";

        // When j.e(bundleContext) is true the GED preference is not consulted at all; otherwise a
        // non-GED device gets an empty string.
        if (j.e(bundleContext)) {
            return ":MERGED";
        } else {
            if (isDeviceGED()) {
                mergedType = getGEDAccountName();
            }
        }
        return mergedType;
    }

    @Override
    public void start(BundleContext bundleContext) {
        // Only stores the context; no properties or services are read until a getter is called.
        this.bundleContext = bundleContext;
    }

    /**
     * Does nothing, so the stored context stays in place after stopping.
     */
    public void stop(BundleContext bundleContext) {
    }

    /**
     * Gets the DeviceInfo instance
     *
     * @return the DeviceInfo instance
     */
    @Override
    public DeviceInfo getDeviceInfo() {
        DeviceInfo deviceInfo = null;

        // Same lookup pattern as getDatabaseFactory: null when no DeviceInfo handler is
        // registered.
        HandlerContext deviceInfoHandlerContext = ((BundleContextImpl) this.bundleContext).getHandlerContext(DeviceInfo.class.getName());
        if (deviceInfoHandlerContext != null) {
            Object deviceInfoService = deviceInfoHandlerContext.getService();
            deviceInfo = (DeviceInfo) deviceInfoService;
        }
        return deviceInfo;
    }

    @Override
    public ProtocolCodecFactory getProtocolCodecFactory() {
        // A new factory on each call; its parseMessage accepts only version 2 and throws
        // ConfigurationException for any other.
        return new SyncMlCodecFactory();
    }
}
