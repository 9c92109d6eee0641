/*
 * Declares the loads of the data layer's lists, plus refresh, cancelAll and onDestroy, which take
 * no arguments. Nearly every load takes a DataCallback and a CloudAppListQueryDto with the
 * callback first. getItems puts the query first, and getFolderItems uses the ListQueryDto and
 * ListGuiCallback pair instead. Three loads take no parameters at all, so they cannot report a
 * result through an argument. The interface keeps no state, and ordering and threading belong to
 * its implementations.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;

/**
 * The data layer's list endpoints: each getter loads one kind of list for the query and reports
 * the result through the callback.
 */
public interface DataEndpoints extends BaseEndpoint {

    void refresh();

    /**
     * A single load can also be stopped through the cancel() of the DataCallback passed to it,
     * which sets a volatile flag that isCancelled reads.
     */
    void cancelAll();

    /**
     * Has the same signature as DataEndPoint.onDestroy, so one method satisfies both interfaces.
     */
    void onDestroy();

    /**
     * This is the only method here that takes a ListGuiCallback; it puts the query first, matching
     * DataEndPoint's parameter order.
     */
    void getFolderItems(ListQueryDto listQueryDto, ListGuiCallback listCallback);

    /**
     * Takes the query first and the callback second, the reverse of the DataCallback loads below;
     * the compiler rejects swapped arguments because the two types differ.
     */
    void getItems(CloudAppListQueryDto cloudAppListQueryDto, DataCallback dataCallback);

    /**
     * This method and the next two take no query and no callback, so a caller gets neither a
     * result nor an error through their arguments.
     */
    void getAlbumsOfArtist();

    void getLastUploads();

    void getLastDownloads();

    /**
     * The callback is the raw DataCallback type, so the compiler does not check the type of result
     * delivered to it; the same holds for every DataCallback load below.
     */
    void getPlaylists(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    /**
     * getPlaylistSongs and getSongsOfPlaylist share one signature, as do other pairs such as
     * getAlbumItems and getSongsOfAlbum; the interface alone does not tell them apart.
     */
    void getPlaylistSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPictures(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getVideos(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getDocuments(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getMovies(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getStories(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPeople(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getStoryItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPlaces(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getCallLogs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getLocalItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSearchResults(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getRecentItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getThings(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSharedFolders(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavorites(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    /**
     * Shares its name with DataEndPoint.getPlayNowItems but not its parameter types, so a class
     * implementing both interfaces has two separate overloads.
     */
    void getPlayNowItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getTrashItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getMessages(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getArtistAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getAlbumItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getGenreSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getGenres(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFlashbacks(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getAudioFiles(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSharedItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getArtists(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getLocationItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavoriteVideos(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavoriteSongs(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavoritePictures(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getGallery(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavoriteGallery(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPrintFolder(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getScreenshots(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getScanPathAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getFavoriteDocuments(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getCollections(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPictureAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getGalleryAlbums(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSongsOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSongsOfArtist(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSongsOfGenre(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSongsOfPlaylist(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getMoviesOfCollection(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getPicturesOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getGalleryOfAlbum(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getRepositories(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    void getSelected(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

    /**
     * getMapItems here and DataEndPoint.getMapViewItems take different callback and query types.
     */
    void getMapItems(DataCallback dataCallback, CloudAppListQueryDto cloudAppListQueryDto);

}
