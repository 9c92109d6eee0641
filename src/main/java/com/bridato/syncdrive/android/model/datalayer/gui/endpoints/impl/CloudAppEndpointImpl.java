/*
 * Turns the UI's list and delete requests for cloud content into work for inherited machinery or
 * for delete tasks. Most getters follow one path: an optional debug log, ensureSorting so the
 * query has a sort order, then the inherited loadList with the caller's callback. queueRequest
 * instead wraps the callback in a RequestsQueue.ModelRequest with TIMESTAMP priority and places it
 * on the inherited queue. Deletes build a DeleteAsyncTask from logger, coroutineManager and
 * workers and start it at once, while playlist deletes go through deleteTaskFactory. Of the
 * lifecycle hooks only onDestroy acts.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.CachedDescriptionTaskManager;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeleteAsyncTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistUpdateTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.SelectedItemsListTask;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism.PagingCallback;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.util.ArrayList;

/**
 * Defines the entry points for communication between the UI objects and the task creation layer.
 */
public final class CloudAppEndpointImpl extends RemoteDataEndPointImpl implements SongGroupsEndpoint {

	/**
	 * Tag passed with every debug line this class writes.
	 */
	private static final String LOG_TAG = "com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.a";

	/**
	 * Used only by deletePlaylist2 to make the task that removes playlists.
	 */
	private final PlaylistUpdateTask.Factory deleteTaskFactory;

    /** Coroutine manager */
    private final DispatcherProvider coroutineManager;

    /**
     * Kept here as well as being given to the superclass, because each DeleteAsyncTask built below
     * needs it.
     */
    private final ItemsLoader workers;

    /**
     * All five collaborators are required. workers, util and guiCallback go to the superclass.
     * deleteTaskFactory, coroutineManager and workers are stored for the delete paths.
     */
    public CloudAppEndpointImpl(ItemsLoader workers,
								 Logger2 util,
								 DispatcherProvider coroutineManager,
								 PlaylistUpdateTask.Factory deleteTaskFactory,
								 CachedDescriptionTaskManager guiCallback) {
		super(workers, util, guiCallback);
		this.deleteTaskFactory = deleteTaskFactory;
		this.coroutineManager = coroutineManager;
		this.workers = workers;
    }

    @Override
    public final void getMyPictureFavorites2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyPictureFavorites()", new Object[0]);
		// Must run before loadList so the loader sees a non-null sorting. The default SortInfoDto
		// is written into the caller's own query object.
		ensureSorting(query);
		loadList(query, callback);
    }

	@Override
	public final void getMyPictures(CloudAppListQueryDto query, PagingCallback callback) {
		// Same path as the other getters but writes no debug line. getMyMusic, getMyCollections,
		// getAllPictures, getMyGalleryAlbums and getMyPhotos also skip the log.
		ensureSorting(query);
		loadList(query, callback);
	}

	@Override
	public final void getMyAlbums(CloudAppListQueryDto query, PagingCallback callback) {
		// Every call throws, so no callback is ever invoked for this list.
		throw new UnsupportedOperationException();
	}

	@Override
	public final void getMySongFavorites2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMySongFavorites()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);

	}
	@Override
	public final void getMyPicture2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyPicture()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
	}

	@Override
	public final void getSongsFromAlbum2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getSongsFromAlbum()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
	}

	@Override
	public final void deletePlaylist2(ResultCallback guiCallback, ArrayList previousItemList) {
		logger.debug(LOG_TAG, "deletePlaylist()", new Object[0]);
		// A fresh task is made and started for each call. The callback and the item list are
		// handed straight to the factory.
		deleteTaskFactory.createTask(guiCallback, previousItemList)
				.execute();
	}

	@Override
	public final void queueRequest(CloudAppListQueryDto query, PagingCallback callback) {
		// Skips ensureSorting, so a query sent here is queued with whatever sorting it already
		// has, including none. TIMESTAMP is the priority type given to the request.
		RequestsQueue.ModelRequest request = new RequestsQueue.ModelRequest(asGuiCallback(callback), query, RequestsQueue.RequestPriorityType.TIMESTAMP);
		queue.enqueue(request);
	}

    @Override
    public final void getAllPlaylists2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllPlaylists()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
	public final void onPause() {}

    @Override
    public final void getMyGalleryPrintFolder2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyGalleryPrintFolder()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void deleteItems(ArrayList<ItemQueryDto> listOfSelectedItems,
                            ResultCallback<Bundle> guiCallback,
                            boolean bLocalDeleteMandatory) {
		logger.debug(LOG_TAG, "delete(multi-file)", new Object[0]);
		// The list of selected items goes to the task, which is started at once. The caller learns
		// the outcome only through guiCallback with a Bundle result.
		final DeleteAsyncTask deleteTask = new DeleteAsyncTask(logger, coroutineManager, workers, listOfSelectedItems,
                guiCallback, bLocalDeleteMandatory);
		deleteTask.execute();
    }

    @Override
    public final void getSongsFromArtist2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getSongsFromArtist()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyGalleryFavorites2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
		logger.debug(LOG_TAG, "getMyGalleryFavorites()", new Object[0]);
		ensureSorting(query);
		// Goes through the same loadList name as the paging getters but hands over a typed
		// GuiCallback instead of a PagingCallback.
		loadList(query, callback);
    }

    @Override
    public final void getGalleryAlbums2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getGalleryAlbums()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
	public final void onResume() {
    }

    @Override
    public final void getMyMovie2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyMovie()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyMusic(CloudAppListQueryDto query, PagingCallback callback) {
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getSongsFromGenre2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getSongsFromGenre()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getAllSongs(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllSongs()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMySongs2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMySongs()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void deleteSearchQuery(SongGroupsQueryDtoImpl query, ResultCallback guiCallback, boolean bLocalDeleteMandatory) {
		logger.debug(LOG_TAG, "delete(search query)", new Object[0]);
		// Same DeleteAsyncTask path as deleteItems, but built from a song groups query instead of
		// a list of items.
		final DeleteAsyncTask deleteTask = new DeleteAsyncTask(logger, coroutineManager, workers, query,
                guiCallback, bLocalDeleteMandatory);
		deleteTask.execute();
    }

    @Override
    public final void getAllAlbums2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllAlbums()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyCollections(CloudAppListQueryDto query, PagingCallback callback) {
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getAllPictures(CloudAppListQueryDto query, final PagingCallback callback) {
		ensureSorting(query);
		loadList(query, callback);
    }


    @Override
    public final void deleteItem(ItemQueryDtoImpl q, ResultCallback callback, boolean recursive) {
		logger.debug(LOG_TAG, "delete()", new Object[0]);
		// The parameter received as recursive fills the same task slot that the other delete
		// methods fill with bLocalDeleteMandatory.
		final DeleteAsyncTask deleteTask = new DeleteAsyncTask(logger, coroutineManager, workers, q,
                callback, recursive);
		deleteTask.execute();
    }


    @Override
    public final void getAllPictureAlbums2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllPictureAlbums()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyGalleryScanPathAlbums2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
		logger.debug(LOG_TAG, "getMyGalleryScanPathAlbums()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyMovieFavorites2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyMovieFavorites()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
	public final void onStop() {
    }

    @Override
    public final void getMyGallery2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getMyGallery()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getAllArtists2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllArtists()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void onDestroy() {
		// The cache is reset only when the inherited taskManager is a SelectedItemsListTask. Any
		// other task manager leaves onDestroy with nothing to do.
		if (taskManager instanceof SelectedItemsListTask) {
			((SelectedItemsListTask) taskManager).resetCache();
	    }
    }

    @Override
    public final void getMyGalleryAlbums(CloudAppListQueryDto query, PagingCallback callback) {
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getAllCollections2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllCollections()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyGalleryStickyAlbum2(CloudAppListQueryDto query, GuiCallback<DescriptionContainer<DescriptionItem>> callback) {
		logger.debug(LOG_TAG, "getMyGalleryStickyAlbum()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyPhotos(CloudAppListQueryDto query, PagingCallback callback) {
		ensureSorting(query);
		loadList(query, callback);
    }

    @Override
    public final void getMyVideos(CloudAppListQueryDto query, PagingCallback callback) {
		// Every call throws UnsupportedOperationException before the callback is touched.
		throw new UnsupportedOperationException();
	}

    @Override
    public final void getAllGenres2(CloudAppListQueryDto query, PagingCallback callback) {
		logger.debug(LOG_TAG, "getAllGenres()", new Object[0]);
		ensureSorting(query);
		loadList(query, callback);
    }

    /**
     * Package-level static helper shared by the getters; it changes the query in place, and a null
     * query throws NullPointerException on getSorting.
     */
    static void ensureSorting(CloudAppListQueryDto query) {
		// A query whose sorting is null gets a new default SortInfoDto. A query that already has
		// sorting keeps it, so repeated calls are harmless.
		if (query.getSorting() == null) {
			query.setSorting(new SortInfoDto());
		}
	}

}
