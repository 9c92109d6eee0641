/*
 * Supplies one of four injector factory configurations, chosen by providerId, each built around
 * the component that getComponent returns.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

final class SwitchingProvider2 implements Provider {
    /**
     * Fixed at construction; ids 0 to 2 have their own case, and any other value, negative ones
     * included, takes the default.
     */
    public final int providerId;
    final ApplicationComponentImpl component;

    public SwitchingProvider2(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.providerId = i;
        this.component = applicationComponentImpl;
    }

    // Creates a new injector factory for the binding selected by providerId.
    @Override
    public final Object get() {
        // Example: id 1 yields ActivityInjectorFactory4 built with 27, while id 9 falls to default
        // and yields InjectorFactory built with 3.
        switch (this.providerId) {
            case 0:
                return new ReceiverInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 1:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 27);
            case 2:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 1);
            default:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 3);
        }
    }
}
