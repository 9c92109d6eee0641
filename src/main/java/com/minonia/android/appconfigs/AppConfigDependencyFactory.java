/*
 * Builds one of eight kinds of objects on each get() call, chosen by the integer type: the app
 * config file loader, a delete task, two message state stores, a message manager module, a
 * licenses settings capability, a request header decorator or a share configuration. Each
 * constructor fills the same five slots, three providers, a factory and the type, and get() casts
 * each slot back to the class its case expects. Some slots are resolved with get() and others are
 * passed on as they are. A slot holding the wrong kind of object fails with ClassCastException
 * only when get() runs, not at construction. Every call returns a new instance.
 */
package com.minonia.android.appconfigs;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.network.RequestHeaders;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.appconfigs.utils.AppConfigStorage;
import com.minonia.android.appconfigs.utils.JsonConverter;
import com.minonia.android.appconfigs.utils.ProviderFactory;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.contentcleanup.tasks.DeleteTaskImpl;
import com.minonia.android.di.AppModule;
import com.minonia.android.di.ContextServiceFactory;
import com.minonia.android.di.FeedbackAndCloudShareProvider;
import com.minonia.android.di.LocalFileCacheProvider;
import com.minonia.android.di.RcsProviderFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LicensesSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.network.buildservices.RequestHeaderDecorator;
import com.minonia.android.share.sdk.configuration.ShareConfiguration;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.messageminder.MessageManagerModule;
import com.minonia.mobilecomponents.android.messageminder.MessageStateDbHelper;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStore;
import com.minonia.mobilecomponents.android.messageminder.MessageStateStoreImpl;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.mms.MmsMessageStore;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.android.util.Logger;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppConfigDependencyFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;
    private final Factory factory;
    /**
     * Selects the branch in get(). Values 0 to 6 have their own cases, and any other value,
     * negatives included, falls to the default case that builds the rcs MessageStateStore.
     */
    public final int type;

    /**
     * Takes the type directly, so the caller must pair it with slots whose contents match that
     * case. For example, type 0 needs a ProviderFactory in the factory slot, because get() casts
     * it before calling get().
     */
    public AppConfigDependencyFactory(int type, Factory factory, Provider firstProvider, Provider secondProvider, Provider thirdProvider) {
        this.type = type;
        this.factory = factory;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Also takes the type as a parameter, but with a different parameter order from the first
     * constructor and with thirdProvider declared as a Factory, so arguments must be matched by
     * name rather than by position.
     */
    public AppConfigDependencyFactory(AppModule appModule, Provider firstProvider, Provider secondProvider, Factory thirdProvider, Factory factory, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.factory = factory;
    }

    /**
     * Fixes type 6. get() resolves secondProvider and thirdProvider as dagger providers for the
     * session and the request headers, passes the FeedbackAndCloudShareProvider itself, and reads
     * the Gson instance from firstProvider.
     */
    public AppConfigDependencyFactory(dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider, FeedbackAndCloudShareProvider feedbackAndCloudShareProvider, Provider firstProvider) {
        this.type = 6;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.factory = feedbackAndCloudShareProvider;
        this.firstProvider = firstProvider;
    }

    /**
     * Fixes type 4. The AppServiceFactory goes into the thirdProvider slot and the
     * DelegatingFactory into the factory slot, which is where case 4 reads them back.
     */
    public AppConfigDependencyFactory(Provider firstProvider, AppServiceFactory appServiceFactory, Provider secondProvider, DelegatingFactory delegatingFactory) {
        this.type = 4;
        this.firstProvider = firstProvider;
        this.thirdProvider = appServiceFactory;
        this.secondProvider = secondProvider;
        this.factory = delegatingFactory;
    }

    /**
     * Fixes type 1. The ApplicationInstanceProvider lands in thirdProvider and the DvApiModule
     * factory in the factory slot, matching the casts in case 1.
     */
    public AppConfigDependencyFactory(Provider firstProvider, ApplicationInstanceProvider applicationInstanceProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiModule_ProvideDvApi$dvapi_releaseFactory, DispatcherProviderFactory dispatcherProviderFactory, Provider secondProvider) {
        this.type = 1;
        this.firstProvider = firstProvider;
        this.thirdProvider = applicationInstanceProvider;
        this.factory = dvApiModule_ProvideDvApi$dvapi_releaseFactory;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        // Worked example: the constructor taking an AppServiceFactory sets type 4, so this switch
        // returns a LicensesSettingsCapability built from the Resources in firstProvider, the
        // capability from the AppServiceFactory, the IntentFactory in secondProvider and the
        // analytics from the DelegatingFactory.
        switch (this.type) {
            case 0:
                // Produces the loader that AppConfigFactory type 0 hands to AppConfigManager. The
                // factory slot must be a ProviderFactory that supplies the AppConfigStorage flags.
                return new AppConfigFileLoader((Context) this.firstProvider.get(), (Logger) this.secondProvider.get(),
                        (JsonConverter) this.thirdProvider.get(), (AppConfigStorage) ((ProviderFactory) this.factory).get());
            case 1:
                // The DvApiModule factory is handed over as is, without resolving it, and a fresh
                // DispatcherProvider is created on each call rather than taken from a slot.
                return new DeleteTaskImpl(
                        (ClientSyncConfigurable) this.firstProvider.get(),
                        (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.thirdProvider).get(),
                        (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.factory,
                        new DispatcherProvider(),
                        (Logger) this.secondProvider.get());
            case 2:
                // secondProvider must be a ContextServiceFactory here, and the factory slot a
                // LocalFileCacheProvider, which is passed without calling get().
                return new MessageStateStoreImpl((Logger) this.firstProvider.get(),
                        (MessageStateDbHelper) ((ContextServiceFactory) this.secondProvider).get(),
                        (MessageMinderApi) ((dagger.internal.Provider) this.thirdProvider).get(),
                        (LocalFileCacheProvider) this.factory);
            case 3:
                // thirdProvider and the factory slot are passed through unresolved, as a
                // DelegatingFactory and a provider, so the module receives the provider objects
                // rather than their values.
                return new MessageManagerModule((MmsMessageStore) this.firstProvider.get(),
                        (MessageStateStore) this.secondProvider.get(),
                        (DelegatingFactory) this.thirdProvider,
                        (javax.inject.Provider) this.factory);
            case 4:
                return new LicensesSettingsCapability((Resources) this.firstProvider.get(),
                        (SettingsIndexViewCapability) ((AppServiceFactory) this.thirdProvider).get(),
                        (IntentFactory) this.secondProvider.get(),
                        (SettingsMenuAnalytics) ((DelegatingFactory) this.factory).get());
            case 5:
                // firstProvider is passed as a provider rather than as its value, while the other
                // three slots are resolved now. thirdProvider and the factory slot must be dagger
                // providers.
                return new RequestHeaderDecorator(this.firstProvider,
                        (UserAgentBuilder) this.secondProvider.get(),
                        (AppConfig) ((dagger.internal.Provider) this.thirdProvider).get(),
                        (FeatureAvailability) ((dagger.internal.Provider) this.factory).get());
            case 6:
                return new ShareConfiguration((AtpAuthSession) ((dagger.internal.Provider) this.secondProvider).get(),
                        (RequestHeaders) ((dagger.internal.Provider) this.thirdProvider).get(),
                        (FeedbackAndCloudShareProvider) this.factory,
                        (Gson) this.firstProvider.get());
            default:
                // Uses the same slot layout as case 2, but with an RcsProviderFactory in
                // secondProvider, and yields the rcs MessageStateStore. This case is reached for
                // every type outside 0 to 6.
                return new com.minonia.mobilecomponents.android.messageminder.rcs.MessageStateStore((Logger) this.firstProvider.get(),
                        (MessageStateDbHelper) ((RcsProviderFactory) this.secondProvider).get(),
                        (MessageMinderApi) ((dagger.internal.Provider) this.thirdProvider).get(),
                        (LocalFileCacheProvider) this.factory);
        }
    }
}
