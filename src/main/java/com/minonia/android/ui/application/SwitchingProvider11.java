/*
 * Hands out injector factories chosen by a numeric id fixed at construction, so one provider class
 * can serve many bindings. Each get() switches on providerId and builds a new factory object from
 * the component that ApplicationComponentImpl.getComponent returns. Most cases also pass a second
 * number that the chosen factory class takes as its own selector.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

/**
 * Typed as Provider<Object> because the cases return unrelated factory classes, so callers must
 * cast the result to the type their binding expects.
 */
final class SwitchingProvider11 implements Provider<Object> {
    /**
     * Selects the switch case in get(). It is final, so a given instance always yields the same
     * kind of factory.
     */
    public final int providerId;
    /**
     * Factories are built from getComponent applied to this component, not from this field
     * directly.
     */
    final ApplicationComponentImpl component;

    /**
     * Accepts any int; the id is not checked until get() switches on it.
     */
    public SwitchingProvider11(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.providerId = i;
        this.component = applicationComponentImpl;
    }

    // Creates the binding selected by providerId; any id past 28 falls through to the last binding.
    @Override
    public final Object get() {
        // Every case uses new, so repeated get() calls on one instance return distinct factory
        // objects.
        int i = this.providerId;
        // The class alone does not name a binding; the pair of class and number does. For example,
        // id 1 gives ActivityInjectorFactory2 with 5 and id 6 gives the same class with 7.
        // Negative ids also land in default, so -1 yields InjectorFactory5 with 16.
        switch (i) {
            case 0:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 0);
            case 1:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 5);
            case 2:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 19);
            case 3:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 29);
            case 4:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 24);
            case 5:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 13);
            case 6:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 7);
            case 7:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 12);
            case 8:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 3);
            case 9:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 9);
            case 10:
                return new ReceiverInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 1);
            case 11:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 17);
            case 12:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 5);
            case 13:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 12);
            case 14:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 23);
            case 15:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 21);
            case 16:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 8);
            case 17:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 18);
            case 18:
                // The only case whose factory takes no second number.
                return new AlarmReceiverInjectorFactory(ApplicationComponentImpl.getComponent(this.component));
            case 19:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 21);
            case 20:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 4);
            case 21:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 8);
            case 22:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 25);
            case 23:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 7);
            case 24:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 2);
            case 25:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 4);
            case 26:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 10);
            case 27:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 10);
            case 28:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 14);
            default:
                // InjectorFactory5 also serves cases 8, 19, 23 and 27, each with a different
                // number (3, 21, 7, 10), so 16 is what tells this binding apart.
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 16);
        }
    }
}
