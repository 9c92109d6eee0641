/*
 * Serves both the app-level user request API and the transfer library's data source by forwarding
 * to one wrapped UserDvRequestApi, with one exception. findFileNode answers from the local
 * CloudAppFolderProvider whenever currentCall is non-empty, and asks the wrapped API otherwise.
 * Both delegate fields receive the same constructor argument, so the field a method uses makes no
 * difference to where the call goes.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

import java.util.List;

public final class DvUserApiDelegate implements UserDvRequestApi, DvUserDataSource {

    /**
     * Used by the transfer-library calls: updateStatus, isAvailable and queryContentInfo.
     */
    private final UserDvRequestApi userApi;
    /**
     * Used by the app-level calls; holds the same object as userApi.
     */
    private final UserDvRequestApi userApiDelegate;
    private final CloudAppFolderProvider localApi;

    public DvUserApiDelegate(UserDvRequestApi userApiL, CloudAppFolderProvider localApi) {
        this.userApi = userApiL;
        this.userApiDelegate = userApiL;
        this.localApi = localApi;
    }

    @Override
    public final List<FileNode> getFileNodes(String currentCall, String userId,
                                 List<Path> paths) throws ModelException {
        return userApiDelegate.getFileNodes(currentCall, userId, paths);
    }

    @Override
    public final FileContentInfo getFileContentInfo(FileDetailQueryParameters params,
        FileCacheEntry cacheEntry, long size) throws ModelException {
        return userApiDelegate.getFileContentInfo(params, cacheEntry, size);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A non-empty currentCall uses only
     * paths.get(0), so paths must then hold at least one element or get throws; extra paths are
     * ignored. A null or empty currentCall passes all paths to the wrapped API.
     */
    @Override
    public final FileNode findFileNode(String currentCall, String userLogin, List<Path> paths)
        throws ModelException {
        if ( !TextUtils.isEmpty( currentCall ) ) {
            Path path = paths.get(0);
            return localApi.getFileNode( path, currentCall );
        }
        return userApiDelegate.findFileNode(currentCall, userLogin, paths );
    }

    @Override
    public final void deleteItems(RepositoryInfo repositoryInfo, DeleteQueryParameters params,
                            String value) throws ModelException {
        userApiDelegate.deleteItems(repositoryInfo, params, value);
    }

    @Override
    public final Boolean updateStatus(long transactionId, boolean success, Long size) throws DvtException {
        return userApi.updateStatus(transactionId, success, size);
    }

    @Override
    public final boolean isAvailable(long size) {
        return userApi.isAvailable(size);
    }

    /**
     * Takes the transfer library's own FileDetailQueryParameters, a different type from the
     * same-named app class used by getFileContentInfo.
     */
    @Override
    public final FileContentInfo queryContentInfo(
            com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters params,
            FileCacheInfo info,
            long size
    ) throws DvtException {
        return userApi.queryContentInfo(params, info, size);
    }
}
