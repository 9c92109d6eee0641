/*
 * A Dagger factory whose get() builds one of two objects, chosen by which constructor created it.
 * The first constructor sets providerId to 0 and yields AuthenticationAnalytics. The second sets
 * it to 1 and yields SelectPlanModel. The same six providers are cast to different types in each
 * case, so callers must pass them in the order the chosen constructor expects. Each get() call
 * builds a new instance.
 */
package com.minonia.android.authentication.atp;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.managestorage.plans.PlansApi;
import com.minonia.android.managestorage.plans.screens.select.model.SelectPlanModel;
import com.minonia.android.util.Logger2;

public final class AuthDependencyFactory implements dagger.internal.Factory {
    /**
     * Fixed by the constructor and never changed, so one factory always builds the same kind of
     * object.
     */
    public final int providerId;
    private final dagger.internal.Provider analyticsService;
    private final javax.inject.Provider dependencyB;
    private final javax.inject.Provider dependencyC;
    private final javax.inject.Provider dependencyD;
    private final javax.inject.Provider dependencyE;
    private final javax.inject.Provider dependencyF;

    public AuthDependencyFactory(dagger.internal.Provider analyticsService,
                                 javax.inject.Provider dependencyB,
                                 javax.inject.Provider dependencyC,
                                 javax.inject.Provider dependencyD,
                                 javax.inject.Provider dependencyE,
                                 javax.inject.Provider dependencyF) {
        this.providerId = 0;
        this.analyticsService = analyticsService;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
    }

    /**
     * Same parameter types as the first constructor but with analyticsService last. The different
     * order is what tells the two overloads apart.
     */
    public AuthDependencyFactory(javax.inject.Provider dependencyB,
                                 javax.inject.Provider dependencyC,
                                 javax.inject.Provider dependencyD,
                                 javax.inject.Provider dependencyE,
                                 javax.inject.Provider dependencyF,
                                 dagger.internal.Provider analyticsService) {
        this.providerId = 1;
        this.dependencyB = dependencyB;
        this.dependencyC = dependencyC;
        this.dependencyD = dependencyD;
        this.dependencyE = dependencyE;
        this.dependencyF = dependencyF;
        this.analyticsService = analyticsService;
    }

    @Override
    public final Object get() {
        switch (providerId) {
            case 0:
                // dependencyC is passed as the provider itself, not as its value, unlike the other
                // five.
                return new AuthenticationAnalytics(
                        (AnalyticsService) analyticsService.get(),
                        (Logger2) dependencyB.get(),
                        dependencyC,
                        (PreferenceManager) dependencyD.get(),
                        (NabUtil) dependencyE.get(),
                        (AnalyticsTracker) dependencyF.get()
                );
            // Any id other than 0 falls here. A provider whose value has the wrong type fails with
            // ClassCastException at get() time.
            default:
                return new SelectPlanModel(
                        (PlansApi) dependencyB.get(),
                        (NwbAuthApi) dependencyC.get(),
                        (Logger2) dependencyD.get(),
                        (AuthTokenStorage) dependencyE.get(),
                        (Context) dependencyF.get(),
                        (AnalyticsService) analyticsService.get()
                );
        }
    }
}
