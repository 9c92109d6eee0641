/*
 * Adds songs to or removes them from a playlist on a background thread. It works either from an
 * explicit list of paths or by paging through every item a SongGroupsQueryDtoImpl query returns.
 * When query is set, doInBackground delegates to fetchAllPaths, which collects server paths and
 * ids page by page, merges addedPaths and removedPaths, counts items already in existingPaths, and
 * then makes a single PlaylistDefinitionService call. Otherwise doInBackground picks the service
 * call from playlistId and action directly. The returned list, or null after a ModelException,
 * drives onPostExecute. resultPaths and existingItemCount are never reset, so running one instance
 * twice would add onto the first run's values.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.mappers.FolderDetailQueryMapper;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.model.workers.DescriptionListBuilder;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.util.ObjectArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SongsPlaylistSyncTask extends BackgroundTask {

    private final Logger2 logger;
    private final ResultCallback<Map<String, Integer>> callback;
    private final PlaylistDefinitionService userDataLayer;
    private final FolderDetailQueryMapper mapper;
    private final DescriptionListBuilder queryWorker;
    private final DescriptionItemHelper itemMapper;
    private final AuthorizationCodeRequest playlistUpdater;

    /**
     * When non-null, this selects the paging path; fetchAllPaths rewrites its page size and its
     * start and end items, leaving them at the last page's values.
     */
    private final SongGroupsQueryDtoImpl query;
    private final List<String> addedPaths;
    private final List<String> removedPaths;
    private final String action;
    private final String selectionType;
    private String name;
    private String playlistId;
    private String description;
    private Map<String, String> extraParams;
    private HashMap headers;

    /**
     * Holds the full paths collected across all pages, plus any addedPaths not already present;
     * some branches later replace it with a de-duplicated list.
     */
    ArrayList<String> resultPaths = new ArrayList();
    List<String> existingPaths;
    /**
     * Counts the collected paths found in existingPaths; a path repeated in resultPaths is counted
     * each time it appears.
     */
    int existingItemCount;

    private ModelException taskException;


    public SongsPlaylistSyncTask(Logger2 logger, DispatcherProvider dispatcher, PlaylistDefinitionService dataLayer,
                                 FolderDetailQueryMapper mapper, DescriptionListBuilder queryWorker,
                                 AuthorizationCodeRequest playlistUpdater, DescriptionItemHelper itemMapper,
                                 @Nullable String action, @Nullable String selectionType, @Nullable String name,
                                 @Nullable String playlistId, @Nullable String description, @Nullable List<String> addedPaths,
                                 @Nullable List<String> removedPaths, @Nullable List<String> existingPaths, @Nullable SongGroupsQueryDtoImpl query,
                                 @Nullable Map<String, String> extraParams, @Nullable HashMap<String, String> headers,
                                 @Nullable ResultCallback callback) {
        super(dispatcher);
        this.logger = logger;
        this.userDataLayer = dataLayer;
        this.mapper = mapper;
        this.queryWorker = queryWorker;
        this.selectionType = selectionType;
        this.name = name;
        this.playlistId = playlistId;
        this.description = description;
        this.addedPaths = addedPaths;
        this.removedPaths = removedPaths;
        this.existingPaths = existingPaths;
        this.playlistUpdater = playlistUpdater;
        this.callback = callback;
        this.query = query;
        this.extraParams = extraParams;
        this.headers = headers;
        this.action = action;
        this.itemMapper = itemMapper;
    }

    @Override
    public final Object doInBackground() {
        String playlist = playlistId;
        boolean playlistExists = false;
        boolean shouldAdd = false;
        String selectionTypeToProcess;

        List<String> paths = null;

        // Any ModelException from the service or from playlistUpdater lands in the catch, which
        // nulls paths so that onPostExecute reports an error.
        try {
            ((TaskBoundCallback) callback).setTask(null);
            if (query != null) {
                paths = fetchAllPaths(userDataLayer);
            } else {
                // A null or empty playlistId means there is no playlist yet, so the explicit paths
                // go to syncPlaylist with true as the fourth argument.
                playlistExists = (TextUtils.isEmpty(playlist)) ? false : true;
                paths = addedPaths;
                if (!playlistExists) {
                    userDataLayer.syncPlaylist(name, description, paths, true, extraParams, headers);
                } else {
                    // In this branch addedPaths, removedPaths and action must be non-null, since
                    // size() and equals() are called on them; if both lists are empty, nothing is
                    // sent.
                    if ((paths.size() > 0) || (removedPaths.size() > 0)) {
                        // Going by the calls: action "add" sends addedPaths to
                        // removePlaylistItems, and any other action sends removedPaths to
                        // addPlaylistItems.
                        if (action.equals("add")) {
                            userDataLayer.removePlaylistItems(name, playlistId, description, addedPaths, extraParams, headers);
                        } else {
                            userDataLayer.addPlaylistItems(name, playlistId, description, removedPaths, extraParams, headers);
                        }
                        selectionTypeToProcess = selectionType;
                        shouldAdd = paths.size() > 0;
                        // Only these three selection types also update the group description item;
                        // they pass a copy of the added paths, or null when none were added.
                        if ("PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(selectionTypeToProcess)
                                || "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(selectionTypeToProcess)
                                || "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(selectionTypeToProcess)) {
                            ArrayList<String> pathsList = null;
                            if (shouldAdd) {
                                pathsList = new ArrayList<>();
                                Collections.addAll(pathsList, paths.toArray(new String[paths.size()]));
                            }
                            playlistUpdater.updateGroupDescriptionItem(pathsList, name, playlist);
                        }
                    }
                }
            }
        } catch (ModelException ex) {
            taskException = ex;
            paths = null;
        }

        return paths;
    }

    /**
     * Pages through the query 100 items at a time and gathers both full paths and file path ids.
     * It then sends one service call, whose kind depends on playlistId and action, and returns the
     * path list it settled on.
     */
    final ArrayList fetchAllPaths(PlaylistDefinitionService dataLayer) throws ModelException {
        DescriptionContainer<DescriptionItem> result = null;
        int limit = 100;
        int count = 0;
        ArrayList<String> pathList = null;
        ArrayList<String> strings = new ArrayList();

        // The loop continues while a page yields at least 100 paths: 250 items take three passes
        // of 100, 100 and 50, while exactly 200 items take a third pass that returns nothing.
        do {
            query.setPageSize(limit);
            // Each window runs from start to start plus 100: the first pass asks for items 1 to
            // 101 and the second for 101 to 201.
            query.setStartItem((count * limit) + 1);
            ++count; // uses result set limit to increase last item range
            query.setEndItem((count * limit) + 1);

            result = new DescriptionContainer();
            List<DescriptionItem> items = Collections.synchronizedList(new ArrayList<DescriptionItem>());
            result.setResultList(items);

            CloudAppFolderDetailQueryParameters queryParameters = mapper.toFolderDetailParameters(query);
            result.setFinalContainer(true);
            result.setFirstContainer(true);

            // loadDescriptions receives both the mapped parameters and the query itself; its list
            // is copied into the synchronized list held by the local container.
            DescriptionContainer tmp = queryWorker.loadDescriptions(queryParameters, query, true);

            result.setTotalCount(tmp.getTotalCount());
            items.addAll(tmp.getResultList());

            List resultList;
            // Converts the absolute start into a page-relative position: start 1 gives countModulo
            // 0 and startPageItem 1, start 101 gives 1 and 1, and an exact multiple such as 200
            // gives 1 and 100.
            int countModulo = (query.getStartItem() % limit == 0)
                    ? (query.getStartItem() / limit) - 1 : query.getStartItem() / limit;
            int startPageItem = query.getStartItem() - (countModulo * limit);
            // The page-relative end is capped at the returned size: end 101 with 100 returned
            // items gives 100, so subList keeps items 1 to 100.
            int endPageItem = (query.getEndItem() - (countModulo * limit) > result.getResultList().size())
                    ? result.getResultList().size() : query.getEndItem() - (countModulo * limit);

            // An empty page gives endPageItem 0, which is below startPageItem 1, so the empty list
            // is kept as returned and no subList is taken.
            if (endPageItem < startPageItem) {
                result.setTotalCount(0);
            } else {
                resultList = result.getResultList();

                result.setResultList(resultList.subList(startPageItem - 1, endPageItem));
            }

            pathList = new ArrayList();
            resultList = result.getResultList();
            if (resultList != null) {
                for (Iterator iterator = resultList.iterator(); iterator.hasNext(); ) {
                    DescriptionItem item = (DescriptionItem) iterator.next();
                    String path = itemMapper.buildFullPath(item);
                    pathList.add(path);

                }
            }

            // Collects the file path ids of the same items; the non-add branch sends these ids,
            // not full paths, to addPlaylistItems.
            ArrayList<String> ids = new ArrayList();
            resultList = result.getResultList();
            if (resultList != null) {
                for (DescriptionItem item : result.getResultList()) {
                    ids.add(item.getFilePathId());
                }
            }

            if (!pathList.isEmpty()) {
                resultPaths.addAll(pathList);
            }
            if (!pathList.isEmpty()) {
                strings.addAll(ids);
            }

        } while (limit <= pathList.size()); //as long as we still have items to fetch

        // Add selected paths that the server did not return
        if (addedPaths != null && addedPaths.size() > 0) {
            // Entries from addedPaths are appended only if absent, so paths the server already
            // returned are not duplicated.
            for (String path : addedPaths) {
                if (!resultPaths.contains(path)) {
                    resultPaths.add(path);
                }
            }
        }

        // This is to build a list with ids track to remove from the playlist
        if (removedPaths != null && removedPaths.size() > 0) {
            // removedPaths entries are merged into the id list, compared as plain strings against
            // the server's file path ids.
            for (String path : removedPaths) {
                if (!strings.contains(path)) {
                    strings.add(path);
                }
            }
        }

        // This is to check for existing paths in track to add to the playlist
        ArrayList<String> newPaths = new ArrayList();
        // If existingPaths is null, every result path counts as new and existingItemCount stays 0.
        if (existingPaths != null) {
            // Each path in resultPaths either becomes a candidate in newPaths or increments
            // existingItemCount, once per occurrence.
            for (String path : resultPaths) {
                if (!existingPaths.contains(path)) {
                    if (newPaths.add(path) == false) {
                        logger.warn("j", "can't add path: %s, newList: %s", path, new ObjectArray(newPaths));
                    }
                } else {
                    ++existingItemCount;
                }
            }
        } else {
            newPaths.addAll(resultPaths);
        }


        if (TextUtils.isEmpty(playlistId)) {
            if (!newPaths.isEmpty()) {
                // The HashSet removes duplicates but does not keep order. When every path already
                // exists, newPaths is empty and the full resultPaths list, duplicates included, is
                // sent instead.
                resultPaths = new ArrayList(new HashSet(newPaths));
            }
            dataLayer.syncPlaylist(name, description, resultPaths, true, extraParams, headers);
        } else {
            // This uses the same mapping as doInBackground: action "add" removes the new paths,
            // and any other action adds the collected ids plus removedPaths; action must be
            // non-null here.
            if (action.equals("add")) {
                // resultPaths is replaced even when newPaths is empty, so an all-existing
                // selection returns an empty list and no call is made.
                resultPaths = new ArrayList(new HashSet(newPaths));
                if (!resultPaths.isEmpty()) {
                    dataLayer.removePlaylistItems(name, playlistId, description, resultPaths, extraParams, headers);
                }
            } else {
                if (!strings.isEmpty()) {
                    dataLayer.addPlaylistItems(name, playlistId, description, strings, extraParams, headers);
                }
            }

        }

        // On this path the list is never null, so onPostExecute treats it as success even when it
        // is empty.
        return resultPaths;
    }


    @Override
    public final void onPostExecute(Object o) {
        List result = (List) o;
        // A null list follows a caught ModelException. The explicit branch also returns null when
        // addedPaths is null and that call returns normally, and then taskException is null.
        if (result == null) {
            callback.handleError(taskException);
        } else {
            Map<String, Integer> resultMap = new HashMap<>();
            // The map stays empty unless the paging path ran, since only fetchAllPaths updates
            // existingItemCount.
            if (query != null) {
                resultMap.put("existing_item_count", existingItemCount);
            }
            callback.onSuccess(resultMap);
        }
    }

    /**
     * Takes the task constructor's request arguments without the injected collaborators;
     * SongsPlaylistSyncTaskCreator has a createTask with the same parameters.
     */
    public interface Factory {
        SongsPlaylistSyncTask createTask(@Nullable String action, @Nullable String selectionType, @Nullable String name, @Nullable String playlistId, @Nullable String description,
                                         @Nullable List<String> addedPaths, @Nullable List<String> removedPaths, @Nullable List<String> existingPaths, @Nullable SongGroupsQueryDtoImpl query,
                                         @Nullable Map<String, String> extraParams, @Nullable HashMap<String, String> headers, @Nullable ResultCallback callback);
    }

}
