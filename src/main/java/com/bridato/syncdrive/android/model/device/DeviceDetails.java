/*
 * Supplies an identifier and a readable name for the current device. getId reads the Android ID
 * from secure settings; if that read throws or yields an empty value, it logs and falls back to an
 * installation id built for the context. getDeviceName joins manufacturer and model with their
 * first letters upper-cased, or uses the model alone when the two match ignoring case.
 */
package com.bridato.syncdrive.android.model.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.minonia.android.util.Logger2;

public final class DeviceDetails {

    private final Context context;

    private final Logger2 logger;

    public DeviceDetails(Context context, Logger2 logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Only the first character changes; null or empty input is returned unchanged, and "samsung"
     * becomes "Samsung".
     */
    protected static String capitalizeFirst(String name) {
        if (!TextUtils.isEmpty(name)) {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }

    public final String getId() {
        String id = null;
        Context context = this.context;
        Logger2 logger = this.logger;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            logger.error("DeviceDetails", "Exception getting the ANDROID_ID: ", e);
        }
        // Covers both a null id left by a caught exception and an empty string returned by the
        // settings provider.
        if (TextUtils.isEmpty(id)) {
            logger.debug("DeviceDetails", "getId: android id is empty, generating installation id");
            id = HaloXPluginManagerImpl.getInstallationId(context);
        }
        logger.debug("DeviceDetails", "getId: returning id %s", id);
        return id;
    }

    public final String getDeviceName() {
        String name;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        // With manufacturer "samsung" and model "SM-G991B" the result is "Samsung SM-G991B"; with
        // "Pixel" and "pixel" it is just "Pixel".
        if (model.equalsIgnoreCase(manufacturer)) {
            name = capitalizeFirst(model);
        } else {
            name = capitalizeFirst(manufacturer) + " " + capitalizeFirst(model);
        }
        Object[] objArr = {name};
        logger.debug("DeviceDetails", "name = %s", objArr);
        return name;
    }

}
