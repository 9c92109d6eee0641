package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;

/**
 * Members injector for AlbumArtHeaderFragment: base-fragment fields, then the fragment's own
 * members.
 */
final class FileAction implements dagger.android.AndroidInjector<com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment> {

    private final AppComponent component;
    /**
     * Assisted factory provider built once per injector and reused for every fragment it injects.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider assistedFactoryProvider;

    FileAction(AppComponent component) {
        this.component = component;
        // The task factory is built from the component's providers, not their values, so its
        // dependencies are resolved only when a task is created.
        this.assistedFactoryProvider = com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskAssistedFactoryImpl.create(new com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory(
                        AppComponent.getLogProvider(component),
                        AppComponent.getHelperFactory(component),
                        AppComponent.getApplicationInstanceProvider(component),
                        AppComponent.getPlayNowTaskDependencyProvider(component),
                        AppComponent.getPlayNowTaskDelegateFactory(component),
                        AppComponent.getPlayNowTaskServiceProvider(component),
                        AppComponent.getContentResolverProvider(component)));
    }

    @Override
    public void inject(com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment instance) {
        instance.mBaseActivityUtils = (com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper) AppComponent.getActivityProvider(component).get();
        instance.mLog = (com.minonia.android.util.Logger2) AppComponent.getLogProvider(component).get();
        instance.mApiConfigManager = (com.bridato.syncdrive.android.model.configuration.AppConfig) AppComponent.getConfigurationBinding(component).get();
        instance.featureManagerProvider = AppComponent.getFeatureManagerProvider(component);
        instance.authenticationStorage = (com.bridato.syncdrive.android.model.util.AuthTokenStorage) AppComponent.getUtilityProvider2(component).get();
        instance.mFragmentQueryLogicHelper = (com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper) AppComponent.getFragmentQueryLogicHelperProvider(component).get();
        instance.placeholderHelper = (com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter) AppComponent.getPlaceholderHelperProvider(component).get();
        // Providers rather than values are stored for bundle helpers and feature manager so each
        // use can obtain a current instance.
        instance.mBundleHelperProvider = AppComponent.getBundleHelperProvider(component);

        // Stories, collage, private folder and image editor dependencies are injected as providers
        // and resolved lazily by the fragment.
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, AppComponent.getStoriesManagerProvider(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, AppComponent.getStoriesApi(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(instance, AppComponent.getCollagesProvider(component));
        instance.localFileDao = (com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository) AppComponent.getThumbnailProvider2(component).get();
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, AppComponent.getPrivateFolderService(component));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, AppComponent.getImageEditorHelperProvider(component));

        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectBitmapUtils(instance, (com.minonia.android.utils.bitmap.PictureHelper) AppComponent.getBitmapUtilsFactory(component).get());
        // The assisted factory comes from the provider made in the constructor, so all fragments
        // injected by this object share its setup.
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectTaskFactory(instance, (com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTask.AssistedFactory) assistedFactoryProvider.get());
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectVisitorBundle(instance, (com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory) AppComponent.getTaskQueue(component).get());
        // getBundleHelper is passed without a get call, unlike the other values on neighbouring
        // lines.
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectBundleHelper(instance, AppComponent.getBundleHelper(component));
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectAdHocDownloader(instance, (AdHocDownloader) AppComponent.getVersionProvider(component).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment_MembersInjector.injectThumbnailRetryHash(instance, (ThumbnailRetryHash) AppComponent.getThumbnailRetryHashProvider(component).get());
    }
}
