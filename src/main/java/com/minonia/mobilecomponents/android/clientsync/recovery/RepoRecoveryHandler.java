/*
 * Uploads a repo's pending files in batches read from the recovery database. RecoveryManager sets
 * repo and manager, then calls loadNextBatch, which reads a batch by the repo key and runs it on a
 * single-thread executor. On success the returned nodes are deleted from the database and the next
 * batch is read. On error, the same batch goes to FileRecoveryHandler to be sent one file at a
 * time; when it is done it calls onFileNodes(null), and batching resumes. Once no files remain,
 * manager.onFileNodes(null) starts the finalize step.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class for upload all Pending Files that belongs to repo
 *
 */
public final class RepoRecoveryHandler implements FileNodeCallback{

    public static final String TAG = "Recovery" +RepoRecoveryHandler.class.getSimpleName();
    private final RecoveryDatabaseHelper dao;
    RecoveryRunnable.Factory runnableFactory;
    public final Logger2 logger;
    UserRequest repo;
    /**
     * The last batch read; onError passes this same object on to the per-file handler.
     */
    Files files;
    RecoveryManager manager;
    protected ExecutorService executor= Executors.newSingleThreadExecutor();
    private final FileRecoveryHandler fileRecoveryHandler;

    public RepoRecoveryHandler(RecoveryRunnable.Factory runnableFactory, Logger2 logger, RecoveryDatabaseHelper dao, FileRecoveryHandler fileRecoveryHandler) {
        this.runnableFactory = runnableFactory;
        this.fileRecoveryHandler = fileRecoveryHandler;
        this.dao = dao;
        this.logger = logger;
    }

    @Override
    public void onFileNodes(List<FileNode> fileNodes) {

        // A null list comes from FileRecoveryHandler at completion; it has already deleted each
        // file's row, so only the next batch is loaded.
        if(fileNodes != null) {
            logger.debug(TAG, "onSuccess: %d", fileNodes.size());
            SQLiteDatabase db = dao.openRecoveryDatabase();
            if (db != null) {
                try {
                    for (FileNode fileNode : fileNodes) {
                        dao.deleteFileFromDatabase(db, fileNode);
                    }
                } finally {
                    // Closes the database even if a delete throws.
                    db.close();
                }
            }
        }

        // Reads the database again instead of keeping an offset, so progress depends on the rows
        // deleted above.
        loadNextBatch();
    }

    @Override
    public void onError(Throwable e) {
        logger.error(TAG,"onError: ", e);
        fileRecoveryHandler.start(files, repo, this);
    }

    final void loadNextBatch(){
        String repoKey = repo.getRequestKey();
        files = dao.getFilesFromRecovery(repoKey);

        if(files != null && files.getFileList() != null && !files.getFileList().isEmpty()){
            RecoveryRunnable recoveryRunnable = runnableFactory.create(files,this,repo);
            executor.execute(recoveryRunnable);
        } else if(manager != null){
            manager.onFileNodes(null);
        }
    }
}
