/*
 * Fills the dependencies of a ServerFlashbacksFragment from the application component, as a ready
 * injector rather than a factory. inject casts the instance and then sets values in three groups,
 * in this order: through BaseFragmentMembersInjector, then AbstractDataFragment_MembersInjector,
 * then CursorFragmentMembersInjector. Direct field writes are interleaved among these calls. Most
 * values come from calling get() on a provider held by the component, so they are fetched at
 * injection time. A few fields store the provider itself, some values come from direct component
 * methods, and a few objects are built with new here. Several providers are read more than once
 * and feed two different fields.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.flashbacks.views.ServerFlashbacksFragment;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.notification.NotificationController;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.android.AndroidInjector;

/**
 * Holds only the component and keeps nothing from one call to the next, so one object can inject
 * any number of fragments, each with its own lookups.
 */
final class MembersInjectorFactory implements AndroidInjector
{
    /**
     * Source of all values set in inject except the objects created there with new.
     */
    private final ApplicationComponentImpl component;

    MembersInjectorFactory(final ApplicationComponentImpl appComponent)
    {
        component = appComponent;
    }

    /**
     * A null instance passes the cast and then fails with NullPointerException at the first field
     * write, before anything is set. An instance of any type other than ServerFlashbacksFragment
     * fails at the cast with ClassCastException. A partly injected fragment can therefore only
     * result from a provider or cast throwing midway.
     */
    @Override
    public final void inject(final Object instance)
    {
        final ServerFlashbacksFragment fragment = (ServerFlashbacksFragment)instance;
        final ApplicationComponentImpl appComponent = component;
        // The activity provider is read again for injectActivityLayoutAndDialogHelper. The two
        // get() calls return one shared object only if that binding is scoped; otherwise each
        // field receives its own instance.
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        fragment.mLog = ApplicationComponentImpl.getLogProvider(appComponent).get();
        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        // Stores the provider itself rather than a value, so nothing is fetched here and any get()
        // is left to the fragment. mBundleHelperProvider is set the same way.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        fragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        // Every BaseFragmentMembersInjector setter in this group receives a provider, not a
        // fetched value, so none of these dependencies is created during injection.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
        fragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getZipQueueFactory(appComponent));
        // From here on, the AbstractDataFragment_MembersInjector setters take values fetched now
        // with get(), interleaved with direct writes to fragment fields.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(fragment, ApplicationComponentImpl.getTaskQueue(appComponent).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(fragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(fragment, ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(fragment, ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(fragment, ApplicationComponentImpl.getItemInfoPresenterProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(fragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(appComponent).get());
        fragment.menuVisibilityHelper = ApplicationComponentImpl.getUtilProvider2(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(fragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(fragment, ApplicationComponentImpl.getActivityProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectShareSdk(fragment, ApplicationComponentImpl.getShareSdkKernel(appComponent));
        AbstractDataFragment_MembersInjector.injectHelper(fragment, ApplicationComponentImpl.getFragmentHelperProvider(appComponent).get());
        // actionsFeature is a direct component method rather than a provider. printServiceUtil,
        // printsService and httpTransport are filled the same way, with one call per injection.
        fragment.downloadHelper = ApplicationComponentImpl.actionsFeature(appComponent);
        AbstractDataFragment_MembersInjector.injectResources(fragment, ApplicationComponentImpl.getResourcesProvider(appComponent).get());
        fragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get();
        PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment, ApplicationComponentImpl.getShareUnsyncProvider(appComponent).get());
        fragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(fragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(fragment, ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(fragment, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        fragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(fragment, ApplicationComponentImpl.getUtilProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(fragment, ApplicationComponentImpl.getHandlerWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(fragment, ApplicationComponentImpl.getStoryBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectIntentFactory(fragment, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        fragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        fragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        fragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(appComponent);
        // printSelectionListener and printSelectionHandler both come from the print service util
        // provider, while printServiceUtil and injectPrintUtils use the direct getPrintServiceUtil
        // method instead.
        fragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // A new PrintDialogHandler is made for each injection, so no two fragments share one.
        fragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment, ApplicationComponentImpl.getDescriptionHolderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment, ApplicationComponentImpl.getStoriesConverterProvider(appComponent).get());
        // Each DispatcherProvider is built here with new, so the one passed to
        // injectDispatcherProvider and the one passed to injectDefaultDispatcherProvider are two
        // distinct objects.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(fragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(fragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        fragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(fragment, ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(fragment, ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(fragment, ApplicationComponentImpl.getPhotoProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(fragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get());
        SyncConfigurationPrefHelper syncConfigPrefHelper = (SyncConfigurationPrefHelper)ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(fragment, ApplicationComponentImpl.getStoriesApiProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(fragment, ApplicationComponentImpl.getTextWrapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(fragment, ApplicationComponentImpl.getMoveUtilsProvider(appComponent).get());
        fragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent).get();
        fragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(appComponent).get();
        fragment.printsService = ApplicationComponentImpl.printsService(appComponent);
        fragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(fragment, ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(fragment, ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(fragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        fragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        fragment.fileUtils = ApplicationComponentImpl.getUtilProvider3(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(fragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment, ApplicationComponentImpl.getMigrationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(fragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        fragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment, ApplicationComponentImpl.getStoriesInterfaces(appComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(fragment, ApplicationComponentImpl.getPackageManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(fragment, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(fragment, ApplicationComponentImpl.getDetailsLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment, ApplicationComponentImpl.getViewModelFactory(appComponent).get());
        fragment.dialogFactory2 = ApplicationComponentImpl.getLocalContentWarningDialogsProvider(appComponent).get();
        // The CursorFragmentMembersInjector setters come last. Several reuse providers already
        // read above, such as the thumbnail view creator, the local broadcast wrapper and the
        // fragment helper, so each of those is called with get() a second time.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAdapterCallback(fragment, ApplicationComponentImpl.getAdapterCreatorProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDescriptionVisitor(fragment, ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider(appComponent).get());
        RemoteDescriptionFactory2 remoteDescriptionFactory = (RemoteDescriptionFactory2)ApplicationComponentImpl.getGuiDescriptionProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectViewFactory(fragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        // The cast to NotificationController throws ClassCastException if the provider yields
        // another type. That aborts the injection with every earlier field already set.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNotificationManager(fragment, (NotificationController)ApplicationComponentImpl.getNotificationControllerProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSettingsUtil(fragment, ApplicationComponentImpl.transferUtilProviderOf(appComponent).get());
        // Reads the stories service factory provider a second time. storyDescriptionCache and the
        // value given to injectStoriesConfig are the same object only if that binding is scoped.
        fragment.storyDescriptionCache = ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectUtilHelper(fragment, ApplicationComponentImpl.getUtilHelper(appComponent));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNabUiUtils(fragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
        fragment.bundleHelper = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        // Reuses the content resolver provider that also fed injectIntentFactory, so the same
        // scoping rule decides whether the two fields share one object.
        fragment.analyticsHelper = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectFileActionsFactory(fragment, ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncOperations(fragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        final DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStorageUtil(fragment, ApplicationComponentImpl.getStorageUtil(appComponent));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectCloudAppNabUtil(fragment, ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncSettings(fragment, ApplicationComponentImpl.getDeviceProvider(appComponent).get());
        // Same provider as the value given to injectVisitorUtils, fetched again rather than
        // reused.
        fragment.storyDescriptionHelper = ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get();
        ApplicationComponentImpl.getThumbnailManagerComponent(appComponent);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAuthenticator(fragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        final UriStringBuilder generic = ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get();
        ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectContentResolverWrapper(fragment, ApplicationComponentImpl.getLoaderProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectPrivateFolder(fragment, ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get());
        final FlashbackPhotoSelector flashbackPhotoSelector = ApplicationComponentImpl.getFlashbackPhotoSelectorProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDialogHelper(fragment, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectEventHelper(fragment, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectLocalBroadcastManager(fragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectMessagePresenter(fragment, ApplicationComponentImpl.getFragmentHelperProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncEvents(fragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesListener(fragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesView(fragment, ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get());
        final CapabilityRegistry capabilityRegistry = ApplicationComponentImpl.getCommonServiceProvider(appComponent).get();
        // Must be assigned before the next line, which copies this field. Swapping the two lines
        // would copy whatever storyActionsProvider held before injection.
        fragment.storyActionsProvider = ApplicationComponentImpl.getStoriesInterfaces(appComponent).get();
        // storyActionProviderFactory becomes the very same object as storyActionsProvider, not the
        // result of a second get().
        fragment.storyActionProviderFactory = fragment.storyActionsProvider;
        // Fetches from the story view helper provider again instead of reusing the value already
        // passed to injectStoriesView.
        fragment.storyViewHelper = ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get();
    }
}
