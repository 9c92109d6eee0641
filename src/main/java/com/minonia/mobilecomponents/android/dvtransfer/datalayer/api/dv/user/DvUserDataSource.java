package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user;

import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileCacheInfo;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

/**
 * Data source used by transports.
 */
public interface DvUserDataSource {

  /**
   * Determines data source availability for the given handle.
   */
  boolean isAvailable(long handle);

  /*
   * Queries the content info of a file.
   */
  FileContentInfo queryContentInfo(FileDetailQueryParameters params, FileCacheInfo cacheInfo, long handle)
      throws DvtException;

  /**
   * @throws DvtException if the update fails.
   */
  Boolean updateStatus(long nodeId, boolean nodeType, Long handle) throws DvtException;
}
