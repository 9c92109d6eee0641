/*
 * Applies a batch of playlist-definition updates on a background thread and reports a single
 * boolean outcome to a ResultCallback. onPreExecute binds the callback to this task.
 * doInBackground then sends each parameter set to
 * PlaylistDefinitionManager.updatePlaylistDefinition in list order, and onPostExecute calls
 * onSuccess(true) or handleError. A failed update does not stop the loop: it clears the success
 * flag and records its exception in taskException. After several failures, only the last exception
 * reaches the callback.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class PlaylistUpdateTask extends BackgroundTask {

    public abstract static class Factory {
        public abstract PlaylistUpdateTask createTask(@Nullable ResultCallback resultCallback,
                @Nullable ArrayList arrayList);
    }

    private final Logger2 logger;
    private final ResultCallback<Boolean> callback;
    private final PlaylistDefinitionManager userDataLayer;
    private final ArrayList<PlaylistDefinitionParameters> playlistParameters;

    ModelException taskException;

    public PlaylistUpdateTask(Logger2 log, DispatcherProvider dispatcherProvider,
            PlaylistDefinitionManager userDataLayer,
            @Nullable ResultCallback callback,
            @Nullable ArrayList<PlaylistDefinitionParameters> playlistParameters) {
        super(dispatcherProvider);
        logger = log;
        this.userDataLayer = userDataLayer;
        // A null list becomes a one-element list holding null, so the loop runs once, skips that
        // entry, and the task still reports success.
        if (playlistParameters != null) {
            this.playlistParameters = playlistParameters;
        } else {
            this.playlistParameters = new ArrayList<>();
            this.playlistParameters.add(null);
        }
        this.callback = callback;
    }

    @Override
    public final Object doInBackground() {
        logger.debug("e", "doInBackground");

        boolean isSuccess = true;
        for (PlaylistDefinitionParameters playlist : playlistParameters) {
            try {
                // Null entries, including the placeholder built in the constructor, are skipped
                // and count as success.
                if (playlist != null) {
                    new ItemQueryDtoImpl().setFileName(playlist.getSpecificPlaylistUID());
                    userDataLayer.updatePlaylistDefinition(playlist);
                }
            } catch (ModelException e) {
                logger.error("e", "doInBackground exception", e);
                isSuccess = false;
                taskException = e;
            }
        }

        return isSuccess;
    }

    @Override
    public final void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        logger.debug("e", "onPostExecute result: %b", result);
        // Unboxing needs a non-null Boolean, which doInBackground always returns.
        if (result) {
            callback.onSuccess(true);
        } else {
            callback.handleError(taskException);
        }
    }

    @Override
    public final void onPreExecute() {
        // The callback is dereferenced here and in onPostExecute, so despite its @Nullable
        // annotation it must be non-null and, for this cast, a TaskBoundCallback.
        logger.debug("e", "onPreExecute");
        ((TaskBoundCallback) callback).setTask(this);
    }

}
