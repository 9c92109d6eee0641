/*
 * Builds one injector factory per switchId. Each get call constructs a new factory from the root
 * component and a fixed selector for that factory's own switch. The case number here and the
 * selector handed to each factory are the only link to the target type, so renumbering cases on
 * either side means checking both. Nothing is cached, so repeated get calls return distinct
 * factory objects.
 */
package com.minonia.android.ui.application;

import dagger.internal.Provider;

/** Provides the injector factory selected by switchId. */
final class SwitchingProvider8 implements Provider {

    /**
     * Chooses which factory and selector get builds. Values 0 to 28 have their own cases, and
     * anything else falls to the default.
     */
    public final int switchId;
    /**
     * Only used to reach the root component through ApplicationComponentImpl.getComponent.
     */
    final ApplicationComponentImpl component;

    public SwitchingProvider8(final ApplicationComponentImpl c, final int i) {
        this.switchId = i;
        this.component = c;
    }

    /**
     * Builds a new factory on every call in every branch. Callers that need one shared factory
     * must keep the result themselves.
     */
    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Every branch passes getComponent(this.component) rather than this.component, so
                // factories are bound to what that call returns.
                return new InjectorFactory5(ApplicationComponentImpl.getComponent(this.component), 20);
            case 1:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 2:
                // For example, case 2 gives InjectorFactory4 with 18, whose create returns a
                // MusicPlayerFragmentInjector for a MusicPlayerFragment.
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 18);
            case 3:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 20);
            case 4:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 5);
            case 5:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 10);
            case 6:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 15);
            case 7:
                return new InjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 0);
            case 8:
                // Passes 29, which is outside InjectorFactory4's cases 0 to 28. That factory
                // therefore takes its default branch: StoriesNotificationBroadCast with
                // ChangePasswordFNTask number 15.
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 29);
            case 9:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 13);
            case 10:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 8);
            case 11:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 7);
            case 12:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 26);
            case 13:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 24);
            case 14:
                // Gives InjectorFactory4 with 2, which maps AndroidFirebaseMessagingService to
                // ChangePasswordFNTask number 0.
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 2);
            case 15:
                return new ActivityInjectorFactory2(ApplicationComponentImpl.getComponent(this.component), 18);
            case 16:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 29);
            case 17:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 7);
            case 18:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 23);
            case 19:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 24);
            case 20:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 16);
            case 21:
                return new InjectorFactory(ApplicationComponentImpl.getComponent(this.component), 13);
            case 22:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 25);
            case 23:
                return new ActivityInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 0);
            case 24:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 15);
            case 25:
                return new MultiInjectorFactory(ApplicationComponentImpl.getComponent(this.component), 12);
            case 26:
                return new ActivityInjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 6);
            case 27:
                return new ActivityInjectorFactory3(ApplicationComponentImpl.getComponent(this.component), 12);
            case 28:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 10);
            // Any switchId outside 0 to 28, such as 29 or -1, gets InjectorFactory4 with 1, which
            // builds AlbumHandlerActivityMembersInjector.
            default:
                return new InjectorFactory4(ApplicationComponentImpl.getComponent(this.component), 1);
        }
    }
}
