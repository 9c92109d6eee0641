/*
 * Serves folder listings from the local client-sync store instead of the network.
 * getFolderSnapshot reads every item from the sync manager and has the mapper turn them into a
 * page of FileNode. The query parameters are never read, so each snapshot covers the whole store.
 * The update and per-repository state methods return null, so callers must handle a null page.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FolderStateApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItemSource;

public class ClientSyncFolderDataSource implements FolderStateApi {
    private final ClientSyncItemSourceBase syncManager;
    private final ClientSyncMapper clientSyncSource;

    public ClientSyncFolderDataSource(
            final ClientSyncItemSourceBase syncManager,
            final ClientSyncMapper clientSyncSource) {
        this.syncManager = syncManager;
        this.clientSyncSource = clientSyncSource;
    }

    @Override
    public final NodePage<FileNode> getFolderSnapshot(final FolderDetailQueryParameters params) {
        // queryAll runs on every call, and nothing is cached between snapshots.
        ClientSyncFolderItemSource source = syncManager.queryAll();
        return clientSyncSource.toPagedList(source);
    }

    @Override
    public final NodePage<FileNode> getFolderUpdates(final FolderDetailQueryParameters params) {
        return null;
    }

    @Override
    public final NodePage<FileNode> getFolderState(final RepositoryInfo repository,
            final FolderDetailQueryParameters params) {
        return null;
    }
}
