package com.minonia.android.ui.application;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator.ValidatorFactory;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.locations.analytics.LocationsAnalyticsTracker;
import com.minonia.android.features.locations.data.LocationsDataStore;
import com.minonia.android.features.locations.mapview.view.MapViewFragment;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.search.SearchMenuController;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.player.StoryPlayer;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for MapViewFragment. Each inject call fills the fragment's fields and
 * setter-backed members from the one application component held here. No state is kept between
 * calls.
 */
final class MapViewMembersInjector implements AndroidInjector<MapViewFragment> {
    private final ApplicationComponentImpl component;

    /**
     * The component is shared by every fragment this injector serves. All bindings are looked up
     * through its static accessors.
     */
    MapViewMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Assignments run top to bottom. Where two steps fill the same member, the later one wins, so
     * reordering lines can change which instance the fragment ends up holding.
     */
    @Override
    public final void inject(MapViewFragment mapViewFragment) {
        ApplicationComponentImpl applicationComponentImpl = this.component;
        mapViewFragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper) ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        mapViewFragment.mLog = (Logger2) ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        mapViewFragment.mApiConfigManager = (AppConfig) ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // The Provider itself is stored, not a value from get(). The fragment resolves the feature
        // manager lazily, each time it asks.
        mapViewFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        mapViewFragment.authenticationStorage = (AuthTokenStorage) ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        mapViewFragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper) ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        mapViewFragment.placeholderHelper = (ResourceFormatter) ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        mapViewFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // These base-fragment members also take Provider objects. Nothing is resolved here, so
        // their bindings are only created when the fragment first calls get().
        BaseFragmentMembersInjector.injectStoriesManagerProvider(mapViewFragment, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(mapViewFragment, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(mapViewFragment, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        mapViewFragment.localFileDao = (ThumbnailRepository) ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(mapViewFragment, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(mapViewFragment, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // The value comes from the task-queue accessor but is cast to ValidatorFactory. A binding
        // of another type would fail here with ClassCastException.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(mapViewFragment, (ValidatorFactory) ApplicationComponentImpl.getTaskQueue(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(mapViewFragment, (ThumbnailViewCreator) ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(mapViewFragment, (FormatUtils) ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(mapViewFragment, (UriStringBuilder) ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(mapViewFragment, (ItemInfoPresenter) ApplicationComponentImpl.getItemInfoPresenterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(mapViewFragment, (ItemDetailsAction.Factory) ApplicationComponentImpl.getItemDetailsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(mapViewFragment, (UpdatePlaylistsAlbumsAction.Factory) ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(mapViewFragment, (TagInfoAction.TagInfoActionFactory) ApplicationComponentImpl.getTagInfoActionFactoryProvider(applicationComponentImpl).get());
        mapViewFragment.menuVisibilityHelper = (MenuVisibilityHelper) ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(mapViewFragment, (DeleteFileAction.Factory) ApplicationComponentImpl.getDeleteFileActionFactoryProvider(applicationComponentImpl).get());
        // This resolves the same activity provider as mBaseActivityUtils above. Whether both
        // members share one instance depends on that provider's scope.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(mapViewFragment, (ActivityLayoutAndDialogHelper) ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectShareSdk(mapViewFragment, ApplicationComponentImpl.getShareSdkKernel(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectHelper(mapViewFragment, (MessagePresenter) ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        // Assigned straight from the component accessor, with no get(). The fragment receives
        // whatever object actionsFeature returns.
        mapViewFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(applicationComponentImpl);
        AbstractDataFragment_MembersInjector.injectResources(mapViewFragment, (Resources) ApplicationComponentImpl.getResourcesProvider(applicationComponentImpl).get());
        mapViewFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get();
        // Provider is resolved but the value is not injected.
        PreferenceManager preferenceManager = (PreferenceManager) ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(mapViewFragment, (ShareUnsyncHandler) ApplicationComponentImpl.getShareUnsyncHandlerProvider(applicationComponentImpl).get());
        mapViewFragment.copyrightShareWarning = (CopyrightShareWarning) ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(mapViewFragment, (AppFeedbackManager) ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(mapViewFragment, (OfflineModeManager) ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(mapViewFragment, (GroupDescriptionItemManager) ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        mapViewFragment.layoutInflater = (LayoutInflater) ApplicationComponentImpl.getLayoutInflaterProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(mapViewFragment, (TypefaceLoader) ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(mapViewFragment, (LooperWrapper) ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(mapViewFragment, (StoryBuilder) ApplicationComponentImpl.getStoryBuilderProvider(applicationComponentImpl).get());
        // The intent factory provider is read again further down for the fragment's own
        // intentFactory field. These are two separate members.
        AbstractDataFragment_MembersInjector.injectIntentFactory(mapViewFragment, (IntentFactory) ApplicationComponentImpl.getIntentFactoryProvider(applicationComponentImpl).get());
        mapViewFragment.dialogFactory = (DialogFactory) ApplicationComponentImpl.getUxDialogFactoryProvider(applicationComponentImpl).get();
        mapViewFragment.analyticsService = (AnalyticsService) ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        mapViewFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl);
        // printSelectionListener and selectionListener, set further down, are both filled from
        // this same provider. Each call resolves it through get() separately.
        mapViewFragment.printSelectionListener = (PrintSelectionListener) ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // Built with new rather than taken from the component, so every injected fragment gets its
        // own handler.
        mapViewFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(mapViewFragment, (MimeTypeMapper) ApplicationComponentImpl.getDescriptionHolderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(mapViewFragment, ApplicationComponentImpl.getStoryItemConverterProvider(applicationComponentImpl).get());
        // A fresh DispatcherProvider is created here, and another one later for
        // injectDispatcherProvider. The two members never share an instance.
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(mapViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(mapViewFragment, (LocalBroadcastWrapper) ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        mapViewFragment.toastMaker = (ToastMaker) ApplicationComponentImpl.getToastMakerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesConfig(mapViewFragment, (StoryDescriptionCache) ApplicationComponentImpl.getStoryDescriptionCacheProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(mapViewFragment, (TextStyleUtils) ApplicationComponentImpl.getTextStyleUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(mapViewFragment, (StorageUpgradeIntentProvider) ApplicationComponentImpl.getPhotoProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectVisitorUtils(mapViewFragment, (StoryDescriptionHelper) ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get());
        ServiceProvider syncHelper = (ServiceProvider) ApplicationComponentImpl.getSyncHelperProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(mapViewFragment, (StoriesFeature) ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(mapViewFragment, (TextWrapper) ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(mapViewFragment, (MoveFilesHelper) ApplicationComponentImpl.getMoveUtilsProvider(applicationComponentImpl).get());
        mapViewFragment.searchMenuController = (SearchMenuController) ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get();
        mapViewFragment.storyPlayer = (StoryPlayer) ApplicationComponentImpl.getStoryPlayerProvider(applicationComponentImpl).get();
        mapViewFragment.printsService = ApplicationComponentImpl.printsService(applicationComponentImpl);
        mapViewFragment.selectionListener = (PrintSelectionListener) ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // Receives the same print service util object already given to printServiceUtil above,
        // without going through get().
        AbstractDataFragment_MembersInjector.injectPrintUtils(mapViewFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectUxMarker(mapViewFragment, (UxMarker) ApplicationComponentImpl.getUxMarkerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(mapViewFragment, (AtpAuthSession) ApplicationComponentImpl.getAtpAuthSessionProvider(applicationComponentImpl).get());
        // Stored as a Provider, so the injected dependency is resolved on demand by the fragment.
        mapViewFragment.injectedProvider = ApplicationComponentImpl.getInjectedProvider(applicationComponentImpl);
        mapViewFragment.fileUtils = (FileUtils) ApplicationComponentImpl.getFileUtilsProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(mapViewFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(mapViewFragment, ApplicationComponentImpl.getStoriesConverterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesHandler(mapViewFragment, (StoryComponentProvider) ApplicationComponentImpl.getStoryComponentProviderProvider(applicationComponentImpl).get());
        mapViewFragment.mockableObject = (MockableObject) ApplicationComponentImpl.getMockableObjectProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(mapViewFragment, (StoryActionsProvider) ApplicationComponentImpl.getStoryActionsProviderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(mapViewFragment, (PackageManager) ApplicationComponentImpl.getPackageManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(mapViewFragment, (SdkVersion) ApplicationComponentImpl.getBuildWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(mapViewFragment, (DetailsLoader) ApplicationComponentImpl.getDetailsLoaderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(mapViewFragment, (ActivityLauncher) ApplicationComponentImpl.getOrientationProvider(applicationComponentImpl).get());
        // This fills the AbstractDataFragment view model factory with a resolved value. The
        // earlier BaseFragment step stored only a Provider, so both paths coexist.
        AbstractDataFragment_MembersInjector.injectViewModelFactory(mapViewFragment, (androidx.lifecycle.ViewModelProvider.Factory) ApplicationComponentImpl.getViewModelFactory(applicationComponentImpl).get());
        mapViewFragment.intentFactory = (IntentFactory) ApplicationComponentImpl.getIntentFactoryProvider(applicationComponentImpl).get();
        // The locations analytics tracker comes from the share-factory accessor. The cast requires
        // that binding to be a LocationsAnalyticsTracker.
        mapViewFragment.locationsAnalytics = (LocationsAnalyticsTracker) ApplicationComponentImpl.getShareFactory(applicationComponentImpl).get();
        mapViewFragment.vaultSyncManager = (VaultSyncManager) ApplicationComponentImpl.getSyncDvUtilFactory(applicationComponentImpl).get();
        ResourceFormatter resourceFormatter = (ResourceFormatter) ApplicationComponentImpl.getPlaceholderHelperProvider(applicationComponentImpl).get();
        mapViewFragment.locationsRepository = (LocationsDataStore) ApplicationComponentImpl.getLocationsDataFactory(applicationComponentImpl).get();
        // The presenter factory is kept as a Provider, so each get() from the fragment may yield a
        // new presenter, depending on scope.
        mapViewFragment.presenterFactory = ApplicationComponentImpl.getPresenterFactoryProvider(applicationComponentImpl);
        // Filled from the same message presenter provider used for injectHelper above.
        mapViewFragment.mainMenuSearchHandler = (MessagePresenter) ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get();
    }
}
