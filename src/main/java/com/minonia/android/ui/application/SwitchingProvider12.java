/*
 * Builds, on each get call, one of several injector factories chosen by the fixed providerId,
 * using the component it was created with.
 */
package com.minonia.android.ui.application;

final class SwitchingProvider12 implements dagger.internal.Provider {
    public final int providerId;
    final ApplicationComponentImpl component;

    public SwitchingProvider12(ApplicationComponentImpl component, int providerId) {
        this.providerId = providerId;
        this.component = component;
    }

    @Override
    public final Object get() {
        // Ids 0, 1 and 2 select specific factories, and any other id, negative ones included,
        // falls through to the default case. The second constructor argument differs per case and
        // is passed through unchanged.
        switch (this.providerId) {
            case 0:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 20);
            case 1:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 17);
            case 2:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 29);
            default:
                return new ActivitySubcomponentFactory(ApplicationComponentImpl.getComponent(this.component), 2);
        }
    }
}
