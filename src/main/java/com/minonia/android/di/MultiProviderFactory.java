/*
 * Builds seven different objects from one class. Each constructor stores its providers in the same
 * ten fields and fixes switchId to its own value from 0 to 6, and get dispatches on that id. A
 * field's meaning therefore depends on the case: nonaryProvider, for example, is a path resolver
 * factory in case 0 but a logger provider in case 1. Get resolves the providers it needs on every
 * call, without caching, and casts each raw result to the type its case expects, so a miswired
 * provider fails with ClassCastException at get time, not at construction.
 */
package com.minonia.android.di;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.RepositoryStore;
import com.bridato.syncdrive.android.model.datalayer.store.AppModule;
import com.bridato.syncdrive.android.model.datalayer.store.DelegatingDataStore;
import com.bridato.syncdrive.android.model.datalayer.store.DelegatingPathResolver;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolverImpl;
import com.bridato.syncdrive.android.model.datalayer.store.PathResolverImplFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.UriParamsBuilder;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.navigationdrawer.util.NavigationDrawerFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.copy.CopyDvApiFactory;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.highlights.MemoryNotificationAnalytics;
import com.minonia.android.features.highlights.deeplink.HighlightsDeepLinkPolicy;
import com.minonia.android.features.privatefolder.CopyThenDeleteOperation;
import com.minonia.android.features.settingsmorecog.SettingsMoreViewModelFactory;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.cloud.BackgroundActionHandler;
import com.minonia.android.notification.cloud.CloudNotificationActions;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.MediaStoreDownloadStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.RemoteFinalizeHandler;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.dvtransfer.util.FileMetadataXmlBuilder;
import com.minonia.mobilecomponents.android.dvtransfer.util.ResponseErrorParser;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.salt.UrlBuilder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiProviderFactory implements Factory {
    /**
     * Set only by the constructors, one value per constructor: 1, 5, 6, 3, 4, 2 and 0 in
     * declaration order. Get's switch reads nothing else to decide what to build.
     */
    public final int switchId;
    /**
     * In cases 0, 2, 3, 4, 5 and 6 this holds a dagger.internal.Provider and is cast back to one
     * before get; case 1 calls it as a plain javax provider.
     */
    private final Provider lazyProvider;
    /**
     * This field varies the most: path resolver factory, logger, copy API factory, DvUserProvider,
     * CloudForLifeApi provider, storage manager and passcode prompt factory, for cases 0 to 6 in
     * turn.
     */
    private final Provider nonaryProvider;
    private final Provider octonaryProvider;
    /**
     * Yields a request body factory in case 0, a logger in cases 2, 3 and 6, and a Context in
     * cases 4 and 5; case 1 passes it on unresolved.
     */
    private final Provider primaryProvider;
    private final Provider quaternaryProvider;
    private final Provider quinaryProvider;
    private final Provider secondaryProvider;
    private final Provider senaryProvider;
    private final Provider septenaryProvider;
    private final Provider tertiaryProvider;

    /**
     * Case 1, the highlights deep-link policy: the ten providers are stored in the order given and
     * later passed on in that same order.
     */
    public MultiProviderFactory(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider, Provider octonaryProvider, Provider nonaryProvider, Provider lazyProvider) {
        this.switchId = 1;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.octonaryProvider = octonaryProvider;
        this.nonaryProvider = nonaryProvider;
        this.lazyProvider = lazyProvider;
    }

    /**
     * Case 5, the media store download store. The leading lazyProvider must be a
     * dagger.internal.Provider of the transfer settings, and that parameter type is what separates
     * this overload from the case 1 one, whose parameters are all javax providers.
     */
    public MultiProviderFactory(dagger.internal.Provider lazyProvider, Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider, Provider octonaryProvider, Provider nonaryProvider) {
        this.switchId = 5;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.lazyProvider = lazyProvider;
        this.octonaryProvider = octonaryProvider;
        this.nonaryProvider = nonaryProvider;
    }

    /**
     * Case 6, the remote finalize handler. The typed factory parameters are stored as given, so
     * get's casts back to PasscodePromptFactory, NavigationDrawerFactory, the DvApi factory and
     * TransferFactory always hold.
     */
    public MultiProviderFactory(Provider primaryProvider, Provider secondaryProvider, dagger.internal.Provider lazyProvider, PasscodePromptFactory nonaryProvider, NavigationDrawerFactory quinaryProvider, Provider tertiaryProvider, Provider quaternaryProvider, dagger.internal.Provider senaryProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory septenaryProvider, TransferFactory octonaryProvider) {
        this.switchId = 6;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.lazyProvider = lazyProvider;
        this.nonaryProvider = nonaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.octonaryProvider = octonaryProvider;
    }

    /**
     * Case 3, the settings view model factory: the DvUserProvider goes into nonaryProvider, and
     * get casts it back to DvUserProvider.
     */
    public MultiProviderFactory(Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, DvUserProvider dvUserProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider, dagger.internal.Provider lazyProvider, Provider octonaryProvider) {
        this.switchId = 3;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.nonaryProvider = dvUserProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.lazyProvider = lazyProvider;
        this.octonaryProvider = octonaryProvider;
    }

    /**
     * Case 4, the cloud notification actions: lazyProvider and nonaryProvider arrive as
     * dagger.internal.Provider and supply the analytics service and CloudForLifeApi.
     */
    public MultiProviderFactory(Provider primaryProvider, dagger.internal.Provider lazyProvider, Provider secondaryProvider, Provider tertiaryProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider, dagger.internal.Provider nonaryProvider, Provider octonaryProvider) {
        this.switchId = 4;
        this.primaryProvider = primaryProvider;
        this.lazyProvider = lazyProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.nonaryProvider = nonaryProvider;
        this.octonaryProvider = octonaryProvider;
    }

    /**
     * Case 2, the copy-then-delete operation: the CopyDvApiFactory, ProviderSwitch and
     * SwitchingProvider go into the nonary, senary and septenary fields, and get casts each back
     * to that type.
     */
    public MultiProviderFactory(CopyDvApiFactory copyDvApiFactory, ProviderSwitch providerSwitch, SwitchingProvider switchingProvider, Provider primaryProvider, Provider secondaryProvider, dagger.internal.Provider lazyProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider tertiaryProvider, dagger.internal.Provider octonaryProvider, Provider quaternaryProvider, Provider quinaryProvider) {
        this.switchId = 2;
        this.nonaryProvider = copyDvApiFactory;
        this.senaryProvider = providerSwitch;
        this.septenaryProvider = switchingProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.lazyProvider = lazyProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.octonaryProvider = octonaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
    }

    /**
     * Case 0, the delegating data store: the PathResolverImplFactory goes into nonaryProvider, and
     * the module argument only selects this overload.
     */
    public MultiProviderFactory(DiModule diModule, PathResolverImplFactory pathResolverImplFactory, Provider primaryProvider, Provider secondaryProvider, Provider tertiaryProvider, dagger.internal.Provider lazyProvider, Provider quaternaryProvider, Provider quinaryProvider, Provider senaryProvider, Provider septenaryProvider, Provider octonaryProvider) {
        this.switchId = 0;
        this.nonaryProvider = pathResolverImplFactory;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.lazyProvider = lazyProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.quinaryProvider = quinaryProvider;
        this.senaryProvider = senaryProvider;
        this.septenaryProvider = septenaryProvider;
        this.octonaryProvider = octonaryProvider;
    }

    /**
     * Builds a new object on each call in every case. Nothing is cached, so two calls give two
     * instances unless a provider itself returns a shared one.
     */
    @Override
    public final Object get() {
        MultiProviderFactory multiProviderFactory = this;
        UsageProvider usageProvider;
        RepositoryProvider repositoryProvider;
        // Each id from 0 to 6 comes from exactly one constructor, so the default branch is reached
        // only for id 6.
        switch (multiProviderFactory.switchId) {
            case 0: {
                // Every provider is resolved once into a local first. That way the values used
                // twice (path resolver, request body factory, logger and data storage) are the
                // same instances in the outer store and in its inner parts.
                PathResolverImpl pathResolver = (PathResolverImpl) ((PathResolverImplFactory) multiProviderFactory.nonaryProvider).get();
                FileRequestBodyFactory requestBodyFactory = (FileRequestBodyFactory) multiProviderFactory.primaryProvider.get();
                SdkVersion sdkVersion = (SdkVersion) multiProviderFactory.secondaryProvider.get();
                Logger2 logger = (Logger2) multiProviderFactory.tertiaryProvider.get();
                DataStorage2 dataStorage = (DataStorage2) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get();
                StorageManager2 storageManager = (StorageManager2) multiProviderFactory.quaternaryProvider.get();
                TrackedFileOutputStreamFactory outputStreamFactory = (TrackedFileOutputStreamFactory) multiProviderFactory.quinaryProvider.get();
                RandomAccessFileFactory randomAccessFileFactory = (RandomAccessFileFactory) multiProviderFactory.senaryProvider.get();
                Context context = (Context) multiProviderFactory.septenaryProvider.get();
                MimeTypeMapper mimeTypeMapper = (MimeTypeMapper) multiProviderFactory.octonaryProvider.get();
                // The store wraps two parts: a DelegatingPathResolver built from the path
                // resolver, body factory and MIME mapper, and an AppModule built from the
                // storage-side values. Context, logger, body factory and data storage also go to
                // the store directly.
                return new DelegatingDataStore(new DelegatingPathResolver(pathResolver, requestBodyFactory, mimeTypeMapper), new AppModule(pathResolver, sdkVersion, logger, dataStorage, storageManager, outputStreamFactory, randomAccessFileFactory), context, logger, requestBodyFactory, dataStorage);
            }
            case 1:
                // primaryProvider is passed on unresolved, so the policy resolves it itself; the
                // other nine providers are resolved now, in field order, with lazyProvider last.
                return new HighlightsDeepLinkPolicy(multiProviderFactory.primaryProvider, (ActivityLauncher) multiProviderFactory.secondaryProvider.get(), (DeepLinkResolver) multiProviderFactory.tertiaryProvider.get(), (Context) multiProviderFactory.quaternaryProvider.get(), (IntentFactory) multiProviderFactory.quinaryProvider.get(), (BundleWrapper) multiProviderFactory.senaryProvider.get(), (PhotosAndVideosCapabilityHelper) multiProviderFactory.septenaryProvider.get(), (UriParamsBuilder) multiProviderFactory.octonaryProvider.get(), (Logger2) multiProviderFactory.nonaryProvider.get(), (MemoryNotificationAnalytics) multiProviderFactory.lazyProvider.get());
            case 2:
                // The copy API factory and the tertiary and octonary providers are handed over as
                // providers, not values, and the dispatchers come from a DispatcherProvider built
                // here.
                return new CopyThenDeleteOperation((CopyDvApiFactory) multiProviderFactory.nonaryProvider, (UserDvRequestApi) ((ProviderSwitch) multiProviderFactory.senaryProvider).get(), (RepositoryStore) ((SwitchingProvider) multiProviderFactory.septenaryProvider).get(), (Logger2) multiProviderFactory.primaryProvider.get(), (BundleWrapper) multiProviderFactory.secondaryProvider.get(), (AppConfig) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get(), new DispatcherProvider(), multiProviderFactory.tertiaryProvider, (dagger.internal.Provider) multiProviderFactory.octonaryProvider, (DescriptionItemHelper) multiProviderFactory.quaternaryProvider.get(), (UrlBuilder) multiProviderFactory.quinaryProvider.get());
            case 3:
                Logger2 logger2 = (Logger2) multiProviderFactory.primaryProvider.get();
                ReachabilityMonitor reachabilityMonitor = (ReachabilityMonitor) multiProviderFactory.secondaryProvider.get();
                usageProvider = (UsageProvider) multiProviderFactory.tertiaryProvider.get();
                // The repository provider comes from the DvUserProvider that the case 3
                // constructor stored in nonaryProvider.
                repositoryProvider = (RepositoryProvider) ((DvUserProvider) multiProviderFactory.nonaryProvider).get();
                // quinaryProvider goes in unresolved, while the analytics service is resolved
                // through lazyProvider cast to dagger.internal.Provider.
                return new SettingsMoreViewModelFactory(logger2, reachabilityMonitor, usageProvider, repositoryProvider, (StorageMeterFeature) multiProviderFactory.quaternaryProvider.get(), multiProviderFactory.quinaryProvider, (FormatUtils) multiProviderFactory.senaryProvider.get(), (ActivityLauncher) multiProviderFactory.septenaryProvider.get(), (AnalyticsService) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get(), (Resources) multiProviderFactory.octonaryProvider.get());
            case 4: {
                // The providers are called in this order, so analytics is resolved second, before
                // the alarm scheduler, and any effects of their get calls happen in this sequence
                // too.
                Context context = (Context) multiProviderFactory.primaryProvider.get();
                AnalyticsService analyticsService = (AnalyticsService) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get();
                NabAlarmScheduler alarmScheduler = (NabAlarmScheduler) multiProviderFactory.secondaryProvider.get();
                StorageNotificationHelper notificationHelper = (StorageNotificationHelper) multiProviderFactory.tertiaryProvider.get();
                ActivityLauncher activityLauncher = (ActivityLauncher) multiProviderFactory.quaternaryProvider.get();
                // Resolved but not passed to the actions
                multiProviderFactory.quinaryProvider.get();
                BackgroundActionHandler backgroundActionHandler = (BackgroundActionHandler) multiProviderFactory.senaryProvider.get();
                CloudAppNabUtil nabUtil = (CloudAppNabUtil) multiProviderFactory.septenaryProvider.get();
                // CloudForLifeApi comes from nonaryProvider, the dagger.internal.Provider that the
                // case 4 constructor stored there.
                CloudForLifeApi cloudForLifeApi = (CloudForLifeApi) ((dagger.internal.Provider) multiProviderFactory.nonaryProvider).get();
                PreferencesApi preferencesApi = (PreferencesApi) multiProviderFactory.octonaryProvider.get();
                return new CloudNotificationActions(context, analyticsService, alarmScheduler, notificationHelper, activityLauncher, backgroundActionHandler, nabUtil, cloudForLifeApi, preferencesApi);
            }
            case 5:
                // All ten providers are resolved now: lazyProvider supplies the transfer settings
                // and nonaryProvider the storage manager.
                return new MediaStoreDownloadStore((Context) multiProviderFactory.primaryProvider.get(), (Converter) multiProviderFactory.secondaryProvider.get(), (SdkVersion) multiProviderFactory.tertiaryProvider.get(), (Logger2) multiProviderFactory.quaternaryProvider.get(), (DataStorage) multiProviderFactory.quinaryProvider.get(), (TrackedFileOutputStreamFactory) multiProviderFactory.senaryProvider.get(), (RandomAccessFileFactory) multiProviderFactory.septenaryProvider.get(), (DvtTransferSettings) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get(), (FileRequestBodyFactory) multiProviderFactory.octonaryProvider.get(), (StorageManager2) multiProviderFactory.nonaryProvider.get());
            // Reached only for id 6: builds a remote finalize handler from eight resolved values
            // plus the DvApi factory itself.
            default: {
                Logger2 logger = (Logger2) multiProviderFactory.primaryProvider.get();
                Context context = (Context) multiProviderFactory.secondaryProvider.get();
                DvtTransferSettings transferSettings = (DvtTransferSettings) ((dagger.internal.Provider) multiProviderFactory.lazyProvider).get();
                // Two typed factory fields are read through their own get: the
                // PasscodePromptFactory yields the transport request factory, and the
                // NavigationDrawerFactory yields the metadata XML builder.
                TransportRequestFactory requestFactory = (TransportRequestFactory) ((PasscodePromptFactory) multiProviderFactory.nonaryProvider).get();
                FileMetadataXmlBuilder xmlBuilder = (FileMetadataXmlBuilder) ((NavigationDrawerFactory) multiProviderFactory.quinaryProvider).get();
                // The remaining values come from plain providers, except the
                // ServiceUnavailableHandler, which is read through senaryProvider cast to
                // dagger.internal.Provider.
                ResponseErrorParser errorParser = (ResponseErrorParser) multiProviderFactory.tertiaryProvider.get();
                ThreadUtils threadUtils = (ThreadUtils) multiProviderFactory.quaternaryProvider.get();
                ServiceUnavailableHandler handler = (ServiceUnavailableHandler) ((dagger.internal.Provider) multiProviderFactory.senaryProvider).get();
                ((TransferFactory) multiProviderFactory.octonaryProvider).get();
                // The DvApi factory is passed on unresolved, and the last argument is fixed to
                // Boolean.TRUE.
                return new RemoteFinalizeHandler(logger, context, transferSettings, requestFactory, xmlBuilder, errorParser, threadUtils, handler, (DvApiModule_ProvideDvApi$dvapi_releaseFactory) multiProviderFactory.septenaryProvider, Boolean.TRUE);
            }
        }
    }
}
