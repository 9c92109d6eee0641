/*
 * Returns one of several injector factory objects, chosen by an integer id fixed at construction.
 * Each SwitchingProvider9 holds that id and the component. Every get call switches on the id, asks
 * getComponent for the component to pass on, and builds a new factory with a hard-coded second
 * argument. Several ids share a factory class and differ only in that argument, so an entry is
 * identified by class and argument together.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

final class SwitchingProvider9 implements Provider {
    /**
     * Set by whoever constructs this provider; ids 0 through 28 have their own case, and every
     * other value, including negative ones, falls to the default.
     */
    public final int providerId;
    /**
     * Kept so that each get can obtain the component to pass on through getComponent.
     */
    final ApplicationComponentImpl component;

    public SwitchingProvider9(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.providerId = i;
        this.component = applicationComponentImpl;
    }

    // Each id creates a new factory instance bound to the shared component.
    @Override
    public final Object get() {
        // No result is cached, so two get calls on the same provider return two distinct factory
        // objects built with the same arguments.
        switch (this.providerId) {
            case 0:
                // InjectorFactory5 is used for ids 1, 3, 8, 11, 17, 24 and 26, and
                // MultiInjectorFactory for ids 0, 6, 10, 13, 16 and 23, each time with a different
                // second argument, so changing a case means changing both class and argument
                // together.
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 1:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 2);
            case 2:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 22);
            case 3:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 23);
            case 4:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 6);
            case 5:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 22);
            case 6:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 1);
            case 7:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 16);
            case 8:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 9);
            case 9:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 6);
            case 10:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 10);
            case 11:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 6);
            case 12:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 19);
            case 13:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 6);
            case 14:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 9);
            case 15:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 23);
            case 16:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 21);
            case 17:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 11);
            case 18:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 0);
            case 19:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 0);
            case 20:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 21);
            case 21:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 1);
            case 22:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 9);
            case 23:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 28);
            case 24:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 13);
            case 25:
                // Id 25 is the only case that builds an ActivitySubcomponentFactory.
                return new ActivitySubcomponentFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 26:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 5);
            case 27:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 9);
            case 28:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 10);
            // The default serves every id above 28 or below 0, so an unexpected id silently yields
            // this factory instead of failing.
            default:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 19);
        }
    }
}
