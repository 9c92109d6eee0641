/*
 * Fills a MusicPlayerFragment's dependencies from the application component. Members of the base
 * fragment type come first, then the fragment-specific ones, which are set through static
 * MusicPlayerFragmentMembersInjector helpers. The constructor builds a two-step provider chain
 * once, and every inject call made through this injector instance reuses it. Most other values are
 * resolved from component providers afresh on each inject call. Some members receive the provider
 * itself rather than its value, so the fragment resolves those lazily.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelperFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.features.music.MusicPlayerFragment;
import com.minonia.android.features.music.MusicPlayerFragmentMembersInjector;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.TextSelectionAdapter;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.bitmap.PictureHelper;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailRetryHash;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.android.AndroidInjector;

/** Injects the members of a MusicPlayerFragment. */
final class MusicPlayerFragmentInjector implements AndroidInjector {
    /**
     * The shared source of providers. It is only read, never replaced, after construction.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built from the helper factory, the logger provider and 2. It must exist before
     * musicFeatureProvider is built, because it is that provider's fourth inner argument.
     */
    private DelegatingProviderFactory helper;
    /**
     * Its get() result is cast to PlayNowTask.PlayNowTaskFactory in inject. A different runtime
     * type would make every inject call throw ClassCastException.
     */
    private ApplicationInstanceProvider musicFeatureProvider;

    /**
     * Assignment order matters here: helper is read while musicFeatureProvider is being built, so
     * swapping the two statements would pass null into the chain.
     */
    MusicPlayerFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
        this.helper = new DelegatingProviderFactory(ApplicationComponentImpl.getHelperFactory(component),
                ApplicationComponentImpl.getLoggerProvider(component), 2);
        // The inner androidx.compose.ui.text.intl.a object receives the logger provider, the
        // helper factory, a new DispatcherProviderFactory and the helper built above;
        // TextSelectionAdapter.create wraps it into the provider used in inject.
        this.musicFeatureProvider = TextSelectionAdapter.create(
                new androidx.compose.ui.text.intl.a(ApplicationComponentImpl.getLoggerProvider(component),
                        ApplicationComponentImpl.getHelperFactory(component),
                        DispatcherProviderFactory.create(),
                        this.helper));
    }

    /**
     * Casts the argument, so a wrong type throws ClassCastException. A null argument throws
     * NullPointerException at the first field write, leaving nothing injected.
     */
    @Override
    public void inject(Object o) {
        MusicPlayerFragment musicPlayerFragment = (MusicPlayerFragment) o;
        ApplicationComponentImpl component = this.component;
        // Base fragment members are set before fragment-specific ones, so anything the subclass
        // setters rely on from the base type is already in place.
        musicPlayerFragment.mBaseActivityUtils = ApplicationComponentImpl.getActivityProvider(component).get();
        musicPlayerFragment.mLog = ApplicationComponentImpl.getLoggerProvider(component).get();
        musicPlayerFragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(component).get();
        musicPlayerFragment.featureManagerProvider = ApplicationComponentImpl.getFeatureManagerProvider(component);
        musicPlayerFragment.authenticationStorage = ApplicationComponentImpl.getAuthenticationStorageProvider(component).get();
        musicPlayerFragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.getFragmentQueryLogicHelperProvider(component).get();
        musicPlayerFragment.placeholderHelper = ApplicationComponentImpl.getPlaceholderHelperProvider(component).get();
        musicPlayerFragment.mBundleHelperProvider = ApplicationComponentImpl.getBundleHelperProvider(component);
        // These base-type members are set through static helpers and receive providers, not
        // resolved values.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(musicPlayerFragment, ApplicationComponentImpl.getStoriesManagerProvider(component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(musicPlayerFragment, ApplicationComponentImpl.getStoriesPlayerProvider(component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(musicPlayerFragment, ApplicationComponentImpl.getCollagesProvider(component));
        musicPlayerFragment.localFileDao = ApplicationComponentImpl.getLocalFileDaoProvider(component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(musicPlayerFragment, ApplicationComponentImpl.getPrivateFolderService(component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(musicPlayerFragment, ApplicationComponentImpl.getImageEditorHelperProvider(component));
        // From here on, only members declared for MusicPlayerFragment are set, each through its
        // own static helper.
        MusicPlayerFragmentMembersInjector.injectTimeFormatter(musicPlayerFragment, ApplicationComponentImpl.getFormatUtilsProvider(component).get());
        UriStringBuilder uriStringBuilder = ApplicationComponentImpl.getUriStringBuilderProvider(component).get();
        // musicFeatureProvider.get() runs on every inject call. Whether two fragments share one
        // factory depends on that provider's own caching.
        MusicPlayerFragmentMembersInjector.injectActionRunnerFactory(musicPlayerFragment, (PlayNowTask.PlayNowTaskFactory) musicFeatureProvider.get());
        MusicPlayerFragmentMembersInjector.injectBitmapUtil(musicPlayerFragment, ApplicationComponentImpl.getPictureHelperProvider(component).get());
        // Passes the configuration provider itself, so the fragment reads configuration on demand.
        MusicPlayerFragmentMembersInjector.injectConfigProvider(musicPlayerFragment, ApplicationComponentImpl.configurationProvider(component));
        MusicPlayerFragmentMembersInjector.injectDialogHelper(musicPlayerFragment, ApplicationComponentImpl.getAlbumActionsHelperFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectDownloadHelper(musicPlayerFragment, ApplicationComponentImpl.getCreateDownloadHelper(component));
        MusicPlayerFragmentMembersInjector.injectDetailsHelper(musicPlayerFragment, ApplicationComponentImpl.getTagInfoActionFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectFileActionsFactory(musicPlayerFragment, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectThumbnailLoader(musicPlayerFragment, ApplicationComponentImpl.getTaskQueue(component).get());
        MusicPlayerFragmentMembersInjector.injectBundleHelper(musicPlayerFragment, ApplicationComponentImpl.getBundleHelper(component));
        MusicPlayerFragmentMembersInjector.injectAdHocDownloader(musicPlayerFragment, ApplicationComponentImpl.getVersionProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectPlaylistManager(musicPlayerFragment, ApplicationComponentImpl.getShareSdkKernel(component));
        MusicPlayerFragmentMembersInjector.injectFavoriteActionFactory(musicPlayerFragment, ApplicationComponentImpl.favoriteDialogActionFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectDeleteActionFactory(musicPlayerFragment, ApplicationComponentImpl.getDeleteFileActionFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectSyncDataManager(musicPlayerFragment, ApplicationComponentImpl.getSyncDvUtilFactory(component).get());
        // The provider's value is cast to PreferencesApi to match the setter parameter; a provider
        // yielding another type would throw here.
        MusicPlayerFragmentMembersInjector.injectPreferencesStore(musicPlayerFragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectDialogFactory(musicPlayerFragment, ApplicationComponentImpl.getCommonDialogFactoryProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectThumbnailRetryHash(musicPlayerFragment, ApplicationComponentImpl.getThumbnailRetryHashProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectMessageDispatcher(musicPlayerFragment, ApplicationComponentImpl.getMessageLooperThreadProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectViewModelProvider(musicPlayerFragment, ApplicationComponentImpl.providePlayNowStore(component));
        MusicPlayerFragmentMembersInjector.injectFontProvider(musicPlayerFragment, ApplicationComponentImpl.getUtilProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectAnalyticsService(musicPlayerFragment, ApplicationComponentImpl.getAnalyticsServiceProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectUxHelper(musicPlayerFragment, ApplicationComponentImpl.getDialogsUtilProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectAtpAuthenticator(musicPlayerFragment, ApplicationComponentImpl.getAppBinding(component).get());
        ApplicationComponentImpl.createOkHttpAdapter(component);
        MusicPlayerFragmentMembersInjector.injectPrivateFolderManager(musicPlayerFragment, ApplicationComponentImpl.getPrivateFolderProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectUpdateProgress(musicPlayerFragment, ApplicationComponentImpl.getUxMarkerProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectContextProvider(musicPlayerFragment, ApplicationComponentImpl.getContentResolverProvider(component).get());
        MusicPlayerFragmentMembersInjector.injectBundleHelperProvider(musicPlayerFragment, ApplicationComponentImpl.getNetworkUtilProvider(component).get());
        // The provider yields an object that must itself be asked with get() for the description
        // helper, hence the two calls.
        MusicPlayerFragmentMembersInjector.injectDescriptionHelper(musicPlayerFragment, ApplicationComponentImpl.getDescriptionItemHelperFactoryProvider(component).get().get());
    }
}
