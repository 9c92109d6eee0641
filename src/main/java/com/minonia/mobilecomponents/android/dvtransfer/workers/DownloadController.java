/*
 * Declares how one download is controlled: pause, resume and cancel, progress and state queries, a
 * blocking wait, a storage check for a given size, a content-info query, the download itself, and
 * a lookup that returns a cached file path only when the file still exists.
 */
package com.minonia.mobilecomponents.android.dvtransfer.workers;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;

import java.io.File;

import org.apache.http.HttpException;

public interface DownloadController {

    void cancelDownload();

    boolean isPaused();

    void setMaxConnections(int maxConnections);

    void pauseDownload();

    int getProgress();

    void release();

    void resumeDownload();

    Boolean checkLocalFileSize(long localFileSize);

    int getDownloadState();

    void waitUntilNotified();

    ContentQueryResponse getContentInfo(FileDetailQueryParameters queryParameters, String checksum)
            throws DvtException;

    /**
     * Declares both DvtException and Apache HttpException, but DownloadControllerImpl narrows this
     * to DvtException alone, so callers of the implementation see only that type.
     */
    Path download(TransferStatus transferStatus, ItemQueryDto itemQueryDto,
                  TransportTask.TypedCallback<Path> info, File[] fileArr) throws DvtException, HttpException;

    String getCachedFilePath(FileDetailQueryParameters queryParameters);
}
