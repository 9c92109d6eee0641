/*
 * Builds AuthTask instances. The constructor stores the collaborators. Each createTask call
 * resolves the providers once, adds a new DispatcherProvider, and appends the callback, the config
 * request and the token-refresh flag given by the caller.
 */
package com.bridato.syncdrive.android.model.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;

public final class ConfigTaskFactory {
    /**
     * Held directly, not through a provider, so every task gets this same instance.
     */
    private final DvUserProvider applicationProvider;

    /**
     * Supplies the AuthTokenStorage passed as the task's second argument.
     */
    private final javax.inject.Provider<AuthTokenStorage> listProvider;

    /**
     * Its Logger2 value is cast to com.minonia.android.util.Logger.
     */
    private final javax.inject.Provider<Logger2> utilProvider;

    /**
     * Untyped dagger provider; its value is cast to AtpAuthSession.
     */
    private final dagger.internal.Provider authProvider;

    /**
     * Its PreferencesApi value is cast to PreferencesEndPoint.
     */
    private final javax.inject.Provider<PreferencesApi> preferencesProvider;

    public ConfigTaskFactory(DvUserProvider applicationProvider, DispatcherProviderFactory dispatcherProviderFactory,
              dagger.internal.Provider authProvider, javax.inject.Provider<Logger2> utilProvider, javax.inject.Provider<AuthTokenStorage> listProvider,
              javax.inject.Provider<PreferencesApi> preferencesProvider) {
        this.utilProvider = utilProvider;
        this.listProvider = listProvider;
        this.authProvider = authProvider;
        this.preferencesProvider = preferencesProvider;
        this.applicationProvider = applicationProvider;
    }

    public final AuthTask createTask(
            ErrorAwareCallback callback, SncConfigRequest snchConfigRequest, boolean isTokenRefreshRequired) {
        // A provider yielding another type fails with ClassCastException here, when the task is
        // created, not at construction.
        return new AuthTask((com.minonia.android.util.Logger) utilProvider.get(), listProvider.get(), (AtpAuthSession) authProvider.get(), (com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint) preferencesProvider.get(), applicationProvider, new DispatcherProvider(), callback, snchConfigRequest, isTokenRefreshRequired);
    }
}
