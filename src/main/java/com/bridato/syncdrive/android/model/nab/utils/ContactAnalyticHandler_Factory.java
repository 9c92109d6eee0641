/*
 * Supplies ContactAnalyticHandler instances for Dagger. The constructor keeps four providers, and
 * get() resolves all four in argument order and passes them to newInstance, which calls the
 * ContactAnalyticHandler constructor. Each get() therefore returns a new handler.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.content.Context;

import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactAnalyticHandler_Factory implements Factory<ContactAnalyticHandler> {
    private final Provider<Context> contextProvider;
    private final Provider<AnalyticsService> analyticsProvider;
    private final Provider<AccountHelper> androidAccountHelperProvider;
    private final Provider<Logger2> logProvider;

    @Override
    public ContactAnalyticHandler get() {
        return newInstance(this.contextProvider.get(), this.analyticsProvider.get(), this.androidAccountHelperProvider.get(), this.logProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get() is called.
     */
    public ContactAnalyticHandler_Factory(Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider, Provider<AccountHelper> androidAccountHelperProvider, Provider<Logger2> logProvider) {
        this.contextProvider = contextProvider;
        this.analyticsProvider = analyticsProvider;
        this.androidAccountHelperProvider = androidAccountHelperProvider;
        this.logProvider = logProvider;
    }

    public static ContactAnalyticHandler_Factory create(Provider<Context> contextProvider, Provider<AnalyticsService> analyticsProvider, Provider<AccountHelper> androidAccountHelperProvider, Provider<Logger2> logProvider) {
        return new ContactAnalyticHandler_Factory(contextProvider, analyticsProvider, androidAccountHelperProvider, logProvider);
    }

    /**
     * Builds a handler directly from already resolved dependencies, without going through any
     * provider.
     */
    public static ContactAnalyticHandler newInstance(Context context, AnalyticsService analytics, AccountHelper androidAccountHelper, Logger2 log) {
        return new ContactAnalyticHandler(context, analytics, androidAccountHelper, log);
    }
}
