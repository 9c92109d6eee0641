/*
 * Fills a StoriesLocationReminderFragment from ApplicationComponentImpl in three stages: direct
 * field writes, then BaseFragmentMembersInjector setters, then setters on the fragment's own
 * members injector. Some fields receive a value resolved with get, while others receive the
 * provider itself and stay unresolved until something calls get.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragment;

import dagger.android.AndroidInjector;

final class StoriesLocationReminderFragmentInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    StoriesLocationReminderFragmentInjector(ApplicationComponentImpl applicationcomponentimpl) {
        component = applicationcomponentimpl;
    }

    @Override
    public final void inject(Object instance) {
        // A null instance passes this cast and fails with NullPointerException on the first field
        // write; an object of any other type fails here with ClassCastException.
        StoriesLocationReminderFragment fragment = (StoriesLocationReminderFragment)instance;
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        fragment.mLog = ApplicationComponentImpl.getLoggerProvider(component).get();
        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        // The feature manager and the bundle helper are stored as providers, not values, so
        // nothing is resolved for them during injection.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        fragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get();
        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(component).get();
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);
        // These setters likewise take providers, so the stories, collage, private-folder and
        // image-editor dependencies remain unresolved until get is called on them.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(component));
        fragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(component));
        // The fully qualified name is required because the fragment's members injector has the
        // same simple name as this class, which would otherwise shadow it.
        com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragmentInjector.injectSpanHelper(fragment, ApplicationComponentImpl.getStoriesUtilProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragmentInjector.injectActivityLauncher(fragment, ApplicationComponentImpl.getOrientationProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragmentInjector.injectStoriesApi(fragment, ApplicationComponentImpl.getStoryStateProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.fragments.StoriesLocationReminderFragmentInjector.injectViewModelFactory(fragment, ApplicationComponentImpl.getLifecycleFactory(component).get());
    }
}
