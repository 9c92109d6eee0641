/*
 * Declares what the UI can ask of the cloud list layer: paged list loads, deletes and lifecycle
 * notices. It extends ListEndpoint, so every implementer also answers the generic loadList. Most
 * getters take a CloudAppListQueryDto and report pages through a
 * DynamicListsPagingMechanism.PagingCallback. Three getters instead answer a GuiCallback of
 * DescriptionContainer<T>, where T is the item type fixed by the implementer. SongGroupsEndpoint
 * fixes T to DescriptionItem.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;

import java.util.ArrayList;

/**
 * Defines the entry points for comuncation between the UI objects and the task creation layer .
 */
public interface CloudAppListEndpoint<T extends AbstractDescriptionItem>  extends ListEndpoint<T>{
    /**
     * Deletes the selected items.
     */
    void deleteItems(ArrayList<ItemQueryDto> listOfSelectedItems, ResultCallback<Bundle> guiCallback,
            boolean dryrun);

    /**
     * Deletes a single item.
     */
    void deleteItem(ItemQueryDtoImpl parentQueryDto, ResultCallback guiCallback, boolean dryrun);

    /**
     * Lifecycle hooks the screen holding this endpoint is expected to forward. In
     * CloudAppEndpointImpl, onPause, onResume and onStop do nothing, and only onDestroy has work,
     * a cache reset.
     */
    void onPause();

    void onResume();
    
    void onStop();

    void onDestroy();

    /**
     * Puts a paging request into the request queue.
     */
    void queueRequest(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * The paged getters from here on share one shape. In CloudAppEndpointImpl each working getter
     * gives the query a default sort order if it has none, then loads the list. The request
     * therefore does not need a sort set before the call, but the query object may be changed by
     * it.
     */
    void getMyPictureFavorites2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyPictures(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * CloudAppEndpointImpl throws UnsupportedOperationException here on every call, so callers of
     * that implementation get an exception, not a callback.
     */
    void getMyAlbums(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMySongFavorites2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyPicture2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getSongsFromAlbum2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllPlaylists2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyGalleryPrintFolder2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getSongsFromArtist2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * Unlike its neighbours, this getter answers a GuiCallback holding a DescriptionContainer of T
     * rather than a PagingCallback. Pages are not delivered through the paging mechanism.
     */
    void getMyGalleryFavorites2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<T>> callback);

    void getGalleryAlbums2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyMovie2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyMusic(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllSongs(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getSongsFromGenre2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMySongs2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllAlbums2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyCollections(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllPictures(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllPictureAlbums2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * Also answers through a GuiCallback of DescriptionContainer<T>, so it pairs with
     * getMyGalleryFavorites2 and getMyGalleryStickyAlbum2, not with the paging getters.
     */
    void getMyGalleryScanPathAlbums2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<T>> callback);

    void getMyMovieFavorites2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyGallery2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllArtists2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getMyGalleryAlbums(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllCollections2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * The third getter of the GuiCallback family. An implementer must keep its callback type in
     * step with the T it chose for the interface.
     */
    void getMyGalleryStickyAlbum2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<T>> callback);

    void getMyPhotos(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    /**
     * CloudAppEndpointImpl throws UnsupportedOperationException here for every call.
     */
    void getMyVideos(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

    void getAllGenres2(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback);

}
