/*
 * A Dagger factory that holds thirteen providers and, on each get, builds a new object of one of
 * two unrelated kinds, chosen by id. The constructor that is called decides the id: the one whose
 * first two parameters are dagger.internal.Provider sets 1, and the other sets 0. For id 0 each
 * provider supplies what its field name says, and get builds an AnalyticsSslPinManager. For any
 * other id the same fields hold the dependencies of an NwbAuthSession, so there the names do not
 * describe their contents.
 */
package com.bridato.syncdrive.android.model.configuration.storage;

import com.bridato.syncdrive.android.model.auth.AuthListener;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.nab.AuthFallback;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.api.SessionListener;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.authentication.atp.AuthenticationAnalytics;
import com.minonia.android.authentication.atp.NwbAuthSession;
import com.minonia.android.authentication.atp.ReauthCallback;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig;
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthenticationManagerWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.mockable.google.gson.MockableGson;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;

public final class StorageComponentFactory implements dagger.internal.Factory {
    // Selects which object get() builds: 0 for the pin manager, 1 for the auth session.
    public final int id;
    /**
     * Field names follow the id 0 use; for id 1 each slot instead holds the provider cast in the
     * default branch of get, and the gson slot is passed on as a provider rather than resolved.
     */
    private final dagger.internal.Provider featureFlags;
    private final dagger.internal.Provider sncConfigRequest;
    private final Provider preferenceManager;
    private final Provider gson;
    private final Provider textCipher;
    private final Provider mockableObject;
    private final Provider textWrapper;
    private final Provider configurationProperties;
    private final Provider logger;
    private final Provider sncConfigProvider;
    private final Provider networkManager;
    private final Provider reachabilityMonitor;
    private final Provider sessionListener;

    /**
     * Sets id 1 so get builds an NwbAuthSession; its first two parameters fill the featureFlags
     * and sncConfigRequest slots, which get then casts to AtpHelper and AppConfig.
     */
    public StorageComponentFactory(dagger.internal.Provider featureFlags, dagger.internal.Provider sncConfigRequest,
                                   Provider preferenceManager, Provider gson, Provider textCipher,
                                   Provider mockableObject, Provider textWrapper, Provider configurationProperties,
                                   Provider logger, Provider sncConfigProvider, Provider networkManager,
                                   Provider reachabilityMonitor, Provider sessionListener) {
        this.id = 1;
        this.featureFlags = featureFlags;
        this.sncConfigRequest = sncConfigRequest;
        this.preferenceManager = preferenceManager;
        this.gson = gson;
        this.textCipher = textCipher;
        this.mockableObject = mockableObject;
        this.textWrapper = textWrapper;
        this.configurationProperties = configurationProperties;
        this.logger = logger;
        this.sncConfigProvider = sncConfigProvider;
        this.networkManager = networkManager;
        this.reachabilityMonitor = reachabilityMonitor;
        this.sessionListener = sessionListener;
    }

    /**
     * Sets id 0 so get builds the pin manager; the parameters follow the AnalyticsSslPinManager
     * constructor order, and each provider lands in the slot of the same name.
     */
    public StorageComponentFactory(Provider preferenceManager, Provider gson, Provider textCipher,
                                   Provider mockableObject, Provider textWrapper, Provider configurationProperties,
                                   dagger.internal.Provider featureFlags, Provider logger, Provider sncConfigProvider,
                                   dagger.internal.Provider sncConfigRequest, Provider networkManager,
                                   Provider reachabilityMonitor, Provider sessionListener) {
        this.id = 0;
        this.preferenceManager = preferenceManager;
        this.gson = gson;
        this.textCipher = textCipher;
        this.mockableObject = mockableObject;
        this.textWrapper = textWrapper;
        this.configurationProperties = configurationProperties;
        this.featureFlags = featureFlags;
        this.logger = logger;
        this.sncConfigProvider = sncConfigProvider;
        this.sncConfigRequest = sncConfigRequest;
        this.networkManager = networkManager;
        this.reachabilityMonitor = reachabilityMonitor;
        this.sessionListener = sessionListener;
    }

    /**
     * Resolves every provider it uses on each call and constructs a new object, so nothing is
     * cached here; a provider that yields the wrong type fails at its cast with a
     * ClassCastException.
     */
    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // Arguments follow the AnalyticsSslPinManager constructor order, which differs
                // from the field order only in where featureFlags and sncConfigRequest sit; the
                // gson provider yields the mockable wrapper that the pin store unwraps.
                return new AnalyticsSslPinManager(
                (PreferenceManager) this.preferenceManager.get(),
                (MockableGson) this.gson.get(), (TextCipher) this.textCipher.get(),
                (MockableObject) this.mockableObject.get(),
                (TextWrapper) this.textWrapper.get(), (ConfigurationProperties) this.configurationProperties.get(),
                (FeatureFlagsBase) this.featureFlags.get(), (Logger2) this.logger.get(),
                (SncConfigProvider) this.sncConfigProvider.get(),
                (SncConfigRequest) this.sncConfigRequest.get(), (NetworkManager) this.networkManager.get(),
                (ReachabilityMonitor) this.reachabilityMonitor.get(), (SessionListener) this.sessionListener.get());
            // Any id other than 0 lands here; only 1 is set by a constructor.
            default:
                // Slots are reused: featureFlags gives an AtpHelper, sncConfigRequest an
                // AppConfig, preferenceManager a Logger, textCipher an AuthTokenStorage,
                // mockableObject a TextUtilsWrapper, textWrapper a ThreadUtils,
                // configurationProperties an AuthFallback, logger an AuthenticationManagerWrapper,
                // sncConfigProvider an AtpSessionConfig, networkManager a ReauthCallback,
                // reachabilityMonitor an AuthenticationListener and sessionListener an
                // AuthenticationAnalytics.
                return
                new NwbAuthSession((AtpHelper) this.featureFlags.get(), (com.bridato.syncdrive.android.model.configuration.AppConfig) this.sncConfigRequest.get(),
                        (com.minonia.android.util.Logger) this.preferenceManager.get(),
                        this.gson, (AuthTokenStorage) this.textCipher.get(),
                        (com.minonia.mockable.android.text.TextUtilsWrapper) this.mockableObject.get(),
                        (ThreadUtils) this.textWrapper.get(),
                        (AuthFallback) this.configurationProperties.get(), (AuthenticationManagerWrapper) this.logger.get(),
                        (AtpSessionConfig) this.sncConfigProvider.get(), (ReauthCallback) this.networkManager.get(),
                        (com.minonia.mobilecomponents.android.authentication.interfaces.AuthenticationListener) this.reachabilityMonitor.get(), (AuthenticationAnalytics) this.sessionListener.get());
        }
    }
}
