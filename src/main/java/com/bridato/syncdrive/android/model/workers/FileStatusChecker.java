/*
 * Declares cache, sync and local-size checks for files, plus a limit setter.
 */
package com.bridato.syncdrive.android.model.workers;

public interface FileStatusChecker {
    boolean isFileCached(long id);

    boolean isFileSynced(long id);

    boolean isLocalFileSizeValid(long size);

    void setLimit(int limit);
}
