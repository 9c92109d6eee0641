/*
 * Implements a Dagger AndroidInjector that fills a flashbacks fragment with dependencies drawn
 * from one shared ApplicationComponentImpl. The constructor builds two adapter-factory chains once
 * per injector: a story-grid provider that feeds a story-viewer factory, and two visitor factories
 * that feed a list adapter factory. Each inject call casts its argument to FlashbacksFragment and
 * sets its members one after another. It mixes direct field writes with static members-injector
 * helpers and resolves most values through provider get() calls at that moment. A few members
 * receive providers or direct accessor results instead, while a print dialog handler and
 * dispatcher providers are constructed fresh on each call. The two constructor-built chains reach
 * the fragment near the end as cast get() results.
 */
package com.minonia.android.ui.application;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.share.ShareUnsyncHandler;

/**
 * Injects the dependencies of a flashbacks fragment.
 */
final class FlashbacksFragmentInjector implements dagger.android.AndroidInjector {

    /**
     * The application component every dependency is read from; both the constructor and inject
     * pass it to static accessors of ApplicationComponentImpl. Apart from the fields assigned in
     * the constructor, it is the only state that successive injections share.
     */
    private final ApplicationComponentImpl component;
    /**
     * Provider wrapping a StoryGridAdapterFactory; in the code shown it is read only once, as an
     * argument when gridAdapter is built, so it must be assigned before that step.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider listAdapter;
    /**
     * Provider whose get() result inject casts to FlashbackYearAdapter.Factory; if it yields
     * another type, that cast throws ClassCastException in the middle of injection.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider gridAdapter;
    /**
     * A plain factory instance, not a provider, built once per injector; in the code shown it is
     * read only when pagerAdapter is assembled, so the AdapterFactory receives this single object.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2 descriptionVisitor;
    /**
     * Like descriptionVisitor, a single factory instance that is read in the code shown only as an
     * argument to the AdapterFactory behind pagerAdapter.
     */
    private com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory utilVisitor;
    /**
     * Provider whose get() result inject casts to FileListAdapter.AdapterFactory before handing it
     * to the fragment.
     */
    private com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider pagerAdapter;

    /**
     * Step order matters because later steps read fields assigned by earlier ones: gridAdapter
     * reads listAdapter, and pagerAdapter reads descriptionVisitor and utilVisitor. Moving a step
     * above its inputs would pass the field's default null into that factory's constructor.
     */
    FlashbacksFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
        // A StoryGridAdapterFactory built from seven component accessors is wrapped by
        // createProvider, and the result becomes the input of the next step.
        this.listAdapter = com.bridato.syncdrive.android.ui.adapters.StoryViewFactoryImpl.createProvider(
                new com.bridato.syncdrive.android.ui.adapters.StoryGridAdapterFactory(
                        ApplicationComponentImpl.getModelItemFactory(component),
                        ApplicationComponentImpl.getThumbnailViewCreatorProvider(component),
                        ApplicationComponentImpl.getVisitorFactoryProvider(component),
                        ApplicationComponentImpl.getDescriptionVisitorUtil(component),
                        ApplicationComponentImpl.getFlashbacksSelectionManagerProvider(component),
                        ApplicationComponentImpl.getLocalFileDaoProvider(component),
                        ApplicationComponentImpl.getBaseDependencyProvider(component)));
        // The story-viewer factory takes twelve arguments, one of them this.listAdapter, which
        // ties it to the provider built just above. DelegatingStoryViewerFactory.provide wraps it
        // into the provider that inject later resolves for adapterFactory.
        this.gridAdapter = com.bridato.syncdrive.android.ui.adapters.DelegatingStoryViewerFactory.provide(
                new com.bridato.syncdrive.android.ui.adapters.StoryViewerFactory(
                        ApplicationComponentImpl.getWindowManagerFactory(component),
                        ApplicationComponentImpl.getFlashbacksSelectionManagerProvider(component),
                        ApplicationComponentImpl.getViewerConfigBinding(component),
                        ApplicationComponentImpl.getViewUtils(component),
                        ApplicationComponentImpl.getDialogsUtilProvider(component),
                        ApplicationComponentImpl.getLogProvider(component),
                        ApplicationComponentImpl.getDialogsHelper(component),
                        ApplicationComponentImpl.getApplicationDelegateProvider(component),
                        ApplicationComponentImpl.getFeatureManagerProvider(component),
                        this.listAdapter,
                        ApplicationComponentImpl.getSortModel(component),
                        ApplicationComponentImpl.getPrintServiceUtilProvider(component)));
        // Built from fourteen component accessors and kept unwrapped; the AdapterFactory further
        // down receives this object itself rather than a provider.
        this.descriptionVisitor = new com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2(
                ApplicationComponentImpl.getBaseDependencyProvider(component),
                ApplicationComponentImpl.getLogProvider(component),
                ApplicationComponentImpl.getConfigurationBinding(component),
                ApplicationComponentImpl.getThumbnailsHolder(component),
                ApplicationComponentImpl.getFormatUtilsProvider(component),
                ApplicationComponentImpl.getItemInteractionProvider(component),
                ApplicationComponentImpl.getVisitorDependencyProvider(component),
                ApplicationComponentImpl.getActivityProvider(component),
                ApplicationComponentImpl.getWindowManagerFactory(component),
                ApplicationComponentImpl.getDialogsHelper(component),
                ApplicationComponentImpl.getStoryItemProvider(component),
                ApplicationComponentImpl.getDescriptionVisitorFactory(component),
                ApplicationComponentImpl.getUtilityProvider(component),
                ApplicationComponentImpl.getItemStateProvider(component));
        // Shares many inputs with descriptionVisitor but takes eighteen accessors, adding among
        // others the flashbacks, timeline, network util and selection-state ones.
        this.utilVisitor = new com.bridato.syncdrive.android.ui.description.visitor.ItemViewVisitorFactory(
                ApplicationComponentImpl.getBaseDependencyProvider(component),
                ApplicationComponentImpl.getLogProvider(component),
                ApplicationComponentImpl.getConfigurationBinding(component),
                ApplicationComponentImpl.getThumbnailsHolder(component),
                ApplicationComponentImpl.getItemActionProvider(component),
                ApplicationComponentImpl.getVisitorDependencyProvider(component),
                ApplicationComponentImpl.getActivityProvider(component),
                ApplicationComponentImpl.getFormatUtilsProvider(component),
                ApplicationComponentImpl.getFlashbacksProvider(component),
                ApplicationComponentImpl.getDialogsHelper(component),
                ApplicationComponentImpl.getVisitorLayoutUtil(component),
                ApplicationComponentImpl.getStoryItemProvider(component),
                ApplicationComponentImpl.getNetworkUtilProvider(component),
                ApplicationComponentImpl.getDescriptionVisitorFactory(component),
                ApplicationComponentImpl.getTimelineProvider(component),
                ApplicationComponentImpl.getUtilityProvider(component),
                ApplicationComponentImpl.getItemStateProvider(component),
                ApplicationComponentImpl.getSelectionStateProvider(component));
        // Last step: the AdapterFactory takes both visitor factories built above plus fifteen
        // component accessors, and DynamicListsFactory.provide wraps it as the provider that
        // inject resolves.
        this.pagerAdapter = com.bridato.syncdrive.android.ui.adapters.DynamicListsFactory.provide(
                new com.bridato.syncdrive.android.ui.adapters.AdapterFactory(
                        ApplicationComponentImpl.getBaseDependencyProvider(component),
                        ApplicationComponentImpl.getLogProvider(component),
                        ApplicationComponentImpl.getFeatureManagerProvider(component),
                        ApplicationComponentImpl.getTimelineProvider(component),
                        ApplicationComponentImpl.getLayoutProvider(component),
                        ApplicationComponentImpl.getIndexProvider(component),
                        this.descriptionVisitor,
                        this.utilVisitor,
                        ApplicationComponentImpl.getVisitorDependencyProvider(component),
                        ApplicationComponentImpl.getActivityProvider(component),
                        ApplicationComponentImpl.getAdapterHelperProvider(component),
                        ApplicationComponentImpl.getTypefaceLoaderProvider(component),
                        ApplicationComponentImpl.getContentObserverProvider(component),
                        ApplicationComponentImpl.getApplicationDelegateProvider(component),
                        ApplicationComponentImpl.getUploadStatus(component),
                        ApplicationComponentImpl.getDescriptionVisitorFactory(component),
                        ApplicationComponentImpl.getItemStateProvider(component)));
    }

    /**
     * Fills the fragment in roughly three stretches: BaseFragmentMembersInjector helpers with
     * direct writes, then AbstractDataFragment_MembersInjector helpers with more direct writes,
     * then FlashbacksFragmentMembersInjector helpers. Most values are resolved with get() during
     * this call, so each injection receives whatever the providers return at that moment.
     */
    @Override
    public final void inject(Object instance) {
        // The unchecked cast throws ClassCastException for any argument that is not a
        // FlashbacksFragment. A null argument passes the cast and then fails with
        // NullPointerException on the first field write below.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment fragment = (com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragment) instance;
        // ac is a local alias for the component field; every accessor below is static and takes it
        // as its argument.
        ApplicationComponentImpl ac = component;

        // Direct writes like this compile only if the target field is public, because this class
        // is in a different package from FlashbacksFragment and is not its subclass.
        fragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(ac).get();
        fragment.mLog = ApplicationComponentImpl.logProvider(ac).get();
        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(ac).get();
        // Unlike most neighbours, this field and mBundleHelperProvider receive the provider itself
        // rather than a get() result, so the fragment resolves them when it reads them.
        fragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(ac);
        fragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(ac).get();
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(ac).get();
        fragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(ac).get();
        fragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(ac);
        // These BaseFragmentMembersInjector calls likewise hand over providers, not instances, for
        // the stories manager, stories player, collage util, private-folder cache database and
        // image editor helper.
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.getStoriesManagerProvider(ac));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesPlayerProvider(ac));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollageUtilProvider(ac));
        fragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderLocalCacheDatabaseProvider(ac));
        com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.getImageEditorHelperProvider(ac));
        // From here the AbstractDataFragment_MembersInjector helpers mostly receive resolved
        // instances. Each get() runs now, so a provider that throws stops injection partway and
        // leaves every later member unset.
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectValidatorFactory(fragment,
                ApplicationComponentImpl.getValidatorFactoryProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectThumbnailViewCreator(fragment,
                ApplicationComponentImpl.getThumbnailViewCreatorProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectFormatUtils(fragment,
                ApplicationComponentImpl.getFormatUtilsProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectUriStringBuilder(fragment,
                ApplicationComponentImpl.getUriStringBuilderProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectItemInfoPresenter(fragment,
                ApplicationComponentImpl.getItemInfoPresenterProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectFileActionsHandler(fragment,
                ApplicationComponentImpl.getFileActionsHandlerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectFileActionsListener(fragment,
                ApplicationComponentImpl.getFileActionsListenerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectTagInfoActionFactory(fragment,
                ApplicationComponentImpl.getTagInfoActionFactoryProvider(ac).get());
        fragment.menuVisibilityHelper = ApplicationComponentImpl.getMenuVisibilityHelperProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectDeleteFileActionFactory(fragment,
                ApplicationComponentImpl.getDeleteFileActionFactoryProvider(ac).get());
        // Receives a value from the same getActivityProvider accessor that filled
        // mBaseActivityUtils; whether both hold one object depends on how that provider is scoped.
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectActivityLayoutAndDialogHelper(fragment,
                ApplicationComponentImpl.getActivityProvider(ac).get());
        // getShareSdk is called directly rather than through a provider's get().
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectShareSdk(fragment, ApplicationComponentImpl.getShareSdk(ac));
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectHelper(fragment,
                ApplicationComponentImpl.getFragmentHelperProvider(ac).get());
        // downloadHelper is filled from getActionsFeature, another direct accessor with no
        // provider step.
        fragment.downloadHelper = ApplicationComponentImpl.getActionsFeature(ac);
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectResources(fragment, ApplicationComponentImpl.getResourcesProvider(ac).get());
        fragment.preferences = ApplicationComponentImpl.getPreferenceStoreProvider(ac).get();
        com.bridato.syncdrive.android.model.util.SyncSettingsHelper syncSettingsHelper = ApplicationComponentImpl.getSyncSettingsHelperProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectShareUnsyncHandler(fragment, ApplicationComponentImpl.getShareUnsyncProvider(ac).get());
        fragment.copyrightShareWarning = ApplicationComponentImpl.getDialogsUtilProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectAppFeedbackManager(fragment,
                ApplicationComponentImpl.getAppFeedbackManagerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectOfflineModeManager(fragment,
                ApplicationComponentImpl.getOfflineModeManagerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectGroupDescriptionItemManager(fragment,
                ApplicationComponentImpl.getGroupDescriptionItemManagerProvider(ac).get());
        fragment.layoutInflater = ApplicationComponentImpl.getLayoutInflaterProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectTypefaceLoader(fragment,
                ApplicationComponentImpl.getTypefaceLoaderProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectLooperWrapper(fragment,
                ApplicationComponentImpl.getLooperWrapperProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesBuilder(fragment,
                ApplicationComponentImpl.getStoriesBuilderProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectIntentFactory(fragment,
                ApplicationComponentImpl.getIntentFactoryProvider(ac).get());
        fragment.dialogFactory = ApplicationComponentImpl.getCommonDialogFactoryProvider(ac).get();
        fragment.analyticsService = ApplicationComponentImpl.getAnalyticsServiceProvider(ac).get();
        // printServiceUtil comes from the direct getPrintServiceUtil accessor, while
        // printSelectionListener here and printSelectionHandler below come from get() on
        // getPrintServiceUtilProvider.
        fragment.printServiceUtil = ApplicationComponentImpl.getPrintServiceUtil(ac);
        fragment.printSelectionListener = ApplicationComponentImpl.getPrintServiceUtilProvider(ac).get();
        // PrintDialogHandler is constructed here rather than taken from the component, so each
        // injected fragment gets its own handler.
        fragment.printDialogHandler = new com.minonia.android.features.prints.PrintDialogHandler();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectDescriptionHolder(fragment,
                ApplicationComponentImpl.getDescriptionHolderProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesConverter(fragment,
                ApplicationComponentImpl.getStoriesConverterProvider(ac).get());
        // A new DispatcherProvider is built here and two more further down, for the default
        // dispatcher and the coroutine helper, so one inject call creates three separate
        // instances.
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectDispatcherProvider(fragment, new com.minonia.android.coroutines.DispatcherProvider());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectLocalBroadcastWrapper(fragment,
                ApplicationComponentImpl.getLocalBroadcastWrapperProvider(ac).get());
        fragment.toastMaker = ApplicationComponentImpl.getToastMakerProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesConfig(fragment,
                ApplicationComponentImpl.getStoriesConfigProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectUiUtils(fragment,
                ApplicationComponentImpl.getUiUtilsProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStorageUpgradeIntentProvider(fragment,
                ApplicationComponentImpl.getSchedulerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectVisitorUtils(fragment,
                ApplicationComponentImpl.getVisitorUtilsProvider(ac).get());
        com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider syncHelper = ApplicationComponentImpl.getSyncHelperProvider(ac)
                .get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesApi(fragment,
                ApplicationComponentImpl.getStoriesApiProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectTextUtils(fragment,
                ApplicationComponentImpl.getTextUtilsProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectMoveUtils(fragment,
                ApplicationComponentImpl.getMoveUtilsProvider(ac).get());
        fragment.searchMenuController = ApplicationComponentImpl.getSearchMenuControllerProvider(ac).get();
        fragment.storyPlayer = ApplicationComponentImpl.getStoryPlayerProvider(ac).get();
        // printsService is taken from the direct getPrintsService accessor; injectPrintBinder near
        // the end reads the same accessor again.
        fragment.printsService = ApplicationComponentImpl.getPrintsService(ac);
        fragment.printSelectionHandler = ApplicationComponentImpl.getPrintServiceUtilProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectPrintUtils(fragment, ApplicationComponentImpl.getPrintServiceUtil(ac));
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectUxMarker(fragment,
                ApplicationComponentImpl.getUxMarkerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectAtpAuthSession(fragment,
                ApplicationComponentImpl.getAtpAuthSessionProvider(ac).get());
        // httpTransport comes from createOkHttpAdapter called with the component, not from a
        // provider.
        fragment.httpTransport = ApplicationComponentImpl.createOkHttpAdapter(ac);
        fragment.fileUtils = ApplicationComponentImpl.getFileUtilsProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectDefaultDispatcherProvider(fragment, new com.minonia.android.coroutines.DispatcherProvider());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesConverterAlt(fragment,
                ApplicationComponentImpl.getStoryItemConverterProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesHandler(fragment,
                ApplicationComponentImpl.getStoriesHandlerProvider(ac).get());
        fragment.mockableObject = ApplicationComponentImpl.getObjectWrapperProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectStoriesInterface(fragment,
                ApplicationComponentImpl.getStoriesInterfaceProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectPackageManager(fragment, ApplicationComponentImpl.getPackageManagerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectSdkVersion(fragment,
                ApplicationComponentImpl.getBuildWrapperProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectDetailsLoader(fragment,
                ApplicationComponentImpl.getDetailsLoaderProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectActivityLauncher(fragment, ApplicationComponentImpl.getActivityLauncherProvider(ac).get());
        // The view model factory comes from the component as an androidx.lifecycle.ViewModelProvider.Factory.
        com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment_MembersInjector.injectViewModelFactory(fragment, ApplicationComponentImpl.getViewModelFactoryProvider(ac).get());
        // Here the story-viewer chain from the constructor reaches the fragment. gridAdapter.get()
        // is cast to FlashbackYearAdapter.Factory, so a provider of another type surfaces as
        // ClassCastException at this point.
        fragment.adapterFactory = (com.bridato.syncdrive.android.ui.adapters.FlashbackYearAdapter.Factory) gridAdapter.get();
        // Flashbacks-specific injection begins; the flashback store is taken from a direct
        // accessor rather than through a provider.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectFlashbackStore(fragment, ApplicationComponentImpl.getFlashbackStore(ac));
        ApplicationComponentImpl.createStoriesVisitor(ac);
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectFlashbackUtil(fragment,
                ApplicationComponentImpl.getFlashbackUtilProvider(ac).get());
        fragment.albumHelper = ApplicationComponentImpl.getFragmentAlbumHelper(ac);
        // pagerAdapter.get() is cast to FileListAdapter.AdapterFactory, delivering the chain that
        // depends on both visitor factories built in the constructor.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectAdapterFactory(fragment, (com.bridato.syncdrive.android.ui.adapters.FileListAdapter.AdapterFactory) pagerAdapter.get());
        fragment.visitorFactory = ApplicationComponentImpl.getVisitorFactoryProvider(ac).get();
        // selectionManager reads the same getFlashbacksSelectionManagerProvider accessor that the
        // constructor passed into both story adapter factories. They see one manager only if that
        // provider returns a single shared instance.
        fragment.selectionManager = ApplicationComponentImpl.getFlashbacksSelectionManagerProvider(ac).get();
        NabUtil nabUtil = (NabUtil) ApplicationComponentImpl.getNabUtilProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectFileActionsDialog(fragment,
                ApplicationComponentImpl.getFileActionsDialogProvider(ac).get());
        com.bridato.syncdrive.android.ui.description.visitor.util.PlaylistPathStore descriptionVisitorUtil = ApplicationComponentImpl.getDescriptionVisitorUtilProvider(ac)
                .get();
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectSyncDvHandler(fragment,
                ApplicationComponentImpl.getSyncDvHandlerProvider(ac).get());
        fragment.actionRunner = ApplicationComponentImpl.getDialogsUtilProvider(ac).get();
        com.minonia.android.network.NetworkManager networkManager = ApplicationComponentImpl.getNetworkManagerProvider(ac).get();
        // The atp helper is fed from getAtpAuthSessionProvider, the same accessor used for
        // injectAtpAuthSession earlier.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectAtpHelper(fragment,
                ApplicationComponentImpl.getAtpAuthSessionProvider(ac).get());
        com.bridato.syncdrive.android.model.util.SessionTimer modelUtils = ApplicationComponentImpl.getModelUtilsProvider(ac).get();
        ApplicationComponentImpl.createOkHttpAdapter(ac);
        com.bridato.syncdrive.android.model.util.SyncSettingsHelper secondSyncSettingsHelper = ApplicationComponentImpl.getSyncSettingsHelperProvider(ac).get();
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectPrivateFolderHelper(fragment,
                ApplicationComponentImpl.getPrivateFolderHelperProvider(ac).get());
        // injectTextStyler receives a value from getPlaceholderHelperProvider, the accessor that
        // also filled placeholderHelper near the start.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectTextStyler(fragment,
                ApplicationComponentImpl.getPlaceholderHelperProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectSyncDvStateListener(fragment,
                ApplicationComponentImpl.getSyncDvStateListenerProvider(ac).get());
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectUtilHelper(fragment, ApplicationComponentImpl.getUtilityHelperProvider(ac).get());
        ApplicationComponentImpl.getThumbnailManagerComponent(ac);
        // This helper injection reads getFragmentHelperProvider again and runs after
        // AbstractDataFragment_MembersInjector.injectHelper. If both write the same member, the
        // value set here is the one kept.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectHelper(fragment,
                ApplicationComponentImpl.getFragmentHelperProvider(ac).get());
        // injectPrintBinder reuses getPrintsService, the direct accessor that already filled
        // printsService.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectPrintBinder(fragment, ApplicationComponentImpl.getPrintsService(ac));
        // The coroutine helper gets its own DispatcherProvider, distinct from those given to
        // injectDispatcherProvider and injectDefaultDispatcherProvider.
        com.bridato.syncdrive.android.ui.gui.fragments.FlashbacksFragmentMembersInjector.injectCoroutineHelper(fragment, new com.minonia.android.coroutines.DispatcherProvider());
    }
}
