/*
 * Supplies one of thirty injector factories on each get call, chosen by a case index fixed at
 * construction. Every branch creates a new factory from the component returned by
 * ApplicationComponentImpl.getComponent, plus a second index that picks the target type inside
 * that factory. Nothing is cached, so two get calls yield two distinct factory objects.
 */
package com.minonia.android.ui.application;

final class SwitchingProvider10 implements dagger.internal.Provider {
    final ApplicationComponentImpl component;
    public final int caseIndex;

    /**
     * Neither this index nor the inner ones are checked here; a value above 28 or below 0 reaches
     * the default branch.
     */
    public SwitchingProvider10(ApplicationComponentImpl applicationComponentImpl, int i) {
        this.caseIndex = i;
        this.component = applicationComponentImpl;
    }

    @Override
    public final Object get() {
        // The inner index is interpreted only by the switch of the factory it is passed to, so
        // equal inner values in different branches need not select the same type.
        switch (this.caseIndex) {
            case 0:
                // Cases 0, 1 and 16 all build ActivityInjectorFactory3 and differ only in the
                // inner index.
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 1);
            case 1:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 7);
            case 2:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 18);
            case 3:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 27);
            case 4:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 25);
            case 5:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 22);
            case 6:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 4);
            case 7:
                return new MultiTypeInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 8:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 14);
            case 9:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 10);
            case 10:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 21);
            case 11:
                // Index 7 selects the ResultFragment case there, which returns UpdatePinMKTask
                // index 6.
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 7);
            case 12:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 24);
            case 13:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 4);
            case 14:
                // 29 is past MultiInjectorFactory's last numbered case, so it selects that
                // factory's default: TaggingOptInFragment with UpdatePinMKTask index 16.
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 29);
            case 15:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 15);
            case 16:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 20);
            case 17:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 16);
            case 18:
                return new InjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 1);
            case 19:
                // Index 2 there returns AttBottomBarActivityInjector, one of the cases without an
                // UpdatePinMKTask index.
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 2);
            case 20:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 14);
            case 21:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 21);
            case 22:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 7);
            case 23:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 25);
            case 24:
                // ActivitySubcomponentFactory index 1 checks a UiPreferencesActivity and returns
                // UiPreferencesActivityInjector.
                return new ActivitySubcomponentFactory(ApplicationComponentImpl.getComponent(this.component), 1);
            case 25:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 1);
            case 26:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 5);
            case 27:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 21);
            case 28:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 7);
            // Used for case 29 and for any other unmatched index.
            default:
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 12);
        }
    }
}
