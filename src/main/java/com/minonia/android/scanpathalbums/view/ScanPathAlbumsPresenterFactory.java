/*
 * Dagger factory that builds a new ScanPathAlbumsSources on every get(). The logger and the
 * contract are taken from their providers at that moment. The endpoint provider is handed on
 * unresolved, and the tile actions come from the app component. Each instance also gets its own
 * new DispatcherProvider.
 */
package com.minonia.android.scanpathalbums.view;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsTileActions;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanPathAlbumsPresenterFactory implements Factory {
    private final Provider<Logger2> loggerProvider;
    private final Provider<VaultUris.ScanPathAlbumsContract> scanPathAlbumsContractProvider;
    private final Provider<SongGroupsEndpoint> songGroupsEndpointProvider;
    private final AppComponent appComponent;

    /**
     * The providers arrive as raw types and are stored in typed fields, so their element types are
     * not checked when assigned. A wrong element type only fails later, at get() or at the point
     * of use.
     */
    public ScanPathAlbumsPresenterFactory(Provider logger2,
                                          Provider scanPathAlbumsContract,
                                          Provider songGroupsEndpoint,
                                          AppComponent appComponent,
                                          DispatcherProviderFactory dispatcherProviderFactory) {

        this.loggerProvider = logger2;
        this.scanPathAlbumsContractProvider = scanPathAlbumsContract;
        this.songGroupsEndpointProvider = songGroupsEndpoint;
        this.appComponent = appComponent;
    }

    @Override
    public Object get() {
        // Each call creates a separate sources object, and none is cached here.
        return new ScanPathAlbumsSources(
                loggerProvider.get(),
                scanPathAlbumsContractProvider.get(),
                (Provider) songGroupsEndpointProvider,
                (ScanPathAlbumsTileActions) appComponent.get(),
                new DispatcherProvider());
    }
}
