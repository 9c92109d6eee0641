/*
 * Adds listing, matched listing and search to the folder-state queries, so one implementation
 * serves both. The listing calls take folder query parameters, and all but getFolderDetailState
 * also take a MediaMatcher. Search takes its own parameters and yields a ListSource instead of a
 * page.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import androidx.annotation.Nullable;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.common.ListSource;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;

/**
 * Folder listing and search queries. The folder methods return NodePage, and getFolderItemsMatched may
 * return null.
 */
public interface FolderContentApi extends FolderStateApi {

    /**
     * Callers must handle null here; getFolderItemsState carries no such annotation.
     */
    @Nullable
    NodePage<FileNode> getFolderItemsMatched(FolderDetailQueryParameters folderDetailQueryParameters,
                                      MediaMatcher festivalMemoryMatcher);

    ListSource searchItems(SearchQueryParameters searchQueryParameters);

    NodePage<FileNode> getFolderItemsState(FolderDetailQueryParameters folderDetailQueryParameters,
                                    MediaMatcher festivalMemoryMatcher);

    NodePage<FileNode> getFolderDetailState(FolderDetailQueryParameters folderDetailQueryParameters);
}
