/*
 * App-level user request contract layered on the transfer library's DvUserDataSource, so an
 * implementation serves both. Its four calls list or find file nodes for paths, fetch content info
 * with a cache entry and size, and delete items in a repository. Each of the four declares
 * ModelException.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;

import java.util.List;

public interface UserDvRequestApi extends DvUserDataSource {

    List<FileNode> getFileNodes(String currentCall, String userId, List<Path> paths) throws ModelException;

    FileContentInfo getFileContentInfo(FileDetailQueryParameters params, FileCacheEntry cacheEntry, long size) throws ModelException;

    /**
     * DvUserApiDelegate answers this from local data when currentCall is non-empty.
     */
    FileNode findFileNode(String currentCall, String userLogin, List<Path> paths) throws ModelException;

    void deleteItems(RepositoryInfo repositoryInfo, DeleteQueryParameters params, String value) throws ModelException;
}
