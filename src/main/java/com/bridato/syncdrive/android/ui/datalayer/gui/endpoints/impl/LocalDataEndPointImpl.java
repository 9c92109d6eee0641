/*
 * Serves list data for local items along two paths. Play-now queries are wrapped with a request
 * type in a RequestParams, queued on a RequestsQueue, and later handled in execute, which hands
 * them to a loader built by the factory. Location and map queries skip the queue and go straight
 * to the map listener. The logger, loader factory, listener and queue are set once in the
 * constructor and shared by every call. For the unsupported calls, callers get an exception rather
 * than an empty result, except getLocalItems and onDestroy.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.CloudAppListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndpoints;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.gui.description.local.CloudAppListLoader;
import com.minonia.android.features.locations.mapview.LocationMapListener;
import com.minonia.android.util.Logger2;

/**
 * Data endpoint for local items. Only play-now items, location (map) items and the empty
 * local-items and destroy hooks work; every other call throws UnsupportedOperationException.
 */
public final class LocalDataEndPointImpl
        implements DataEndpoints,
        RequestsQueue.RequestExecutor<DescriptionContainer<DescriptionItem>, com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.impl.LocalDataEndPointImpl.RequestParams<CloudAppQueryDto>> {

    /**
     * Tags each queued request so execute can choose how to serve it. PLAY_NOW_ITEMS is the only
     * type and the only branch in execute, so a new constant also needs its own branch there, or
     * execute just marks such requests READY and does nothing else.
     */
    private enum LocalModelRequestType {
        PLAY_NOW_ITEMS
    }

    /**
     * Used only by execute, to log a request that arrives with null params.
     */
    private final Logger2 util;
    /**
     * Builds a fresh loader for each executed play-now request, given this endpoint's queue and
     * that request.
     */
    private final CloudAppListLoader.LoaderFactory description;
    /**
     * Receives location and map queries directly, with no queueing.
     */
    private final LocationMapListener mapView;
    /**
     * Package-private and created once per endpoint in the constructor. getPlayNowItems adds
     * requests to it, and it is handed to each loader that execute creates.
     */
    final RequestsQueue<DescriptionContainer<DescriptionItem>, RequestParams<CloudAppQueryDto>> requestQueue;

    public LocalDataEndPointImpl(Logger2 logger, LocationMapListener mapView, CloudAppListLoader.LoaderFactory description) {
        this.util = logger;
        this.mapView = mapView;
        this.description = description;
        // Passes this instance, which implements RequestsQueue.RequestExecutor, to the queue
        // together with the logger, so the endpoint both feeds and serves the same queue. The
        // numeric and boolean arguments are passed through unchanged.
        this.requestQueue = new RequestsQueue<>(logger, 5, 30, false, this);
    }

    @Override
    public final void refresh() {
        // Throws on every call, so callers must check which endpoint they hold before asking for a
        // refresh.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPlaylists(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPlaylistSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPictures(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getVideos(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getDocuments(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getMovies(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void cancelAll() {
        // Throws like the other unsupported calls, so requests already queued by getPlayNowItems
        // cannot be withdrawn through this method.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getStories(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFolderItems(ListQueryDto listQueryDto, ListGuiCallback listCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPeople(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getStoryItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPlaces(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getCallLogs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    /**
     * Does nothing: the queue and the listener are left as they are after the endpoint is
     * destroyed.
     */
    @Override
    public final void onDestroy() {
    }

    /**
     * Returns at once without touching the callback, so a caller waiting for a result from it
     * never receives one.
     */
    @Override
    public final void getLocalItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
    }

    @Override
    public final void getSearchResults(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getRecentItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getThings(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSharedFolders(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavorites(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPlayNowItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        // The unchecked cast means dataCallback must be a CloudAppListGuiCallback, or this throws
        // ClassCastException before anything is queued. The raw RequestParams pairs the query with
        // PLAY_NOW_ITEMS, which execute later matches on.
        RequestsQueue.ModelRequest request = new RequestsQueue.ModelRequest<>((CloudAppListGuiCallback) dataCallback,
                new RequestParams(cloudAppListQueryDto,
                        LocalModelRequestType.PLAY_NOW_ITEMS),
                RequestsQueue.RequestPriorityType.TIMESTAMP);
        // Only queues the request and returns; the callback is filled later, when execute runs
        // this request and its loader delivers the list.
        this.requestQueue.enqueue(request);
    }

    @Override
    public final void getTrashItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getExtTaskCount() {
        // Always returns -1, whatever the queue holds.
        return -1;
    }

    @Override
    public final void getMessages(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getArtistAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getAlbumItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getGenreSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getGenres(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFlashbacks(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getAudioFiles(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSharedItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getArtists(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getLocationItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        // Only the map view data source serves location items: it is given the query's start and
        // end items, then loads the page into the paging callback.
        LocationMapListener mapView = this.mapView;
        // A null query throws NullPointerException here, before the listener has been told
        // anything.
        mapView.onPositionSelected(cloudAppListQueryDto.getStartItem());
        mapView.onItemLoaded(cloudAppListQueryDto.getEndItem());
        // dataCallback must be a DynamicListsPagingMechanism.PagingCallback, or the cast throws
        // ClassCastException, after the start and end items have already been passed to the
        // listener.
        mapView.onQueryLoaded(cloudAppListQueryDto, (DynamicListsPagingMechanism.PagingCallback) dataCallback);
    }

    @Override
    public final void getItems(CloudAppListQueryDto cloudAppListQueryDto, DataCallback dataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getAlbumsOfArtist() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getLastUploads() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getLastDownloads() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavoriteVideos(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavoriteSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavoritePictures(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getGallery(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavoriteGallery(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPrintFolder(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getScreenshots(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getScanPathAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getFavoriteDocuments(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getCollections(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPictureAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getGalleryAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSongsOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSongsOfArtist(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSongsOfGenre(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSongsOfPlaylist(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getMoviesOfCollection(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getPicturesOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getGalleryOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getRepositories(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getSelected(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void getMapItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto) {
        // Map items take the same path as location items, so the same listener calls and callback
        // type requirement apply.
        getLocationItems(dataCallback, cloudAppListQueryDto);
    }

    public final void clear() {
        // Not an override: a public method of this class alone, and it throws for any call.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean cancel(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<CloudAppQueryDto>> r) {
        // Always returns false and leaves the request untouched.
        return false;
    }

    @Override
    public final void execute(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<CloudAppQueryDto>> r) {
        // The params read here are the RequestParams object built in getPlayNowItems.
        RequestParams params = r.getParams();
        // The state is set before params are checked, so a request is marked READY even when its
        // params are null or its type has no branch.
        r.setRequestState(RequestsQueue.RequestState.READY);
        if (params != null) {
            if (LocalModelRequestType.PLAY_NOW_ITEMS == params.requestType) {
                // Each request gets its own loader. The cast to CloudAppListQueryDto holds because
                // getPlayNowItems only stores such a query, and the callback is the
                // CloudAppListGuiCallback it was given.
                this.description.create(this.requestQueue, r)
                        .loadCloudAppList((CloudAppListQueryDto) params.param, (CloudAppListGuiCallback) r.getCallback());
            }
        } else {
            // An empty argument array, because the log message has no values to fill in.
            Object[] objArr = new Object[0];
            // With null params only this debug line is written; the request's callback is never
            // called.
            this.util.d("LocalDataEndPointImpl",
                    "param is null", objArr);
        }
    }

    @Override
    public final void notifySuccess(RequestsQueue.ModelRequest<DescriptionContainer<DescriptionItem>, RequestParams<CloudAppQueryDto>> r) {
    }

    /**
     * Holds a query and its request type as one queue parameter. The fields are package-private
     * and read directly by execute.
     */
    public static final class RequestParams<P> {
        P param;
        LocalModelRequestType requestType;

        public RequestParams(P p, LocalModelRequestType localModelRequestType) {
            this.requestType = localModelRequestType;
            this.param = p;
        }

    /**
     * Two params are equal only when obj is a RequestParams, both have the same request type, and
     * this param is non-null and equal to obj's param by its own equals. For example, two params
     * built from equal queries with PLAY_NOW_ITEMS are equal, but a params whose param is null is
     * equal to nothing, not even to itself.
     */
    @Override
    public final boolean equals(Object obj) {
        // instanceof is false for a null obj, so null compares unequal without a separate check.
        // Checking this.param first prevents the equals call below from dereferencing null.
        if ((obj instanceof RequestParams) && this.param != null) {
            RequestParams requestParams = (RequestParams) obj;
            if (this.requestType == requestParams.requestType && this.param.equals(requestParams.param)) {
                return true;
            }
        }
        return false;
    }
    }
}
