/*
 * Fills the injectable members of a StoryDataViewFragment from the ApplicationComponentImpl handed
 * to the constructor, one class layer at a time. Each inject call casts its argument and writes,
 * in order, the base-fragment members, then the AbstractDataFragment members, then the
 * CursorFragment members, and ends with the story-specific fields. Most members go through static
 * setter helpers of the matching members injector, and the rest are plain field writes. Nothing is
 * built or cached between calls: every binding is looked up through the component's static
 * accessors during inject, and a few helpers are created there with new. A failed cast stops
 * injection partway, after the members before it are already set.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.stories.views.StoryDataViewFragment;
import com.minonia.android.notification.NotificationController;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.android.AndroidInjector;

final class StoriesFragmentMembersInjector implements AndroidInjector {
    /**
     * The only state this class keeps. Every inject reads all bindings through it, so two calls
     * see the same component, though not necessarily the same instances.
     */
    private final ApplicationComponentImpl appComponent;

    StoriesFragmentMembersInjector(
            final ApplicationComponentImpl applicationComponent) {
        this.appComponent = applicationComponent;
    }

    @Override
    public void inject(final Object o) {
        // Casting first means an argument of another type throws ClassCastException before any
        // member is written.
        final StoryDataViewFragment storyDataViewFragment = (StoryDataViewFragment) o;
        final ApplicationComponentImpl appComponent = this.appComponent;
        // This base-fragment block matches the one in RestoreFragmentMembersInjector member for
        // member and binding for binding, so the two must stay in step when the base fragment's
        // members change.
        storyDataViewFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        storyDataViewFragment.mLog = ApplicationComponentImpl.getLoggerProvider(appComponent).get();
        storyDataViewFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        // featureManagerProvider, and mBundleHelperProvider below, keep the provider itself rather
        // than an instance, so the fragment resolves them when it calls get.
        storyDataViewFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        storyDataViewFragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent).get();
        storyDataViewFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
        storyDataViewFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
        storyDataViewFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(storyDataViewFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(storyDataViewFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(storyDataViewFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
        storyDataViewFragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storyDataViewFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(storyDataViewFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
        // From here the members belong to the AbstractDataFragment layer. Most go through
        // AbstractDataFragment_MembersInjector's static setters, while fields such as
        // menuVisibilityHelper, downloadHelper and preferences are assigned directly.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(storyDataViewFragment, ApplicationComponentImpl.getTaskQueue(appComponent).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(storyDataViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(storyDataViewFragment, ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(storyDataViewFragment, ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(storyDataViewFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(storyDataViewFragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(storyDataViewFragment, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(storyDataViewFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(appComponent).get());
        storyDataViewFragment.menuVisibilityHelper = ApplicationComponentImpl.getMenuVisibilityHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(storyDataViewFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(appComponent).get());
        // Reads the same getActivityProvider binding as mBaseActivityUtils with a second get().
        // The two members hold one instance only if that binding returns the same object each
        // time.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(storyDataViewFragment, ApplicationComponentImpl.getActivityProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectShareSdk(storyDataViewFragment, ApplicationComponentImpl.getShareSdkKernel(appComponent));
        AbstractDataFragment_MembersInjector.injectHelper(storyDataViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent).get());
        // actionsFeature, like getPrintServiceUtil, printsService, createOkHttpAdapter and
        // getUtilHelper, is used without get(). Its return value is stored directly rather than an
        // instance taken from a provider.
        storyDataViewFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(appComponent);
        AbstractDataFragment_MembersInjector.injectResources(storyDataViewFragment, ApplicationComponentImpl.getResourcesProvider(appComponent).get());
        storyDataViewFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get();
        final PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(storyDataViewFragment, ApplicationComponentImpl.getShareUnsyncProvider(appComponent).get());
        storyDataViewFragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(storyDataViewFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(storyDataViewFragment, ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(storyDataViewFragment, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        storyDataViewFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(storyDataViewFragment, ApplicationComponentImpl.getTypefaceLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(storyDataViewFragment, ApplicationComponentImpl.getHandlerWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(storyDataViewFragment, ApplicationComponentImpl.getStoryBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectIntentFactory(storyDataViewFragment, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        storyDataViewFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        storyDataViewFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        storyDataViewFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(appComponent);
        // printServiceUtil above takes the accessor's value directly, while this field takes get()
        // of the provider accessor. printSelectionHandler repeats that get(), so the two selection
        // fields share an instance only if the binding returns the same object.
        storyDataViewFragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // Created with new on every inject, so each fragment gets its own PrintDialogHandler,
        // which the component neither tracks nor shares.
        storyDataViewFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(storyDataViewFragment, ApplicationComponentImpl.getMimeTypeMapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(storyDataViewFragment, ApplicationComponentImpl.getStoriesConverterProvider(appComponent).get());
        // A new DispatcherProvider is made here and another one for
        // injectDefaultDispatcherProvider, so those two members never share an instance.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(storyDataViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(storyDataViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        storyDataViewFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        // storyDescriptionCache later reads this binding again with its own get(). Whether it and
        // the stories config hold the same object depends on that binding.
        AbstractDataFragment_MembersInjector.injectStoriesConfig(storyDataViewFragment, ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(storyDataViewFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(storyDataViewFragment, ApplicationComponentImpl.getPhotoProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(storyDataViewFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get());
        final SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(storyDataViewFragment, ApplicationComponentImpl.getStoriesFeatureProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(storyDataViewFragment, ApplicationComponentImpl.getTextWrapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(storyDataViewFragment, ApplicationComponentImpl.getMoveUtilsProvider(appComponent).get());
        storyDataViewFragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent).get();
        storyDataViewFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(appComponent).get();
        storyDataViewFragment.printsService = ApplicationComponentImpl.printsService(appComponent);
        storyDataViewFragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // injectPrintUtils receives the same directly returned getPrintServiceUtil value as
        // printServiceUtil, obtained by calling the accessor again.
        AbstractDataFragment_MembersInjector.injectPrintUtils(storyDataViewFragment, ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(storyDataViewFragment, ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(storyDataViewFragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        storyDataViewFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        storyDataViewFragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(storyDataViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(storyDataViewFragment, ApplicationComponentImpl.getMigrationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(storyDataViewFragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        storyDataViewFragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(appComponent).get();
        // getStoriesInterfaces feeds both this setter and storyActionProviderFactory at the end,
        // through separate get() calls.
        AbstractDataFragment_MembersInjector.injectStoriesInterface(storyDataViewFragment, ApplicationComponentImpl.getStoriesInterfaces(appComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(storyDataViewFragment, ApplicationComponentImpl.getPackageManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(storyDataViewFragment, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(storyDataViewFragment, ApplicationComponentImpl.getDetailsLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(storyDataViewFragment, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        // The view model factory is cast to androidx.lifecycle.ViewModelProvider.Factory. The binding must produce that
        // type, or injection fails here.
        AbstractDataFragment_MembersInjector.injectViewModelFactory(storyDataViewFragment, ApplicationComponentImpl.getViewModelFactory(appComponent).get());
        storyDataViewFragment.dialogFactory2 = ApplicationComponentImpl.getLocalContentWarningDialogsProvider(appComponent).get();
        // The CursorFragment-layer members follow in the same call. They are set through
        // CursorFragmentMembersInjector's static helpers, mixed with direct field writes.
        CursorFragmentMembersInjector.injectAdapterCallback(storyDataViewFragment, ApplicationComponentImpl.getAdapterCreatorProvider(appComponent).get());
        CursorFragmentMembersInjector.injectDescriptionVisitor(storyDataViewFragment, ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider(appComponent).get());
        final RemoteDescriptionFactory2 remoteDescriptionFactory2 = (RemoteDescriptionFactory2) ApplicationComponentImpl.getGuiDescriptionProvider(appComponent).get();
        // The thumbnail view creator binding already fed injectThumbnailViewCreator. This second
        // get() supplies the view factory.
        CursorFragmentMembersInjector.injectViewFactory(storyDataViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        // The notification controller binding is cast to NotificationController. Another type
        // throws ClassCastException here, with all earlier members already set.
        CursorFragmentMembersInjector.injectNotificationManager(storyDataViewFragment, (NotificationController) ApplicationComponentImpl.getNotificationControllerProvider(appComponent).get());
        // Wraps the reachability binding, cast to ReachabilityChecker, in a NetworkStatus built
        // with new. Each injection therefore gets its own wrapper around whatever the binding
        // returns.
        CursorFragmentMembersInjector.injectNetworkStatus(storyDataViewFragment, new com.bridato.syncdrive.android.ui.gui.fragments.NetworkStatus((com.minonia.android.networkmanager.reachability.ReachabilityChecker) ApplicationComponentImpl.getReachabilityProvider(appComponent).get()));
        CursorFragmentMembersInjector.injectSettingsUtil(storyDataViewFragment, ApplicationComponentImpl.getTransferUtilProvider(appComponent).get());
        storyDataViewFragment.storyDescriptionCache = ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get();
        // Copies the reference just stored, so storiesManager and storyDescriptionCache are always
        // the same object. The line must stay after the previous assignment, or storiesManager
        // would receive the field's earlier value.
        storyDataViewFragment.storiesManager = storyDataViewFragment.storyDescriptionCache;
        CursorFragmentMembersInjector.injectUtilHelper(storyDataViewFragment, ApplicationComponentImpl.getUtilHelper(appComponent));
        CursorFragmentMembersInjector.injectNabUiUtils(storyDataViewFragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
        storyDataViewFragment.bundleHelper = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        // The content resolver binding also feeds injectIntentFactory above, and each member gets
        // the result of its own get().
        storyDataViewFragment.analyticsHelper = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        CursorFragmentMembersInjector.injectFileActionsFactory(storyDataViewFragment, ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(appComponent).get());
        CursorFragmentMembersInjector.injectSyncOperations(storyDataViewFragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        final DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        CursorFragmentMembersInjector.injectStorageUtil(storyDataViewFragment, ApplicationComponentImpl.getStorageUtil(appComponent));
        CursorFragmentMembersInjector.injectCloudAppNabUtil(storyDataViewFragment, ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent).get());
        CursorFragmentMembersInjector.injectSyncSettings(storyDataViewFragment, ApplicationComponentImpl.getDeviceProvider(appComponent).get());
        // storyDescriptionHelper and injectVisitorUtils read the same binding with separate get()
        // calls.
        storyDataViewFragment.storyDescriptionHelper = ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get();
        ApplicationComponentImpl.getThumbnailManagerComponent(appComponent);
        // getAppBinding already supplied injectAtpAuthSession, and the authenticator gets a second
        // get() of the same binding.
        CursorFragmentMembersInjector.injectAuthenticator(storyDataViewFragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        final UriStringBuilder uriStringBuilder = ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get();
        ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        CursorFragmentMembersInjector.injectContentResolverWrapper(storyDataViewFragment, ApplicationComponentImpl.getLoaderProvider(appComponent).get());
        CursorFragmentMembersInjector.injectPrivateFolder(storyDataViewFragment, ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get());
        final FlashbackPhotoSelector flashbackPhotoSelector = ApplicationComponentImpl.getFlashbackPhotoSelectorProvider(appComponent).get();
        CursorFragmentMembersInjector.injectDialogHelper(storyDataViewFragment, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(appComponent).get());
        CursorFragmentMembersInjector.injectEventHelper(storyDataViewFragment, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        CursorFragmentMembersInjector.injectLocalBroadcastManager(storyDataViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        // injectMessagePresenter, injectSyncEvents and injectStoriesListener each reread a binding
        // used earlier by injectHelper, injectSyncOperations and injectStoriesHandler. Each does
        // so with its own get() call.
        CursorFragmentMembersInjector.injectMessagePresenter(storyDataViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent).get());
        CursorFragmentMembersInjector.injectSyncEvents(storyDataViewFragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        CursorFragmentMembersInjector.injectStoriesListener(storyDataViewFragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        CursorFragmentMembersInjector.injectStoriesView(storyDataViewFragment, ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get());
        final CapabilityRegistry capabilityRegistry = ApplicationComponentImpl.getCommonServiceProvider(appComponent).get();
        // The last two fields reuse the stories interfaces and story view helper bindings. Once
        // they are set the fragment has all its members, so its code that reads them must run
        // after inject returns.
        storyDataViewFragment.storyActionProviderFactory = ApplicationComponentImpl.getStoriesInterfaces(appComponent).get();
        storyDataViewFragment.storyViewHelper = ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get();
    }
}
