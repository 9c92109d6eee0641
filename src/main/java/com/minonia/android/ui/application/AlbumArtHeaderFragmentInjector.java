/*
 * Fills an AlbumArtHeaderFragment's dependencies from an ApplicationComponentImpl as a Dagger
 * AndroidInjector. The constructor builds one assisted-factory provider from seven component
 * providers, and every later inject call reuses it, so the AddCollectionToPlayNowTaskFactory is
 * put together once per injector rather than once per fragment. inject first sets the members
 * declared at the base-fragment level, then those handled by
 * AlbumArtHeaderFragment_MembersInjector. Some members receive a provider object and leave
 * resolution to the fragment, while others receive the value from get() at injection time.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

final class AlbumArtHeaderFragmentInjector implements dagger.android.AndroidInjector<com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment> {

    /**
     * Component whose static accessors supply every binding; every injection done through this
     * injector uses it.
     */
    private final ApplicationComponentImpl component;
    /**
     * Assigned only in the constructor; at injection time its get() result is cast to the task's
     * assisted factory type.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider assistedFactoryProvider;

    /**
     * The seven providers are passed in this order to AddCollectionToPlayNowTaskFactory's
     * constructor, so their positions must match that constructor's parameters.
     */
    AlbumArtHeaderFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
        this.assistedFactoryProvider = com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl.createProvider(new com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory(
                        ApplicationComponentImpl.getLogProvider(component),
                        ApplicationComponentImpl.providePlayNowStore(component),
                        ApplicationComponentImpl.getApplicationInstanceProvider(component),
                        ApplicationComponentImpl.getPlayNowTaskDependencyProvider(component),
                        ApplicationComponentImpl.getPlayNowTaskDelegateFactory(component),
                        ApplicationComponentImpl.getPlayNowTaskServiceProvider(component),
                        ApplicationComponentImpl.getContentResolverProvider(component)));
    }

    @Override
    public void inject(com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment instance) {
        // Base-fragment members come first; values read with get() are resolved now, once for each
        // fragment injected.
        instance.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        instance.mLog = ApplicationComponentImpl.getLogProvider(component).get();
        instance.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        // The provider itself is stored, not its value, so the fragment looks up the feature
        // manager only when it needs it.
        instance.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        instance.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(component).get();
        instance.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get();
        instance.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(component).get();
        instance.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);

        // These static injector calls receive providers rather than values, except localFileDao
        // below, which is resolved immediately.
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, ApplicationComponentImpl.getStoriesManagerProvider(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, ApplicationComponentImpl.getStoriesApi(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(instance, ApplicationComponentImpl.getCollagesProvider(component));
        instance.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(component).get();
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, ApplicationComponentImpl.getPrivateFolderService(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, ApplicationComponentImpl.getImageEditorHelperProvider(component));

        // Fragment-specific members follow the inherited ones.
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectBitmapUtils(instance, ApplicationComponentImpl.getBitmapUtilsFactory(component).get());
        // If the provider returns an object of another type, this cast throws ClassCastException
        // and injection stops with the remaining members unset.
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectTaskFactory(instance, (com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory) assistedFactoryProvider.get());
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectVisitorBundle(instance, ApplicationComponentImpl.getTaskQueue(component).get());
        // Takes the accessor's result directly, with no get() call, unlike its neighbours.
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectBundleHelper(instance, ApplicationComponentImpl.getBundleHelper(component));
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectAdHocDownloader(instance, ApplicationComponentImpl.getVersionProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectThumbnailRetryHash(instance, ApplicationComponentImpl.getThumbnailRetryHashProvider(component).get());
    }
}
