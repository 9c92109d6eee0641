/*
 * Hands out injector factories on demand. get switches on the index fixed at construction and
 * returns a new factory object of one of several classes. Each factory is built from the component
 * accessor result plus a second index, which the chosen factory reads through its own switch. The
 * same factory class appears under several ids with different second indices, so the pair of class
 * and number, not the class alone, decides which target type gets injected.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

/**
 * Creates the injector factory selected by the index given at construction.
 */
final class SwitchingProvider6 implements Provider {
    /**
     * Only read inside get: values 0 to 28 have explicit cases, and anything else takes the
     * default branch.
     */
    public final int id;
    /**
     * Not passed on directly; each case hands the result of ApplicationComponentImpl.getComponent
     * on it to the new factory.
     */
    final ApplicationComponentImpl component;

    public SwitchingProvider6(ApplicationComponentImpl component, int id) {
        this.id = id;
        this.component = component;
    }

    /**
     * Returns a new factory object on every call; nothing is cached here.
     */
    @Override
    public final Object get() {
        switch (this.id) {
            case 0: 
                // For example, id 0 yields ActivityInjectorFactory3 with index 19, while id 7
                // yields the same class with index 14 and id 19 with index 3.
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 19);
            case 1: 
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 3);
            case 2: 
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 11);
            case 3: 
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 25);
            case 4: 
                // Second indices are not unique across classes: ActivityInjectorFactory gets 4
                // here, and InjectorFactory also gets 4 under id 14.
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 4);
            case 5: 
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 28);
            case 6: 
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 17);
            case 7: 
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 14);
            case 8: 
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 6);
            case 9: 
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 3);
            case 10: 
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 12);
            case 11: 
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 26);
            case 12: 
                return new MultiTypeInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 2);
            case 13: 
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 18);
            case 14: 
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 4);
            case 15: 
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 29);
            case 16: 
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 20);
            case 17: 
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 15);
            case 18: 
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 6);
            case 19: 
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 3);
            case 20: 
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 5);
            case 21: 
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 28);
            case 22: 
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 8);
            case 23: 
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 26);
            case 24: 
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 8);
            case 25: 
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 1);
            case 26: 
                // The only case whose factory takes no second index.
                return new MicroSDCardReceiverInjectorFactory(ApplicationComponentImpl.getComponent(this.component));
            case 27: 
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 11);
            case 28: 
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 13);
            // Covers id 29 and any other value outside 0 to 28, negatives included, and always
            // gives InjectorFactory with index 16.
            default:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 16);
        }
    }
}
