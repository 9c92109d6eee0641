package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement;

import javax.inject.Provider;

/**
 * Assisted factory for MessageCenterActionCapability: title, placement and automation id come
 * from the caller, the top bar click handler from its provider on each call.
 */
public final class MessageCenterActionCapability_Factory {
    private final Provider topBarActionHandlerProvider;

    public MessageCenterActionCapability_Factory(Provider topBarActionHandlerProvider) {
        this.topBarActionHandlerProvider = topBarActionHandlerProvider;
    }

    public MessageCenterActionCapability get(String title, NavigationBarPlacement navigationBarPlacement, String automationId) {
        return new MessageCenterActionCapability(title, navigationBarPlacement,
                (TopBarActionClickHandler) topBarActionHandlerProvider.get(), automationId);
    }
}
