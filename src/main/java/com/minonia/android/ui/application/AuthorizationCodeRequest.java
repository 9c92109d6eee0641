/*
 * Provider whose caseIndex, fixed at construction, picks which injector factory get() builds; each
 * call constructs a new object from the component returned by getComponent.
 */
package com.minonia.android.ui.application;

final class AuthorizationCodeRequest implements dagger.internal.Provider<Object> {
    final ApplicationComponentImpl component;
    public final int caseIndex;

    public AuthorizationCodeRequest(ApplicationComponentImpl component, int id) {
        this.caseIndex = id;
        this.component = component;
    }

    // Builds the injector factory bound to this provider's index.
    @Override
    public Object get() {
        // Only indexes 0 to 2 have their own case; any other value, negative ones included, yields
        // an ActivitySubcomponentFactory with 3.
        switch (caseIndex) {
            case 0: return new InjectorFactory(ApplicationComponentImpl.getComponent(component), 17);
            case 1: return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 22);
            case 2: return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 26);
            default: return new ActivitySubcomponentFactory(ApplicationComponentImpl.getComponent(component), 3);
        }
    }
}
