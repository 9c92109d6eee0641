/*
 * Implements the MessageCenterActionCapability factory by forwarding each create call's tag,
 * placement and automation id unchanged to an injected holder. The static create wraps a new
 * instance via ApplicationInstanceProvider.ofInstance for injection.
 */
package com.minonia.android.features.uxrefreshia.capsyl.topbaractions;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement;

public final class MessageCenterActionCapabilityFactory implements MessageCenterActionCapability.Factory {
    private final MessageCenterActionCapability_Factory stateHolder;

    @Override
    public final MessageCenterActionCapability create(String localyticsTag, NavigationBarPlacement navigationBarPlacement, String automationId)
    {
        return stateHolder.get(localyticsTag, navigationBarPlacement, automationId);
    }

    /**
     * Package-private; code outside the package reaches it only through the static create.
     */
    MessageCenterActionCapabilityFactory(MessageCenterActionCapability_Factory holder)
    {
        stateHolder = holder;
    }

    /**
     * Each call wraps a distinct new factory around the given holder.
     */
    public static ApplicationInstanceProvider create(MessageCenterActionCapability_Factory holder)
    {
        return ApplicationInstanceProvider.ofInstance(new MessageCenterActionCapabilityFactory(holder));
    }
}
