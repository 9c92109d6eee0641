/*
 * Returns one of several injector factories chosen by an integer id fixed at construction. Each
 * get call builds a new factory bound to the component returned by getComponent.
 */
package com.minonia.android.ui.application;

final class SwitchingProvider implements dagger.internal.Provider {
    final ApplicationComponentImpl appComponent;
    public final int switchId;

    public SwitchingProvider(ApplicationComponentImpl component, int switchId) {
        this.switchId = switchId;
        this.appComponent = component;
    }

    @Override
    public final Object get() {
        switch(this.switchId) {
            case 0: {
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.appComponent), 18);
            }
            case 1: {
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.appComponent), 24);
            }
            case 2: {
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.appComponent), 28);
            }
            // Any id other than 0, 1 or 2, including negatives, lands here and yields an
            // ActivityInjectorFactory3 with 23 instead of an error.
            default: {
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.appComponent), 23);
            }
        }
    }
}
