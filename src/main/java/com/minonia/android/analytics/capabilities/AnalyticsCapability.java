package com.minonia.android.analytics.capabilities;

import com.minonia.mobilecomponents.android.common.service.MobileService;

/**
 * The analytics capability as the capability registry holds it.
 */
public interface AnalyticsCapability extends MobileService, AnalyticsCapabilities {
}
