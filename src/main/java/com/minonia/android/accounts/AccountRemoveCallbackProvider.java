/*
 * Holds four untyped providers and builds objects from them on demand. createCallback casts their
 * values to the logger, context, preferences store and settings wrapper that an
 * AccountRemoveCallback needs. createSncCapability reuses the same four fields but casts each one
 * to dagger.internal.Provider, and casts their values to ListeningAtpHelper, NabUtil,
 * AuthTokenProvider and LooperWrapper. Which method can be called therefore depends on what the
 * providers given at construction actually supply. A provider of another kind makes the casts
 * throw ClassCastException at call time, not at construction. Both methods return a new object on
 * each call.
 */
package com.minonia.android.accounts;

import android.content.Context;

import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.authentication.AuthTokenProvider;
import com.minonia.android.authentication.atp.ListeningAtpHelper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.snc.SncConfigListener;
import com.minonia.android.features.snc.SncConfigTask;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.mockable.android.os.LooperWrapper;


import javax.inject.Provider;

public final class AccountRemoveCallbackProvider {
    /**
     * Raw Provider types: no type checking happens until the casts in each method.
     */
    private final Provider utilProvider;
    private final Provider contextProvider;
    private final Provider preferencesProvider;
    private final Provider settingsWrapperProvider;

    public AccountRemoveCallbackProvider(
            Provider util, Provider context, Provider preferences, Provider settingsDatabaseWrapper) {
        utilProvider = util;
        contextProvider = context;
        preferencesProvider = preferences;
        settingsWrapperProvider = settingsDatabaseWrapper;
    }

    /**
     * Stores the dagger.internal.Provider arguments in the same fields as the other constructor.
     * This is required for the casts to dagger.internal.Provider in createSncCapability to
     * succeed.
     */
    public AccountRemoveCallbackProvider(DispatcherProviderFactory dispatcherProvider, dagger.internal.Provider util, dagger.internal.Provider context,
                                         dagger.internal.Provider preferences, dagger.internal.Provider settingsDatabaseWrapper) {
        utilProvider = util;
        contextProvider = context;
        preferencesProvider = preferences;
        settingsWrapperProvider = settingsDatabaseWrapper;
    }

    /**
     * Calls get on each provider once per callback, so providers that create new objects yield
     * fresh dependencies for every callback.
     */
    public AccountRemoveCallback createCallback(String firstRunKey) {
        return new AccountRemoveCallback((Logger2) utilProvider.get(), (Context) contextProvider.get(),
                (PreferencesApi) preferencesProvider.get(), firstRunKey, (SettingsDatabaseWrapper) settingsWrapperProvider.get());
    }

    public SncConfigTask createSncCapability(SncConfigListener listener) {
        // Creates a new DispatcherProvider for each task instead of taking one from a provider.
        DispatcherProvider dispatcherProvider = new DispatcherProvider();
        // In this method, utilProvider must supply a ListeningAtpHelper, contextProvider a
        // NabUtil, preferencesProvider an AuthTokenProvider, and settingsWrapperProvider a
        // LooperWrapper.
        ListeningAtpHelper helper = (ListeningAtpHelper) ((dagger.internal.Provider) utilProvider).get();
        NabUtil util = (NabUtil) ((dagger.internal.Provider) contextProvider).get();
        AuthTokenProvider provider = (AuthTokenProvider) ((dagger.internal.Provider) preferencesProvider).get();
        LooperWrapper wrapper = (LooperWrapper) ((dagger.internal.Provider) settingsWrapperProvider).get();
        return new SncConfigTask(dispatcherProvider, helper, util, provider, wrapper, listener);
    }
}
