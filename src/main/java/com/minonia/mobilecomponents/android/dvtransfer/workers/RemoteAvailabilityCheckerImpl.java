/*
 * Answers the size-based availability check by passing its arguments straight to the data source's
 * updateStatus. Any DvtException is rethrown as a new DvtException with the same code and message.
 */
package com.minonia.mobilecomponents.android.dvtransfer.workers;

import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.DvUserDataSource;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mockable.java.io.MockableFile;

public final class RemoteAvailabilityCheckerImpl implements RemoteAvailabilityChecker {

    private final Logger logger;

    protected final DvUserDataSource dvApiClient;

    public RemoteAvailabilityCheckerImpl(Logger logger, DvUserDataSource dvApiClient,
                                         MockableFile filename) {
        this.logger = logger;
        this.dvApiClient = dvApiClient;
    }

    @Override
    public final Boolean checkRemoteAvailability(boolean checkDownload, Long pathSize) {
        logger.warn("d", "checkRemoteAvailability(): false, empty list of branches");
        return null;
    }

    @Override
    public final Boolean checkAvailability(long mediaListId, boolean isDownload,
                                           Long fileSize) throws DvtException {
        try {
            // Arguments are passed on by position, in the order the interface declares as file
            // size, download flag and share id, whatever the local parameter names.
            return this.dvApiClient.updateStatus(mediaListId, isDownload, fileSize);
        } catch (DvtException e2) {
            throw new DvtException(e2.getCode(), e2.getMessage());
        }
    }
}
