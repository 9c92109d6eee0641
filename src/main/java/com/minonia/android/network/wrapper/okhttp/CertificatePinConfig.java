package com.minonia.android.network.wrapper.okhttp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.utils.NetworkUtils;

import okhttp3.CertificatePinner;

/**
 * Builder class for certificate pins
 */
public final class CertificatePinConfig {

    private final CertificatePinner.Builder pinnerBuilder;
    private LinkedHashMap<String, List<String>> pins = new LinkedHashMap();
    private final NetworkLogger logger;

    public CertificatePinConfig(NetworkLogger logger, CertificatePinner.Builder pinnerBuilder) {
        this.logger = logger;
        this.pinnerBuilder = pinnerBuilder;
    }

    /**
     * Adds a new pin to the pin list.
     *
     * @param host hostName
     * @param pin  certificate pin
     */
    public void addPin(String host, String pin) {
        // Pins for a null or empty host are ignored; duplicate pins for a host are kept.
        if (!NetworkUtils.isNullOrEmpty(host)) {
            LinkedHashMap<String, List<String>> pins = this.pins;
            List<String> list = pins.get(host);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(pin);
            pins.put(host, list);
        }
    }

    /**
     * Builds the Certificate Pinner
     * @return Certificate pinner or null,
     * if there are no certificate pins
     */
    @Nullable
    public CertificatePinner buildPinner() {
        LinkedHashMap<String, List<String>> pins = this.pins;
        // Null means the client is built without pinning.
        if (pins.isEmpty()) {
            return null;
        }
        Iterator<String> it = pins.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            List<String> keyPins = pins.get(key);
            int size = keyPins.size();
            // only hosts with at least two pins are pinned
            if (2 <= size) {
                String[] strArr = new String[size];
                for (int i = 0; i < size; i++) {
                    strArr[i] = keyPins.get(i);
                }
                // Hosts with a single pin are skipped, so they are not pinned at all.
                pinnerBuilder.add(key, strArr);
            }
        }
        // Returns a pinner even when every host was skipped.
        return pinnerBuilder.build();
    }
}
