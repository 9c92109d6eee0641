/*
 * Queues repos that need recovery and processes them one at a time. The queue and the running flag
 * are static, so that limit holds across all instances. enqueue adds a repo and calls startNext.
 * startNext claims the flag under the class lock and hands the head repo to RepoRecoveryHandler,
 * which uploads the repo's batches and calls onFileNodes once no files remain. That call starts
 * FinalizeRequestRunnable on a new thread. Its result, or any error from the repo handler, ends in
 * finishCurrentRepo, which drops the repo, frees the flag, and then either deletes the recovery
 * database or starts the next repo.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery;

import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req.UserRequest;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.FileNodeCallback;
import com.minonia.mobilecomponents.android.clientsync.recovery.utils.RecoveryDatabaseHelper;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class RecoveryManager  implements FileNodeCallback{

    RecoveryDatabaseHelper dao;
    Logger2 logger;
    /**
     * Read and written only inside synchronized (RecoveryManager.class) blocks in this class; it
     * is true while a repo is in progress.
     */
    static boolean running;
    public static final String TAG = "Recovery" + RecoveryManager.class.getSimpleName();
    /**
     * A synchronized list holds the queued repos; the head is the repo in progress, and it stays
     * in the list until finishCurrentRepo removes it.
     */
    static List<UserRequest> pendingRepos = Collections.synchronizedList(new ArrayList());
    UserRequest currentRepo;
    private final RepoRecoveryHandler repoHandler;
    FinalizeRequestRunnable requestRunnable;

    public  RecoveryManager(Logger2 logger
            , RepoRecoveryHandler repoHandler, FinalizeRequestRunnable requestRunnable
            , RecoveryDatabaseHelper dao) {
        this.dao = dao;
        this.logger = logger;
        this.repoHandler = repoHandler;
        this.requestRunnable = requestRunnable;
    }

    /**
     * Frees the flag before startNext runs, because startNext only claims work when the flag is
     * false.
     */
    private void finishCurrentRepo() {
        pendingRepos.remove(currentRepo);
        currentRepo = null;
        synchronized (RecoveryManager.class) {
            running=false;
        }
        if(pendingRepos.isEmpty()){
            // Deletes the recovery database only when no repo is left in the queue.
            dao.deleteDatabase();
        } else {
            startNext();
        }
    }

    @Override
    public void onFileNodes(List<FileNode> fileNodes) {
        logger.debug(TAG, "onSuccess()");
        // currentRepo is expected to be set here, since only the repo handler started by startNext
        // calls back into this method.
        String repoId= currentRepo.getRequestKey();
        requestRunnable.configure(repoId, this);
        // Starts a fresh thread for each finalize request, so the network call does not run on the
        // repo handler's executor thread.
        new Thread(requestRunnable).start();
    }

    @Override
    public void onError(Throwable e) {
        logger.error(TAG, "onError(): ", e);
        finishCurrentRepo();
    }

    public void onRequestFailed(){
        finishCurrentRepo();
    }

    public void onRequestSucceeded(){
        finishCurrentRepo();
    }

    /**
     * Ignores repos with an empty key and a repo equal to the one in progress. A repo that is
     * already queued but not yet started can still be added again.
     */
    public void enqueue(UserRequest repo){
        if(!StringUtils.isEmpty(repo.getRequestKey()) &&
                (currentRepo == null || StringUtils.isEmpty(currentRepo.getRequestKey()) || !currentRepo.equals(repo)) ){
            pendingRepos.add(repo);
            logger.debug(TAG, "repo queued: %s", repo.getRequestKey());
            startNext();
        }
    }

    final void startNext(){
        boolean idle;
        boolean hasNext;
        // The check and the set happen under one lock, so when callers race only one of them sees
        // idle and claims the flag.
        synchronized (RecoveryManager.class) {
            idle = !running;
            hasNext = !pendingRepos.isEmpty();
            if (idle && hasNext) {
                running = true;
            }
        }
        if(idle) {
            if(hasNext) {
                // Reads the head without removing it; finishCurrentRepo later removes it by
                // equals.
                currentRepo = retrieveNextRepo();
                // hand the repo over to the repo handler and start loading its batches
                if (!StringUtils.isEmpty(currentRepo.getRequestKey())) {
                    repoHandler.manager = this;
                    repoHandler.repo = currentRepo;
                    repoHandler.loadNextBatch();
                }
            } else {
                // The idle branch with an empty queue: this clears the back-references, so the
                // handler and the runnable no longer call into this manager.
                synchronized (RecoveryManager.class) {
                    if (pendingRepos.isEmpty()) {
                        running = false;
                    }
                }
                if(repoHandler.manager != null ){
                    repoHandler.manager = null;
                }

                if(requestRunnable.recoveryManager != null){
                    requestRunnable.recoveryManager = null;
                }
            }
        } else {
            logger.debug(TAG,"recovery already running!");
        }
    }

    /**
     * Returns the head of the queue, or null when the queue is empty.
     */
    private UserRequest retrieveNextRepo() {
        UserRequest repo = null;
        if(!pendingRepos.isEmpty()) {
            repo = pendingRepos.get(0);
            logger.debug(TAG,"retrieveNextRepo() : " + repo);
        }
        return repo;
    }
}
