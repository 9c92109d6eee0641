/*
 * Satisfies FolderContentApi without supplying any folder content. The constructor still forwards
 * the client-sync item source and mapper to ClientSyncFolderDataSource, so whatever the class
 * inherits from that base keeps its setup. The four query overrides ignore their arguments, so
 * callers have to treat a null page or a null list source as a normal result.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import androidx.annotation.Nullable;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderContentApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.mobilecomponents.android.clientsync.common.ListSource;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;

/**
 * Folder content API that provides no content: every query returns null.
 */
public final class EmptyDvUserApi extends ClientSyncFolderDataSource implements FolderContentApi {
    public EmptyDvUserApi(ClientSyncItemSourceBase clientSyncItemSourceBase, ClientSyncMapper clientSyncMapper) {
        super(clientSyncItemSourceBase, clientSyncMapper);
    }

    @Override
    @Nullable
    public final NodePage<FileNode> getFolderItemsState(FolderDetailQueryParameters folderDetailQueryParameters,
            MediaMatcher mediaMatcher) {
        return null;
    }

    /**
     * The search parameters are never read, and no ListSource is built.
     */
    @Override
    public final ListSource searchItems(SearchQueryParameters searchQueryParameters) {
        return null;
    }

    @Override
    public final NodePage<FileNode> getFolderItemsMatched(FolderDetailQueryParameters folderDetailQueryParameters,
            MediaMatcher mediaMatcher) {
        return null;
    }

    @Override
    public final NodePage<FileNode> getFolderDetailState(FolderDetailQueryParameters folderDetailQueryParameters) {
        return null;
    }
}
