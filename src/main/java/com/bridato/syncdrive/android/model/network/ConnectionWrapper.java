/*
 * Serializable DvApiConfiguration whose address and uid provider methods return null unless an
 * implementation overrides them.
 */
package com.bridato.syncdrive.android.model.network;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;

import java.io.Serializable;

import javax.inject.Provider;

public interface ConnectionWrapper extends DvApiConfiguration, Serializable {
    default Provider<String> getDvAddressProvider() {
        return null;
    }

    default Provider<String> getUidProvider() {
        return null;
    }
}
