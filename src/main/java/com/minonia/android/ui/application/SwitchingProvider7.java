/*
 * Hands out an injector factory from the application component, choosing the factory class and its
 * integer argument by the switchId fixed at construction. Each get call runs the switch again and
 * constructs a fresh object, so repeated calls return distinct instances. Every branch gets the
 * component through ApplicationComponentImpl.getComponent and passes it, with a constant, to one
 * of ten factory classes.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

final class SwitchingProvider7 implements Provider {
    /**
     * Selects the branch in get. Because it is final, every get call on one instance returns the
     * same factory class with the same constant.
     */
    public final int switchId;

    /**
     * Held only to be passed to ApplicationComponentImpl.getComponent on each get call.
     */
    final ApplicationComponentImpl component;

    public SwitchingProvider7(ApplicationComponentImpl component, int switchId) {
        this.switchId = switchId;
        this.component = component;
    }

    /**
     * Example: switchId 3 yields a new InjectorFactory2 with 23, while switchId 2 yields the same
     * class with 14, so the class alone does not identify a case.
     */
    @Override
    public final Object get() {
        // Cases 0 through 28 each map one id to a class-and-constant pair. Changing or renumbering
        // a case changes what every instance built with that id returns.
        switch (this.switchId) {
            case 0:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 13);
            case 1:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 2);
            case 2:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 14);
            case 3:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 23);
            case 4:
                return new InjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 4);
            case 5:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 2);
            case 6:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 17);
            case 7:
                return new InjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 0);
            case 8:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 8);
            case 9:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 15);
            case 10:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 4);
            case 11:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 25);
            case 12:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 24);
            case 13:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 15);
            case 14:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 11);
            case 15:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 1);
            case 16:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 9);
            case 17:
                return new InjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 3);
            case 18:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 26);
            case 19:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 2);
            case 20:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 3);
            case 21:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 27);
            case 22:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 26);
            case 23:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 27);
            case 24:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 12);
            case 25:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 2);
            case 26:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 5);
            case 27:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 11);
            case 28:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 19);
            // Any id outside 0 to 28, including negatives and 29, falls here and gets
            // InjectorFactory2 with 27, so an unknown id is not reported as an error.
            default:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 27);
        }
    }
}
