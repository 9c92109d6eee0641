/*
 * Creates one of two objects on each call to get(), chosen by providerId, which the constructor
 * used fixes: 0 builds a DvUserRequestBuilder and any other value builds a LocalyticsService. Each
 * constructor stores its arguments into the shared provider fields by position. get() reads those
 * fields back and casts each value to the type the chosen branch needs. Every call asks each
 * provider again and creates a new instance, so nothing is cached here, and a provider yielding
 * the wrong type makes get() throw ClassCastException.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.util.AppComponentFactory;
import com.minonia.android.analytics.api.AnalyticsProvider;
import com.minonia.android.analytics.api.ErrorAttributesFactory;
import com.minonia.android.analytics.service.localytics.LocalyticsService;
import com.minonia.android.push.messaging.FirebaseMessagingDispatcher;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.java.lang.MockableString;
import com.minonia.salt.UrlBuilder;

public final class DvUserRequestBuilderFactory implements dagger.internal.Factory {

    /**
     * Set only by the constructors, as 0 for the request builder and 1 for the analytics service,
     * and read by get().
     */
    public final int providerId;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider deviceProvider;
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider preferencesProvider;
    private final javax.inject.Provider textProvider;
    /**
     * These two fields are typed as dagger.internal.Provider so the second constructor can store
     * its PreferencesProviderFactory and AppComponentFactory arguments here directly.
     */
    private final dagger.internal.Provider storeProvider;
    private final dagger.internal.Provider utilProvider;
    private final javax.inject.Provider pushProvider;

    /**
     * Argument names do not decide how each value is used, because get() casts by slot. The first
     * provider must yield a Converter, then a Logger2, a TextWrapper, a UrlBuilder,
     * BaseRequestHeaders, a FeatureAvailability and a MockableString, and the last is read as a
     * ThumbnailUrlProvider.
     */
    public DvUserRequestBuilderFactory(javax.inject.Provider aContextProvider,
                                       javax.inject.Provider loggerProvider,
                                       javax.inject.Provider configManagerProvider,
                                       javax.inject.Provider phoneProvider,
                                       dagger.internal.Provider baseRequestHeadersProvider,
                                       dagger.internal.Provider userHelperProvider,
                                       javax.inject.Provider javaLangHelperProvider,
                                       javax.inject.Provider urlBuilderProvider) {
        providerId = 0;
        contextProvider = aContextProvider;
        deviceProvider = loggerProvider;
        settingsProvider = configManagerProvider;
        preferencesProvider = phoneProvider;
        storeProvider = baseRequestHeadersProvider;
        utilProvider = userHelperProvider;
        textProvider = javaLangHelperProvider;
        pushProvider = urlBuilderProvider;
    }

    /**
     * For the analytics branch, the slots yield a Context, a Logger, an ErrorAttributesFactory
     * from the preferences factory, an AnalyticsProvider, SharedPreferences, a TextWrapper and a
     * FirebaseMessagingDispatcher. The AppComponentFactory is passed on as itself.
     */
    public DvUserRequestBuilderFactory(javax.inject.Provider aContextProvider,
                                       javax.inject.Provider loggerProvider,
                                       PreferencesProviderFactory preferencesProdiver,
                                       javax.inject.Provider baseRequestHeadersProvider,
                                       javax.inject.Provider userHelperProvider,
                                       javax.inject.Provider hazelcastFactory,
                                       javax.inject.Provider localyticsServiceProvider,
                                       AppComponentFactory appComponentFactory) {
        providerId = 1;
        contextProvider = aContextProvider;
        deviceProvider = loggerProvider;
        storeProvider = preferencesProdiver;
        settingsProvider = baseRequestHeadersProvider;
        preferencesProvider = userHelperProvider;
        textProvider = hazelcastFactory;
        pushProvider = localyticsServiceProvider;
        utilProvider = appComponentFactory;
    }

    @Override
    public final Object get() {
        // Only 0 is matched explicitly. Every other id, including 1, takes the default branch.
        switch (providerId) {
            case 0:
                Converter appContext = (Converter) contextProvider.get();
                Logger2 logger = (Logger2) deviceProvider.get();
                TextWrapper textUtils = (TextWrapper) settingsProvider.get();
                UrlBuilder aUrlBuilder = (UrlBuilder) preferencesProvider.get();
                BaseRequestHeaders baseRequestHeaders = (BaseRequestHeaders) ((dagger.internal.Provider) storeProvider).get();
                FeatureAvailability userHelper = (FeatureAvailability) ((dagger.internal.Provider) utilProvider).get();
                MockableString javaLangHelper = (MockableString) textProvider.get();
                ThumbnailUrlProvider andAdvLocator = (ThumbnailUrlProvider) pushProvider.get();
                DvUserRequestBuilder dvUserRequestBuilder = new DvUserRequestBuilder(appContext,
                        logger,
                        textUtils,
                        aUrlBuilder,
                        baseRequestHeaders,
                        userHelper,
                        javaLangHelper);
                return dvUserRequestBuilder;

            default:
                Context appContext1 = (Context) contextProvider.get();
                com.minonia.android.util.Logger logger1 = (com.minonia.android.util.Logger) deviceProvider.get();
                ErrorAttributesFactory errorAttributesFactory = (ErrorAttributesFactory) ((PreferencesProviderFactory) storeProvider).get();
                AnalyticsProvider analyticsService = (AnalyticsProvider) settingsProvider.get();
                SharedPreferences sharedPreferences = (SharedPreferences) preferencesProvider.get();
                TextWrapper textUtils1 = (TextWrapper) textProvider.get();
                FirebaseMessagingDispatcher firebaseMessagingDispatcher = (FirebaseMessagingDispatcher) pushProvider.get();
                // utilProvider is handed over as the AppComponentFactory object that the second
                // constructor stored, not as the result of its get().
                LocalyticsService localyticsService = new LocalyticsService(appContext1,
                        logger1,
                        errorAttributesFactory,
                        analyticsService,
                        sharedPreferences,
                        textUtils1,
                        firebaseMessagingDispatcher,
                        (AppComponentFactory) utilProvider);
                return localyticsService;

        }
    }
}
