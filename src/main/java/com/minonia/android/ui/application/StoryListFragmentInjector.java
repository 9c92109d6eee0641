/*
 * Fills a StoryListFragment's members from an ApplicationComponentImpl. inject casts its argument,
 * then writes members in three passes: the base-fragment members (direct field writes plus
 * BaseFragmentMembersInjector), the data-fragment layer through
 * AbstractDataFragment_MembersInjector, and the cursor-fragment layer through
 * CursorFragmentMembersInjector. Each value comes from a static accessor on the component. Most
 * accessors return a provider that is resolved with get() at inject time, while some results are
 * stored or passed as returned, leaving resolution to the fragment. The injector keeps no
 * per-fragment state, so one instance can inject any number of fragments.
 */
package com.minonia.android.ui.application;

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
import com.minonia.android.notification.NotificationController;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;
import dagger.android.AndroidInjector;

/**
 * Members injector for a plain StoryListFragment (the story list the gallery and grid screens
 * make), which injects itself through the graph's injectStoriesFragment: the same three layers,
 * with the same accessors, as the story data fragment's injector (StoriesFragmentMembersInjector),
 * without the two members only that subclass declares.
 */
final class StoryListFragmentInjector implements AndroidInjector {
    /**
     * Final and set once, so every inject call reads the same component and nothing carries over
     * from one injected fragment to the next.
     */
    private final ApplicationComponentImpl appComponent;

    /**
     * Holds only the component. Every dependency is resolved lazily, on each inject call.
     */
    StoryListFragmentInjector(
            final ApplicationComponentImpl applicationComponent) {
        this.appComponent = applicationComponent;
    }

    /**
     * The argument must be a StoryListFragment, or the cast throws before any field is written.
     */
    @Override
    public void inject(final Object o) {
        // The wildcard lets one injector accept a StoryListFragment of any type argument, since
        // the cast checks only the raw class.
        final StoryListFragment<?> storyListFragment = (StoryListFragment<?>) o;
        // Local copy of the final field, passed to every accessor below. Because the field cannot
        // change, it always holds the same component the constructor received.
        final ApplicationComponentImpl appComponent = this.appComponent;
        // If a get() here or anywhere below throws, the exception leaves inject and the fields
        // assigned before it stay set, so the fragment can end up only partly injected.
        storyListFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(appComponent).get();
        storyListFragment.mLog = ApplicationComponentImpl.getLoggerProvider(appComponent).get();
        storyListFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(appComponent).get();
        // Unlike the neighbouring fields, no get() is called here. The accessor's result is stored
        // as returned, and the fragment resolves it later.
        storyListFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(appComponent);
        storyListFragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(appComponent).get();
        storyListFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(appComponent).get();
        storyListFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(appComponent).get();
        // Stored without get() for the same reason as featureManagerProvider, so the bundle helper
        // is resolved only when the fragment asks for it.
        storyListFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(appComponent);
        // These five BaseFragmentMembersInjector calls also pass the accessor results without
        // get(). The members receive what the accessors return, not values resolved now.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(storyListFragment, ApplicationComponentImpl.getStoriesManagerProvider(appComponent));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(storyListFragment, ApplicationComponentImpl.getStoriesApi(appComponent));
        BaseFragmentMembersInjector.injectCollageUtilProvider(storyListFragment, ApplicationComponentImpl.getCollagesProvider(appComponent));
        // Resolved immediately with get(), although it sits among the provider-valued base
        // members.
        storyListFragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(appComponent).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storyListFragment, ApplicationComponentImpl.getPrivateFolderService(appComponent));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(storyListFragment, ApplicationComponentImpl.getImageEditorHelperProvider(appComponent));
        // The AbstractDataFragment_MembersInjector calls set the data-fragment layer. Each get()
        // below creates or fetches a value according to that provider's scoping. Two gets on one
        // provider therefore give the same object only if that provider is scoped.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(storyListFragment, ApplicationComponentImpl.getTaskQueue(appComponent).get());
        // The same provider is asked again for injectViewFactory in the cursor layer. The two
        // members share an instance only if that provider is scoped.
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(storyListFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(storyListFragment, ApplicationComponentImpl.getFormatUtilsProvider(appComponent).get());
        // The URI string builder provider is asked again near the end, into a local that is not
        // stored, so its get() runs twice per injection.
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(storyListFragment, ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(storyListFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(appComponent).get());
        // The member names and accessor names differ here and on the next line. The pairing is
        // fixed only by which accessor each line calls, so swapping lines changes what the
        // fragment receives.
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(storyListFragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(storyListFragment, ApplicationComponentImpl.getUpdatePlaylistsAlbumsActionFactoryProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(storyListFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(appComponent).get());
        storyListFragment.menuVisibilityHelper = ApplicationComponentImpl.getMenuVisibilityHelperProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(storyListFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(appComponent).get());
        // The activity provider was already resolved for mBaseActivityUtils. It is asked again
        // here, so the two fields share an instance only if that provider is scoped.
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(storyListFragment, ApplicationComponentImpl.getActivityProvider(appComponent).get());
        // Passed without get(), so injectShareSdk receives the accessor's return value directly.
        AbstractDataFragment_MembersInjector.injectShareSdk(storyListFragment, ApplicationComponentImpl.getShareSdkKernel(appComponent));
        // The message presenter provider is asked again for injectMessagePresenter in the cursor
        // layer. The two members are one object only if it is scoped.
        AbstractDataFragment_MembersInjector.injectHelper(storyListFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent).get());
        // A direct accessor call with no provider get(), so the accessor alone decides whether
        // this is new or shared.
        storyListFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(appComponent);
        AbstractDataFragment_MembersInjector.injectResources(storyListFragment, ApplicationComponentImpl.getResourcesProvider(appComponent).get());
        storyListFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(appComponent).get();
        // Resolved but not stored. The call is kept only to invoke the provider.
        final PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(storyListFragment, ApplicationComponentImpl.getShareUnsyncProvider(appComponent).get());
        storyListFragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(storyListFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(storyListFragment, ApplicationComponentImpl.getOfflineModeManagerProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(storyListFragment, ApplicationComponentImpl.getDescriptionProvider(appComponent).get());
        storyListFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(storyListFragment, ApplicationComponentImpl.getTypefaceLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(storyListFragment, ApplicationComponentImpl.getHandlerWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(storyListFragment, ApplicationComponentImpl.getStoryBuilderProvider(appComponent).get());
        // The content resolver provider is asked again for analyticsHelper, so injectIntentFactory
        // and that field match only under scoping.
        AbstractDataFragment_MembersInjector.injectIntentFactory(storyListFragment, ApplicationComponentImpl.getContentResolverProvider(appComponent).get());
        storyListFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(appComponent).get();
        storyListFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(appComponent).get();
        // Taken straight from the accessor, with no get(). getPrintServiceUtil is called again for
        // injectPrintUtils, and whether both members hold one object depends on that accessor.
        storyListFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(appComponent);
        // The print service util provider is resolved here and again for printSelectionHandler,
        // giving the two fields one instance only if it is scoped.
        storyListFragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // Always a fresh instance per fragment, created directly rather than through the
        // component.
        storyListFragment.printDialogHandler = new PrintDialogHandler();
        AbstractDataFragment_MembersInjector.injectDescriptionHolder(storyListFragment, ApplicationComponentImpl.getMimeTypeMapperProvider(appComponent).get());
        // Resolved once here. The similarly named injectStoriesConverterAlt below draws from the
        // migration provider instead, so the two are unrelated values.
        AbstractDataFragment_MembersInjector.injectStoriesConverter(storyListFragment, ApplicationComponentImpl.getStoriesConverterProvider(appComponent).get());
        // injectDispatcherProvider and injectDispatcherProvider2 each get their own new
        // DispatcherProvider. The two fields never share an instance.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(storyListFragment, new DispatcherProvider());
        // Asked again for injectLocalBroadcastManager in the cursor layer, so this wrapper and
        // that member are shared only under scoping.
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(storyListFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        storyListFragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(appComponent).get();
        // The story description cache is resolved again later for storyDescriptionCache. These two
        // fields are the same object only if the provider is scoped.
        AbstractDataFragment_MembersInjector.injectStoriesConfig(storyListFragment, ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(storyListFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(storyListFragment, ApplicationComponentImpl.getPhotoProvider(appComponent).get());
        // The story description helper provider is resolved again for the storyDescriptionHelper
        // field near the end of the cursor layer.
        AbstractDataFragment_MembersInjector.injectVisitorUtils(storyListFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get());
        // Resolved only to invoke the provider. The helper is not injected.
        final SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(appComponent).get();
        // Stories API here and stories interface further down come from different accessors, so
        // they are independent values.
        AbstractDataFragment_MembersInjector.injectStoriesApi(storyListFragment, ApplicationComponentImpl.getStoriesFeatureProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(storyListFragment, ApplicationComponentImpl.getTextWrapperProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(storyListFragment, ApplicationComponentImpl.getMoveUtilsProvider(appComponent).get());
        storyListFragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(appComponent).get();
        storyListFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(appComponent).get();
        // Direct accessor call, with no get(), like printServiceUtil above.
        storyListFragment.printsService = ApplicationComponentImpl.printsService(appComponent);
        // printSelectionListener2 comes from the same provider as printSelectionListener. The two
        // fields match only when that provider returns a shared instance.
        storyListFragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(appComponent).get();
        // Second call to getPrintServiceUtil in this method. The first result went to
        // printServiceUtil.
        AbstractDataFragment_MembersInjector.injectPrintUtils(storyListFragment, ApplicationComponentImpl.getPrintServiceUtil(appComponent));
        AbstractDataFragment_MembersInjector.injectUxMarker(storyListFragment, ApplicationComponentImpl.getUxMarkerProvider(appComponent).get());
        // getAppBinding is resolved again for injectAuthenticator, so the auth session and
        // authenticator are one object only if that binding is scoped.
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(storyListFragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        // Each call to createOkHttpAdapter builds or fetches an adapter. It is called again
        // further down and the result is discarded, so any side effect of the call runs twice per
        // injection.
        storyListFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        storyListFragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(storyListFragment, new DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(storyListFragment, ApplicationComponentImpl.getMigrationProvider(appComponent).get());
        // Asked again for injectStoriesListener in the cursor layer. Both members share an
        // instance only if the provider is scoped.
        AbstractDataFragment_MembersInjector.injectStoriesHandler(storyListFragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        storyListFragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(appComponent).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(storyListFragment, ApplicationComponentImpl.getStoriesInterfaces(appComponent).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(storyListFragment, ApplicationComponentImpl.getPackageManagerProvider(appComponent).get());
        // The SDK version member is filled from the build wrapper factory's get(), which is
        // evaluated once here and not refreshed later.
        AbstractDataFragment_MembersInjector.injectSdkVersion(storyListFragment, ApplicationComponentImpl.getBuildWrapperFactory(appComponent).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(storyListFragment, ApplicationComponentImpl.getDetailsLoaderProvider(appComponent).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(storyListFragment, ApplicationComponentImpl.getOrientationProvider(appComponent).get());
        // The view model factory is cast to androidx.lifecycle.ViewModelProvider.Factory. The binding must produce that
        // type, or injection fails here.
        AbstractDataFragment_MembersInjector.injectViewModelFactory(storyListFragment, ApplicationComponentImpl.getViewModelFactory(appComponent).get());
        // Last data-layer member. Every cursor-layer call below runs after it, so a cursor-layer
        // write to a field the data layer also set wins.
        storyListFragment.dialogFactory2 = ApplicationComponentImpl.getLocalContentWarningDialogsProvider(appComponent).get();
        // The CursorFragmentMembersInjector calls set the cursor-fragment layer and run after the
        // data-fragment layer. This order matters for any field that both layers write.
        CursorFragmentMembersInjector.injectAdapterCallback(storyListFragment, ApplicationComponentImpl.getAdapterCreatorProvider(appComponent).get());
        CursorFragmentMembersInjector.injectDescriptionVisitor(storyListFragment, ApplicationComponentImpl.getDescriptionItemClickVisitorFactoryProvider(appComponent).get());
        // This result and the description intent factory, URI builder, flashback selector and
        // capability registry below are resolved but never stored. Their providers still run
        // during injection.
        final RemoteDescriptionFactory2 remoteDescriptionFactory2 = (RemoteDescriptionFactory2) ApplicationComponentImpl.getGuiDescriptionProvider(appComponent).get();
        // Second get() on the thumbnail view creator provider, matching the one given to
        // injectThumbnailViewCreator only if that provider is scoped.
        CursorFragmentMembersInjector.injectViewFactory(storyListFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(appComponent).get());
        // The explicit cast throws ClassCastException if the provider yields anything other than a
        // NotificationController, after the earlier cursor members are already written.
        CursorFragmentMembersInjector.injectNotificationManager(storyListFragment, (NotificationController) ApplicationComponentImpl.getNotificationControllerProvider(appComponent).get());
        CursorFragmentMembersInjector.injectSettingsUtil(storyListFragment, ApplicationComponentImpl.getTransferUtilProvider(appComponent).get());
        storyListFragment.storyDescriptionCache = ApplicationComponentImpl.getStoriesServiceFactory(appComponent).get();
        // getUtilHelper is called without get(), so the helper is passed exactly as the accessor
        // returns it.
        CursorFragmentMembersInjector.injectUtilHelper(storyListFragment, ApplicationComponentImpl.getUtilHelper(appComponent));
        CursorFragmentMembersInjector.injectNabUiUtils(storyListFragment, ApplicationComponentImpl.getNabUiUtilsProvider(appComponent).get());
        storyListFragment.bundleHelper = ApplicationComponentImpl.getOsWrapperFactory(appComponent).get();
        // Second get() on the content resolver provider. The first went to injectIntentFactory.
        storyListFragment.analyticsHelper = ApplicationComponentImpl.getContentResolverProvider(appComponent).get();
        CursorFragmentMembersInjector.injectFileActionsFactory(storyListFragment, ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(appComponent).get());
        // The sync dv util factory is resolved again for injectSyncEvents, so both members match
        // only if it is scoped.
        CursorFragmentMembersInjector.injectSyncOperations(storyListFragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        final DescriptionIntentFactory descriptionIntentFactory = ApplicationComponentImpl.getDescriptionVisitorUtil(appComponent).get();
        // Direct accessor result, not a provider get(), like getUtilHelper above.
        CursorFragmentMembersInjector.injectStorageUtil(storyListFragment, ApplicationComponentImpl.getStorageUtil(appComponent));
        CursorFragmentMembersInjector.injectCloudAppNabUtil(storyListFragment, ApplicationComponentImpl.getCloudAppNabUtilProvider(appComponent).get());
        CursorFragmentMembersInjector.injectSyncSettings(storyListFragment, ApplicationComponentImpl.getDeviceProvider(appComponent).get());
        // Second get() on the story description helper provider, paired with injectVisitorUtils
        // earlier.
        storyListFragment.storyDescriptionHelper = ApplicationComponentImpl.getStoryDescriptionHelperProvider(appComponent).get();
        // Called only for the side effect of getting the thumbnail manager component. The return
        // value is ignored.
        ApplicationComponentImpl.getThumbnailManagerComponent(appComponent);
        // Second resolution of getAppBinding. It shares an instance with the auth session only if
        // the binding is scoped.
        CursorFragmentMembersInjector.injectAuthenticator(storyListFragment, ApplicationComponentImpl.getAppBinding(appComponent).get());
        final UriStringBuilder uriStringBuilder = ApplicationComponentImpl.getUriStringBuilderProvider(appComponent).get();
        // The second adapter creation in this method. Its result is dropped.
        ApplicationComponentImpl.createOkHttpAdapter(appComponent);
        // The loader provider feeds the content resolver wrapper. It is unrelated to the content
        // resolver provider used for injectIntentFactory and analyticsHelper.
        CursorFragmentMembersInjector.injectContentResolverWrapper(storyListFragment, ApplicationComponentImpl.getLoaderProvider(appComponent).get());
        CursorFragmentMembersInjector.injectPrivateFolder(storyListFragment, ApplicationComponentImpl.getPrivateFolderProvider(appComponent).get());
        final FlashbackPhotoSelector flashbackPhotoSelector = ApplicationComponentImpl.getFlashbackPhotoSelectorProvider(appComponent).get();
        CursorFragmentMembersInjector.injectDialogHelper(storyListFragment, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(appComponent).get());
        CursorFragmentMembersInjector.injectEventHelper(storyListFragment, ApplicationComponentImpl.getAppInfoProvider(appComponent).get());
        // Second get() on the local broadcast wrapper provider, after injectLocalBroadcastWrapper
        // in the data layer.
        CursorFragmentMembersInjector.injectLocalBroadcastManager(storyListFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(appComponent).get());
        // Second get() on the message presenter provider. The first went to injectHelper.
        CursorFragmentMembersInjector.injectMessagePresenter(storyListFragment, ApplicationComponentImpl.getMessagePresenterProvider(appComponent).get());
        // Second get() on the sync dv util factory. The first went to injectSyncOperations.
        CursorFragmentMembersInjector.injectSyncEvents(storyListFragment, ApplicationComponentImpl.getSyncDvUtilFactory(appComponent).get());
        // Second get() on the stories handler provider. The first went to injectStoriesHandler.
        CursorFragmentMembersInjector.injectStoriesListener(storyListFragment, ApplicationComponentImpl.getStoriesHandler(appComponent).get());
        CursorFragmentMembersInjector.injectStoriesView(storyListFragment, ApplicationComponentImpl.getStoryViewHelperProvider(appComponent).get());
        // inject returns after this line with no return value and no null check on any member
        // written above.
        final CapabilityRegistry capabilityRegistry = ApplicationComponentImpl.getCommonServiceProvider(appComponent).get();
    }
}
