/*
 * Creates PlaylistUpdateTask instances, combining services from the injected providers with the
 * caller's arguments. A new DispatcherProvider is made for every task. Whether tasks share the
 * logger and the manager depends on how the providers are scoped.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * Builds PlaylistUpdateTask with the logger and data layer obtained from the providers on each
 * call, combined with the caller's callback and playlist parameters.
 */
public final class PlaylistUpdateTask_Factory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<PlaylistDefinitionManager> userDataLayerProvider;

    public PlaylistUpdateTask_Factory(Provider<Logger2> loggerProvider,
            Provider<PlaylistDefinitionManager> userDataLayerProvider) {
        this.loggerProvider = loggerProvider;
        this.userDataLayerProvider = userDataLayerProvider;
    }

    /**
     * Reading the providers here, not in the constructor, delays their lookup until a task is
     * built; the raw ArrayList leaves the element type unchecked.
     */
    public PlaylistUpdateTask get(ResultCallback callback, ArrayList playlistParameters) {
        return new PlaylistUpdateTask(loggerProvider.get(), new DispatcherProvider(), userDataLayerProvider.get(),
                callback, playlistParameters);
    }
}
