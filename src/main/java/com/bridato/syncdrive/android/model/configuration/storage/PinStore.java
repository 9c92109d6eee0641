package com.bridato.syncdrive.android.model.configuration.storage;

import com.minonia.mobilecomponents.android.snc.model.config.Pin;

import java.util.List;

/**
 * Keeps the certificate pins delivered by the SNC config and how long they stay valid.
 */
public interface PinStore {

    boolean hasPins();

    List<Pin> getPins();

    void savePins(List<Pin> pins);

    void saveMaxAge(String maxAge);
}
