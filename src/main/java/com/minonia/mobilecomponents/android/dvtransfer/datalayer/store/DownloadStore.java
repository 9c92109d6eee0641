/*
 * Declares the contract for storing a download locally: pause, resume and cancel controls, a
 * blocking wait, a progress value and a resume offset (getSum), checks for storage and
 * completeness, and saveFile, which writes a content stream to a local file and reports status
 * through a callback.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.store;

import android.net.Uri;

import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;

import java.io.File;

public interface DownloadStore {

    void cancelDownload();

    boolean isPaused();

    void setProgress(int progress);

    void pauseDownload();

    int getProgress();

    void reset();

    void resumeDownload();

    /**
     * True when the bytes still to download fit under the configured size, in KB.
     */
    boolean hasEnoughSpace(long availableStorage);

    boolean isNotProgressive(ItemQueryDto itemQueryDTO);

    Boolean checkStorageAccess(long availableSize);

    boolean isFileComplete(String fileName, Uri downloadUrl, long selectedSize, String typeOfItem);

    void waitUntilNotified();

    Path findExistingFile(Uri downloadLink, String fileName, String typeOfItem);

    long getSum();

    /**
     * outFile is a one-element array that the implementation fills with the target file before any
     * I/O, so the caller can still see that file if saving fails.
     */
    Path saveFile(
            final TransferStatus ts,
            final FileContentInfo fci,
            final String fileName,
            final TransportTask.TypedCallback callback,
            final File[] outFile,
            final String parentFolderId) throws DvtException;
}
