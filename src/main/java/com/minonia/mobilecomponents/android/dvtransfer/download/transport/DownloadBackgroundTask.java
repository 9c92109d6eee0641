/*
 * Downloads one requested item in the background and retries failed attempts until a retry
 * decision says stop, a fatal error code appears, or the task is cancelled. doInBackground loops
 * while waitIfPaused allows it and asks the transport's DownloadController for the file on each
 * pass. HttpException and DvtException are turned into a retry decision, by handleException or by
 * a fixed list of codes. When it gives up, it records error and deletes any partial file left in
 * fileHolder. Pause state combines the controller and the DownloadQueue, and errorCode is shared
 * between the catch blocks and handleException; onPostExecute reports to the callback and then
 * releases references.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query.ItemQueryDto;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.workers.DownloadController;

import java.io.File;

import org.apache.http.HttpException;
import org.apache.http.HttpStatus;

final class DownloadBackgroundTask extends TransportTask<Path>.FileTask {
    final FileDownloadTransport transport;

    /**
     * Download backgroundTask callback.
     */
    final TransportTask.TypedCallback callback;

    /**
     * Installed as the transport's status at the start of doInBackground and passed to the
     * controller on every attempt.
     */
    final TransferProgress progress;

    /**
     * Original items requested.
     */
    final ItemQueryDto query;

    /**
     * Code put into the DvtException built when retries stop; it stays empty until handleException
     * or the fatal-code branch sets it.
     */
    private String errorCode = "";

    DownloadBackgroundTask(FileDownloadTransport transport, DispatcherProvider dispatcherProvider,
            TransferProgress progress, ItemQueryDto query, TransportTask.TypedCallback callback) {
        // transport.super makes transport the enclosing instance of the inner FileTask superclass.
        transport.super(dispatcherProvider);
        this.transport = transport;
        this.progress = progress;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Counts as paused when the controller reports paused or the queue has any non-zero pause
     * reason.
     */
    private boolean isQueuePaused() {
        final boolean flag = FileDownloadTransport.getWorkers(transport).isPaused()
                || FileDownloadTransport.getDownloadQueue(transport).getPauseReason() != 0;
        final Logger2 logger = this.transport.logger;
        logger.debug("transport.DownloadFileTask.backgroundTask",
                "isDownloadQueueOrFileDownloadControllerPaused=%b", flag);
        return flag;
    }

    /**
     * Returns whether another attempt may start. A cancelled task gives false, and true comes at
     * once when nothing is paused. Otherwise it blocks on the controller until notified, sets max
     * connections to 0, and returns true only if the task was not cancelled while it waited.
     */
    private boolean waitIfPaused() {
        boolean flag = false;
        if (isCancelled()) {
            final Logger2 logger2 = this.transport.logger;
            logger2.debug("transport.DownloadFileTask.backgroundTask",
                    "waitIfPaused: Canceled, ignoring");
        } else {
            if (isQueuePaused()) {
                final Logger2 logger3 = this.transport.logger;
                logger3.debug("transport.DownloadFileTask.backgroundTask",
                        "waitIfPaused(), waiting...");
                FileDownloadTransport.getWorkers(this.transport).waitUntilNotified();
                FileDownloadTransport.getWorkers(this.transport).setMaxConnections(0);
                flag = !isCancelled();
            } else {
                flag = true;
            }
        }
        final Logger2 logger4 = this.transport.logger;
        logger4.debug("transport.DownloadFileTask.backgroundTask", "waitIfPaused(): %b",
                flag);
        return flag;
    }

    @Override
    public Path doInBackground() {
        onPreExecute();
        transport.status = progress;

        Path downloadedItem;

        final Logger2 logger = this.transport.logger;
        logger.debug("transport.DownloadFileTask.backgroundTask", "> doInBackground()");

        // One-element array through which the controller hands back the file it writes, so a
        // partial file can be deleted after the loop.
        File fileHolder[] = new File[1];
        // Retry flag: each catch block sets it from its decision, and the loop also stops when
        // waitIfPaused returns false.
        boolean reusedFiles = true;

        for (; reusedFiles && waitIfPaused(); ) {
            try {
                // A successful return leaves the method at once, so the cleanup after the loop
                // runs only when no attempt produced a result.
                downloadedItem = FileDownloadTransport.getWorkers(transport).download(transport.status,
                        query, callback, fileHolder);

                final Logger2 logger2 = this.transport.logger;
                logger2.debug("transport.DownloadFileTask.backgroundTask",
                        "< doInBackground(): %s", downloadedItem);
                return downloadedItem;
            } catch (HttpException httpException) {
                final Logger2 logger3 = this.transport.logger;
                logger3.debug("transport.DownloadFileTask.backgroundTask",
                        "HttpException");

                // handleException sets errorCode to err_httpcode for this case; an error is
                // recorded only if it gives up while the task is not cancelled.
                reusedFiles = handleException(httpException);
                if (!reusedFiles && !isCancelled()) {
                    this.error = new DvtException(errorCode, httpException.getMessage(), httpException);
                }
            } catch (DvtException dvtException) {
                final Logger2 logger4 = this.transport.logger;
                logger4.debug("transport.DownloadFileTask.backgroundTask",
                        "DvtException code: %s", dvtException.getCode());

                // Every code matched here skips the pause wait below. All of them except
                // fileNotFoundForTranscoding end retries directly further down, while that one
                // goes to handleException, which returns false for it.
                boolean noSpaceOnDevice = "err_no_space_on_device".equals(dvtException.getCode());
                boolean fileNotFoundForTranscoding =
                        "err_file_not_found_transcoded".equals(dvtException.getCode());
                boolean fileShareNotFound = "err_share_not_found".equals(dvtException.getCode());
                // Access denied arrives as the number 403 in string form, not as a named code.
                boolean fileShareAccessDenied = String.valueOf(HttpStatus.SC_FORBIDDEN).equals(dvtException.getCode());
                boolean noAllFilesAccess = "no_all_files_access".equals(dvtException.getCode());

                if (!noSpaceOnDevice && !fileNotFoundForTranscoding && !fileShareNotFound && !fileShareAccessDenied
                        && !noAllFilesAccess && !isQueuePaused()) {
                    // Give the queue up to 10 seconds to get paused before deciding on a retry
                    int i = 0;
                    // i counts only seconds that passed with no pause or cancellation, so at most
                    // ten one-second sleeps happen before handleException is consulted.
                    while (10L > i) {
                        try {
                            if (isCancelled()) {
                                final Logger2 logger5 = this.transport.logger;
                                logger5.debug("transport.DownloadFileTask.backgroundTask",
                                        "Waiting for pause: Canceled, ignoring");
                                break;
                            }

                            final Logger2 logger7 = this.transport.logger;
                            logger7.debug("transport.DownloadFileTask.backgroundTask",
                                    "Waiting for pause sec %d of %d", i + 1, 10L);
                            FileDownloadTransport.getThreadUtils(transport).sleep(1000L);
                            if (isQueuePaused()) {
                                final Logger2 logger8 = this.transport.logger;
                                logger8.debug("transport.DownloadFileTask.backgroundTask",
                                        "Got paused at sec %d of %d", i + 1, 10L);
                                break;
                            }
                            i++;
                        } catch (InterruptedException interruptedException) {
                            final Logger2 logger9 =  this.transport.logger;
                            logger9.error("transport.DownloadFileTask.backgroundTask",
                                    "Exception in doInBackground()", interruptedException);
                            break;
                        }
                    }
                }

                // Cancellation overrides every other outcome: the loop stops and no error is
                // recorded.
                if (isCancelled()) {
                    final Logger2 logger10 = this.transport.logger;
                    logger10.debug("transport.DownloadFileTask.backgroundTask",
                            "DvtException handling: Canceled, ignoring");
                    reusedFiles = false;
                } else {
                    // err_file_not_supported_by_android ends retries here, even though it did not
                    // skip the pause wait above.
                    if (dvtException.getCode().equals("err_file_not_supported_by_android") ||
                            noSpaceOnDevice ||
                            fileShareNotFound ||
                            fileShareAccessDenied ||
                            noAllFilesAccess) {
                        reusedFiles = false;
                        errorCode = dvtException.getCode();
                    }  else {
                        reusedFiles = handleException(dvtException);
                    }

                    // errorCode normally equals the thrown code, but handleException turns it into
                    // err_sdcard_unmounted for the ERROR_LCL_FM_001 unmount message.
                    if (!reusedFiles) {
                        final Logger2 logger11 = this.transport.logger;
                        logger11.warn("transport.DownloadFileTask.backgroundTask",
                                "mCode = %s", errorCode);
                        this.error = new DvtException(errorCode, dvtException.getMessage(), dvtException);
                    }
                }
            }
        }
        // Reached only when the loop ended without a result, including when the task was cancelled
        // before the first attempt.
        if (fileHolder[0] != null && fileHolder[0].exists()) {
            final Logger2 logger12 = this.transport.logger;
            logger12.debug("transport.DownloadFileTask.backgroundTask",
                    "delete the partially downloaded file");
            fileHolder[0].delete();
        }

        final Logger2 logger13 = this.transport.logger;
        logger13.debug("transport.DownloadFileTask.backgroundTask",
                "< doInBackground(): null, showing UI exception");

        // With null, onPostExecute reports error if one was set; a cancelled run with no error
        // reports nothing.
        return null;
    }

    /**
     * Sets the controller's max connections to 0 when paused, else to getProgress() + 1, so
     * progress 2 gives 3. It returns false when getProgress() has reached getDownloadState(), for
     * the unmount message under ERROR_LCL_FM_001, or for err_file_not_found_transcoded. Otherwise
     * the result is waitIfPaused().
     */
    public boolean handleException(Exception exception) {
        final Logger2 logger = this.transport.logger;
        logger.debug("transport.DownloadFileTask.backgroundTask",
                "handleException(%s)", exception.getMessage());
        boolean paused = isQueuePaused();
        final DownloadController controller = FileDownloadTransport.getWorkers(this.transport);
        int i;
        if (paused) {
            i = 0;
        } else {
            i = 1 + FileDownloadTransport.getWorkers(transport).getProgress();
        }
        controller.setMaxConnections(i);

        // errorCode is set before any return, so callers can use it whenever this returns false.
        if (exception instanceof DvtException) {
            errorCode = ((DvtException) exception).getCode();
        } else {
            errorCode = "err_httpcode";
        }
        if (FileDownloadTransport.getWorkers(transport).getProgress()
                >= FileDownloadTransport.getWorkers(transport).getDownloadState()) {
            final Logger2 logger2 = this.transport.logger;
            logger2.debug("transport.DownloadFileTask.backgroundTask",
                    "\ttoo many consecutive attempts failed");
            return false;
        }
        // ERROR_LCL_FM_001 with any other message, beyond a difference in letter case, falls
        // through to waitIfPaused and may be retried.
        if ((exception instanceof DvtException) &&
                "ERROR_LCL_FM_001".equals(((DvtException) exception).getCode())) {
            if ("Abnormal situation Code ERROR_LCL_FM_001/ Abnormal situation Code null/ MemoryCard unmount in process..." .equalsIgnoreCase(exception.getMessage())) {
                errorCode = "err_sdcard_unmounted";
                final Logger2 logger3 = this.transport.logger;
                logger3.warn("transport.DownloadFileTask.backgroundTask", "\tfalse");
                return false;
            }
        } else {
            if ((exception instanceof DvtException) &&
                    ((DvtException) exception).getCode().equals("err_file_not_found_transcoded")) {
                final Logger2 logger4 = this.transport.logger;
                logger4.warn("transport.DownloadFileTask.backgroundTask",
                        "\tfalse (not found)");
                return false;
            }
        }
        return waitIfPaused();
    }

    @Override
    public void onCancel() {
        final Logger2 logger = this.transport.logger;
        logger.debug("transport.DownloadFileTask.backgroundTask", "onCancelled()");
        // Uses the same transport lock as FileDownloadTransport.cancel and download, so controller
        // cancellation does not interleave with them.
        synchronized (this.transport.lock) {
            FileDownloadTransport.getWorkers(this.transport).cancelDownload();
        }
        super.onCancel();
    }

    @Override
    public void onPostExecute(Path result) {
        final Path path = (Path) result;
        try {
            // Connections are reset to 0 however the task ended.
            FileDownloadTransport.getWorkers(this.transport).setMaxConnections(0);
            BackgroundTaskCallback callback2 = callback;
            if (error != null) {
                final Logger2 logger = this.transport.logger;
                logger.debug("transport.DownloadFileTask.backgroundTask",
                        "onPostExecute(): error");
                callback2.onError(error);
            } else if (path != null) {
                final Logger2 logger2 = this.transport.logger;
                logger2.debug("transport.DownloadFileTask.backgroundTask",
                        "onPostExecute(): success");
                callback2.onSuccess(path);
            }
        } finally {
            // Runs in finally, so references are released even if a callback throws.
            releaseReferences();
        }
    }
}
