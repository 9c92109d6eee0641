/*
 * Dagger-style factory that builds one of four objects depending on switchId, reading its three
 * providers in roles that change per case. The constructors set switchId differently: the first
 * takes it from the caller, the second fixes 0 and the third fixes 2, each taking the providers in
 * a different order. Each get call builds a new object from fresh provider values.
 */
package com.minonia.android.features.appfeedback;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.appfeedback.utils.AppInfo;
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier;
import com.minonia.android.network.core.SslAnalytics;
import com.minonia.android.privatefolder.configuration.PrivateFolderConfigurationImpl;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;

public final class FeedbackFeatureFactory implements dagger.internal.Factory {

    private final javax.inject.Provider firstProvider;
    private final dagger.internal.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    /**
     * Selects the branch in get: 0 device info, 1 screenshot classifier, 2 SSL analytics, any
     * other value the private-folder configuration; case 1 and the default branch are reachable
     * only through the first constructor.
     */
    public final int switchId;


    public FeedbackFeatureFactory(int id, dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider,
                                  javax.inject.Provider thirdProvider) {
        this.switchId = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public FeedbackFeatureFactory(dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider,
                                  javax.inject.Provider thirdProvider) {
        this.switchId = 0;
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Same three providers as the second constructor but in a different parameter order, matching
     * case 2, where first supplies the Context, third the Logger and second the AnalyticsService.
     */
    public FeedbackFeatureFactory(javax.inject.Provider firstProvider,javax.inject.Provider thirdProvider,
                                  dagger.internal.Provider secondProvider) {
        this.switchId = 2;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
    }


    @Override
    public Object get () {
        switch (switchId) {
            // Case 0: second is the SncConfigManager, first the InstallationIdProvider, third the
            // AppInfo; building FeedbackDeviceInfo also reads or creates the installation id file.
            case 0:{
                SncConfigManager sncConfigManager = (SncConfigManager) secondProvider.get();
                InstallationIdProvider installationIdProvider = (InstallationIdProvider) firstProvider.get();
                AppInfo appInfo = (AppInfo) thirdProvider.get();
                return new FeedbackDeviceInfo(sncConfigManager, installationIdProvider, appInfo);
            }
            // Case 1: first is a Logger2, second an SncConfigManager, third a
            // FileRequestBodyFactory.
            case 1: {
                Logger2 logger2 = (Logger2) firstProvider.get();
                SncConfigManager sncConfigManager = (SncConfigManager) secondProvider.get();
                FileRequestBodyFactory fileRequestBodyFactory = (FileRequestBodyFactory) thirdProvider.get();
                return new ScreenshotClassifier(logger2,sncConfigManager,fileRequestBodyFactory);

            }
            case 2: {
                Context context = (Context) firstProvider.get();
                Logger logger2 = (Logger) thirdProvider.get();
                AnalyticsService analyticsService = (AnalyticsService) secondProvider.get();

                return new SslAnalytics(context,logger2,analyticsService);

            }
            // Default: first is a Context, second an AppConfig, third an AuthTokenStorage; as in
            // every case, a provider of the wrong type fails with ClassCastException here.
            default: {
                Context context = (Context) firstProvider.get();
                AppConfig appConfig = (AppConfig) secondProvider.get();
                AuthTokenStorage authTokenStorage = (AuthTokenStorage) thirdProvider.get();
                return new PrivateFolderConfigurationImpl(context,appConfig,authTokenStorage);
            }

        }
    }


}
