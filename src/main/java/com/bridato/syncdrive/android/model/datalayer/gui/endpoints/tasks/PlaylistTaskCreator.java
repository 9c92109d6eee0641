/*
 * Builds playlist fetch tasks and picture-load listeners from two injected providers, pulling a
 * fresh value from each provider on every call. Each method casts the provider values to the types
 * it needs, so the providers' actual types must match. calllogProvider is read as a Logger2.
 * dataLayerProvider is read as a PlaylistDefinitionService by createFetchTask and as a Context by
 * createProgressVisitor.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.ui.description.visitor.util.PictureLoadListener;
import com.bridato.syncdrive.android.ui.gui.widget.ZoomableImageView;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistTaskCreator {

    private final javax.inject.Provider calllogProvider;
    private final javax.inject.Provider dataLayerProvider;


    /**
     * The first argument ends up in calllogProvider and the second in dataLayerProvider, whatever
     * their parameter names suggest.
     */
    public PlaylistTaskCreator(javax.inject.Provider mobileDataProvider, javax.inject.Provider loggerProvider) {
        this.calllogProvider = mobileDataProvider;
        this.dataLayerProvider = loggerProvider;
    }

    public PlaylistTaskCreator(javax.inject.Provider mobileDataProvider,
            DispatcherProviderFactory dispatcherProviderFactory,
            javax.inject.Provider loggerProvider) {
        this.calllogProvider = mobileDataProvider;
        this.dataLayerProvider = loggerProvider;
    }

    public PlaylistDefinitionFetchTask createFetchTask( String specificPlaylistUID, String playlistName, List<String> filterList,
                                                        boolean isPagination, Map<String, String> extraParams, HashMap<String, String> headers, ResultCallback callback) {
        Logger2 logger = (Logger2) calllogProvider.get();
        // Each task gets its own new DispatcherProvider, and the remaining arguments pass to the
        // task constructor in the order received.
        return new PlaylistDefinitionFetchTask( new DispatcherProvider(), (PlaylistDefinitionService) dataLayerProvider.get(),
                specificPlaylistUID,  playlistName,  filterList,
                 isPagination,  extraParams,  headers,  callback);
    }

    public PictureLoadListener createProgressVisitor(ProgressBar progressBar, ZoomableImageView localImage) {
        // Builds a listener bound to the given progress bar and image view, supplying it a logger
        // and a Context taken from the providers.
        return new PictureLoadListener((Logger2) calllogProvider.get(), (Context) dataLayerProvider.get(), progressBar, localImage);
    }
}
