/*
 * Builds a new DvUserDataSource each time get() is called and resolves most dependencies from
 * their providers at that moment. Loggers, configuration, auth session, request builder, XML
 * parser factory, thread utilities, request headers, store, I/O and feature checker are resolved
 * and cast to their concrete types. The DvApi factory, sync utilities, analytics tracker, passcode
 * prompt, the HeaderFactory provider and three raw dagger providers are handed on as they are.
 * Apart from these providers the class keeps no state.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.xml.FileNodeXmlParser.FileNodeParserFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;

public final class UserDataSourceFactory implements dagger.internal.Factory {

    private final Provider<FileRequestBodyFactory> storeProvider;
    private final Provider<FileInputStreamFactory> ioProvider;
    /**
     * Passed on unresolved as the data source's transferListener argument.
     */
    private final dagger.internal.Provider dvUserFactory;
    private final dagger.internal.Provider authenticationProvider;
    private final dagger.internal.Provider configurationProvider;
    /**
     * Passed on as a Provider, so the data source resolves HeaderFactory itself.
     */
    private final Provider<HeaderFactory> transferNetworkProvider;
    private final Provider<Logger2> loggerProvider;
    /**
     * Its get() result is cast to DvUserRequestBuilder.
     */
    private final DvUserRequestBuilderFactory requestBuilderFactory;
    /**
     * Its get() result is cast to FileNodeParserFactory and becomes the data source's XML parser
     * factory.
     */
    private final ApplicationInstanceProvider applicationInstanceProvider;
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory;
    private final SyncProviderFactory syncUtils;
    /**
     * Passed on unresolved as the networkControlManager argument.
     */
    private final dagger.internal.Provider shareFactory;
    /**
     * Resolves to the RequestHeaders used for share and token headers.
     */
    private final dagger.internal.Provider networkProvider;
    private final AnalyticsTracker analyticsTracker;
    private final PasscodePromptFactory passcodePrompt;
    /**
     * Passed on unresolved as the coroutineDispatcherProvider argument.
     */
    private final dagger.internal.Provider featureFactory;
    /**
     * Resolved on each get() and passed as the FeatureChecker.
     */
    private final Provider<FeatureChecker> featureProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public UserDataSourceFactory(Provider<Logger2> loggerProvider, dagger.internal.Provider configurationProvider,
                                 dagger.internal.Provider authenticationProvider,
                                 dagger.internal.Provider dvUserFactory,
                                 DvUserRequestBuilderFactory requestBuilderFactory,
                                 ApplicationInstanceProvider applicationInstanceProvider,
                                 Provider<ThreadUtils> threadUtilsProvider,
                                 DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory,
                                 SyncProviderFactory syncUtils, dagger.internal.Provider networkProvider,
                                 dagger.internal.Provider shareFactory,
                                 AnalyticsTracker analyticsTracker,
                                 Provider<FileRequestBodyFactory> storeProvider,
                                 Provider<FileInputStreamFactory> ioProvider,
                                 Provider<HeaderFactory> transferNetworkProvider,
                                 PasscodePromptFactory passcodePrompt,
                                 dagger.internal.Provider featureFactory,
                                 Provider<FeatureChecker> featureProvider) {
        this.loggerProvider = loggerProvider;
        this.configurationProvider = configurationProvider;
        this.authenticationProvider = authenticationProvider;
        this.dvUserFactory = dvUserFactory;
        this.requestBuilderFactory = requestBuilderFactory;
        this.applicationInstanceProvider = applicationInstanceProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.dvApiFactory = dvApiFactory;
        this.syncUtils = syncUtils;
        this.networkProvider = networkProvider;
        this.shareFactory = shareFactory;
        this.analyticsTracker = analyticsTracker;
        this.storeProvider = storeProvider;
        this.ioProvider = ioProvider;
        this.transferNetworkProvider = transferNetworkProvider;
        this.passcodePrompt = passcodePrompt;
        this.featureFactory = featureFactory;
        this.featureProvider = featureProvider;
    }


    /**
     * Resolves the providers again on every call, so each result is a fresh DvUserDataSource built
     * from current provider values.
     */
    @Override
    public final Object get() {
        final Logger2 loggerProvider = this.loggerProvider.get();
        // Each cast relies on its raw provider yielding that exact type; a mismatch throws
        // ClassCastException here rather than at injection time.
        final AppConfig configurationProvider = (AppConfig) this.configurationProvider.get();
        final AtpAuthSession authenticationProvider = (AtpAuthSession) this.authenticationProvider.get();

        final DvUserRequestBuilder requestBuilderFactory = (DvUserRequestBuilder) this.requestBuilderFactory.get();

        // The application-instance provider must yield a FileNodeParserFactory for this cast to
        // succeed.
        final FileNodeParserFactory xmlParser = (FileNodeParserFactory) applicationInstanceProvider.get();
        final ThreadUtils threadUtilsProvider = this.threadUtilsProvider.get();
        final RequestHeaders networkProvider = (RequestHeaders) this.networkProvider.get();

        final FileRequestBodyFactory storeProvider = this.storeProvider.get();
        final FileInputStreamFactory ioProvider = this.ioProvider.get();
        // The local is named featureProvider1 because featureProvider is already the field holding
        // the provider.
        final FeatureChecker featureProvider1 = this.featureProvider.get();


        // The argument order must match the DvUserDataSource constructor. Several parameters share
        // the type dagger.internal.Provider, so swapping them would still compile.
        return new DvUserDataSource(loggerProvider, configurationProvider, authenticationProvider,
                dvUserFactory, requestBuilderFactory, xmlParser, threadUtilsProvider,
                dvApiFactory, syncUtils, networkProvider, shareFactory, analyticsTracker,
                storeProvider, ioProvider, transferNetworkProvider, passcodePrompt, featureFactory,
                featureProvider1);
    }
}
