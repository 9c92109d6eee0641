/*
 * Provider that maps its constructor-fixed caseIndex to one of three factory types; each get()
 * call constructs a new one from getComponent's result instead of caching it.
 */
package com.minonia.android.ui.application;

final class AuthorizationCodeResponseHandler implements dagger.internal.Provider<Object> {
    final ApplicationComponentImpl component;
    public final int caseIndex;

    public AuthorizationCodeResponseHandler(ApplicationComponentImpl component, int id) {
        this.caseIndex = id;
        this.component = component;
    }

    // Builds the injector factory bound to this provider's index.
    @Override
    public Object get() {
        // Indexes 0 and 1 pass the same number, 20, yet build different types, InjectorFactory4
        // and MultiInjectorFactory; any index outside 0 to 2 reaches the default.
        switch (caseIndex) {
            case 0: return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 20);
            case 1: return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(component), 20);
            case 2: return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 23);
            default: return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(component), 5);
        }
    }
}
