/*
 * Supplies analytics provider settings from an AppConfig. Feature values are SHA-256 hex hashed
 * when a ChecksumCalculator is available, and enablement follows network availability. The user
 * token is the configured analytics test key, and the device id is one of two fixed labels chosen
 * by the initialization flag. A few numeric ids map to fixed error strings.
 */
package com.bridato.syncdrive.android.ui.analytics.configuration;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;

public abstract class AbstractAnalyticsConfiguration implements AnalyticsProvider {

    private final dagger.internal.Provider encryptorProvider;

    protected final AppConfig settings;

    public AbstractAnalyticsConfiguration(final AppConfig settings,
            final dagger.internal.Provider encryptorProvider) {
        this.settings = settings;
        this.encryptorProvider = encryptorProvider;
    }

    @Override
    public final String getFeatureValue(String input) {
        // The encryptor is fetched from the provider on every call. When it is null, the input
        // comes back unhashed. The hashed bytes use the platform default charset.
        final ChecksumCalculator encryptor = (ChecksumCalculator) encryptorProvider.get();
        if (encryptor != null) {
            input = encryptor.sha256Hex(input.getBytes());
        }
        return input;
    }

    @Override
    public final boolean isEnabled() {
        return settings.isNetworkAvailable();
    }

    @Override
    public final String getUserToken() {
        return settings.getAnalyticsTestKey();
    }

    @Override
    public final String getDeviceId() {
        return settings.isInitialized() ? "Foreground" : "Background";
    }

    @Override
    public final String getResourceString(int id) {
        // Any id other than 54, 55, 56 or 15 falls through and returns null.
        String ret = null;
        if (54 == id) {
            ret = "54: Generic SSL Exception";
        } else if (55 == id) {
            ret = "55: Signature Mismatch";
        } else if (56 == id) {
            ret = "56: Pin Mismatch";
        } else if (15 == id) {
            ret = "N/A";
        }
        return ret;
    }
}
