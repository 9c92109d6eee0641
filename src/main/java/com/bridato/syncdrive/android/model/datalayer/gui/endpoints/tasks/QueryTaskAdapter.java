/*
 * Adapts a SongsPlaylistSyncTaskCreator to the SongsPlaylistSyncTask.Factory interface. create
 * builds the adapter around the creator and hands it to ApplicationInstanceProvider.ofInstance,
 * and each later createTask call forwards its twelve arguments unchanged to that creator.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the task factory by delegating every call to a {@link SongsPlaylistSyncTaskCreator}.
 */
public final class QueryTaskAdapter implements SongsPlaylistSyncTask.Factory {
    private final SongsPlaylistSyncTaskCreator delegate;

    /**
     * Package-private, so code outside this package gets the adapter through create rather than by
     * constructing it.
     */
    QueryTaskAdapter(SongsPlaylistSyncTaskCreator delegate) {
        this.delegate = delegate;
    }

    public static ApplicationInstanceProvider create(SongsPlaylistSyncTaskCreator delegate) {
        return ApplicationInstanceProvider.ofInstance(new QueryTaskAdapter(delegate));
    }

    @Override
    public final SongsPlaylistSyncTask createTask(
            String digest, String limitEncrypted, String range, String filterValue,
            String sortValue, List firstList, List secondList, List thirdList, SongGroupsQueryDtoImpl songGroupsQuery,
            Map params, HashMap extraParams, ResultCallback callback) {
        // Arguments pass through in the same order, and the creator's task is returned as is, so
        // the adapter adds no checks of its own.
        return delegate.createTask(digest, limitEncrypted, range, filterValue, sortValue, firstList, secondList,
                thirdList, songGroupsQuery, params, extraParams, callback);
    }
}
