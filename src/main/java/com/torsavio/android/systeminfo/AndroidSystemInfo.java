/*
 * Answers device property lookups by id from fixed strings, the Build fields, the secure settings,
 * the telephony service and the subscription helper. getProperty holds every lookup; the two alias
 * methods and the carrier check go through it. A phone number set through setMdn takes precedence
 * over the subscription's number.
 */
package com.torsavio.android.systeminfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.Locale;

/**
 * Device properties on Android: the phone number (as provisioned, else the number of the selected
 * subscription), the Android id, the carrier, the manufacturer and model, and the OS version.
 */
public class AndroidSystemInfo implements SystemInfo {

    /**
     * These are the property ids getProperty accepts; any other id gives null.
     */
    public static final String DEVICE_MDN = "device_mdn";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_CARRIER_NAME = "device_carrier_name";
    public static final String DEVICE_MANUFACTURER = "device_manufacturer";
    public static final String DEVICE_TYPE = "device_type";
    public static final String ANDROID_DEVICE_MODEL = "android_device_model";
    public static final String DEVICE_HARDWARE_VERSION = "device_hardware_version";
    public static final String PLATFORM_VERSION = "platfrom_version";
    public static final String PLATFORM = "platform";

    private final Context context;

    private final Logger2 log;

    private final SdkVersion sdkVersion;

    /**
     * May be null; the carrier name is then null and no SIM counts as available.
     */
    private final TelephonyManager telephonyManager;

    /**
     * May be null; the phone number can then come only from setMdn.
     */
    private final SubscriptionManager2 subscriptionManager;

    /**
     * Null until setMdn is called; an empty value counts as unset.
     */
    private String mdn;

    public AndroidSystemInfo(Context context, Logger2 log, SdkVersion sdkVersion, TelephonyManager telephonyManager,
            SubscriptionManager2 subscriptionManager) {
        this.context = context;
        this.log = log;
        this.sdkVersion = sdkVersion;
        this.telephonyManager = telephonyManager;
        this.subscriptionManager = subscriptionManager;
    }

    /**
     * Sets the provisioned phone number, which then wins over the subscription's number.
     */
    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getProperty(String propertyId) {
        // Returns null before the switch, which would throw on a null string.
        if (propertyId == null) {
            return null;
        }
        switch (propertyId) {
            case DEVICE_MDN:
                // TextUtils.isEmpty treats null and empty alike, so only a non-empty number takes
                // precedence.
                if (!TextUtils.isEmpty(mdn)) {
                    return mdn;
                }
                return subscriptionManager != null ? subscriptionManager.getSelectedPhoneNumber() : null;
            case DEVICE_ID:
                // The HardwareIds lint warning for reading this id is suppressed on the method.
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            case DEVICE_CARRIER_NAME:
                return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
            case DEVICE_MANUFACTURER:
                return Build.MANUFACTURER;
            case DEVICE_TYPE:
                // These are fixed values, not read from the device.
                return "phone";
            case ANDROID_DEVICE_MODEL:
                return Build.MODEL;
            case DEVICE_HARDWARE_VERSION:
                return Build.HARDWARE;
            case PLATFORM_VERSION:
                return Build.VERSION.RELEASE;
            case PLATFORM:
                return "android";
            default:
                return null;
        }
    }

    /**
     * Same as {@link #getProperty(String)}.
     */
    public String getDeviceInfo(String propertyId) {
        return getProperty(propertyId);
    }

    /**
     * Same as {@link #getProperty(String)}.
     */
    public String getInfo(String propertyId) {
        return getProperty(propertyId);
    }

    /**
     * @return true when a SIM card is present and ready
     */
    public boolean isSimAvailable() {
        // Only SIM_STATE_READY counts; an absent, locked or otherwise unready SIM gives false.
        return telephonyManager != null && TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState();
    }

    /**
     * @return true when the network operator's name is Verizon
     */
    public boolean isCarrierVerizon() {
        String carrier = getProperty(DEVICE_CARRIER_NAME);
        // Lowercases with the US locale, so the match does not depend on the device's language,
        // and looks for the name anywhere in the carrier string; a null carrier gives false.
        return carrier != null && carrier.toLowerCase(Locale.US).contains("verizon");
    }
}
