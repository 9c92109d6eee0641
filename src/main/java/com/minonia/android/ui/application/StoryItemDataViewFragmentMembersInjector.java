/*
 * Fills the dependency fields of a StoryItemDataViewFragment from the application component,
 * acting as a Dagger AndroidInjector. inject casts its argument, then works through the fragment's
 * class layers in a fixed order. Base fragment fields and BaseFragmentMembersInjector helpers come
 * first, then AbstractDataFragment_MembersInjector helpers, then CursorFragmentMembersInjector
 * helpers, and last the story-specific fields. Each value comes from a static accessor on
 * ApplicationComponentImpl. Most calls get() on a provider, some hand over the provider itself,
 * and a few build an object in place. The only state the injector keeps is the component given to
 * its constructor, which every inject call reads.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.flashbacks.FlashbacksManager;
import com.minonia.android.features.printservice.util.PrintSelectionListener;
import com.minonia.android.features.prints.PrintDialogHandler;
import com.minonia.android.features.privatefolder.PrivateFolderManager;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.views.StoryItemDataViewFragment;
import com.minonia.android.notification.NotificationManager;
import com.minonia.mobilecomponents.android.common.service.ServiceConfiguration;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.android.AndroidInjector;

/**
 * One injector instance serves every fragment passed to inject, since it keeps no per-fragment
 * state, only the component reference.
 */
final class StoryItemDataViewFragmentMembersInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;

    /**
     * The component is stored without a null check, so a null component only shows up later, as a
     * NullPointerException on the first accessor call inside inject.
     */
    StoryItemDataViewFragmentMembersInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
    }

    /**
     * Writes run top to bottom, and several fields are written more than once. When two statements
     * set the same field, the later statement's value is what the fragment keeps, so moving lines
     * can change which object a field ends up holding.
     */
    @Override
    public final void inject(Object obj) {
        // Anything other than a StoryItemDataViewFragment fails here with a ClassCastException
        // before any field is touched. A null argument passes the cast and fails at the first
        // field write below.
        StoryItemDataViewFragment storyItemDataViewFragment = (StoryItemDataViewFragment) obj;
        // Every accessor below is a static method on ApplicationComponentImpl that takes the
        // component as an argument, so this single local feeds all of them.
        ApplicationComponentImpl applicationComponentImpl = this.component;
        // The activity provider is read again further down for the activity layout and dialog
        // helper. Whether both reads yield one object depends on how that provider is scoped in
        // the component.
        storyItemDataViewFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.mLog = ApplicationComponentImpl.getLoggerProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(applicationComponentImpl).get();
        // The provider itself is stored rather than the result of get(), so the fragment decides
        // when the feature manager is resolved.
        storyItemDataViewFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(applicationComponentImpl);
        storyItemDataViewFragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(applicationComponentImpl).get();
        storyItemDataViewFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.placeholderHelper = ApplicationComponentImpl.getResourceFormatterProvider(applicationComponentImpl).get();
        // As with featureManagerProvider, the bundle helper is handed over as a provider and
        // resolved later by the fragment.
        storyItemDataViewFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(applicationComponentImpl);
        // The stories manager, stories player and collage values are passed to the base helpers
        // without a get() call, so the helper receives whatever the accessor returns and
        // resolution is left to the receiving field.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesManagerProvider(applicationComponentImpl));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesApi(applicationComponentImpl));
        BaseFragmentMembersInjector.injectCollageUtilProvider(storyItemDataViewFragment, ApplicationComponentImpl.getCollagesProvider(applicationComponentImpl));
        storyItemDataViewFragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(applicationComponentImpl).get();
        // Like the stories accessors above, the private folder value is passed straight from the
        // accessor with no get().
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(storyItemDataViewFragment, ApplicationComponentImpl.getPrivateFolderService(applicationComponentImpl));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(storyItemDataViewFragment, ApplicationComponentImpl.getImageEditorHelperProvider(applicationComponentImpl));
        // The validator factory comes from the provider named getTaskQueue; the cast is what ties
        // that provider to LocalCacheValidator.ValidatorFactory, so changing the binding's type breaks this line at
        // runtime rather than at compile time.
        AbstractDataFragment_MembersInjector.injectValidatorFactory(storyItemDataViewFragment, ApplicationComponentImpl.getTaskQueue(applicationComponentImpl).get());
        // The thumbnail view creator provider is read twice: here for the abstract data layer and
        // again for the cursor layer's view factory.
        AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(storyItemDataViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFormatUtils(storyItemDataViewFragment, ApplicationComponentImpl.getFormatUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUriStringBuilder(storyItemDataViewFragment, ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectItemInfoPresenter(storyItemDataViewFragment, ApplicationComponentImpl.getItemInfoPresenterProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsHandler(storyItemDataViewFragment, ApplicationComponentImpl.getDetailsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectFileActionsListener(storyItemDataViewFragment, ApplicationComponentImpl.getUpdatePlaylistsActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(storyItemDataViewFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(applicationComponentImpl).get());
        // This plain field write sits between two AbstractDataFragment_MembersInjector calls.
        // Reordering it is harmless unless another statement writes menuVisibilityHelper.
        storyItemDataViewFragment.menuVisibilityHelper = ApplicationComponentImpl.getUtilProvider2(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(storyItemDataViewFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(storyItemDataViewFragment, ApplicationComponentImpl.getActivityProvider(applicationComponentImpl).get());
        // getShareSdkKernel is called without get(), so the injected value is whatever that
        // accessor itself returns.
        AbstractDataFragment_MembersInjector.injectShareSdk(storyItemDataViewFragment, ApplicationComponentImpl.getShareSdkKernel(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectHelper(storyItemDataViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        // actionsFeature returns the value directly rather than through a provider, and that value
        // becomes downloadHelper.
        storyItemDataViewFragment.downloadHelper = ApplicationComponentImpl.actionsFeature(applicationComponentImpl);
        AbstractDataFragment_MembersInjector.injectResources(storyItemDataViewFragment, ApplicationComponentImpl.getResourcesProvider(applicationComponentImpl).get());
        // preferences is filled from the preference store provider. The PreferenceManager on the
        // next line comes from a different provider.
        storyItemDataViewFragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(applicationComponentImpl).get();
        PreferenceManager preferenceManager = ApplicationComponentImpl.getPreferenceManagerProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(storyItemDataViewFragment, ApplicationComponentImpl.getShareUnsyncProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectAppFeedbackManager(storyItemDataViewFragment, ApplicationComponentImpl.getAppFeedbackManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectOfflineModeManager(storyItemDataViewFragment, ApplicationComponentImpl.getOfflineModeManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(storyItemDataViewFragment, ApplicationComponentImpl.getDescriptionProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectTypefaceLoader(storyItemDataViewFragment, ApplicationComponentImpl.getUtilProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectLooperWrapper(storyItemDataViewFragment, ApplicationComponentImpl.getHandlerWrapperFactory(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesBuilder(storyItemDataViewFragment, ApplicationComponentImpl.getStoryBuilderProvider(applicationComponentImpl).get());
        // The content resolver provider is also the source of analyticsHelper further down. Both
        // fields are filled by separate get() calls on it.
        AbstractDataFragment_MembersInjector.injectIntentFactory(storyItemDataViewFragment, ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get());
        // dialogFactory is assigned again later from this same provider. That later assignment is
        // the one the fragment keeps.
        storyItemDataViewFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(applicationComponentImpl).get();
        // printServiceUtil and, later, the print utils helper both come from getPrintServiceUtil,
        // which is called directly without get().
        storyItemDataViewFragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl);
        // printSelectionListener here and printSelectionHandler further down both come from get()
        // on the same print service provider.
        storyItemDataViewFragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        // A new PrintDialogHandler is built for each injected fragment instead of coming from the
        // component, so fragments never share one.
        storyItemDataViewFragment.printDialogHandler = new PrintDialogHandler();
        // injectStoriesConfig is called again below with the stories utils provider's value. If
        // both calls write the same field, the second write is the one that remains.
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesConfig(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesConfigProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStoriesConverter(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesConverterProvider(applicationComponentImpl).get());
        // Each injection gets its own DispatcherProvider instance; a separate one is
        // created again for the coroutine dispatcher field further down.
        AbstractDataFragment_MembersInjector.injectDispatcherProvider(storyItemDataViewFragment, new com.minonia.android.coroutines.DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(storyItemDataViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.toastMaker = ApplicationComponentImpl.getToastMaker(applicationComponentImpl).get();
        // The stories utils provider used here is also the source of storyDescriptionCache in the
        // cursor layer.
        AbstractDataFragment_MembersInjector.injectStoriesConfig(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectUiUtils(storyItemDataViewFragment, ApplicationComponentImpl.getTextStyleUtilsProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(storyItemDataViewFragment, ApplicationComponentImpl.getStorageUpgradeIntentProvider(applicationComponentImpl).get());
        // The story description helper provider feeds both this visitor-utils injection and the
        // storyDescriptionHelper field set near the end.
        AbstractDataFragment_MembersInjector.injectVisitorUtils(storyItemDataViewFragment, ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get());
        SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ApplicationComponentImpl.getSyncConfigurationPrefHelperProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesApi(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesFeatureProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectTextUtils(storyItemDataViewFragment, ApplicationComponentImpl.getTextWrapperProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectMoveUtils(storyItemDataViewFragment, ApplicationComponentImpl.getMoveUtilsProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(applicationComponentImpl).get();
        // printsService comes from a direct accessor call rather than a provider's get().
        storyItemDataViewFragment.printsService = ApplicationComponentImpl.printsService(applicationComponentImpl);
        storyItemDataViewFragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectPrintUtils(storyItemDataViewFragment, ApplicationComponentImpl.getPrintServiceUtil(applicationComponentImpl));
        AbstractDataFragment_MembersInjector.injectContentWrapper(storyItemDataViewFragment, ApplicationComponentImpl.getContentWrapperProvider(applicationComponentImpl).get());
        // The app binding provider supplies this auth session and also the cursor layer's
        // authenticator. Both are fetched with separate get() calls.
        AbstractDataFragment_MembersInjector.injectAtpAuthSession(storyItemDataViewFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        // The HTTP transport is created by a factory-style accessor, so its lifetime depends on
        // createOkHttpAdapter rather than on a provider scope.
        storyItemDataViewFragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        storyItemDataViewFragment.fileUtils = ApplicationComponentImpl.getUtilProvider3(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(storyItemDataViewFragment, new com.minonia.android.coroutines.DispatcherProvider());
        AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(storyItemDataViewFragment, ApplicationComponentImpl.getMigrationProvider(applicationComponentImpl).get());
        // The stories handler provider is read three times in this method: here, for the cursor
        // layer's stories listener, and for storyQueryControllerFactory at the end.
        AbstractDataFragment_MembersInjector.injectStoriesHandler(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        // mockableObject is filled from the feedback provider. The field and provider names
        // differ, so go by the accessor when tracing this value.
        storyItemDataViewFragment.mockableObject = ApplicationComponentImpl.getFeedbackProvider(applicationComponentImpl).get();
        AbstractDataFragment_MembersInjector.injectStoriesInterface(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesInterfaces(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectPackageManager(storyItemDataViewFragment, ApplicationComponentImpl.getPackageManagerProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectSdkVersion(storyItemDataViewFragment, ApplicationComponentImpl.getSdkVersion(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectDetailsLoader(storyItemDataViewFragment, ApplicationComponentImpl.getDetailsLoaderProvider(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectActivityLauncher(storyItemDataViewFragment, ApplicationComponentImpl.getActivityLauncher(applicationComponentImpl).get());
        AbstractDataFragment_MembersInjector.injectViewModelFactory(storyItemDataViewFragment, ApplicationComponentImpl.getViewModelFactory(applicationComponentImpl).get());
        // This second dialogFactory write overwrites the one made earlier in the method.
        storyItemDataViewFragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(applicationComponentImpl).get();
        // From here on the cursor layer is filled through CursorFragmentMembersInjector, always
        // referenced by its fully qualified name.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAdapterCallback(storyItemDataViewFragment, ApplicationComponentImpl.getItemAdapterFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDescriptionVisitor(storyItemDataViewFragment, ApplicationComponentImpl.getDescriptionItemVisitorFactoryProvider(applicationComponentImpl).get());
        DescriptionItemHelper descriptionItemHelper = ApplicationComponentImpl.getDescriptionItemHelperProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectViewFactory(storyItemDataViewFragment, ApplicationComponentImpl.getThumbnailViewCreatorProvider(applicationComponentImpl).get());
        // The cast ties the notification controller binding to NotificationController. If the
        // binding's type changes, the failure appears as a ClassCastException at injection time.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNotificationManager(storyItemDataViewFragment, (com.minonia.android.notification.NotificationController) ApplicationComponentImpl.getNotificationControllerProvider(applicationComponentImpl).get());
        // A new NetworkStatus wraps the reachability checker for each fragment. The
        // ReachabilityChecker cast fails at runtime, not compile time, if that binding's type
        // changes.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNetworkStatus(storyItemDataViewFragment, new com.bridato.syncdrive.android.ui.gui.fragments.NetworkStatus((com.minonia.android.networkmanager.reachability.ReachabilityChecker) ApplicationComponentImpl.getReachabilityProvider(applicationComponentImpl).get()));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSettingsUtil(storyItemDataViewFragment, ApplicationComponentImpl.getItemUtilsProvider(applicationComponentImpl).get());
        // This must run before the next line, which copies storyDescriptionCache into
        // storiesManager. Swapping them would copy the field's previous value instead.
        storyItemDataViewFragment.storyDescriptionCache = ApplicationComponentImpl.getStoriesUtilsProvider(applicationComponentImpl).get();
        // After this line both fields point at one object, so any state that object holds is seen
        // through either field.
        storyItemDataViewFragment.storiesManager = storyItemDataViewFragment.storyDescriptionCache;
        // The list settings value is passed from the accessor without get(), like the storage util
        // further down.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectUtilHelper(storyItemDataViewFragment, ApplicationComponentImpl.getListSettingsProvider(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectNabUiUtils(storyItemDataViewFragment, ApplicationComponentImpl.getNabUiUtilsProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.handlerFactory = ApplicationComponentImpl.getHandlerFactoryProvider(applicationComponentImpl).get();
        storyItemDataViewFragment.analyticsHelper = ApplicationComponentImpl.getContentResolverProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectFileActionsFactory(storyItemDataViewFragment, ApplicationComponentImpl.getFileActionFactoryProvider(applicationComponentImpl).get());
        // The DvSync helper provider supplies both the sync operations and, later, the sync
        // events. Each is fetched with its own get().
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncOperations(storyItemDataViewFragment, ApplicationComponentImpl.getDvSyncHelperProvider(applicationComponentImpl).get());
        StoryDescriptionHelper descriptionVisitorUtils = ApplicationComponentImpl.getDescriptionVisitorUtilsProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStorageUtil(storyItemDataViewFragment, ApplicationComponentImpl.getStorageUtilProvider(applicationComponentImpl));
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectCloudAppNabUtil(storyItemDataViewFragment, ApplicationComponentImpl.getCloudAppNabUtilProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncSettings(storyItemDataViewFragment, ApplicationComponentImpl.getViewUtilsProvider(applicationComponentImpl).get());
        storyItemDataViewFragment.storyDescriptionHelper = ApplicationComponentImpl.getStoryDescriptionHelperProvider(applicationComponentImpl).get();
        ApplicationComponentImpl.getStoryFeatureProvider(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectAuthenticator(storyItemDataViewFragment, ApplicationComponentImpl.getAppBinding(applicationComponentImpl).get());
        UriStringBuilder uriStringBuilder = ApplicationComponentImpl.getUriStringBuilderProvider(applicationComponentImpl).get();
        ApplicationComponentImpl.createOkHttpAdapter(applicationComponentImpl);
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectContentResolverWrapper(storyItemDataViewFragment, ApplicationComponentImpl.getContentResolverWrapperProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectPrivateFolder(storyItemDataViewFragment, ApplicationComponentImpl.getPrivateFolderProvider(applicationComponentImpl).get());
        FlashbacksManager flashbacksManager = ApplicationComponentImpl.getFlashbacksManagerProvider(applicationComponentImpl).get();
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectDialogHelper(storyItemDataViewFragment, ApplicationComponentImpl.getSelectionUtilsFactoryProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectEventHelper(storyItemDataViewFragment, ApplicationComponentImpl.getSystemUtilsProvider(applicationComponentImpl).get());
        // This is the second read of the local broadcast wrapper provider in this method; the
        // abstract data layer took the first.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectLocalBroadcastManager(storyItemDataViewFragment, ApplicationComponentImpl.getLocalBroadcastWrapperProvider(applicationComponentImpl).get());
        // The message presenter provider was already read for the abstract data layer's helper,
        // and it is read again here for the cursor layer.
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectMessagePresenter(storyItemDataViewFragment, ApplicationComponentImpl.getMessagePresenterProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectSyncEvents(storyItemDataViewFragment, ApplicationComponentImpl.getDvSyncHelperProvider(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesListener(storyItemDataViewFragment, ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get());
        com.bridato.syncdrive.android.ui.gui.fragments.CursorFragmentMembersInjector.injectStoriesView(storyItemDataViewFragment, ApplicationComponentImpl.getStoryViewHelperProvider(applicationComponentImpl).get());
        ServiceConfiguration serviceConfiguration = ApplicationComponentImpl.getServiceConfigurationProvider(applicationComponentImpl).get();
        // storyActionProviderFactory comes from the stories interfaces provider, which also fed
        // the abstract data layer's stories interface.
        storyItemDataViewFragment.storyActionProviderFactory = ApplicationComponentImpl.getStoriesInterfaces(applicationComponentImpl).get();
        storyItemDataViewFragment.storyQueryControllerFactory = ApplicationComponentImpl.getStoriesHandler(applicationComponentImpl).get();
        // storyViewHelper is fetched from the story view helper provider, the same provider that
        // supplied the cursor layer's stories view just above.
        storyItemDataViewFragment.storyViewHelper = ApplicationComponentImpl.getStoryViewHelperProvider(applicationComponentImpl).get();
        // The story analytics value is the last write, so nothing later in inject can overwrite
        // it.
        storyItemDataViewFragment.storyItemDataViewAnalytics = ApplicationComponentImpl.getStoriesAnalyticsProvider(applicationComponentImpl).get();
    }
}
