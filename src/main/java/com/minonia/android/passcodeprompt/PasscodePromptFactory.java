/*
 * Builds either a DeviceSecurityPromptManager or a TransportRequestFactory from seven stored
 * providers, chosen by caseId. Both constructors take the same seven providers, but the
 * dagger.internal.Provider sits third in one and fourth in the other. That static type picks the
 * overload, and with it caseId 0 or 1. get() then resolves the providers, casts each value to the
 * type its branch needs and constructs a new object on every call.
 */
package com.minonia.android.passcodeprompt;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Converter;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.google.gson.MockableGson;

import dagger.internal.Factory;

public final class PasscodePromptFactory implements Factory {

    /**
     * The constructors set this only to 0 or 1; 0 yields the prompt manager and any other value
     * the transport factory.
     */
    public final int caseId;
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider utilitiesProvider;
    private final dagger.internal.Provider analyticsProvider;
    /**
     * Despite its name, it supplies a PreferenceManager in case 0 and a HeaderFactory otherwise.
     */
    private final javax.inject.Provider versionProvider;
    /**
     * It yields an IntentFactory in case 0 and a FeatureChecker otherwise.
     */
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider preferencesProvider;
    private final javax.inject.Provider gsonProvider;

    /**
     * Chosen when the dagger.internal.Provider is the third argument; it sets caseId 0 for
     * DeviceSecurityPromptManager.
     */
    public PasscodePromptFactory(javax.inject.Provider contextProvider, javax.inject.Provider utilitiesProvider, dagger.internal.Provider analyticsProvider, javax.inject.Provider versionProvider, javax.inject.Provider settingsProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider gsonProvider) {
        this.caseId = 0;
        this.contextProvider = contextProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.analyticsProvider = analyticsProvider;
        this.versionProvider = versionProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    /**
     * Chosen when the dagger.internal.Provider is the fourth argument, so callers swap the version
     * and analytics positions; it sets caseId 1.
     */
    public PasscodePromptFactory(javax.inject.Provider contextProvider, javax.inject.Provider utilitiesProvider, javax.inject.Provider versionProvider, dagger.internal.Provider analyticsProvider, javax.inject.Provider settingsProvider, javax.inject.Provider preferencesProvider, javax.inject.Provider gsonProvider) {
        this.caseId = 1;
        this.contextProvider = contextProvider;
        this.utilitiesProvider = utilitiesProvider;
        this.versionProvider = versionProvider;
        this.analyticsProvider = analyticsProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public final Object get() {
        switch (this.caseId) {
            case 0: {
                // gsonProvider is passed unresolved, so no Gson value is fetched here. The other
                // six are resolved and cast, and a value of the wrong type throws
                // ClassCastException.
                return new DeviceSecurityPromptManager(
                        (Context) this.contextProvider.get(),
                        (Logger2) this.utilitiesProvider.get(),
                        (AnalyticsService) this.analyticsProvider.get(),
                        (PreferenceManager) this.versionProvider.get(),
                        (IntentFactory) this.settingsProvider.get(),
                        (PreferencesApi) this.preferencesProvider.get(),
                        this.gsonProvider);
            }
            // Covers caseId 1 and any other value; here all seven providers are resolved,
            // gsonProvider included.
            default: {
                // contextProvider is cast to Converter here and analyticsProvider to
                // DvtTransferSettings; a provider yielding another type fails with
                // ClassCastException on get().
                return new TransportRequestFactory(
                        (Converter) this.contextProvider.get(),
                        (Logger2) this.utilitiesProvider.get(),
                        (HeaderFactory) this.versionProvider.get(),
                        (DvtTransferSettings) this.analyticsProvider.get(),
                        (FeatureChecker) this.settingsProvider.get(),
                        (FileRequestBodyFactory) this.preferencesProvider.get(),
                        (MockableGson) this.gsonProvider.get());
            }
        }
    }
}
