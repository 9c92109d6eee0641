/*
 * Hands out injector factories chosen by an integer id fixed at construction. Each get() call
 * builds a new factory object, giving it the component returned by
 * ApplicationComponentImpl.getComponent and a second int whose meaning lies in the factory class.
 * Ids 0 to 28 map to set pairs of factory class and number. Any other id, negative or above 28,
 * falls to the default branch. The instance keeps no other state, so repeated get() calls on one
 * instance build separate factories of the same kind.
 */
package com.minonia.android.ui.application;

final class SwitchingProvider5 implements dagger.internal.Provider {
    /**
     * Set once in the constructor, and read through getComponent in every branch of get().
     */
    final ApplicationComponentImpl component;
    /**
     * Selects the switch branch in get(), and cannot change after construction.
     */
    public final int providerId;

    /**
     * Neither argument is checked, so any int is accepted here and only resolved in get().
     */
    public SwitchingProvider5(ApplicationComponentImpl applicationComponent, int i)
    {
        providerId = i;
        component = applicationComponent;
    }

    @Override
    public final Object get()
    {
        // For example, providerId 6 builds a MultiInjectorFactory with 15, while providerId 28
        // builds an ActivityInjectorFactory2 with 11.
        switch(providerId)
        {
            case 0:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 25);

            case 1:
                // ActivityInjectorFactory4 serves ids 1, 2, 7, 8, 10, 23, 24 and 26, and only its
                // int argument differs between them.
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 1);

            case 2:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 13);

            case 3:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(component), 0);

            case 4:
                return new MultiTypeInjectorFactory(ApplicationComponentImpl.getComponent(component), 3);

            case 5:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(component), 3);

            case 6:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 15);

            case 7:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 14);

            case 8:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 17);

            case 9:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 1);

            case 10:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 26);

            case 11:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 27);

            case 12:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 6);

            case 13:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(component), 19);

            case 14:
                // This is the same class as the default branch, but it gets 4 instead of 14, so id
                // 14 and an unknown id give different factories.
                return new InjectorFactory(ApplicationComponentImpl.getComponent(component), 4);

            case 15:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(component), 22);

            case 16:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(component), 19);

            case 17:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(component), 22);

            case 18:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 16);

            case 19:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 2);

            case 20:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 3);

            case 21:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 22);

            case 22:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 17);

            case 23:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 5);

            case 24:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 9);

            case 25:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 0);

            case 26:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 4);

            case 27:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(component), 8);

            case 28:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(component), 11);
            // Any id outside 0 to 28, such as 29 or -1, lands here and yields an InjectorFactory
            // with 14; no exception is thrown for an unknown id.
            default:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(component), 14);
        }
    }
}
