/*
 * Injects a RecentlyPlayedSongsFragment with base-fragment helpers and the song-list
 * collaborators, including a play-now list adapter factory and an action runner factory. The
 * constructor builds a small chain of providers once per injector: utilHelper feeds
 * musicPresenterProvider, and musicPresenterProvider together with descriptionVisitor feeds
 * adapterFactory. inject then sets the BaseFragment members first and the SongListFragment members
 * after them. It takes the two factories from the stored providers and everything else from the
 * component's static accessors.
 */
package com.minonia.android.ui.application;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryProvider;
import com.bridato.syncdrive.android.ui.adapters.PlayNowListAdapter;
import com.bridato.syncdrive.android.ui.adapters.PlayNowListAdapterCreator;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.RecentlyPlayedSongsFragment;
import com.minonia.android.features.music.SongListFragmentMembersInjector;
import com.minonia.android.features.music.TextSelectionAdapter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

/**
 * Uses the raw AndroidInjector interface, so the only type check on the injected object is the
 * cast inside inject.
 */
final class RecentlyPlayedSongsFragmentInjector implements dagger.android.AndroidInjector
{
    /**
     * Component reference used by both the constructor chain and inject; assigned once.
     */
    private final ApplicationComponentImpl appComponent;
    /**
     * Kept as a field only so the constructor can pass it on to the adapter creator; inject does
     * not read it.
     */
    private DescriptionVisitorFactory2 descriptionVisitor;
    /**
     * Shared by two consumers: the adapter creator built in the constructor and the action runner
     * factory set in inject.
     */
    private ApplicationInstanceProvider musicPresenterProvider;
    private DelegatingProviderFactory utilHelper;
    /**
     * Yields the PlayNowListAdapterFactory that inject hands to the fragment; built once and
     * reused for every fragment this injector serves.
     */
    private ApplicationInstanceProvider adapterFactory;

    RecentlyPlayedSongsFragmentInjector(ApplicationComponentImpl applicationcomponentimpl)
    {
        appComponent = applicationcomponentimpl;
        // Built first because the next line passes it into musicPresenterProvider; reordering
        // these lines would hand a null field forward.
        utilHelper = new DelegatingProviderFactory(ApplicationComponentImpl.getHelperFactory(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), 2);
        // Combines logger, helper factory, a fresh dispatcher provider and utilHelper, then wraps
        // the result through TextSelectionAdapter.create to obtain the provider stored in
        // musicPresenterProvider.
        musicPresenterProvider = TextSelectionAdapter.create(new androidx.compose.ui.text.intl.a(ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getHelperFactory(applicationcomponentimpl), DispatcherProviderFactory.create(), utilHelper));
        // Collects fourteen component accessors for the description visitor factory; none is
        // resolved here, so the underlying objects are created only when the visitor factory asks
        // for them.
        descriptionVisitor = new DescriptionVisitorFactory2(ApplicationComponentImpl.getContextProvider(applicationcomponentimpl), ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getConfigurationBinding(applicationcomponentimpl), ApplicationComponentImpl.getThumbnailsHolder2(applicationcomponentimpl), ApplicationComponentImpl.getItemHelperProvider(applicationcomponentimpl), ApplicationComponentImpl.getNativeIntegrationProvider(applicationcomponentimpl), ApplicationComponentImpl.getViewHelperProvider(applicationcomponentimpl), ApplicationComponentImpl.getActivityProvider(applicationcomponentimpl), ApplicationComponentImpl.getWindowManagerFactory(applicationcomponentimpl), ApplicationComponentImpl.getDialogsHelper(applicationcomponentimpl), ApplicationComponentImpl.getGroupHelperProvider(applicationcomponentimpl), ApplicationComponentImpl.visitorProviderOf(applicationcomponentimpl), ApplicationComponentImpl.getUtilityProvider(applicationcomponentimpl), ApplicationComponentImpl.getMediaHelperProvider(applicationcomponentimpl));
        // Must run after musicPresenterProvider and descriptionVisitor are set, since the creator
        // takes both; PlayNowAdapterFactoryProvider.asProvider turns the creator into the provider
        // read in inject.
        adapterFactory = PlayNowAdapterFactoryProvider.asProvider(new PlayNowListAdapterCreator(ApplicationComponentImpl.getLoggerProvider(applicationcomponentimpl), ApplicationComponentImpl.getFeatureManagerBinding(applicationcomponentimpl), ApplicationComponentImpl.getItemHelperProvider(applicationcomponentimpl), ApplicationComponentImpl.getListHelperProvider(applicationcomponentimpl), musicPresenterProvider, ApplicationComponentImpl.getAdapterHelperProvider(applicationcomponentimpl), descriptionVisitor, ApplicationComponentImpl.getHelperFactory(applicationcomponentimpl)));
    }

    @Override
    public final void inject(Object obj)
    {
        // Anything other than a RecentlyPlayedSongsFragment fails this cast with
        // ClassCastException before any member is set.
        RecentlyPlayedSongsFragment recentlyplayedsongsfragment = (RecentlyPlayedSongsFragment)obj;
        // The parameter now holds the component, so every (ApplicationComponentImpl) (obj) below
        // addresses appComponent, not the fragment.
        obj = appComponent;
        // BaseFragment-level members come first, starting with instances resolved through get() at
        // injection time.
        recentlyplayedsongsfragment.mBaseActivityUtils = (ActivityLayoutAndDialogHelper)ApplicationComponentImpl.getActivityProvider(((ApplicationComponentImpl) (obj))).get();
        recentlyplayedsongsfragment.mLog = (Logger2)ApplicationComponentImpl.getLoggerProvider(((ApplicationComponentImpl) (obj))).get();
        recentlyplayedsongsfragment.mApiConfigManager = (AppConfig)ApplicationComponentImpl.getConfigurationBinding(((ApplicationComponentImpl) (obj))).get();
        // Passes the provider, not a resolved value, so the fragment reads feature state when it
        // needs it.
        recentlyplayedsongsfragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(((ApplicationComponentImpl) (obj)));
        recentlyplayedsongsfragment.authenticationStorage = (AuthTokenStorage)ApplicationComponentImpl.getUtilityProvider2(((ApplicationComponentImpl) (obj))).get();
        recentlyplayedsongsfragment.mFragmentQueryLogicHelper = (FragmentQueryLogicHelper)ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(((ApplicationComponentImpl) (obj))).get();
        recentlyplayedsongsfragment.placeholderHelper = (ResourceFormatter)ApplicationComponentImpl.getPlaceholderHelperProvider(((ApplicationComponentImpl) (obj))).get();
        recentlyplayedsongsfragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(((ApplicationComponentImpl) (obj)));
        // The stories, collage, private folder and image editor members that follow are all handed
        // over as providers, so none of those objects is built during injection.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.getStoriesManagerProvider(((ApplicationComponentImpl) (obj))));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.getStoriesApi(((ApplicationComponentImpl) (obj))));
        BaseFragmentMembersInjector.injectCollageUtilProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.getCollagesProvider(((ApplicationComponentImpl) (obj))));
        // Unlike its neighbours, this member receives a resolved ThumbnailRepository instance from
        // get().
        recentlyplayedsongsfragment.localFileDao = (ThumbnailRepository)ApplicationComponentImpl.getThumbnailProvider2(((ApplicationComponentImpl) (obj))).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.getPrivateFolderService(((ApplicationComponentImpl) (obj))));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.getImageEditorHelperProvider(((ApplicationComponentImpl) (obj))));
        // SongListFragment members start here; this one gets whatever configurationProvider
        // returns, with no get() call, whereas mApiConfigManager above received a resolved
        // AppConfig.
        SongListFragmentMembersInjector.injectConfigProvider(recentlyplayedsongsfragment, ApplicationComponentImpl.configurationProvider(((ApplicationComponentImpl) (obj))));
        // Calls get() on the adapterFactory built in the constructor; the cast throws at runtime
        // if that provider yields anything other than a PlayNowListAdapterFactory.
        SongListFragmentMembersInjector.injectPlayNowListAdapterFactory(recentlyplayedsongsfragment, (PlayNowListAdapter.PlayNowListAdapterFactory)adapterFactory.get());
        SongListFragmentMembersInjector.injectDialogFactory(recentlyplayedsongsfragment, (DialogFactory)ApplicationComponentImpl.getCommonDialogFactoryProvider(((ApplicationComponentImpl) (obj))).get());
        // createDownloadHelper is invoked on every inject rather than read from a stored provider.
        SongListFragmentMembersInjector.injectDownloadHelper(recentlyplayedsongsfragment, com.minonia.android.ui.application.ApplicationComponentImpl.createDownloadHelper(((ApplicationComponentImpl) (obj))));
        SongListFragmentMembersInjector.injectTagInfoActionFactory(recentlyplayedsongsfragment, (TagInfoAction.TagInfoActionFactory)ApplicationComponentImpl.getDetailsModelFactoryProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectItemDetailsActionFactory(recentlyplayedsongsfragment, (ItemDetailsAction.Factory)ApplicationComponentImpl.getFileActionsCallbackProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectMenuVisibilityHelper(recentlyplayedsongsfragment, (MenuVisibilityHelper)ApplicationComponentImpl.getUtilProvider2(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectFavoriteActionFactory(recentlyplayedsongsfragment, (FavoriteDialogAction.FavoriteDialogActionFactory)ApplicationComponentImpl.getFavoriteDialogActionFactoryProvider(((ApplicationComponentImpl) (obj))).get());
        // The share member receives the accessor's return value directly, without a get() call.
        SongListFragmentMembersInjector.injectShareService(recentlyplayedsongsfragment, ApplicationComponentImpl.getShareSdkKernel(((ApplicationComponentImpl) (obj))));
        // Reads the same musicPresenterProvider the adapter creator received; whether the action
        // runner factory and the adapter's input are one object depends on what that provider
        // returns per get().
        SongListFragmentMembersInjector.injectActionRunnerFactory(recentlyplayedsongsfragment, (PlayNowTask.PlayNowTaskFactory)musicPresenterProvider.get());
        // The preferences store and the sync preferences two lines below are both filled from
        // getPreferencesProvider, each with its own get() call.
        SongListFragmentMembersInjector.injectPreferencesStore(recentlyplayedsongsfragment, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectVaultSyncManager(recentlyplayedsongsfragment, (VaultSyncManager)ApplicationComponentImpl.getSyncDvUtilFactory(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectSyncPreferences(recentlyplayedsongsfragment, (PreferencesApi)ApplicationComponentImpl.getPreferencesProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectLayoutInflater(recentlyplayedsongsfragment, (LayoutInflater)ApplicationComponentImpl.getLayoutInflaterProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectAnalyticsService(recentlyplayedsongsfragment, (AnalyticsService)ApplicationComponentImpl.getAnalyticsServiceProvider(((ApplicationComponentImpl) (obj))).get());
        SongListFragmentMembersInjector.injectCopyrightShareWarning(recentlyplayedsongsfragment, (CopyrightShareWarning)ApplicationComponentImpl.getDialogsUtilProvider(((ApplicationComponentImpl) (obj))).get());
        // AtpAuthSession is resolved from getAppBinding at injection time; the cast fails at
        // runtime if that binding yields another type.
        SongListFragmentMembersInjector.injectAtpAuthSession(recentlyplayedsongsfragment, (AtpAuthSession)ApplicationComponentImpl.getAppBinding(((ApplicationComponentImpl) (obj))).get());
        UriStringBuilder uriStringBuilder = (UriStringBuilder)ApplicationComponentImpl.getUriStringBuilderProvider(((ApplicationComponentImpl) (obj))).get();
        com.minonia.android.ui.application.ApplicationComponentImpl.createOkHttpAdapter(((ApplicationComponentImpl) (obj)));
    }
}
