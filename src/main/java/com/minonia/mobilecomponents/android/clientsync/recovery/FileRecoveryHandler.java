/*
 * Uploads a repo's pending files one at a time, after a batch upload has failed. start stores the
 * pending list and calls uploadNextFile. uploadNextFile wraps the head of the list in a one-entry
 * Files and runs a RecoveryRunnable on a single-thread executor, with this handler as the
 * callback. A success or a non-retried error goes to finishCurrentFile, which deletes the node's
 * database row, drops the list head and moves on. An "err_folder_full" error instead retries the
 * same node under a sibling folder named base path, "_" and a counter, while retries remain. Once
 * the list is empty, the RepoRecoveryHandler gets onFileNodes(null) and the reference to it is
 * dropped.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.exception.ClientSyncException;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class for upload single file
 *
 */
public final class FileRecoveryHandler implements FileNodeCallback {

    /**
     * Log tag made of "Recovery" and the simple class name.
     */
    public final String TAG = "Recovery" + FileRecoveryHandler.class.getSimpleName();
    private final Logger2 logger;
    private final RecoveryDatabaseHelper dao;
    /**
     * The node now being uploaded; it is always element 0 of pendingFiles' list, which
     * finishCurrentFile removes once the node is done.
     */
    FileNode currentNode;
    /**
     * The Files passed to start; its list is consumed from the front, one node per finished
     * upload.
     */
    Files pendingFiles;
    private final RecoveryRunnable.Factory runnableFactory;
    UserRequest repo;
    private RepoRecoveryHandler callback;
    /**
     * One worker thread, so the single-file uploads run in order and off the thread that reports
     * the result.
     */
    protected ExecutorService executor= Executors.newSingleThreadExecutor();
    private ClientSyncConfigurable config;
    /**
     * Counts the folder-full retries for the current file only; finishCurrentFile resets it to 0.
     */
    private int folderIndex;
    /**
     * The parent path before the first retry, so each suffix goes on the original name: "/docs"
     * becomes "/docs_1", then "/docs_2", not "/docs_1_2".
     */
    private String baseFolderPath;

    FileRecoveryHandler(Logger2 logger, RecoveryDatabaseHelper dao, RecoveryRunnable.Factory runnableFactory
            ,ClientSyncConfigurable config) {
        this.runnableFactory = runnableFactory;
        this.dao = dao;
        this.logger = logger;
        this.config = config;
    }

    /**
     * Called when the one-file upload succeeds; the returned node list is not used, and the file
     * is simply finished.
     */
    @Override
    public void onFileNodes(List<FileNode> fileNodes) {
        logger.debug(TAG,"onSuccess: ");
        finishCurrentFile();
    }

    @Override
    public void onError(Throwable e) {
        logger.error(TAG,"onError: " ,e);
        // Three outcomes: folder full with retries left means the same node is tried in a new
        // folder; any other ClientSyncException removes the node from the vault before it is
        // finished; any other Throwable finishes the node without the vault call.
        if(e instanceof ClientSyncException) {
            ClientSyncException clientSyncException = (ClientSyncException) e;
            // With getMaxRetries() equal to 3, folderIndex 0, 1 and 2 pass, so the node is tried
            // in "_1", "_2" and "_3"; a fourth folder-full error takes the else branch.
            if("err_folder_full".equals(clientSyncException.getCode()) && config.getMaxRetries() > folderIndex) {
                incrementUploadFolderIndex();
            } else {
                dao.removeFileFromVault(currentNode);
                finishCurrentFile();
            }
        } else {
            finishCurrentFile();
        }
    }

    /**
     * Bumps the counter first, so the first retry uses suffix "_1". It then points currentNode at
     * the suffixed folder and uploads it again.
     */
    private void incrementUploadFolderIndex() {
        folderIndex ++;
        if(baseFolderPath == null){
            baseFolderPath = currentNode.getParentPath().getPath();
        }
        // With no parent path there is no folder name to build a suffix from, so the node is
        // finished without a retry.
        if (baseFolderPath != null) {
            String filesPath = baseFolderPath + "_" + folderIndex;
            currentNode.setParentPath(new Path(filesPath));

            logger.debug(TAG, "incrementUploadFolderIndex: %s", filesPath);
            Files files = new Files();
            files.addFileNode(currentNode);
            // The retry uses the same repo and this handler as callback, so its result comes back
            // through onFileNodes or onError like the first try.
            RecoveryRunnable recoveryRunnable = runnableFactory.create(files, this, repo);
            executor.execute(recoveryRunnable);
        }else{
            finishCurrentFile();
        }
    }

    /**
     * Resets the retry state before uploadNextFile runs, so the next file starts at index 0 and
     * captures its own base path.
     */
    final void finishCurrentFile(){
        baseFolderPath = null;
        folderIndex = 0;
        SQLiteDatabase db = dao.openRecoveryDatabase();
        if (db != null) {
            dao.deleteFileFromDatabase(db, currentNode);
            db.close();
        }
        if( pendingFiles.getFileList() != null){
            // Removes element 0, the same element uploadNextFile took, which moves the list
            // forward by exactly one file.
            pendingFiles.getFileList().remove(0);
        }
        uploadNextFile();
    }

    /**
     * Entry point used by RepoRecoveryHandler.onError; the handler given here is told when the
     * whole list is done.
     */
    public void start(Files files, UserRequest repo, RepoRecoveryHandler repoRecoveryHandler){
        callback = repoRecoveryHandler;
        pendingFiles = files;
        this.repo = repo;
        uploadNextFile();
    }

    /**
     * Sends the head of the pending list. A null or empty list goes straight to the completion
     * branch.
     */
    final void uploadNextFile(){
        Files files = null;
        if( pendingFiles != null && pendingFiles.getFileList() != null &&
                !pendingFiles.getFileList().isEmpty()){
            logger.debug(TAG,"batch size: %d", pendingFiles.getFileList().size());
            currentNode = pendingFiles.getFileList().get(0);
            logger.debug(TAG,"current file: %s", currentNode.getName());
            files = new Files();
            files.addFileNode(currentNode);
        }

        if(files != null && files.getFileList() != null &&
                !files.getFileList().isEmpty()){
            RecoveryRunnable recoveryRunnable = runnableFactory.create(files, this, repo);
            executor.execute(recoveryRunnable);
        } else{
            // Reports completion with null, so the repo handler deletes nothing more and loads its
            // next batch. The reference is cleared so a later call needs a new start.
            callback.onFileNodes(null);
            callback = null;
        }
    }
}
