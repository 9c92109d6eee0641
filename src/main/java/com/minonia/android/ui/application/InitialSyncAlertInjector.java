/*
 * Fills the dependency fields of an InitialSyncAlertFragment from the application component when
 * inject is called with that fragment. The injector keeps only the component it was built with
 * and, on each call, reads every dependency through the static ApplicationComponentImpl accessors.
 * It sets the members the shared base fragment uses first, then the two members specific to this
 * fragment. Most accessors return providers whose get() is called at once; a few providers are
 * stored unresolved.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.InitialSyncAlertFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.InitialSyncAlertFragment_MembersInjector;

import dagger.android.AndroidInjector;

/**
 * Handles exactly one injectee type, so the factory creating it must only pass
 * InitialSyncAlertFragment instances.
 */
final class InitialSyncAlertInjector implements AndroidInjector {

    /**
     * Final and set once in the constructor; every lookup in inject passes this instance to a
     * static ApplicationComponentImpl accessor.
     */
    private final ApplicationComponentImpl component;

    InitialSyncAlertInjector(ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * Each statement casts the argument, and Java evaluates the cast target before the right side,
     * so a different type throws ClassCastException before any provider is queried. A null
     * injectee ends in NullPointerException on the first assignment.
     */
    @Override
    public final void inject(Object injectee) {
        ((InitialSyncAlertFragment) injectee).mBaseActivityUtils = ApplicationComponentImpl
                .getActivityProvider(component).get();
        ((InitialSyncAlertFragment) injectee).mLog = ApplicationComponentImpl
                .getLogProvider(component).get();
        ((InitialSyncAlertFragment) injectee).mApiConfigManager = ApplicationComponentImpl
                .getConfigurationBinding(component).get();
        ((InitialSyncAlertFragment) injectee).featureManagerProvider = ApplicationComponentImpl
                .getFeatureManagerProvider(component);
        ((InitialSyncAlertFragment) injectee).authenticationStorage = ApplicationComponentImpl
                .getUtilityProvider2(component).get();
        ((InitialSyncAlertFragment) injectee).mFragmentQueryLogicHelper = ApplicationComponentImpl
                .getFragmentQueryLogicHelperProvider(component).get();
        ((InitialSyncAlertFragment) injectee).placeholderHelper = ApplicationComponentImpl
                .getPlaceholderHelperProvider(component).get();
        ((InitialSyncAlertFragment) injectee).mBundleHelperProvider = ApplicationComponentImpl
                .getBundleHelperProvider(component);
        // Base-fragment members set through helpers receive the provider itself, not a value from
        // get().
        BaseFragmentMembersInjector
                .injectStoriesManagerProvider(((InitialSyncAlertFragment) injectee),
                        ApplicationComponentImpl.getStoriesManagerProvider(component));
        BaseFragmentMembersInjector
                .injectStoriesPlayerProvider(((InitialSyncAlertFragment) injectee),
                        ApplicationComponentImpl.getStoriesApi(component));
        BaseFragmentMembersInjector
                .injectCollageUtilProvider(((InitialSyncAlertFragment) injectee),
                        ApplicationComponentImpl.getCollagesProvider(component));
        ((InitialSyncAlertFragment) injectee).localFileDao = ApplicationComponentImpl
                .getThumbnailProvider2(component).get();
        BaseFragmentMembersInjector
                .injectPrivateFolderLocalCacheDatabaseProvider((InitialSyncAlertFragment) injectee,
                        ApplicationComponentImpl.getPrivateFolderService(component));
        BaseFragmentMembersInjector
                .injectImageEditorHelperProvider((InitialSyncAlertFragment) injectee,
                        ApplicationComponentImpl.getImageEditorHelperProvider(component));
        // Unlike the base members above, these two receive values resolved with get() at injection
        // time.
        InitialSyncAlertFragment_MembersInjector
                .injectPreferences((InitialSyncAlertFragment) injectee,
                        ApplicationComponentImpl.getPreferencesProvider(component).get());
        InitialSyncAlertFragment_MembersInjector
                .injectViewModelFactory((InitialSyncAlertFragment) injectee,
                        ApplicationComponentImpl.getLifecycleFactory(component).get());
    }
}
