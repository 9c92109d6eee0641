/*
 * Adapts a CapsylComponentFactory to the RoutePrefixDeepLinkPolicy.Factory interface by forwarding
 * each create call to the delegate. createFactory wraps a new adapter in an
 * ApplicationInstanceProvider so it can be supplied where such a provider is expected.
 */
package com.minonia.android.features.uxrefreshia.capsyl;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class CapabilityProviderImpl implements RoutePrefixDeepLinkPolicy.Factory {
    private final CapsylComponentFactory delegate;

    CapabilityProviderImpl(CapsylComponentFactory capsylComponentFactory) {
        this.delegate = capsylComponentFactory;
    }

    public static ApplicationInstanceProvider createFactory(CapsylComponentFactory component) {
        return ApplicationInstanceProvider.ofInstance(new CapabilityProviderImpl(component));
    }

    @Override
    public final RoutePrefixDeepLinkPolicy create(String prefix, String... strings) {
        // The varargs arrive as an array and go to createCapability unchanged, so a call with no
        // extra strings passes an empty array.
        return this.delegate.createCapability(prefix, strings);
    }
}
