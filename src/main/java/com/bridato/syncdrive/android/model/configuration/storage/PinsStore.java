/*
 * Keeps SSL pins and their expiry time in preferences, both encrypted with the text cipher, and
 * refreshes them from remote configuration. After register (or load) adds this object as a
 * listener, a successful configuration update strips dashes from each pin digest and passes the
 * list to storePins. storePins writes the pins as encrypted JSON under "cert_pins" and resets the
 * network manager when the stored value changes; the update then saves an encrypted expiry of now
 * plus a capped max-age under "pins_expiry_time". getPins reverses the encryption and parsing, and
 * arePinsExpired compares the expiry with the current time; when the network becomes reachable,
 * blocked domains are tested.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.network.utils.ServiceLifecycle;
import com.minonia.android.networkmanager.reachability.ReachabilityListener;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.exception.SncException;
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener;
import com.minonia.mobilecomponents.android.snc.model.config.Pin;
import com.minonia.mobilecomponents.android.snc.model.config.Pins;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.google.gson.MockableGson;
import com.minonia.mockable.java.lang.MockableObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles the storage of SSL pins.
 */
public class PinsStore implements ConfigurationUpdateListener,
                                    ServiceLifecycle,
                                    ReachabilityListener {
    /**
     * The plain Gson taken from the mockable wrapper; storePins writes pins with it and getPins
     * reads them back.
     */
    protected Gson gson;
    protected PreferenceManager preferenceManager;
    protected final TextCipher textCipher;
    protected MockableObject mockableObject;
    protected TextWrapper textWrapper;
    protected ConfigurationProperties configurationProperties;
    protected FeatureFlagsBase featureFlags;
    protected Logger2 logger;
    protected SncConfigProvider sncConfigProvider;
    protected final SncConfigRequest sncConfigRequest;

    private final NetworkManager networkManager;
    private final ReachabilityMonitor reachabilityMonitor;

    public PinsStore(PreferenceManager preferenceManager,
                     MockableGson gson, TextCipher textCipher,
                     MockableObject mockableObject,
                     TextWrapper textWrapper,
                     ConfigurationProperties configurationProperties,
                     FeatureFlagsBase featureFlags,
                     Logger2 logger,
                     SncConfigProvider sncConfigProvider,
                     SncConfigRequest sncConfigRequest,
                     NetworkManager networkManager,
                     ReachabilityMonitor reachabilityMonitor) {
        this.gson = gson.getGson();
        this.preferenceManager = preferenceManager;
        this.textCipher = textCipher;
        this.mockableObject = mockableObject;
        this.textWrapper = textWrapper;
        this.configurationProperties = configurationProperties;
        this.logger = logger;
        this.featureFlags = featureFlags;
        this.sncConfigProvider = sncConfigProvider;
        this.sncConfigRequest = sncConfigRequest;
        this.networkManager = networkManager;
        this.reachabilityMonitor = reachabilityMonitor;
    }

    /**
     * Only clears the saved pin mismatch flag; storePins clears it the same way whenever the
     * stored pins change.
     */
    @Override
    public void start() {
        preferenceManager.savePinMismatchStatus(false);
    }

    @Override
    public final void stop() {
    }

    /**
     * Returns false when the "sslPinningEnabled" flag is off, without reading storage. Otherwise
     * it returns true when no expiry is stored, when now is strictly later than the decrypted
     * expiry in milliseconds, or when decrypting or parsing fails. With an expiry of 1000 and now
     * 1000 the result is false; with now 1001 it is true.
     */
    public final boolean arePinsExpired() {
        final String tag = "e";
        final Logger2 ln = logger;
        boolean pinsExpired = false;
        if (!featureFlags.getFlag("sslPinningEnabled")) {
            return pinsExpired;
        }
        try {
            String expiration = preferenceManager.getString3("pins_expiry_time",
                                                      "");
            final TextWrapper tw = textWrapper;
            if (tw.isEmpty(expiration)) {
                ln.debug(tag, "arePinsExpired returning true since expiration time is Empty");
                return true;
            }
            final MockableObject mo = mockableObject;
            long now = mo.currentTimeMillis();
            final TextCipher tc = textCipher;
            expiration = tc.decrypt(expiration);
            pinsExpired = (now > Long.parseLong(expiration));
            ln.debug(tag, "arePinsExpired returning : %s ", pinsExpired);
            return pinsExpired;
        } catch (final Exception e) {
            ln.error(tag, "exception checking if pins expired ", e);
        }
        return true;
    }

    /**
     * Acts only on a successful update that carries at least one pin; failures and empty or null
     * pin lists leave both the stored pins and the expiry untouched.
     */
    @Override
    public final void configurationUpdated(boolean successful, @Nullable SncException e) {
        if (successful) {
            final SncConfigProvider sp = sncConfigProvider;
            final Pins pins = (Pins) sp.getConfig(Pins.class, "pins");
            List<Pin> pinList = pins.getPin();

            if (pinList != null && !pinList.isEmpty()) {
                //remove dashes (-) from config pins
                for(final Pin pin : pinList) {
                    String digest = pin.getDigest();
                    if(digest != null) {
                        digest = digest.replace("-", "");
                    }
                    pin.setDigest(digest);
                }

                // Pins are saved before the expiry is computed, and the pins config is fetched a
                // second time to read its max-age.
                storePins(pinList);
                final Object ma = ((Pins) sp.getConfig(Pins.class, "pins"))
                                                                .getMaxAge();

                // Max-age reaches an int through its string form, so an Integer 3600 and the text
                // "3600" both give 3600.
                final int configMaxAge = Integer.parseInt(String.valueOf(ma));
                final ConfigurationProperties cp = configurationProperties;
                final String key = "ssl.debug.max.age";
                // The parsed value is handed to the configuration properties together with 1 and
                // the "ssl.debug.max.age" key, and their result becomes the max-age in seconds.
                long maxAge = cp.getInt(configMaxAge,
                                   1,
                                   key);
                // Caps max-age at 172800 seconds (48 hours), so a configured 259200 is stored as
                // 172800.
                if (maxAge > 172800L) {
                    maxAge = 172800L;
                }

                final String tag = "e";
                final Logger2 ln = logger;
                final String maxAgeMessage = "max-age: " + maxAge + " seconds";
                final Object[] maxAgeArguments = new Object[0];
                ln.debug(tag, maxAgeMessage, maxAgeArguments);

                final String expirationArgument = "Storing expiration time : %s";
                final MockableObject mo = mockableObject;
                final long currentTimeMillis = mo.currentTimeMillis();
                // Seconds become milliseconds in long arithmetic; with a max-age of 3600 and now
                // at 1,000,000 the expiry is 4,600,000.
                final long expirationTime = currentTimeMillis + (maxAge * 1000L);
                final String expirationTimeStr = String.valueOf(expirationTime);
                final Object[] expirationArguments = {expirationTimeStr};
                ln.debug(tag, expirationArgument, expirationArguments);
                final TextCipher tc = textCipher;
                // The expiry is saved encrypted, matching the decrypt in arePinsExpired.
                final String encryptedExpirationTimeStr = tc.encrypt(expirationTimeStr);
                preferenceManager.saveString(
                        "pins_expiry_time",
                        encryptedExpirationTimeStr);
            }
        }
    }

    /**
     * Returns an immutable empty list when nothing is stored. Otherwise it returns a new mutable
     * list, which is empty when decrypting or parsing fails and otherwise holds the parsed pins
     * whose isEmpty is false.
     */
    public final List<Pin> getPins() {
        final PreferenceManager preferenceManager = this.preferenceManager;
        String pinsStr = preferenceManager.getString3("cert_pins",
                                               "");
        final String tag = "e";
        final Logger2 ln = logger;
        List<Pin> pinsList;
        if (!TextUtils.isEmpty(pinsStr)) {
            final String encryptedPinsMessage = "getPins encrypted pins : %s ";
            final Object[] encryptedPinsArguments = { pinsStr };
            ln.debug(tag,
                 encryptedPinsMessage,
                 encryptedPinsArguments);
            Pin[] pins = null;
            try {
                final TextCipher tc = textCipher;
                pinsStr = tc.decrypt(pinsStr);
                final Gson gson = this.gson;
                pins = gson.fromJson(pinsStr, Pin[].class);
            } catch (final Exception ex) {
                final String pinsParsingErrorMessage
                        = "There was a problem parsing the pins.";
                ln.warn(tag,
                     pinsParsingErrorMessage,
                     ex);
            }
            pinsList = new ArrayList<>();
            if (pins != null) {
                for (final Pin pin : pins) {
                    final boolean isEmpty = pin.isEmpty();
                    if (!isEmpty) {
                        pinsList.add(pin);
                    }
                }
            }
        } else {
            pinsList = Collections.emptyList();
        }
        return pinsList;
    }

    /**
     * Whether the pins are kept in step with the configuration: only while SSL pinning is on,
     * the same flag arePinsExpired reads.
     */
    public final boolean isSyncEnabled() {
        return featureFlags.getFlag("sslPinningEnabled");
    }

    /**
     * Loads the pins: starts listening for the configuration updates that refresh them.
     */
    public final void load() {
        register();
    }

    /**
     * Hooks this object into configuration updates, which drive configurationUpdated, and into
     * reachability changes, which drive networkIsReachable; nothing in this class removes those
     * registrations, and stop does nothing.
     */
    public final void register() {
        sncConfigRequest.registerListener(true, this);
        reachabilityMonitor.registerListener(this);
    }

    /**
     * Compares the string already stored under "cert_pins" with the newly encrypted one. Only when
     * they differ does it write the new value, clear the mismatch flag and reset the network
     * manager. An empty list leaves the new value as an empty string, so previously stored pins
     * are cleared.
     */
    public final void storePins(final List<Pin> pins) {
        final Logger2 ln = logger;
        final PreferenceManager pm = this.preferenceManager;
        final String nonEncryptedOldPins = pm.getString3("cert_pins",
                                                  "");
        String encryptedNewPins = "";
        try {
            if (!pins.isEmpty()) {
                final Gson gson = this.gson;
                final String jsonNewPins = gson.toJson(pins);
                final TextCipher tc = textCipher;
                encryptedNewPins = tc.encrypt(jsonNewPins);
            }
        } catch (final Exception e) {
            final String tag = "e";
            final String messageSuffix = "Exception processing our new pins so keeping old ones";
            ln.error(tag, messageSuffix, e);
            encryptedNewPins = nonEncryptedOldPins;
        }
        if(!nonEncryptedOldPins.equals(encryptedNewPins)) {
            final String tag = "e";
            final String message = "store pins !oldPins.equals(pinsStr)";
            ln.debug(tag, message);
            pm.saveString("cert_pins",
                    encryptedNewPins);
            // Cleared on every change of the stored pins, before the network manager is reset.
            pm.savePinMismatchStatus(false);
            networkManager.reset();
        } else {
            final String tag = "e";
            final String message = "store pins oldPins.equals(pinsStr) no reset needed!";
            ln.debug(tag, message);
        }
    }

    @Override
    @NonNull
    public final String getReachableNetworkType() {
        // Reachability callbacks are requested for any network type.
        return "Any";
    }

    @Override
    public final void networkIsReachable(@NonNull final ReachabilityMonitor reachability) {
        // Each time a network becomes reachable, blocked domains are tested asynchronously with
        // this store passed along; losing the network does nothing.
        networkManager.testBlockedDomainsAsync(this);
    }

    @Override
    public final void networkIsUnreachable(@NonNull final ReachabilityMonitor reachability) {
    }
}
