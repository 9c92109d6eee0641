/*
 * Reports a backup's analytics as category strings. getBackupSize sorts the transferred byte count
 * from SyncAnalyticsModel into a fixed size band, and getUsage returns that same band. Each count
 * getter passes one of the base model's counters through formatCount. The local-only file count
 * goes straight to the base constructor.
 */
package com.bridato.syncdrive.android.model.util.sync.analytics;

public final class FileSizeCategory extends SyncAnalyticsModel
{
    public FileSizeCategory(int localOnlyFileCount)
    {
        super(localOnlyFileCount);
    }

    @Override
    public final String getBackupSize()
    {
        long transferredBytes = getTransferredBytes();
        // Bands are tested in ascending order and the first match wins. From the second band on,
        // each upper bound is one past the next band's lower bound, so a boundary value lands in
        // the lower band. Example: 10485760 bytes passes the 1MB test (below 10485761) and gives
        // "1MB+ - 10MB", and 5000000 bytes gives the same band. Negative counts, and counts of
        // 53687091201 or more, give "NA".
        return (Long.valueOf(0L).longValue() <= transferredBytes && transferredBytes < 1048576L) ? "0kb - 1MB" :
                (Long.valueOf(1048576L).longValue() <= transferredBytes &&
                        transferredBytes < 10485761L) ? "1MB+ - 10MB" : (Long.valueOf(10485760L)
                        .longValue() <= transferredBytes &&
                        transferredBytes < 52428801L) ? "10MB+ - 50MB" : (Long.valueOf(52428800L)
                        .longValue() <= transferredBytes &&
                        transferredBytes < 104857601L) ? "50MB+ - 100MB" : (Long.valueOf(104857600L)
                        .longValue() <= transferredBytes &&
                        transferredBytes < 524288001L) ? "100MB+ - 500MB" : (Long.valueOf(524288000)
                        .longValue() <= transferredBytes &&
                        transferredBytes < 1073741825L) ? "500MB+ - 1GB" : (Long.valueOf(1073741824L)
                        .longValue() <= transferredBytes &&
                        transferredBytes < 53687091201L) ? "1GB+ - 50GB" : "NA";
    }

    /**
     * The usage reported with the storage usage event: the size category of this backup.
     */
    public final String getUsage()
    {
        return getBackupSize();
    }

    @Override
    public final String getNumberOfDocuments()
    {
        return formatCount(getPendingCount());
    }

    @Override
    public final String getNumberOfObjectsFailed()
    {
        return formatCount(getFailureCount());
    }

    @Override
    public final String getNumberOfMusicFiles()
    {
        return formatCount(getConflictCount());
    }

    @Override
    public final String getNumberOfPhotos()
    {
        return formatCount(getSkippedCount());
    }

    @Override
    public final String getNumberOfObjectsSucceeded()
    {
        return formatCount(getSuccessCount());
    }

    @Override
    public final String getNumberOfVideos()
    {
        return formatCount(getAttemptCount());
    }
}
