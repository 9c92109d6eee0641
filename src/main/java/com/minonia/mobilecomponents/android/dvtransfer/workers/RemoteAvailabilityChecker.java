/*
 * Declares two availability checks taking a download flag and a share id; the size-based one may
 * throw DvtException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.workers;

import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

public interface RemoteAvailabilityChecker {

    Boolean checkRemoteAvailability(boolean download, Long shareUid);

    Boolean checkAvailability(long fileSize, boolean download, Long shareUid) throws DvtException;

}
