/*
 * Fetches playlist, collection and album definitions, or the items inside one of them, from two
 * cloud services, and turns each record into a DescriptionItem for the GUI. Asynchronous callers
 * go through enqueueQuery, which puts a ModelRequest on the inherited requests queue when the app
 * is online. The queue runs a PlaylistQueryTask: its doInBackground calls queryDescriptions and
 * cuts out the requested slice, and its onPostExecute hands the page, or the stored
 * ModelException, to the request's GuiCallback. Synchronous callers use fetchAllPlaylists, which
 * calls queryPage for 20-item pages until the results run out. queryDescriptions picks the service
 * by the query's typeOfItem string: item-listing types go to the PlaylistDefinitionService with a
 * page number, and every other type goes to the PlaylistDefinitionManager.
 */
package com.bridato.syncdrive.android.model.workers;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppDataPage;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppItemData;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppQueryRequest;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.CloudAppRequestList;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MediaDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.mappers.QueryParametersMapper;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue.ModelRequest;
import com.bridato.syncdrive.android.model.requestqueue.RequestsQueue.RequestPriorityType;
import com.bridato.syncdrive.android.model.util.AlbumHeroMarker;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mockable.android.text.TextWrapper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * Provides access to the playlist definitions stored in the cloud. Its implementation is based on
 * {@link AbstractListQueryWorker}.
 */
public final class PlaylistQueryWorker extends AbstractListQueryWorker<DescriptionItem> {

    /**
     * Backs the eight item-listing types in queryDescriptions, which pass it a 1-based page number
     * rather than an item index.
     */
    private final PlaylistDefinitionService userContentApi;

    /**
     * Backs every typeOfItem outside queryDescriptions' item-listing list and returns a page of
     * definition entries.
     */
    private final PlaylistDefinitionManager userPlaylistApi;

    /**
     * Turns each raw cloud record into the matching song, movie, picture or group DescriptionItem.
     */
    private final RemoteDescriptionFactory descriptionConverter;

    /**
     * Runs over the raw records of a gallery album before any of them is converted.
     */
    private final AlbumHeroMarker playlistSorter;

    /**
     * Also handed to the base class; kept here to map each query DTO to
     * PlaylistDefinitionParameters.
     */
    private final QueryParametersMapper paramsMapper;

    /**
     * Read by enqueueQuery; when the app is not online, no server request is queued.
     */
    private final OfflineModeManager networkState;

    private final TextWrapper textHelper;

    /**
     * Passed to the base constructor of every PlaylistQueryTask.
     */
    private final DispatcherProvider dispatcher;

    /**
     * Queued unit of work for one ModelRequest: doInBackground runs the query and slices the page,
     * and onPostExecute reports it, so both must run in that order on the same instance.
     */
    protected final class PlaylistQueryTask extends AbstractListQueryWorker<DescriptionItem>.QueryTask {

        /**
         * Holds the full, unsliced container of the last successful query, not the page handed to
         * the callback.
         */
        DescriptionContainer<DescriptionItem> resultContainer;
        private final String tag3 = PlaylistQueryTask.class.getSimpleName();

        /**
         * Set only when queryDescriptions throws; doInBackground then returns null, which tells
         * onPostExecute to report this error.
         */
        ModelException exception;


        /**
         * The request's callback, cast once here, so the request must carry a GuiCallback for a
         * DescriptionContainer.
         */
        GuiCallback<DescriptionContainer<DescriptionItem>> callback;

        PlaylistQueryTask(Logger2 logger, ModelRequest<DescriptionContainer<DescriptionItem>,
                ListQueryDto> modelRequest) {
            // dispatcher is the enclosing worker's field, so a task can only be built from a
            // worker instance.
            super(logger, dispatcher);
            this.modelRequest = modelRequest;
            callback = (GuiCallback<DescriptionContainer<DescriptionItem>>) modelRequest
                    .getCallback();
        }

        /**
         * Runs the server query and returns only the part of the result between the query's start
         * and end items, counted from the value getPageStart gives for the start item. On a
         * ModelException it returns null and leaves the error in exception.
         */
        @Override
        public Object doInBackground() {
            DescriptionContainer<DescriptionItem> tempResultContainer = null;
            List<DescriptionItem> resultList = CollectionUtils.newList();

            // The params must be a CloudAppListQueryDto; any other ListQueryDto fails this cast.
            final CloudAppListQueryDto listQueryDto = (CloudAppListQueryDto) modelRequest.getParams();
            final PlaylistDefinitionParameters parameters = paramsMapper
                    .toPlaylistDefinitionParameters(listQueryDto);

            try {
                // Both the local and the field keep the full result; only the local is read below.
                tempResultContainer = resultContainer = queryDescriptions(parameters, listQueryDto);
            } catch (ModelException e) {
                logger.warn(tag3, "ModelException: %s", e);
                exception = e;
                return null;
            }
            tempResultContainer.setStartItem(listQueryDto.getStartItem());
            tempResultContainer.setEndItem(listQueryDto.getEndItem());
            resultList.addAll(tempResultContainer.getResultList());
            final DescriptionContainer<DescriptionItem> pageDescriptionContainer
            = new DescriptionContainer<DescriptionItem>();
            // The total is copied from the full result, not from the slice, so the receiver still
            // learns the overall size.
            pageDescriptionContainer.setTotalCount(tempResultContainer.getTotalCount());
            // setStart is a 0-based index and setEnd is exclusive, both relative to getPageStart;
            // if getPageStart returned 0 for items 1 to 20, the slice would be subList(0, 20).
            int setStart = listQueryDto.getStartItem() - getPageStart(listQueryDto.getStartItem(), listQueryDto)
                    - 1;
            int setEnd = listQueryDto.getEndItem()
                    - getPageStart(listQueryDto.getStartItem(), listQueryDto);
            // Clamping keeps subList in range when the server sent fewer items than asked for; an
            // end offset of 20 against 12 results becomes 12.
            if (setEnd >= resultList.size()) {
                setEnd = resultList.size();
            }
            // A start item before the page start would give a negative index, so it is pulled up
            // to 0.
            if (setStart < 0) {
                setStart = 0;
            }
            // subList is a view onto resultList, not a copy.
            pageDescriptionContainer.setResultList(setEnd > setStart
                    ? resultList.subList(setStart, setEnd) : new ArrayList<DescriptionItem>());
            pageDescriptionContainer.setStartItem(listQueryDto.getStartItem());
            pageDescriptionContainer.setEndItem(listQueryDto.getEndItem());
            pageDescriptionContainer.setFinalContainer(true);
            // Unlike the pages built by queryPage, the task's page is flagged as not the first
            // container.
            pageDescriptionContainer.setFirstContainer(false);
            // An empty slice also zeroes the total, so an out-of-range request reports no items at
            // all.
            if (setEnd <= setStart) {
                pageDescriptionContainer.setTotalCount(0);
            }
            return pageDescriptionContainer;
        }

        @Override
        ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> getModelRequest() {
            return modelRequest;
        }

        /**
         * Delivers the result on the callback and then ends the request through finishRequest,
         * whatever happened.
         */
        @Override
        public void onPostExecute(Object response) {
            DescriptionContainer<DescriptionItem> pageDescriptionContainer =
                    (DescriptionContainer<DescriptionItem>) response;
            final GuiCallback<DescriptionContainer<DescriptionItem>> callback = this.callback;
            try {
                if (pageDescriptionContainer == null) {
                    // Cancellation is checked only on the error path; a successful page goes to
                    // the callback even when it is cancelled.
                    if (!callback.isCancelled()) {
                        callback.onError(exception);
                    } else {
                        logger.debug(tag3, "Drop the callback silently.");
                    }
                } else {
                    callback.onSuccess(pageDescriptionContainer);
                }
            } finally {
                // Placed in finally so that a throwing callback still finishes the request.
                finishRequest();
            }
        }
    }

    /**
     * paramsMapper goes both to the base class and to this class's own field.
     */
    public PlaylistQueryWorker(QueryParametersMapper paramsMapper, OfflineModeManager networkState,
                     Logger2 logger, DispatcherProvider dispatcher,
            RemoteDescriptionFactory descriptionConverter,
            PlaylistDefinitionManager userPlaylistApi,
            PlaylistDefinitionService userContentApi, PageSizeResolver pageSizeResolver,
            TextWrapper textHelper, AlbumHeroMarker playlistSorter) {
        super(paramsMapper, logger, pageSizeResolver);
        this.dispatcher = dispatcher;
        this.descriptionConverter = descriptionConverter;
        this.userPlaylistApi = userPlaylistApi;
        this.userContentApi = userContentApi;
        this.networkState = networkState;
        this.textHelper = textHelper;
        this.playlistSorter = playlistSorter;
        this.paramsMapper = paramsMapper;
    }

    @Override
    protected final AbstractListQueryWorker<DescriptionItem>.QueryTask createTask(
            ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> modelRequest) {
        // Each call builds a fresh task bound to this worker's logger and dispatcher.
        return new PlaylistQueryTask(logger, modelRequest);
    }

    @Override
    protected final void setup() {
        // Tags the inherited requests queue with this worker's name.
        requestsQueue.setTag("PlaylistQuery");
    }

    /**
     * Blocking call that fetches all playlists using the provided query parameters.
     * @param listQueryDto {@link CloudAppListQueryDto}  containing query parameters
     * @return The {@link ArrayList} of all results obtained.
     * @throws ModelException In case of an exception.
     */
    public ArrayList<DescriptionItem> fetchAllPlaylists(CloudAppListQueryDto listQueryDto)
            throws ModelException {

        // Pages through the server 20 items at a time until a page comes back null, empty or
        // short, and gathers every item in order.
        ArrayList<DescriptionItem> playlists = new ArrayList<DescriptionItem>();
        // Pages are 1-based.
        int currentPage = 1;

        loop: do {
            DescriptionContainer<DescriptionItem> pageContainer = null;

            try {
                // queryPage rewrites listQueryDto's page size and item range on each round, so
                // afterwards the caller's DTO describes the last page fetched.
                pageContainer = queryPage(currentPage, listQueryDto);
            } catch (ModelException me) {
                logger.error("r", "Model Exception while fetching playlists from server", me);
                // A 400 on a later page ends the loop with what has been gathered so far; the same
                // code on page 1, or any other code, is rethrown. The code is compared as the
                // string "400".
                if (currentPage > 1 && String.valueOf(HttpURLConnection.HTTP_BAD_REQUEST)
                        .equals(me.getCode())) {
                    logger.debug("r", "Received 400 while paging through results. This is interpreted as"
                            + " the end of the result set.");
                    break loop;

                } else {
                    throw me;
                }
            }

            if (pageContainer == null || pageContainer.getResultList().isEmpty()) {
                break loop;
            }
            playlists.addAll(pageContainer.getResultList());

            // A page of fewer than 20 items is the last one; a full page of exactly 20 triggers
            // one more request, which may return empty or with a 400.
            if (20 > pageContainer.getResultList().size()) {
                break loop;
            }
            currentPage++;

        } while (true);

        return  playlists;
    }

    /**
     * Fetches page currentPage of 20 items and trims it with the same arithmetic the task uses;
     * page 2 sets startItem to 21 and endItem to 41.
     */
    private DescriptionContainer<DescriptionItem> queryPage(int currentPage,
                                                       CloudAppListQueryDto sourceQueryDto)
            throws ModelException {

        sourceQueryDto.setPageSize(20);
        sourceQueryDto.setStartItem(((currentPage - 1) * 20) + 1);
        // endItem is one past the page's last item, so page 1 spans items 1 to 21.
        sourceQueryDto.setEndItem((currentPage * 20) + 1);

        final DescriptionContainer<DescriptionItem> pageContainer =
                new DescriptionContainer<DescriptionItem>();
        List<DescriptionItem> resultList = CollectionUtils.newList();

        final PlaylistDefinitionParameters parameters = paramsMapper
            .toPlaylistDefinitionParameters(sourceQueryDto);
        DescriptionContainer<DescriptionItem> tempResultContainer =
                queryDescriptions(parameters, sourceQueryDto);
        tempResultContainer.setStartItem(sourceQueryDto.getStartItem());
        tempResultContainer.setEndItem(sourceQueryDto.getEndItem());
        resultList.addAll(tempResultContainer.getResultList());
        pageContainer.setTotalCount(tempResultContainer.getTotalCount());
        // Same slice arithmetic as doInBackground, relative to getPageStart.
        int setStart = sourceQueryDto.getStartItem() - getPageStart(sourceQueryDto.getStartItem(), sourceQueryDto)
                - 1;
        int setEnd = sourceQueryDto.getEndItem()
                - getPageStart(sourceQueryDto.getStartItem(), sourceQueryDto);
        if (setEnd >= resultList.size()) {
            setEnd = resultList.size();
        }

        pageContainer.setResultList(setEnd > setStart
                ? resultList.subList(setStart, setEnd) : new ArrayList<DescriptionItem>());
        pageContainer.setStartItem(sourceQueryDto.getStartItem());
        pageContainer.setEndItem(sourceQueryDto.getEndItem());
        pageContainer.setFinalContainer(true);
        // Each page built here is flagged as the first container, unlike the task's page.
        pageContainer.setFirstContainer(true);
        if (setEnd <= setStart) {
            pageContainer.setTotalCount(0);
        }
       return pageContainer;
    }

    /**
     * Calls one of two services depending on typeOfItem and returns every converted item with a
     * total count; it never trims the result to a range.
     */
    final DescriptionContainer<DescriptionItem> queryDescriptions(
            PlaylistDefinitionParameters parameters, CloudAppListQueryDto listQueryDto)
                throws ModelException {

        final DescriptionContainer<DescriptionItem> descriptionContainer
                = new DescriptionContainer<DescriptionItem>();
        final List<DescriptionItem> resultList = new ArrayList<DescriptionItem>();

        CloudAppDataPage cloudPage = null;

        // These eight types list the items inside one playlist, collection or album, and they use
        // the PlaylistDefinitionService.
        if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(listQueryDto.getTypeOfItem())
            || "MOVIES_WITH_SPECIFIC_COLLECTION".equals(listQueryDto.getTypeOfItem())
            || "PICTURES_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
            || "GALLERY_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
            || "PICTURE_ITEM_FROM_PLAYLIST".equals(listQueryDto.getTypeOfItem())
            || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem())
            || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem())
            || "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(listQueryDto.getTypeOfItem())) {
            final int start = listQueryDto.getStartItem();
            final int count = pageSizeResolver.getPageSize(listQueryDto);
            // The service wants a 1-based page number, ceil(start / pageSize), or 1 when the page
            // size is 0; start 21 with size 20 gives 2, start 20 gives 1, start 1 gives 1.
            parameters.setStart(count == 0 ? 1 :
                    (start % count == 0 ? start / count : start / count + 1));
            parameters.setType(listQueryDto.getTypeOfItem());
            // Only the movie, picture-album and gallery types pass their sort order to the server.
            if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(listQueryDto.getTypeOfItem())
                || "PICTURES_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
                || "GALLERY_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())) {
                parameters.setSort(listQueryDto.getSorting());
            }
            final CloudAppRequestList cloudList = userContentApi
                    .getPlaylistDefinitionRequest(parameters);
            if (cloudList.getTotal() > 0) {
                final List<CloudAppQueryRequest> cloudPmdItems = cloudList.getItems();
                final List<DescriptionItem> descriptionPmdItems =
                        new ArrayList<DescriptionItem>();
                // contentNumber counts items from startItem - 1, so with startItem 21 the first
                // item gets 20 and the next one 21.
                int contentNumber = listQueryDto.getStartItem() - 1;
                String typeOfItem = listQueryDto.getTypeOfItem();

                if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(typeOfItem)
                    || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(typeOfItem)) {
                    for (CloudAppQueryRequest pmdItem : cloudPmdItems) {
                        SongDescriptionItem songItem = descriptionConverter
                                .buildSongItem(pmdItem);
                        songItem.setContentNumber(contentNumber++);
                        songItem.setSortInfo(listQueryDto.getSorting());
                        descriptionPmdItems.add(songItem);
                    }
                } else if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(typeOfItem)
                           || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(typeOfItem)) {
                    for (CloudAppQueryRequest pmdItem : cloudPmdItems) {
                        MovieDescriptionItem movieItem = descriptionConverter
                                .buildMovieItem(pmdItem);
                        movieItem.setContentNumber(contentNumber++);
                        movieItem.setSortInfo(listQueryDto.getSorting());
                        descriptionPmdItems.add(movieItem);
                    }
                } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(typeOfItem)
                           || "PICTURE_ITEM_FROM_PLAYLIST".equals(typeOfItem)
                           || "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(typeOfItem)) {
                    for (CloudAppQueryRequest pmdItem : cloudPmdItems) {
                        PictureDescriptionItem pictureItem = descriptionConverter
                                .buildPictureItem(pmdItem);
                        pictureItem.setContentNumber(contentNumber++);
                        pictureItem.setSortInfo(listQueryDto.getSorting());
                        descriptionPmdItems.add(pictureItem);
                    }
                } else if ("GALLERY_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())) {

                    // Marking runs on the raw records before any item is built from them.
                    playlistSorter.markAlbumHeroList(cloudPmdItems);
                    for (CloudAppQueryRequest pmdItem : cloudPmdItems) {
                        MediaDescriptionItem mediaItem = null;
                        // parentId is read as a mime type: a non-empty value that does not start
                        // with image/ builds a movie, and anything else, empty included, builds a
                        // picture.
                        final String type = pmdItem.getParentId();
                        if (!TextUtils.isEmpty(type) && !type.startsWith("image/")) {
                            mediaItem = descriptionConverter.buildMovieItem(pmdItem);
                        } else {
                            mediaItem = descriptionConverter.buildPictureItem(pmdItem);
                        }
                        mediaItem.setContentNumber(contentNumber++);
                        mediaItem.setSortInfo(listQueryDto.getSorting());
                        descriptionPmdItems.add(mediaItem);
                    }

                }
                resultList.addAll(descriptionPmdItems);

                descriptionContainer.setTotalCount(cloudList.getTotal());
            } else {
                // With no items, the total is resultList's size, which is 0 at this point.
                descriptionContainer.setTotalCount(resultList.size());
            }
        } else {
            // Every other type, such as PLAYLISTS or GALLERY_ALBUMS, goes to the
            // PlaylistDefinitionManager; a null page leaves the container empty and sets no total.
            cloudPage = userPlaylistApi.createPlaylistDefinition(parameters);
            if (cloudPage != null) {
                final List<CloudAppItemData> cloudPageItems = cloudPage.getEntries();
                final List<DescriptionItem> descriptionPlaylistItems
                        = new ArrayList<DescriptionItem>();

                // Each group type maps every entry to one group item with its own converter
                // method.
                if ("PLAYLISTS".equals(listQueryDto.getTypeOfItem())) {
                    for (CloudAppItemData pmdItem : cloudPageItems) {
                        descriptionPlaylistItems.add(descriptionConverter.buildSongGroupsItem(pmdItem));
                    }
                } else if ("COLLECTIONS".equals(listQueryDto.getTypeOfItem())) {
                    for (CloudAppItemData pmdItem : cloudPageItems) {
                        descriptionPlaylistItems.add(descriptionConverter.buildVideoCollectionsItem(pmdItem));
                    }
                } else if ("PICTURE_ALBUMS".equals(listQueryDto.getTypeOfItem())) {
                    for (CloudAppItemData pmdItem : cloudPageItems) {
                        descriptionPlaylistItems.add(descriptionConverter.buildPictureAlbumsItem(pmdItem));
                    }
                } else if ("GALLERY_ALBUMS".equals(listQueryDto.getTypeOfItem())) {
                    for (CloudAppItemData pmdItem : cloudPageItems) {
                        descriptionPlaylistItems.add(descriptionConverter.buildGalleryAlbumsItem(pmdItem));
                    }
                } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(listQueryDto.getTypeOfItem())
                        || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem())) {
                    // Items are built from the "repo:/path" entries of the first playlist
                    for (String pathString : cloudPageItems.get(0).getItems()) {
                        Path path = new Path(pathString);
                        // Splits at the first ":/", so "music:/a/b.mp3" gives repoName "music" and
                        // title "a/b.mp3"; with no separator, or one at index 0, both stay empty.
                        int separatorIndex = pathString.indexOf(":/");
                        String repoName;
                        String title;
                        if (separatorIndex > 0) {
                            repoName = pathString.substring(0, separatorIndex);
                            title = pathString.substring(separatorIndex + 2);
                        } else {
                            title = "";
                            repoName = "";
                        }
                        // Items built from paths get an empty author and are given no
                        // contentNumber or sort info.
                        SongDescriptionItem songItem = new SongDescriptionItem();
                        songItem.setIdPathFile(path.getPath());
                        songItem.setAuthor("");
                        songItem.setRepoName(repoName);
                        songItem.setTitle(title);
                        descriptionPlaylistItems.add(songItem);
                    }
                } else if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(listQueryDto.getTypeOfItem())
                        || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(listQueryDto.getTypeOfItem())) {
                    // Reads only the first entry's paths, so cloudPage must hold at least one
                    // entry.
                    for (String pathString : cloudPageItems.get(0).getItems()) {
                        Path path = new Path(pathString);
                        // Same repo and title split as for songs.
                        int separatorIndex = pathString.indexOf(":/");
                        String repoName;
                        String title;
                        if (separatorIndex > 0) {
                            repoName = pathString.substring(0, separatorIndex);
                            title = pathString.substring(separatorIndex + 2);
                        } else {
                            title = "";
                            repoName = "";
                        }
                        MovieDescriptionItem movieItem = new MovieDescriptionItem();
                        movieItem.setIdPathFile(path.getPath());
                        movieItem.setAuthor("");
                        movieItem.setRepoName(repoName);
                        movieItem.setTitle(title);
                        descriptionPlaylistItems.add(movieItem);
                    }
                } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())
                        || "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(listQueryDto.getTypeOfItem())) {
                    // Picture items come from the first entry's paths, split the same way.
                    for (String pathString : cloudPageItems.get(0).getItems()) {
                        Path path = new Path(pathString);
                        int separatorIndex = pathString.indexOf(":/");
                        String repoName;
                        String title;
                        if (separatorIndex > 0) {
                            repoName = pathString.substring(0, separatorIndex);
                            title = pathString.substring(separatorIndex + 2);
                        } else {
                            title = "";
                            repoName = "";
                        }
                        PictureDescriptionItem pictureItem = new PictureDescriptionItem();
                        pictureItem.setIdPathFile(path.getPath());
                        pictureItem.setAuthor("");
                        pictureItem.setRepoName(repoName);
                        pictureItem.setTitle(title);
                        descriptionPlaylistItems.add(pictureItem);
                    }
                } else if ("GALLERY_WITH_SPECIFIC_ALBUM".equals(listQueryDto.getTypeOfItem())) {
                    for (String pathString : cloudPageItems.get(0).getItems()) {
                        Path path = new Path(pathString);
                        // The mime type comes from the path's file extension through Android's
                        // MimeTypeMap; .mp4 gives video/mp4 and a movie item, and .jpg gives
                        // image/jpeg and a picture.
                        String mimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path.getPath()));
                        // Anything without a known non-image mime type is treated as a picture
                        boolean isPicture = TextUtils.isEmpty(mimeType) || mimeType.startsWith("image/");
                        int separatorIndex = pathString.indexOf(":/");
                        String repoName;
                        String title;
                        if (separatorIndex > 0) {
                            repoName = pathString.substring(0, separatorIndex);
                            title = pathString.substring(separatorIndex + 2);
                        } else {
                            title = "";
                            repoName = "";
                        }
                        MediaDescriptionItem mediaItem;
                        // The item's class decides how it is shown, while its fields are set the
                        // same way for both kinds.
                        if (isPicture) {
                            mediaItem = new PictureDescriptionItem();
                        } else {
                            mediaItem = new MovieDescriptionItem();
                        }
                        mediaItem.setIdPathFile(path.getPath());
                        mediaItem.setAuthor("");
                        mediaItem.setRepoName(repoName);
                        mediaItem.setTitle(title);
                        descriptionPlaylistItems.add(mediaItem);
                    }
                }
                resultList.addAll(descriptionPlaylistItems);
                // A positive server total wins; otherwise the number of items built becomes the
                // total.
                if (cloudPage.getTotal() > 0) {
                    descriptionContainer.setTotalCount(cloudPage.getTotal());
                } else {
                    descriptionContainer.setTotalCount(resultList.size());
                }
            }
        }
        descriptionContainer.setResultList(resultList);
        // For item-listing types, parameters.getStart() here is the computed page number.
        logger.debug("r", "[getPlaylistDescriptionsItems] start = %d, totalcount = "
                             + "%d, size = %d", parameters.getStart(),
                     descriptionContainer.getTotalCount(),
                     descriptionContainer.getResultList() != null
                             ? descriptionContainer.getResultList()
                             .size() : 0);
        return descriptionContainer;
    }

    /**
     * Queues an asynchronous server query when online, and the page arrives later on callback
     * through PlaylistQueryTask. Offline, nothing is queued and the callback is not called from
     * here.
     */
    final void enqueueQuery(CloudAppListQueryDto listQueryDto, final GuiCallback<?> callback) {

        final PlaylistDefinitionParameters parameters = paramsMapper
                .toPlaylistDefinitionParameters(listQueryDto);
        final boolean isOnlineMode = networkState.isAppInOnlineMode();
        ModelRequest<DescriptionContainer<DescriptionItem>, ListQueryDto> request = null;

        if (isOnlineMode) {
            // Server query
            request = new ModelRequest(callback, listQueryDto,
                    -1 == listQueryDto.getMaxAllowedConcurrentQueries() ? 4
                            : listQueryDto.getMaxAllowedConcurrentQueries(),
                    listQueryDto.getAllowedCancelQuery(), RequestPriorityType.TIMESTAMP);
            requestsQueue.enqueue(request);
        } else {
            logger.debug("r", "not online mode, ignore server query");
        }
        final int start = listQueryDto.getStartItem();

        // For a query starting at item 1, the callback is also set on the freshly mapped
        // parameters.
        if (1 == start) {
            DescriptionContainer<DescriptionItem> resultContainer = null;
            resultContainer = new DescriptionContainer<DescriptionItem>();
            resultContainer.setResultList
                    (Collections.synchronizedList(new ArrayList<DescriptionItem>()));
            parameters.setCallback((GuiCallback<DescriptionContainer<DescriptionItem>>) callback);
        }
    }
}
