/*
 * Fills a MusicService's dependencies from the application component. The constructor builds two
 * helpers once per injector: a DelegatingProviderFactory over the helper factory and the logger,
 * and a play-now task factory provider composed from the logger, the helper factory, a dispatcher
 * provider factory and that delegating factory. inject then sets two fields directly and hands
 * every other dependency to the static helpers of the feature-side MusicServiceInjector class,
 * drawing most values from component providers at call time. Because the play-now provider is
 * built in the constructor, every service injected by one instance gets its factory from that same
 * provider.
 */
package com.minonia.android.ui.application;

import com.bridato.syncdrive.android.model.util.DelegatingProviderFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.minonia.android.authentication.atp.AtpAuthenticator;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.PlayNowTaskFactoryImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;

import dagger.android.AndroidInjector;

final class MusicServiceInjector implements AndroidInjector {
    private final ApplicationComponentImpl component;
    /**
     * Assigned only in the constructor and read in inject to obtain the play-now task factory.
     */
    private ApplicationInstanceProvider musicHelperProvider;
    /**
     * Kept as a field so that the same DelegatingProviderFactory can be fed into the play-now
     * provider on the next constructor line.
     */
    private DelegatingProviderFactory utilsHolder;

    MusicServiceInjector(ApplicationComponentImpl applicationComponentImpl) {
        this.component = applicationComponentImpl;
        // utilsHolder must be created before the next line, which passes it into the play-now
        // provider; swapping the two lines would pass null.
        this.utilsHolder = new DelegatingProviderFactory(ApplicationComponentImpl.getHelperFactory(this.component), ApplicationComponentImpl.logProvider(this.component), 2);
        // PlayNowTaskFactoryImpl.create wraps the composed androidx.compose.ui.text.intl.a object
        // in a provider whose get result inject casts to PlayNowTask.PlayNowTaskFactory.
        this.musicHelperProvider = PlayNowTaskFactoryImpl.create(new androidx.compose.ui.text.intl.a(ApplicationComponentImpl.logProvider(this.component), ApplicationComponentImpl.getHelperFactory(this.component), DispatcherProviderFactory.create(), this.utilsHolder));
    }

    /**
     * Every statement casts obj to MusicService, so passing any other type throws
     * ClassCastException at the first assignment.
     */
    @Override
    public final void inject(Object obj) {
        ((MusicService) obj).log = (Logger2) ApplicationComponentImpl.logProvider(this.component).get();
        ((MusicService) obj).serviceHelper = ApplicationComponentImpl.serviceHelperProvider(this.component).get();
        // The feature-side helper must be fully qualified because it shares the simple name
        // MusicServiceInjector with this class; the logger provider is read a second time here,
        // after log was set directly above.
        com.minonia.android.features.music.MusicServiceInjector.injectLogger((MusicService) obj, (Logger2) ApplicationComponentImpl.logProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectPreferences((MusicService) obj, ApplicationComponentImpl.getPreferenceStoreProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectReachabilityMonitor((MusicService) obj, ApplicationComponentImpl.getReachabilityProvider(this.component).get());
        // Each injection resolves the provider built in the constructor; the cast fails with
        // ClassCastException if that provider yields anything other than a PlayNowTaskFactory.
        com.minonia.android.features.music.MusicServiceInjector.injectPlayNowTaskFactory((MusicService) obj, (PlayNowTask.PlayNowTaskFactory) this.musicHelperProvider.get());
        com.minonia.android.features.music.MusicServiceInjector.injectTelephonyState((MusicService) obj, ApplicationComponentImpl.telephonyStateProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectAtpAuthenticator((MusicService) obj, ApplicationComponentImpl.getAppBinding(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectUtility((MusicService) obj, ApplicationComponentImpl.modelUtilsProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectBitmapUtil((MusicService) obj, ApplicationComponentImpl.getBitmapUtilsFactory(this.component).get());
        // The configuration provider is passed unresolved. The thumbnail cache manager, thumbnail
        // storage, bundle helper and media store gateway below are likewise component method
        // results passed without a get.
        com.minonia.android.features.music.MusicServiceInjector.injectConfigurationProvider((MusicService) obj, ApplicationComponentImpl.configurationProvider(this.component));
        // Several slots are filled from providers whose names differ from the slot. The widget
        // helper comes from the toast factory, the ad hoc downloader from the version provider,
        // and the activity launcher further down from the activity runtime state. Change these by
        // the provider shown, not by the slot name.
        com.minonia.android.features.music.MusicServiceInjector.injectWidgetHelper((MusicService) obj, ApplicationComponentImpl.toastFactoryProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectFileActionsFactory((MusicService) obj, ApplicationComponentImpl.getItemDetailsActionFactoryProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectAdHocDownloader((MusicService) obj, ApplicationComponentImpl.getVersionProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectWifiManager((MusicService) obj, ApplicationComponentImpl.getWifiManagerProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectThumbnailCacheManager((MusicService) obj, ApplicationComponentImpl.getThumbnailCacheManager(this.component));
        com.minonia.android.features.music.MusicServiceInjector.injectThumbnailOptions((MusicService) obj, ApplicationComponentImpl.getThumbnailStorage(this.component));
        // A new LinkUrlBuilder is constructed on every injection around the salt factory's value,
        // so services do not share one builder.
        com.minonia.android.features.music.MusicServiceInjector.injectLinkUrlBuilder((MusicService) obj, new com.bridato.syncdrive.android.model.gui.description.dto.LinkUrlBuilder(ApplicationComponentImpl.getSaltFactory(this.component).get()));
        com.minonia.android.features.music.MusicServiceInjector.injectVisitor((MusicService) obj, ApplicationComponentImpl.getTaskQueue(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectBundleHelper((MusicService) obj, ApplicationComponentImpl.getBundleHelper(this.component));
        com.minonia.android.features.music.MusicServiceInjector.injectActivityLauncher((MusicService) obj, ApplicationComponentImpl.activityRuntimeStateProvider(this.component).get());
        // The cast controller, feedback, configuration and analytics values are all resolved at
        // this moment, so a service injected later may receive different instances if those
        // providers are unscoped.
        com.minonia.android.features.music.MusicServiceInjector.injectCastController((MusicService) obj, ApplicationComponentImpl.castControllerProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectAppFeedback((MusicService) obj, ApplicationComponentImpl.appFeedbackProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectConfiguration((MusicService) obj, ApplicationComponentImpl.apiConfigManagerProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectThumbnailRetryHash((MusicService) obj, ApplicationComponentImpl.thumbnailRetryHashProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectAnalyticsService((MusicService) obj, ApplicationComponentImpl.analyticsServiceProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectAudioManager((MusicService) obj, ApplicationComponentImpl.audioManagerProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectNotificationManager((MusicService) obj, ApplicationComponentImpl.getNotificationProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectGraphicsHelper((MusicService) obj, ApplicationComponentImpl.getGraphicsWrapper(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectUserInfo((MusicService) obj, ApplicationComponentImpl.getObserverBuilderThree(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectThumbnailLoader((MusicService) obj, ApplicationComponentImpl.getThumbnailProvider2(this.component).get());
        // The content resolver provider used here is the same one AboutActivityInjector and
        // ToolsActivityInjector feed into their intent factory slot.
        com.minonia.android.features.music.MusicServiceInjector.injectContentResolver((MusicService) obj, ApplicationComponentImpl.getContentResolverProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectSyncStateStore((MusicService) obj, ApplicationComponentImpl.syncStateProvider(this.component).get());
        MediaFileUtils mediaFileUtils = ApplicationComponentImpl.getTimeoutProvider(this.component).get();
        com.minonia.android.features.music.MusicServiceInjector.injectContext((MusicService) obj, ApplicationComponentImpl.contextProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectDataStore((MusicService) obj, ApplicationComponentImpl.mediaStoreGateway(this.component));
        com.minonia.android.features.music.MusicServiceInjector.injectAudioBecomingNoisyReceiver((MusicService) obj, ApplicationComponentImpl.getAudioBecomingNoisyReceiverProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectUxUtil((MusicService) obj, ApplicationComponentImpl.resourceFormatterProvider(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectDescriptionHelper((MusicService) obj, ApplicationComponentImpl.thumbnailUrlProviderBinding(this.component).get());
        com.minonia.android.features.music.MusicServiceInjector.injectDescriptionItemFactory((MusicService) obj, ApplicationComponentImpl.descriptionItemHelperProvider(this.component).get());
        // A fresh DispatcherProvider is created per injection, independent of the
        // DispatcherProviderFactory used in the constructor for the play-now provider.
        com.minonia.android.features.music.MusicServiceInjector.injectCoroutineDispatchers((MusicService) obj, new DispatcherProvider());
    }
}
