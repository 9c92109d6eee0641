package com.minonia.android.ui.application;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.adapters.AdapterFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.flashbacks.FlashbackPhotoSelector;
import com.minonia.android.features.flashbacks.views.ServerFlashbacksFragment;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.features.stories.views.StoryViewHelper;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.syncdrive.android.ui.util.ViewUtils;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

/**
 * Fills every injected field of a ServerFlashbacksFragment from the application component. The
 * instance passed in must be a ServerFlashbacksFragment; any other type fails the cast with a
 * ClassCastException before any field is set.
 */
final class MembersInjectorFactory implements AndroidInjector
{
    private final ApplicationComponentImpl component;

    /**
     * Holds the component for the lifetime of this injector, so every inject call reads from the
     * same bindings.
     */
    MembersInjectorFactory(final ApplicationComponentImpl appComponent)
    {
        component = appComponent;
    }

    @Override
    public final void inject(final Object instance)
    {
        // The cast is unchecked until run time, so calling this with the wrong instance type
        // throws here and leaves the instance untouched.
        final ServerFlashbacksFragment fragment = (ServerFlashbacksFragment)instance;
        final ApplicationComponentImpl appComponent = component;
        fragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(appComponent).get();
        fragment.mLog = (Logger2)ApplicationComponentImpl.getLogProvider(appComponent).get();
        fragment.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        // The provider itself is stored rather than its value, so the fragment resolves the
        // feature manager later, each time it calls get.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        fragment.authenticationStorage = (AuthTokenStorage)ApplicationComponentImpl.getUtilityProvider2(appComponent).get();
        fragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper)ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
        fragment.placeholderHelper = (ResourceFormatter)ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
        // The bundle helper provider is stored rather than resolved, which defers creating the
        // helper until the fragment asks for it.
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        // Base fragment fields are set through the shared injector helpers, so this class depends
        // on their parameter types matching these component accessors.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
        fragment.localFileDao = (ThumbnailRepository)ApplicationComponentImpl.getThumbnailProvider2(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getZipQueueFactory(appComponent));
        // The task queue binding is cast to the validator factory type; if that binding ever
        // yields another type, injection fails here with a ClassCastException.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(fragment, (LocalCacheValidator.ValidatorFactory)ApplicationComponentImpl.getTaskQueue(appComponent).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(fragment, (ThumbnailViewCreator)ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(fragment, (FormatUtils)ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(fragment, (UriStringBuilder)ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(fragment, (ItemInfoPresenter)ApplicationComponentImpl.getItemInfoPresenterProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment, (ItemDetailsAction.Factory)ApplicationComponentImpl.getItemDetailsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment, (UpdatePlaylistsAlbumsAction.Factory)ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(fragment, (TagInfoAction.TagInfoActionFactory)ApplicationComponentImpl.getTagInfoActionFactoryProvider(appComponent).get());
        fragment.menuVisibilityHelper = (com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper)ApplicationComponentImpl.getUtilProvider2(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(fragment, (DeleteFileAction.Factory)ApplicationComponentImpl.getDeleteFileActionFactoryProvider(appComponent).get());
        // The activity provider is read a second time after the base field above; whether both
        // calls return the same object depends on how that provider is scoped.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(fragment, (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectShareSdk(fragment, ApplicationComponentImpl.getShareSdkKernel(appComponent));
        AbstractDataFragment_MembersInjector.injectHelper(fragment, (com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter)ApplicationComponentImpl.getFragmentHelperProvider(appComponent).get());
        fragment.downloadHelper = ApplicationComponentImpl.actionsFeature(appComponent);
        AbstractDataFragment_MembersInjector.injectResources(fragment, (Resources)ApplicationComponentImpl.getResourcesProvider(appComponent).get());
        fragment.preferences = (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore)ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get();
        // The preference manager is resolved but never assigned, so this call only triggers
        // whatever creating it does as a side effect.
        PreferenceManager preferenceManager = (PreferenceManager)ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment, (ShareUnsyncHandler)ApplicationComponentImpl.getShareUnsyncProvider(appComponent).get());
        fragment.copyrightShareWarning = (CopyrightShareWarning)ApplicationComponentImpl.getDialogsUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(fragment, (AppFeedbackManager)ApplicationComponentImpl.getAppFeedbackManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(fragment, (OfflineModeManager)ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(fragment, (GroupDescriptionItemManager)ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        fragment.layoutInflater = (LayoutInflater)ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(fragment, (TypefaceLoader)ApplicationComponentImpl.getUtilProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(fragment, (LooperWrapper)ApplicationComponentImpl.getHandlerWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(fragment, (StoryBuilder)ApplicationComponentImpl.getStoryBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectIntentFactory(fragment, (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        fragment.dialogFactory = (DialogFactory)ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        fragment.analyticsService = (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // The print service util is assigned here and again through injectPrintUtils further down,
        // so both fields receive a value from the same accessor.
        fragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(appComponent);
        fragment.printSelectionListener = (PrintSelectionListener)ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // A fresh print dialog handler is built for each fragment rather than taken from the
        // component, so no handler state is shared between fragments.
        fragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment, (com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper)ApplicationComponentImpl.getDescriptionHolderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment, (AlbumCreator)ApplicationComponentImpl.getStoriesConverterProvider(appComponent).get());
        // Each injection builds a new dispatcher provider, and the second one set further down is
        // a separate instance, not this one.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(fragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(fragment, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        fragment.toastMaker = (ToastMaker)ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(fragment, (StoryDescriptionCache)ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(fragment, (TextStyleUtils)ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(fragment, (StorageUpgradeIntentProvider)ApplicationComponentImpl.getPhotoProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(fragment, (StoryDescriptionHelper)ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get());
        // The sync configuration helper is resolved but not stored; the call is kept only for any
        // side effect of creating it.
        SyncConfigurationPrefHelper syncConfigPrefHelper = (SyncConfigurationPrefHelper)ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(fragment, (com.minonia.android.stories.api.StoriesFeature)ApplicationComponentImpl.getStoriesApiProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(fragment, (TextWrapper)ApplicationComponentImpl.getTextWrapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(fragment, (MoveFilesHelper)ApplicationComponentImpl.getMoveUtilsProvider(appComponent).get());
        fragment.searchMenuController = (SearchMenuController)ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent).get();
        fragment.storyPlayer = (StoryPlayer)ApplicationComponentImpl.getStoryPlayerProvider(appComponent).get();
        fragment.printsService = ApplicationComponentImpl.printsService(appComponent);
        // The same provider feeds both print selection listener fields; whether they hold one
        // object depends on that provider's scoping.
        fragment.printSelectionHandler = (PrintSelectionListener)ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(fragment, ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(fragment, (UxMarker)ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(fragment, (AtpAuthSession)ApplicationComponentImpl.getAppBinding(appComponent).get());
        // A new OkHttp adapter is created on every call rather than fetched from a provider.
        fragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        fragment.fileUtils = (FileUtils)ApplicationComponentImpl.getUtilProvider3(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(fragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment, (StoryItemConverter)ApplicationComponentImpl.getMigrationProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(fragment, (StoryComponentProvider)ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        fragment.mockableObject = (MockableObject)ApplicationComponentImpl.getFeedbackProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment, (StoryActionsProvider)ApplicationComponentImpl.getStoriesInterfaces(appComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(fragment, (PackageManager)ApplicationComponentImpl.getPackageManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(fragment, (SdkVersion)ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(fragment, (DetailsLoader)ApplicationComponentImpl.getDetailsLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment, (ActivityLauncher)ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        // The view model factory is cast to the lifecycle factory type the fragment expects; a
        // different bound type fails here.
        AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment, (androidx.lifecycle.ViewModelProvider.Factory)ApplicationComponentImpl.getViewModelFactory(appComponent).get());
        fragment.dialogFactory2 = ApplicationComponentImpl.getLocalContentWarningDialogsProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAdapterCallback(fragment, (com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter.AdapterCreator)ApplicationComponentImpl.getAdapterCreatorProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDescriptionVisitor(fragment, (DescriptionItemClickVisitor.Factory)ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider(appComponent).get());
        // The remote description factory is resolved and then dropped; only the side effects of
        // creating it remain.
        RemoteDescriptionFactory2 remoteDescriptionFactory = (RemoteDescriptionFactory2)ApplicationComponentImpl.getGuiDescriptionProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectViewFactory(fragment, (ThumbnailViewCreator)ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNotificationManager(fragment, (NotificationController)ApplicationComponentImpl.getNotificationControllerProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSettingsUtil(fragment, (MessageLooperThread)ApplicationComponentImpl.transferUtilProviderOf(appComponent).get());
        // The story description cache is read again here for a direct field, in addition to the
        // stories config injected above.
        fragment.storyDescriptionCache = (StoryDescriptionCache)ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectUtilHelper(fragment, ApplicationComponentImpl.getUtilHelper(appComponent));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNabUiUtils(fragment, (NabUiUtils)ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
        fragment.bundleHelper = (BundleWrapper)ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        fragment.analyticsHelper = (IntentFactory)ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectFileActionsFactory(fragment, (FavoriteDialogAction.FavoriteDialogActionFactory)ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncOperations(fragment, (VaultSyncManager)ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        // The description intent factory is fetched but not used; removing this line only changes
        // behavior if creating it has side effects.
        final DescriptionIntentFactory descriptionIntentFactory = (DescriptionIntentFactory)ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStorageUtil(fragment, ApplicationComponentImpl.getStorageUtil(appComponent));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectCloudAppNabUtil(fragment, (CloudAppNabUtil)ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncSettings(fragment, (ViewUtils)ApplicationComponentImpl.getDeviceProvider(appComponent).get());
        fragment.storyDescriptionHelper = (StoryDescriptionHelper)ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get();
        // Only the call itself matters here; its result is discarded.
        ApplicationComponentImpl.getThumbnailManagerComponent(appComponent);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAuthenticator(fragment, (AtpAuthSession)ApplicationComponentImpl.getAppBinding(appComponent).get());
        // This URI builder is fetched and discarded; the fragment's builder was injected earlier.
        final UriStringBuilder generic = (UriStringBuilder)ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get();
        // This adapter is created and immediately dropped, separately from the one stored in
        // okHttpAdapter.
        ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectContentResolverWrapper(fragment, (ContentWrapper)ApplicationComponentImpl.getLoaderProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectPrivateFolder(fragment, (PrivateFolderNavigator)ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get());
        // The flashback photo selector is fetched but never set on the fragment.
        final FlashbackPhotoSelector flashbackPhotoSelector = (FlashbackPhotoSelector)ApplicationComponentImpl.getFlashbackPhotoSelectorProvider(appComponent).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDialogHelper(fragment, (AlbumActionsHelper.AlbumActionsHelperFactory)ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectEventHelper(fragment, (AppInfo)ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectLocalBroadcastManager(fragment, (LocalBroadcastWrapper)ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectMessagePresenter(fragment, (MessagePresenter)ApplicationComponentImpl.getFragmentHelperProvider(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncEvents(fragment, (VaultSyncManager)ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesListener(fragment, (StoryComponentProvider)ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesView(fragment, (StoryViewHelper)ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get());
        // The capability registry is resolved and discarded.
        final CapabilityRegistry capabilityRegistry = (CapabilityRegistry)ApplicationComponentImpl.getCommonServiceProvider(appComponent).get();
        fragment.storyActionsProvider = (StoryActionsProvider)ApplicationComponentImpl.getStoriesInterfaces(appComponent).get();
        fragment.storyActionProviderFactory = fragment.storyActionsProvider;
        fragment.storyViewHelper = (StoryViewHelper)ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get();
    }
}
