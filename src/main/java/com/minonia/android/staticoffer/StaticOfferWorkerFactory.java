/*
 * Builds one of two objects from Dagger providers, chosen by the constructor that created the
 * factory. The eight dependency fields are shared by both modes but hold different dependencies in
 * each. get therefore switches on providerIndex first and then casts every field and every
 * resolved value to the type stored in that mode. Each get call resolves its providers again and
 * returns a newly constructed object.
 */
package com.minonia.android.staticoffer;

import android.content.Context;

import com.bridato.syncdrive.android.model.util.AppServiceFactory;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.att.backgroundauthentication.BackgroundAuthenticator;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.managestorage.plans.staticoffer.StaticOfferProvisioner;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.async.AsyncFileCreate;
import com.minonia.mobilecomponents.android.dvtransfer.util.MetaDataJsonGenerator;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

import dagger.internal.Factory;

/**
 * Builds either an AttStaticOfferProvisioningWorker or an AsyncFileCreate,
 * depending on providerIndex.
 * */
public final class StaticOfferWorkerFactory implements Factory {

    /*
    * providerIndex 0,  for AttStaticOfferProvisioningWorker.class
    * providerIndex 1,  for AsyncFileCreate.class
    * */
    public final int providerIndex;

    /**
     * The field names fit no single mode: in mode 0 contextProvider supplies a
     * NotificationManager, while in mode 1 it supplies a Context.
     */
    private final dagger.internal.Provider requestProvider;
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider contextProvider;

    private final dagger.internal.Provider authProvider;
    private final Factory coroutinesProvider;
    private final javax.inject.Provider transferUtilProvider;

    private final javax.inject.Provider dvApiProvider;
    private final dagger.internal.Provider transportProvider;

    /**
     * Sets mode 0. get later casts coroutinesProvider back to AppServiceFactory and
     * transportProvider to dagger.internal.Provider, so those fields must hold exactly these
     * constructor arguments.
     */
    public StaticOfferWorkerFactory(
            dagger.internal.Provider requestProvider,
            javax.inject.Provider<Logger2> utilProvider,
            javax.inject.Provider<NotificationManager> contextProvider,
            dagger.internal.Provider authProvider,
            AppServiceFactory coroutinesProvider,
            javax.inject.Provider<StaticOfferSettings> transferUtilProvider,
            javax.inject.Provider<CapabilityRegistry> dvApiProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            dagger.internal.Provider transportProvider
    ) {
        this.providerIndex = 0;
        this.requestProvider = requestProvider;
        this.utilProvider = utilProvider;
        this.contextProvider = contextProvider;
        this.authProvider = authProvider;
        this.coroutinesProvider = coroutinesProvider;
        this.transferUtilProvider = transferUtilProvider;
        this.dvApiProvider = dvApiProvider;
        this.transportProvider = transportProvider;
    }

    /**
     * Sets mode 1. Here transportProvider holds a PasscodePromptFactory, requestProvider yields
     * transfer settings, and dvApiProvider is kept as a factory rather than resolved.
     */
    public StaticOfferWorkerFactory(
            javax.inject.Provider<Logger2> utilProvider,
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<MetaDataJsonGenerator> transferUtilProvider,
            PasscodePromptFactory transportProvider,
            dagger.internal.Provider requestProvider,
            DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
            dagger.internal.Provider authProvider,
            DependencyFactory2 coroutinesProvider
    ) {
        this.providerIndex = 1;
        this.utilProvider = utilProvider;
        this.contextProvider = contextProvider;
        this.transferUtilProvider = transferUtilProvider;
        this.transportProvider = transportProvider;
        this.requestProvider = requestProvider;
        this.dvApiProvider = dvApiProvider;
        this.authProvider = authProvider;
        this.coroutinesProvider = coroutinesProvider;
    }

    @Override
    public final Object get() {
        Object object;
        // Only the constructors set this final field, to 0 or 1, so the default branch serves mode
        // 1.
        switch (providerIndex) {
            case 0: {
                // Every call resolves each provider again; whether workers share these objects
                // depends on how those providers are scoped.
                Object request = requestProvider.get();
                Object logger = utilProvider.get();
                Object notificationManager = contextProvider.get();
                Object authenticator = authProvider.get();
                Object provisioner = ((AppServiceFactory) coroutinesProvider).get();
                Object settings = transferUtilProvider.get();
                Object capabilityRegistry = dvApiProvider.get();
                // The dispatcher provider is not injected; each worker gets a newly created
                // DispatcherProvider.
                Object dispatcherProvider = new DispatcherProvider();
                // The cast matches the first constructor, which stores a dagger.internal.Provider here.
                Object analyticsService = ((dagger.internal.Provider) transportProvider).get();
                // Arguments are cast from Object in the order of the worker constructor; a field
                // holding the wrong type would fail here with ClassCastException.
                object = new AttStaticOfferProvisioningWorker(
                        (SncConfigRequest) request,
                        (Logger2) logger,
                        (NotificationManager) notificationManager,
                        (BackgroundAuthenticator) authenticator,
                        (StaticOfferProvisioner) provisioner,
                        (StaticOfferSettings) settings,
                        (CapabilityRegistry) capabilityRegistry,
                        (DispatcherProvider) dispatcherProvider,
                        (AnalyticsService) analyticsService);
                break;
            }
            default: {
                Object logger = utilProvider.get();
                Object context = contextProvider.get();
                Object metaDataJsonGenerator = transferUtilProvider.get();
                // In this mode the PasscodePromptFactory field yields the TransportRequestFactory.
                Object transportRequestFactory = ((PasscodePromptFactory) transportProvider).get();
                Object transferSettings = requestProvider.get();
                // dvApiProvider, authProvider and the DependencyFactory2 are passed unresolved, so
                // this call never invokes their get methods.
                object = new AsyncFileCreate(
                        (Logger2) logger,
                        (Context) context,
                        (MetaDataJsonGenerator) metaDataJsonGenerator,
                        (TransportRequestFactory) transportRequestFactory,
                        (DvtTransferSettings) transferSettings,
                        (DvApiModule_ProvideDvApi$dvapi_releaseFactory) dvApiProvider
                        , authProvider
                        , (DependencyFactory2) coroutinesProvider
                        );
            }
        }
        return object;
    }
}
