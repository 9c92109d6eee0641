package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.store.LocalDownload;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.HttpException;

/**
 * Interface of download worker In order to download an file
 *
 */
public interface DownloadWorker extends FileStatusChecker {

    void start();

    boolean isActive();

    void stop();

    int getState();

    void pause();

    void resume();

    int getProgress();

    void cancel();

    /**
     * Downloads an item.
     *
     * @param useQueue         whether the download is queued
     * @param request          the download request, kept across retries
     * @param queryItem        is the descriptionItem used for the download
     * @param downloadCallback is the download callback.
     * @param dataToFetch      the data to be fetched
     * @throws ModelException if the download fails.
     * @throws HttpException if the request fails at the HTTP level (the caller retries it).
     */
    Path downloadItem(boolean useQueue, final LocalDownload.Request request, final ItemQueryDto queryItem,
                      AdHocDownloader.DownloadCallback downloadCallback, File[] dataToFetch) throws ModelException,
            FileNotFoundException, HttpException;

    /** The download is paused; waitWhilePaused blocks until it resumes. */
    boolean isPaused();

    void waitWhilePaused();

    /** Called before a failed download is tried again. */
    void prepareRetry();

    /** Consecutive failed attempts of the current download. */
    int getAttempts();

    void setAttempts(int attempts);

    /** After this many consecutive failed attempts the download is not tried again. */
    int getMaxAttempts();
}
