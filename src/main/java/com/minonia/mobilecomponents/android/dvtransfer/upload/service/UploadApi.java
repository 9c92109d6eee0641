/*
 * Declares the server operations an upload relies on: looking up a content challenge, submitting a
 * query, uploading a chunk, and listing and finalizing file nodes. It also declares the pause,
 * resume and cancel controls. Every data call declares DvtException; submitQuery additionally
 * declares IOException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service;

import android.net.Uri;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.ContentChallenge;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeDetails;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface UploadApi {
    /**
     * cancel, pause and resume return nothing and declare no checked exceptions, so callers get no
     * failure signal from them.
     */
    void cancel();

    /**
     * Takes both a local path and a Uri for the source, together with the challenge to answer.
     */
    QueryChallengeDetails getChallengeDetails(String localPath, Uri uri, ContentChallenge contentChallenge) throws DvtException;

    /**
     * Needs both the request item and the FolderItem it concerns, and returns the matching file
     * nodes.
     */
    List<FileNode> listFileNodes(FileRequestItem fileRequestItem, FolderItem folderItem) throws DvtException;

    void pause();

    void resume();

    /**
     * Finalizes file creation in the named repository through RemoteFinalizeHandler.createFinalize
     * and returns the resulting file nodes.
     */
    List<FileNode> createFinalize(String repoName, String repoType, String url, RequestBody body, Map<String, String> headers) throws DvtException;

    /**
     * This is the only method here declaring IOException, so callers must handle it apart from
     * DvtException.
     */
    QueryChallengeResponse submitQuery(ContentRequest contentRequest) throws DvtException, IOException;

    /**
     * This is the only method that takes a callback. The TransportCallback is passed alongside the
     * chunk request, and a ChunkBody comes back.
     */
    ChunkBody uploadChunk(ContentCreateRequestOkHttp contentCreateRequestOkHttp, TransportCallback transportCallback) throws DvtException;
}
