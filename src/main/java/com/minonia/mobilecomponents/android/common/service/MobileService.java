package com.minonia.mobilecomponents.android.common.service;

import java.util.List;

/**
 * Any service that we expose. Once enabled, any subservices that the MobileService has should
 * also be taken into consideration.
 */
public interface MobileService
{
    /**
     * When enabled, the service's subservices must also be taken into account.
     */
    CapabilityIdentifier getIdentifier();

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    List<MobileService> getSubServices();
}
