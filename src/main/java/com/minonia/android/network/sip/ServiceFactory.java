/*
 * Dagger factory that builds one of three objects, chosen by the id fixed at construction. Each
 * get call reads the four providers and creates a new instance: id 0 gives a
 * SipRetrofitConfigurator, id 1 a SearchNavigatorImpl and any other id a TaggingSettingPresenter.
 * The same four provider slots feed different types for each id, so each slot must supply the type
 * cast for that id, or get fails with ClassCastException.
 */
package com.minonia.android.network.sip;

import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.search.SearchIntentFactory;
import com.minonia.android.network.utils.NetworkLogger;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.search.glue.SearchNavigatorImpl;
import com.minonia.android.tagging.api.TaggingProvider;
import com.minonia.android.tagging.spm.model.TaggingSettingsModel;
import com.minonia.android.tagging.spm.presenters.TaggingSettingPresenter;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ServiceFactory implements Factory {
    public final int id;
    private final Provider firstProvider;
    private final dagger.internal.Provider secondProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;

    /**
     * Mind the order: the first argument after id fills secondProvider, and the next three fill
     * firstProvider, thirdProvider and fourthProvider.
     */
    public ServiceFactory(int i, dagger.internal.Provider bVar, Provider aVar, Provider aVar2, Provider aVar3) {
        this.id = i;
        this.firstProvider = aVar;
        this.secondProvider = bVar;
        this.thirdProvider = aVar2;
        this.fourthProvider = aVar3;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                NetworkLogger provideNetworkLogger = (NetworkLogger) this.firstProvider.get();
                AppConfig appConfig = (AppConfig) this.secondProvider.get();
                GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) this.fourthProvider.get();
                // thirdProvider is passed on as a Provider rather than resolved here, so fetching
                // its value is left to the receiving object.
                return new SipRetrofitConfigurator(appConfig, provideNetworkLogger, this.thirdProvider,
                        gsonConverterFactory);
            case 1:
                return new SearchNavigatorImpl((SearchIntentFactory) this.firstProvider.get(),
                        (AnalyticsService) this.secondProvider.get(), this.thirdProvider,
                        (CapabilityRegistry) this.fourthProvider.get());
            // Any id other than 0 or 1 lands here, including negative numbers.
            default:
                return new TaggingSettingPresenter((TaggingSettingsModel) this.firstProvider.get(),
                        (AnalyticsService) this.secondProvider.get(), (TaggingProvider) this.thirdProvider.get(),
                        (ReachabilityMonitor) this.fourthProvider.get());
        }
    }
}
