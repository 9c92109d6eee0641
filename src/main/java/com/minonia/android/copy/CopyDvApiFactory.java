/*
 * Builds ContentCopyAction instances in two ways. As a dagger Factory, get passes in the DV API
 * module factory and the analytics tracker. As a CopyActionFactory, create takes a DvApi provider
 * and token providers from the caller. Both paths take the other collaborators from the same
 * injected providers at call time, so each call builds a new action and none is cached.
 */
package com.minonia.android.copy;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvUserRequestBuilderFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.util.ErrorResponseParser;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.model.transport.xml.JobXmlParser;
import com.bridato.syncdrive.android.ui.analytics.AnalyticsTracker;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mockable.java.lang.ThreadUtils;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CopyDvApiFactory implements Factory, CopyActionFactory {
    private final ApplicationInstanceProvider application;
    /**
     * These are raw dagger providers, so their results are cast in get and create; a provider that
     * yields another type fails there with ClassCastException.
     */
    private final dagger.internal.Provider authProvider;
    private final dagger.internal.Provider configProvider;
    private final AnalyticsTracker analyticsInfo;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiModuleFactory;
    private final dagger.internal.Provider networkProvider;
    private final DvUserRequestBuilderFactory reqBuilderProvider;
    private final Provider<ThreadUtils> threadUtilsProvider;
    private final Provider<ErrorResponseParser> userUtilProvider;
    private final Provider<Logger2> utilProvider;
    private final Provider<DescriptionItemHelper> dtoProvider;

    /**
     * Only stores the providers; none of them is asked for a value until get or create runs.
     */
    public CopyDvApiFactory(DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiModule_ProvideDvApi$dvapi_releaseFactory, AnalyticsTracker analyticsTracker, ApplicationInstanceProvider applicationInstanceProvider, dagger.internal.Provider networkProvider, DvUserRequestBuilderFactory dvUserRequestBuilderFactory, Provider<ErrorResponseParser> userUtilProvider, Provider<Logger2> utilProvider, dagger.internal.Provider configProvider, dagger.internal.Provider authProvider, Provider<ThreadUtils> threadUtilsProvider, Provider<DescriptionItemHelper> dtoProvider) {
        this.dvApiModuleFactory = dvApiModule_ProvideDvApi$dvapi_releaseFactory;
        this.analyticsInfo = analyticsTracker;
        this.application = applicationInstanceProvider;
        this.networkProvider = networkProvider;
        this.reqBuilderProvider = dvUserRequestBuilderFactory;
        this.userUtilProvider = userUtilProvider;
        this.utilProvider = utilProvider;
        this.configProvider = configProvider;
        this.authProvider = authProvider;
        this.threadUtilsProvider = threadUtilsProvider;
        this.dtoProvider = dtoProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a new action and asks every provider for a value again.
        return new ContentCopyAction(this.dvApiModuleFactory, this.analyticsInfo, (JobXmlParser.JobParserFactory) this.application.get(), (RequestHeaders) this.networkProvider.get(), (DvUserRequestBuilder) this.reqBuilderProvider.get(), this.userUtilProvider.get(), this.utilProvider.get(), (AppConfig) this.configProvider.get(), (AtpAuthSession) this.authProvider.get(), this.threadUtilsProvider.get(), this.dtoProvider.get());
    }

    /**
     * A new ContentCopyAction over the given DV API. The copy is asked of the destination's server,
     * so its requests carry the destination's token; the source is named by its dv-file address.
     */
    @Override
    public ContentCopyAction create(Provider<DvApi> dvApiProvider, Provider<String> sourceTokenProvider, Provider<String> destinationTokenProvider) {
        // The method reference means the token is read from destinationTokenProvider whenever the
        // action calls it, not captured when the action is built.
        return new ContentCopyAction(dvApiProvider, destinationTokenProvider::get, (JobXmlParser.JobParserFactory) this.application.get(), (RequestHeaders) this.networkProvider.get(), (DvUserRequestBuilder) this.reqBuilderProvider.get(), this.userUtilProvider.get(), this.utilProvider.get(), (AppConfig) this.configProvider.get(), (AtpAuthSession) this.authProvider.get(), this.threadUtilsProvider.get(), this.dtoProvider.get());
    }
}
