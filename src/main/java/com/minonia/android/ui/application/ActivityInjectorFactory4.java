/*
 * Maps a fixed integer, chosen when the factory is built, to a new member injector bound to the
 * shared application component. Each create call builds a fresh injector, so nothing is cached
 * between calls. The instance argument is only checked for null and is not passed to the injector
 * that is returned.
 */
package com.minonia.android.ui.application;

import java.util.Objects;

import dagger.android.AndroidInjector;

final class ActivityInjectorFactory4 implements AndroidInjector.Factory {
    /**
     * Set once in the constructor and read on every create call. Values 0 to 28 pick the listed
     * injectors, and any other value, negative or above 28, falls to the default branch.
     */
    public final int index;
    private final ApplicationComponentImpl component;

    public ActivityInjectorFactory4(ApplicationComponentImpl component2, int index2) {
        this.index = index2;
        this.component = component2;
    }

    // index selects which injector this factory creates
    @Override
    public final AndroidInjector create(Object instance) {
        // A null instance throws NullPointerException here, before any injector is built, even
        // though the instance is not used afterwards.
        Objects.requireNonNull(instance);
        switch (this.index) {
            // Several cases share GetSecretTask with a second argument running 0 to 13
            // in case order. Inserting or reordering a case shifts which injector an index yields,
            // so indices held by callers have to move with it.
            case 0:
                return new SongListFragmentInjector(this.component);
            case 1:
                return new FragmentMembersInjector(this.component);
            case 2:
                return new GetSecretTask(this.component, 0);
            case 3:
                return new GetSecretTask(this.component, 1);
            case 4:
                return new AuthErrorDialogActivityMembersInjector(this.component);
            case 5:
                return new GetSecretTask(this.component, 2);
            case 6:
                return new ConnectionsViewPagerMembersInjector(this.component);
            case 7:
                return new GetSecretTask(this.component, 3);
            case 8:
                return new GetSecretTask(this.component, 4);
            case 9:
                return new GetSecretTask(this.component, 5);
            case 10:
                return new FlashbacksFragmentInjector(this.component);
            case 11:
                return new GetContentActivityInjector(this.component);
            case 12:
                return new GetSecretTask(this.component, 6);
            case 13:
                return new InitialSyncAlertInjector(this.component);
            case 14:
                return new GetSecretTask(this.component, 7);
            case 15:
                return new GetSecretTask(this.component, 8);
            case 16:
                return new MapViewMembersInjector(this.component);
            case 17:
                return new GetSecretTask(this.component, 9);
            case 18:
                return new MyAccountActivityMembersInjector(this.component);
            case 19:
                return new GetSecretTask(this.component, 10);
            case 20:
                return new PermissionDialogActivityInjector(this.component);
            case 21:
                return new GetSecretTask(this.component, 11);
            case 22:
                return new RecentlyPlayedSongsFragmentInjector(this.component);
            case 23:
                return new GetSecretTask(this.component, 12);
            case 24:
                return new GetSecretTask(this.component, 13);
            case 25:
                return new SelectDataClassesFragmentMembersInjector(this.component);
            case 26:
                return new SettingsComposableActivityInjector(this.component);
            case 27:
                return new SignUpFlowStepDataClassesActivityMembersInjector(this.component);
            case 28:
                return new SongsActivityInjector(this.component);
            // Every index outside 0 to 28 ends here, so 29 or -1 both quietly yield
            // SplashConnectingActivityInjector rather than failing, and a wrong index shows up
            // only as the wrong injector.
            default:
                return new SplashConnectingActivityInjector(this.component);
        }
    }
}
