/*
 * Behaves exactly like NotAvailableCountCategory: every size and count getter, backup size
 * included, returns the fixed string "NA". Only the local-only file count given to the constructor
 * reaches the base model, which keeps that figure without any category applied to it.
 */
package com.bridato.syncdrive.android.model.util.sync.analytics;

public final class NotAvailableSizeCategory extends SyncAnalyticsModel
{
    public NotAvailableSizeCategory(int localOnlyFileCount)
    {
        super(localOnlyFileCount);
    }

    @Override
    public final String getBackupSize()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfDocuments()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfObjectsFailed()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfMusicFiles()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfPhotos()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfObjectsSucceeded()
    {
        return "NA";
    }

    @Override
    public final String getNumberOfVideos()
    {
        return "NA";
    }
}
