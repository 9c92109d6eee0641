/*
 * Removes a single item, a song group or a list of items on a background task and reports the
 * outcome through one of two callbacks. doInBackground builds a result Bundle holding a success
 * Bundle and an error Bundle, keyed by file name for items and by the key 0 for a song group.
 * onPostExecute reads the two Bundles. A task built from a list goes to the Bundle callback with
 * the whole result; the single-item and song-group tasks go to the path callback, with the first
 * deleted Path or null. A song group is handled only when the worker is an ItemDescriptionWorker;
 * otherwise the item list goes through the worker's fetchItems call.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import android.os.Bundle;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.PathCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.Serializable;
import java.util.ArrayList;

public final class DeleteAsyncTask extends BackgroundTask {

    private final Logger2 logger;
    private final ItemsLoader worker;
    private final ArrayList<ItemQueryDto> items;
    private final ResultCallback<Path> pathCallback;
    private final ResultCallback<Bundle> bundleCallback;
    /**
     * Set only by the list constructor, and it decides which callback onPostExecute uses.
     */
    private final boolean multiple;
    /**
     * Non-null only with the song-group constructor, and then items is empty.
     */
    private SongGroupsQueryDtoImpl songGroup;
    private final boolean recursive;

    public DeleteAsyncTask(Logger2 logger, DispatcherProvider dispatcherProvider, ItemsLoader worker, ItemQueryDtoImpl item, ResultCallback pathCallback, boolean recursive) {
        super(dispatcherProvider);
        this.logger = logger;
        this.worker = worker;
        this.pathCallback = pathCallback;
        bundleCallback = null;
        multiple = false;
        this.recursive = recursive;
        items = new ArrayList<>();
        // A single item is still placed in a list, so doInBackground handles both the single and
        // the list case through the same branch.
        items.add(item);
    }

    public DeleteAsyncTask(Logger2 logger, DispatcherProvider dispatcherProvider, ItemsLoader worker, SongGroupsQueryDtoImpl songGroup, ResultCallback pathCallback, boolean recursive) {
        super(dispatcherProvider);
        this.worker = worker;
        this.logger = logger;
        this.pathCallback = pathCallback;
        bundleCallback = null;
        multiple = false;
        this.recursive = recursive;
        // The list stays empty. If the worker is not an ItemDescriptionWorker, doInBackground
        // falls through to the item branch with no items.
        items = new ArrayList<>();
        this.songGroup = songGroup;
    }

    public DeleteAsyncTask(Logger2 logger, DispatcherProvider dispatcherProvider, ItemsLoader worker, ArrayList<ItemQueryDto> items, ResultCallback<Bundle> callback, boolean recursive) {
        super(dispatcherProvider);
        this.worker = worker;
        this.logger = logger;
        this.items = items;
        bundleCallback = callback;
        pathCallback = null;
        multiple = true;
        this.recursive = recursive;
    }

    @Override
    public final Object doInBackground() {
        ArrayList<ItemQueryDto> items = this.items;
        Bundle mBundle = new Bundle();
        Bundle mBundleError = new Bundle();
        Bundle mBundleSuccess = new Bundle();
        SongGroupsQueryDtoImpl songGroup = this.songGroup;
        final boolean recursive = this.recursive;
        ItemsLoader worker = this.worker;
        final Logger2 logger = this.logger;
        // The song-group branch needs both a group and a worker of type ItemDescriptionWorker.
        if (songGroup != null && worker instanceof ItemDescriptionWorker) {
            try {
                logger.debug("DeleteAsyncTask", "About to delete %s", songGroup.toString());
                ArrayList<Integer> hashCodes = new ArrayList<>();
                boolean deleted = ((ItemDescriptionWorker)this.worker).deleteSongGroups(songGroup, hashCodes, recursive);
                logger.debug("DeleteAsyncTask", "Deleted = %b, hashCodes.size()=%d", deleted, hashCodes.size());
                if (deleted) {
                    // On success the success Bundle gets two entries: the string 0 under key 0,
                    // and the hash codes under song_items_hashcodes. On failure or ModelException
                    // only the error Bundle gets the key 0 entry.
                    mBundleSuccess.putSerializable("0", "0");
                    mBundleSuccess.putIntegerArrayList("song_items_hashcodes", hashCodes);
                } else {
                    logger.debug("DeleteAsyncTask", "Could not delete %s", songGroup);
                    mBundleError.putSerializable("0", "0");
                }
            } catch (ModelException e) {
                logger.debug("DeleteAsyncTask", "Could not delete %s: code=%s, message=%s", songGroup, e.getCode(), e.getMessage());
                mBundleError.putSerializable("0", "0");
            }
        } else {
            try {
                if (1 == items.size()) {
                    logger.debug("DeleteAsyncTask", "About to delete %s", items.get(0).getPath());
                }
                // Each returned Path is recorded as a success under its file name. Two paths with
                // the same file name therefore share one entry and count as one success.
                ArrayList<Path> result = worker.fetchItems(items, recursive);
                for (Path path : result) {
                    if (1 == result.size()) {
                        logger.debug("DeleteAsyncTask", "Deleted %s", path);
                    }
                    mBundleSuccess.putSerializable(path.getFileName(), path);
                }
            } catch (ModelException e) {
                if (1 == items.size()) {
                    logger.debug("DeleteAsyncTask", "Could not delete %s: code=%s, message=%s", items.get(0).getPath(), e.getCode(), e.getMessage());
                }
                // One ModelException marks the whole batch as failed, and every requested item
                // gets that same exception under its file name.
                for (ItemQueryDto item : items) {
                    mBundleError.putSerializable(item.getPath().getFileName(), e);
                }
            }
        }
        // Both Bundles are always added to the result, even when empty.
        mBundle.putBundle("success", mBundleSuccess);
        mBundle.putBundle("error", mBundleError);
        return mBundle;
    }

    @Override
    public final void onPostExecute(Object result) {
        Bundle results = (Bundle)result;
        Bundle bundleSuccess = results.getBundle("success");
        int nrSuccess = bundleSuccess == null ? 0 : bundleSuccess.size();
        Bundle bundleError = results.getBundle("error");
        int nrErrors = bundleError == null ? 0 : bundleError.size();
        if (multiple) {
            if (bundleCallback != null) {
                // The list callback gets an error only when nothing succeeded and something
                // failed. A partial result, such as 2 successes and 1 error, goes to onSuccess
                // with the full Bundle, and so does a result with neither.
                if (nrSuccess == 0 && nrErrors > 0) {
                    Exception anyException = findException(bundleError);
                    if (anyException != null) {
                        // MultiDeleteException carries the whole result Bundle together with the
                        // first exception found. If no error value is an Exception, a
                        // ModelException with code err_generic is sent instead.
                        bundleCallback.handleError(new MultiDeleteException(anyException, results));
                    } else {
                        bundleCallback.handleError(new ModelException("err_generic"));
                    }
                } else {
                    bundleCallback.onSuccess(results);
                }
            }
        } else if (pathCallback != null) {
            PathCallback resultCallback = (PathCallback) pathCallback;
            // For the single-item and song-group callback, any error takes precedence, even
            // alongside successes.
            if (nrErrors > 0) {
                pathCallback.handleError(findException(bundleError));
            } else {
                if (songGroup == null) {
                    Path path = null;
                    // Takes the first Path in the Bundle's key order. With one deleted item this
                    // is the only entry; with none, path stays null.
                    for (String key : bundleSuccess.keySet()) {
                        path = (Path) bundleSuccess.getSerializable(key);
                        break;
                    }
                    resultCallback.onResult(path, bundleSuccess);
                } else {
                    // A song group has no single Path, so the caller gets null and reads the hash
                    // codes from the Bundle.
                    resultCallback.onResult(null, bundleSuccess);
                }
            }
        }
    }

    /**
     * Returns the first value that is an Exception, in the Bundle's key order, or null if there is
     * none.
     */
    static Exception findException(Bundle errors) {
        Exception anyException = null;
        for (String key : errors.keySet()) {
            Serializable error = errors.getSerializable(key);
            if (error instanceof Exception) {
                anyException = (Exception) error;
                break;
            }
        }
        return anyException;
    }

    /**
     * Wraps the first failure and keeps the full result Bundle from doInBackground.
     */
    public static class MultiDeleteException extends ModelException {
        private final Bundle mBundle;

        private static final long serialVersionUID = 2073112478742154145L;

        public MultiDeleteException(Exception e, Bundle bundle) {
            super(e);
            mBundle = bundle;
        }
    }

}
