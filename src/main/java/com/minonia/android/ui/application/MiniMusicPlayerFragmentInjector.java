/*
 * Fills the fields of a mini music player fragment from the application component. The constructor
 * wires a delegating provider factory and a play-now task factory provider once, from the
 * component's logger and view-model factory providers. inject then casts its argument and assigns
 * dependencies in three layers: base fragment members first, then music player members, then mini
 * player members. Most values are resolved with get() at injection time, but a few are stored as
 * providers so the fragment can resolve them later itself.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.music.MiniMusicPlayerFragment;
import com.minonia.android.features.music.MiniMusicPlayerFragmentMembersInjector;
import com.minonia.android.features.music.MusicPlayerFragmentMembersInjector;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.TextSelectionAdapter;

import dagger.android.AndroidInjector;
import dagger.internal.Provider;

final class MiniMusicPlayerFragmentInjector implements AndroidInjector {
    /**
     * Shared application graph; every dependency except the two built in the constructor is looked
     * up through its static accessors.
     */
    private final ApplicationComponentImpl component;
    /**
     * Built once per injector in the constructor and used as an input to the play-now task factory
     * below.
     */
    private DelegatingProviderFactory delegatingProviderFactory;
    /**
     * Supplies the PlayNowTask factory handed to the fragment as its action runner factory. It is
     * cast on use because this field is not declared with that factory type.
     */
    private ApplicationInstanceProvider playNowTaskFactoryProvider;

    MiniMusicPlayerFragmentInjector(ApplicationComponentImpl component) {
        this.component = component;
        Provider viewModelFactoryForDelegate = ApplicationComponentImpl.viewModelFactoryProvider(component);
        Provider logForDelegate = ApplicationComponentImpl.loggerProvider(component);
        // Takes the view-model factory and logger providers in that order, while the task factory
        // below takes them in the opposite order, so the two argument lists must not be swapped
        // when editing.
        this.delegatingProviderFactory = new DelegatingProviderFactory(viewModelFactoryForDelegate, logForDelegate, 2);
        Provider logForTask = ApplicationComponentImpl.loggerProvider(component);
        Provider viewModelFactoryForTask = ApplicationComponentImpl.viewModelFactoryProvider(component);
        DispatcherProviderFactory dispatcherProviderFactory = DispatcherProviderFactory.create();
        // Combines the logger, the view-model factory, a dispatcher provider factory and the
        // delegating factory above, so this line must run after that field is set.
        this.playNowTaskFactoryProvider = TextSelectionAdapter.create(new androidx.compose.ui.text.intl.a(logForTask, viewModelFactoryForTask, dispatcherProviderFactory, this.delegatingProviderFactory));
    }

    @Override
    public final void inject(Object instance) {
        // A wrong argument type throws ClassCastException here, before any field is touched.
        MiniMusicPlayerFragment fragment = (MiniMusicPlayerFragment) instance;
        fragment.mBaseActivityUtils = ApplicationComponentImpl.activityLayoutAndDialogHelperProvider(this.component).get();
        fragment.mLog = ApplicationComponentImpl.loggerProvider(this.component).get();
        fragment.mApiConfigManager = ApplicationComponentImpl.getConfigurationBinding(this.component).get();
        // Stored as a provider rather than a resolved instance, so the fragment decides when to
        // resolve it. The same holds for the bundle helper provider and for the providers passed
        // through BaseFragmentMembersInjector below.
        fragment.featureManagerProvider = ApplicationComponentImpl.featureManagerProvider(this.component);
        fragment.authenticationStorage = ApplicationComponentImpl.getUtilityProvider2(this.component).get();
        fragment.mFragmentQueryLogicHelper = ApplicationComponentImpl.fragmentQueryLogicHelperProvider(this.component).get();
        fragment.placeholderHelper = ApplicationComponentImpl.resourceFormatterProvider(this.component).get();
        fragment.mBundleHelperProvider = ApplicationComponentImpl.bundleHelperProvider(this.component);
        BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, ApplicationComponentImpl.storiesManagerProvider(this.component));
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, ApplicationComponentImpl.getStoriesApi(this.component));
        BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, ApplicationComponentImpl.getCollagesProvider(this.component));
        fragment.localFileDao = ApplicationComponentImpl.getThumbnailProvider2(this.component).get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment, ApplicationComponentImpl.getPrivateFolderService(this.component));
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, ApplicationComponentImpl.imageEditorHelperProvider(this.component));
        // From here on the music player layer is injected through
        // MusicPlayerFragmentMembersInjector, which is passed the same fragment.
        MusicPlayerFragmentMembersInjector.injectTimeFormatter(fragment, ApplicationComponentImpl.formatUtilsProvider(this.component).get());
        // Obtained but not injected into the fragment.
        ApplicationComponentImpl.uriStringBuilderProvider(this.component).get();
        // The provider built in the constructor is reused, so every injection by this injector
        // draws from the same play-now task factory provider.
        MusicPlayerFragmentMembersInjector.injectActionRunnerFactory(fragment, (PlayNowTask.PlayNowTaskFactory) this.playNowTaskFactoryProvider.get());
        MusicPlayerFragmentMembersInjector.injectBitmapUtil(fragment, ApplicationComponentImpl.getBitmapUtilsFactory(this.component).get());
        MusicPlayerFragmentMembersInjector.injectConfigProvider(fragment, ApplicationComponentImpl.configurationProvider(this.component));
        MusicPlayerFragmentMembersInjector.injectDialogHelper(fragment, ApplicationComponentImpl.albumActionsHelperFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectDownloadHelper(fragment, ApplicationComponentImpl.createDownloadHelper(this.component));
        MusicPlayerFragmentMembersInjector.injectDetailsHelper(fragment, ApplicationComponentImpl.tagInfoActionFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectFileActionsFactory(fragment, ApplicationComponentImpl.itemDetailsActionFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectThumbnailLoader(fragment, ApplicationComponentImpl.getTaskQueue(this.component).get());
        MusicPlayerFragmentMembersInjector.injectBundleHelper(fragment, ApplicationComponentImpl.getBundleHelper(this.component));
        MusicPlayerFragmentMembersInjector.injectAdHocDownloader(fragment, ApplicationComponentImpl.getVersionProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectPlaylistManager(fragment, ApplicationComponentImpl.getShareSdkKernel(this.component));
        MusicPlayerFragmentMembersInjector.injectFavoriteActionFactory(fragment, ApplicationComponentImpl.favoriteDialogActionFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectDeleteActionFactory(fragment, ApplicationComponentImpl.deleteFileActionFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectSyncDataManager(fragment, ApplicationComponentImpl.getSyncDvUtilFactory(this.component).get());
        // The preferences store is set here by the music player layer and set again at the end by
        // the mini player layer, both times from the same component provider.
        MusicPlayerFragmentMembersInjector.injectPreferencesStore(fragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectDialogFactory(fragment, ApplicationComponentImpl.uxDialogFactoryProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectThumbnailRetryHash(fragment, ApplicationComponentImpl.thumbnailRetryHashProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectMessageDispatcher(fragment, ApplicationComponentImpl.transferUtilProviderOf(this.component).get());
        // Passes the play-now store provider itself, not a resolved value; the mini player layer
        // passes it again as its request action provider.
        MusicPlayerFragmentMembersInjector.injectViewModelProvider(fragment, ApplicationComponentImpl.providePlayNowStore(this.component));
        MusicPlayerFragmentMembersInjector.injectFontProvider(fragment, ApplicationComponentImpl.getUtilProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectAnalyticsService(fragment, ApplicationComponentImpl.analyticsServiceProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectUxHelper(fragment, ApplicationComponentImpl.getDialogsUtilProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectAtpAuthenticator(fragment, ApplicationComponentImpl.getAppBinding(this.component).get());
        ApplicationComponentImpl.createOkHttpAdapter(this.component);
        MusicPlayerFragmentMembersInjector.injectPrivateFolderManager(fragment, ApplicationComponentImpl.getPrivateFolderProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectUpdateProgress(fragment, ApplicationComponentImpl.uxMarkerProvider(this.component).get());
        // The content resolver accessor feeds both this context provider and the mini player
        // intent factory at the end.
        MusicPlayerFragmentMembersInjector.injectContextProvider(fragment, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectBundleHelperProvider(fragment, ApplicationComponentImpl.getNetworkUtilProvider(this.component).get());
        MusicPlayerFragmentMembersInjector.injectDescriptionHelper(fragment, ApplicationComponentImpl.descriptionItemHelperProvider(this.component).get());
        // The mini player layer runs last, after all base and music player fields are set.
        MiniMusicPlayerFragmentMembersInjector.injectPreferencesStore(fragment, (PreferencesApi) ApplicationComponentImpl.getPreferencesProvider(this.component).get());
        MiniMusicPlayerFragmentMembersInjector.injectRequestActionProvider(fragment, ApplicationComponentImpl.providePlayNowStore(this.component));
        MiniMusicPlayerFragmentMembersInjector.injectIntentFactory(fragment, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
    }
}
