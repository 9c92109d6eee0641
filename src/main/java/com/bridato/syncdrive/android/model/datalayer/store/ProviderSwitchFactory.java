/*
 * Five constructors each fix caseIndex to a value from 0 to 4 and store seven dependencies in the
 * same seven fields, with a different meaning per case. get() switches on caseIndex, reads each
 * field in that case's layout and builds an AppModule, DetailsProvider, AuthWebPresenter,
 * FileDownloadStore or QueryChallengeClient. Most sources are resolved with get() on each call,
 * but some, such as the DvApi factory, the ProviderSwitch and one AppComponent, are handed on as
 * objects. The field names do not describe what the fields hold, so a constructor and its branch
 * in get() must always be changed together.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.details.model.DetailsProvider;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.auth.api.AuthWebConfiguration;
import com.minonia.auth.wl.AuthWebPresenter;
import com.minonia.mobilecomponents.android.authentication.application.AuthenticationCallback;
import com.minonia.mobilecomponents.android.common.accessibility.AccessibilityHaptics;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileDownloadStore;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.network.QueryChallengeClient;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.util.ServiceUnavailableHandler;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.os.SdkVersion;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Shared factory; the constructor used decides which object {@link #get()} builds.
 */
public final class ProviderSwitchFactory implements Factory {

    /**
     * What each field holds depends on caseIndex: contextProvider holds the SdkVersion source in
     * cases 0 and 3, the Logger2 source in cases 1 and 4, and the Context source only in case 2.
     */
    private final Provider contextProvider;
    private final Provider loggerProvider;
    private final Provider settingsProvider;
    private final Provider dataProvider;
    /**
     * Cases 0 and 1 cast this field to PathResolverImplFactory or AppComponent before calling
     * get(), while case 4 hands it to QueryChallengeClient unresolved as the DvApi factory.
     */
    private final Provider primaryProvider;
    private final Provider ioProvider;
    private final Provider extraProvider;
    /**
     * Set once by the chosen constructor and read only by get(); its values run from 0 to 4, and 4
     * is served by the default branch.
     */
    public final int caseIndex;

    /**
     * Case 0, for AppModule. The static type PathResolverImplFactory of the first parameter sets
     * this constructor apart from the other seven-argument ones; the dagger.internal.Provider goes
     * into settingsProvider, which get() casts back before resolving.
     */
    public ProviderSwitchFactory(PathResolverImplFactory pathResolverImplFactory, Provider sdkVersionProvider, Provider loggerProvider, dagger.internal.Provider dataStorage2Provider, Provider storageManager2Provider, Provider trackedFileOutputStreamFactoryProvider, Provider randomAccessFileFactoryProvider) {
        this.caseIndex = 0;
        this.primaryProvider = pathResolverImplFactory;
        this.contextProvider = sdkVersionProvider;
        this.loggerProvider = loggerProvider;
        this.settingsProvider = dataStorage2Provider;
        this.dataProvider = storageManager2Provider;
        this.ioProvider = trackedFileOutputStreamFactoryProvider;
        this.extraProvider = randomAccessFileFactoryProvider;
    }

    /**
     * Case 1, for DetailsProvider. The ProviderSwitch and the second AppComponent go into
     * ioProvider and extraProvider and reach DetailsProvider as they are, with no get() call.
     */
    public ProviderSwitchFactory(Provider logger2Provider, Provider queryParametersMapperProvider, AppComponent mediaQueryHelperProvider, dagger.internal.Provider sncConfigManagerProvider, DispatcherProviderFactory dispatcherProviderFactory, Provider remoteDescriptionFactoryProvider, ProviderSwitch providerSwitch, AppComponent detailsProviderDependencies) {
        this.caseIndex = 1;
        this.contextProvider = logger2Provider;
        this.loggerProvider = queryParametersMapperProvider;
        this.primaryProvider = mediaQueryHelperProvider;
        this.settingsProvider = sncConfigManagerProvider;
        this.dataProvider = remoteDescriptionFactoryProvider;
        this.ioProvider = providerSwitch;
        this.extraProvider = detailsProviderDependencies;
    }

    /**
     * Case 2 builds an AuthWebPresenter; every argument is a plain Provider, so get() makes no
     * casts to dagger.internal.Provider.
     */
    public ProviderSwitchFactory(Provider context2Provider, Provider logger2Provider, Provider converter2Provider, Provider authWebConfigurationProvider, Provider packageManagerProvider, Provider authenticationCallbackProvider, Provider accessibilityHapticsProvider) {
        this.caseIndex = 2;
        this.contextProvider = context2Provider;
        this.loggerProvider = logger2Provider;
        this.dataProvider = converter2Provider;
        this.ioProvider = authWebConfigurationProvider;
        this.extraProvider = packageManagerProvider;
        this.primaryProvider = authenticationCallbackProvider;
        this.settingsProvider = accessibilityHapticsProvider;
    }

    /**
     * Case 3, for FileDownloadStore. Overload resolution against the all-Provider constructor
     * depends on the static type of the fourth argument: only an argument typed
     * dagger.internal.Provider selects this case, otherwise case 2 and an AuthWebPresenter result.
     */
    public ProviderSwitchFactory(Provider sdkVersionProvider, Provider logger2Provider, Provider dataStorageProvider, dagger.internal.Provider dvtTransferSettingsProvider, Provider trackedFileOutputStreamFactoryProvider, Provider randomAccessFileFactoryProvider, Provider storageManager2Provider) {
        this.caseIndex = 3;
        this.contextProvider = sdkVersionProvider;
        this.loggerProvider = logger2Provider;
        this.dataProvider = dataStorageProvider;
        this.settingsProvider = dvtTransferSettingsProvider;
        this.ioProvider = trackedFileOutputStreamFactoryProvider;
        this.extraProvider = randomAccessFileFactoryProvider;
        this.primaryProvider = storageManager2Provider;
    }

    /**
     * Case 4, for QueryChallengeClient; it is the only constructor that takes the DvApi factory,
     * and its three dagger.internal.Provider arguments are the fields get() casts back before
     * resolving.
     */
    public ProviderSwitchFactory(Provider logger2Provider, Provider context2Provider, dagger.internal.Provider checksumCalculatorProvider, Provider headerFactoryProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory, dagger.internal.Provider dvtTransferSettingsProvider, dagger.internal.Provider serviceUnavailableHandlerProvider) {
        this.caseIndex = 4;
        this.contextProvider = logger2Provider;
        this.loggerProvider = context2Provider;
        this.settingsProvider = checksumCalculatorProvider;
        this.dataProvider = headerFactoryProvider;
        this.primaryProvider = dvApiFactory;
        this.ioProvider = dvtTransferSettingsProvider;
        this.extraProvider = serviceUnavailableHandlerProvider;
    }

    @Override
    public final Object get() {
        // Each branch reads the fields in the layout its constructor wrote; reassigning a field in
        // a constructor without changing the matching branch gives a ClassCastException here at
        // run time, not a compile error.
        switch (this.caseIndex) {
            case 0: {
                // Goes through PathResolverImplFactory.get(), so every AppModule gets a new
                // PathResolverImpl whose MimeTypeMapper is already set.
                PathResolverImpl pathResolver = (PathResolverImpl) ((PathResolverImplFactory) this.primaryProvider).get();
                SdkVersion sdkVersion = (SdkVersion) this.contextProvider.get();
                Logger2 logger = (Logger2) this.loggerProvider.get();
                DataStorage2 dataStorage = (DataStorage2) ((dagger.internal.Provider) this.settingsProvider).get();
                StorageManager2 storageManager = (StorageManager2) this.dataProvider.get();
                TrackedFileOutputStreamFactory outputStreamFactory = (TrackedFileOutputStreamFactory) this.ioProvider.get();
                RandomAccessFileFactory randomAccessFileFactory = (RandomAccessFileFactory) this.extraProvider.get();
                return new AppModule(pathResolver, sdkVersion, logger, dataStorage, storageManager, outputStreamFactory, randomAccessFileFactory);
            }
            case 1: {
                Logger2 logger = (Logger2) this.contextProvider.get();
                QueryParametersMapper queryParametersMapper = (QueryParametersMapper) this.loggerProvider.get();
                // The MediaQueryHelper comes from calling get() on the AppComponent in
                // primaryProvider, while the AppComponent in extraProvider is passed on whole.
                MediaQueryHelper mediaQueryHelper = (MediaQueryHelper) ((AppComponent) this.primaryProvider).get();
                SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) this.settingsProvider).get();
                // Created with new on each call rather than taken from a provider, so every
                // DetailsProvider gets its own DispatcherProvider instance.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                RemoteDescriptionFactory descriptionFactory = (RemoteDescriptionFactory) this.dataProvider.get();
                return new DetailsProvider(logger, queryParametersMapper, mediaQueryHelper, configManager, dispatcherProvider, descriptionFactory, (ProviderSwitch) this.ioProvider, (AppComponent) this.extraProvider);
            }
            case 2: {
                Context context = (Context) this.contextProvider.get();
                Logger2 logger = (Logger2) this.loggerProvider.get();
                Converter converter = (Converter) this.dataProvider.get();
                AuthWebConfiguration webConfiguration = (AuthWebConfiguration) this.ioProvider.get();
                PackageManager packageManager = (PackageManager) this.extraProvider.get();
                AuthenticationCallback authenticationCallback = (AuthenticationCallback) this.primaryProvider.get();
                AccessibilityHaptics accessibilityHaptics = (AccessibilityHaptics) this.settingsProvider.get();
                return new AuthWebPresenter(context, logger, converter, webConfiguration, packageManager, authenticationCallback, accessibilityHaptics);
            }
            case 3: {
                SdkVersion sdkVersion = (SdkVersion) this.contextProvider.get();
                Logger2 logger = (Logger2) this.loggerProvider.get();
                DataStorage dataStorage = (DataStorage) this.dataProvider.get();
                // The case 3 constructor stored settingsProvider as a dagger.internal.Provider, so
                // it is cast back to that type before get().
                DvtTransferSettings transferSettings = (DvtTransferSettings) ((dagger.internal.Provider) this.settingsProvider).get();
                TrackedFileOutputStreamFactory outputStreamFactory = (TrackedFileOutputStreamFactory) this.ioProvider.get();
                RandomAccessFileFactory randomAccessFileFactory = (RandomAccessFileFactory) this.extraProvider.get();
                StorageManager2 storageManager = (StorageManager2) this.primaryProvider.get();
                return new FileDownloadStore(sdkVersion, logger, dataStorage, transferSettings, outputStreamFactory, randomAccessFileFactory, storageManager);
            }
            // Reached only with caseIndex 4, the last value any constructor sets.
            default: {
                Logger2 logger = (Logger2) this.contextProvider.get();
                Context context = (Context) this.loggerProvider.get();
                // Three sources in this branch were stored as dagger.internal.Provider and are
                // cast back before get(); the DvApi factory in primaryProvider is passed over
                // unresolved.
                ChecksumCalculator checksumCalculator = (ChecksumCalculator) ((dagger.internal.Provider) this.settingsProvider).get();
                HeaderFactory headerFactory = (HeaderFactory) this.dataProvider.get();
                DvtTransferSettings transferSettings = (DvtTransferSettings) ((dagger.internal.Provider) this.ioProvider).get();
                ServiceUnavailableHandler handler = (ServiceUnavailableHandler) ((dagger.internal.Provider) this.extraProvider).get();
                return new QueryChallengeClient(logger, context, checksumCalculator, headerFactory, (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.primaryProvider, transferSettings, handler);
            }
        }
    }
}
