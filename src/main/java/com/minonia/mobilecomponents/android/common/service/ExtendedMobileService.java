/*
 * Mobile service that also exposes capability models as a list of sub-items.
 */
package com.minonia.mobilecomponents.android.common.service;

import java.util.List;

public interface ExtendedMobileService extends MobileService {

    List<CapabilityModel> getSubItems();
}
