/*
 * Supplies a new injector factory on each get call, choosing among four factory types by a fixed
 * index. Each factory gets the component returned by ApplicationComponentImpl.getComponent and a
 * constant second argument.
 */
package com.minonia.android.ui.application;

final class DelegateProvider implements dagger.internal.Provider {
    public final int index;
    final ApplicationComponentImpl component;

    public DelegateProvider(ApplicationComponentImpl component2, int index2) {
        this.index = index2;
        this.component = component2;
    }

    // index selects which injector factory this provider supplies
    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 16);
            case 1:
                return new InjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 5);
            case 2:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 28);
            // Any index other than 0, 1 or 2 lands here, for example 3 or -1.
            default:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 8);
        }
    }
}
