/*
 * Builds a new injector factory on each get call, chosen by caseIndex and wired to the component
 * returned by getComponent. Cases 0 to 3 pass a fixed case number to their factory, and any other
 * index yields an UploadBroadcastReceiverInjectorFactory.
 */
package com.minonia.android.ui.application;

final class SwitchProvider implements dagger.internal.Provider {
    final ApplicationComponentImpl component;
    public final int caseIndex;

    public SwitchProvider(ApplicationComponentImpl component, int switcher) {
        this.caseIndex = switcher;
        this.component = component;
    }
    
    @Override
    public final Object get() {
    switch (caseIndex) {
        case 0: {
            return new InjectorFactory4(ApplicationComponentImpl.getComponent(component), 11);
        }
        case 1: {
            return new InjectorFactory(ApplicationComponentImpl.getComponent(component), 18);

        }
        case 2: {
            return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(component), 28);
        }
        case 3: {
            return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(component), 24);
        }
        default: {
            // The result of this call is not used, because this factory takes no arguments.
            ApplicationComponentImpl.getComponent(component);
            return new UploadBroadcastReceiverInjectorFactory();
        }
        }
    }
}
