/*
 * Runs one playlist-definition sync request off the UI thread and hands the outcome to a
 * ResultCallback. The constructor only stores the request values. doInBackground passes them
 * unchanged to PlaylistDefinitionService.syncPlaylist, and onPostExecute then picks onSuccess or
 * handleError. The two steps share state through taskException, which the background step sets on
 * a ModelException and the post step reads. A null result is how the task signals failure.
 */
package com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlaylistDefinitionFetchTask extends BackgroundTask {

    /**
     * Parameters map by position onto the constructor: specificPlaylistUID becomes requestId,
     * playlistName becomes requestName, and isPagination becomes includeHidden.
     */
    public interface Factory {

        PlaylistDefinitionFetchTask createTask(@Nullable String specificPlaylistUID, @Nullable String playlistName,
                @Nullable List<String> filterList, boolean isPagination,
                @Nullable Map<String, String> extraParams,
                @Nullable HashMap<String, String> headers, @NonNull ResultCallback resultCallback);
    }

    private final PlaylistDefinitionService dataLayer;
    private final ResultCallback<PlaylistDefinitionModel> callback;
    private String requestId;
    private String requestName;
    private List<String> filterList;
    private boolean includeHidden;
    Map<String, String> extraParams;
    HashMap headers;

    /**
     * Set only when syncPlaylist throws; it stays null otherwise.
     */
    ModelException taskException;


    public PlaylistDefinitionFetchTask(DispatcherProvider dispatcherProvider, PlaylistDefinitionService dataLayer,
                                       @Nullable String requestId, @Nullable String requestName, @Nullable List<String> filterList,
                                       boolean includeHidden, @Nullable Map<String, String> extraParams,
                                       @Nullable HashMap<String, String> headers, @NonNull ResultCallback callback) {
        super(dispatcherProvider);
        this.dataLayer = dataLayer;
        this.requestId = requestId;
        this.requestName = requestName;
        this.filterList = filterList;
        this.includeHidden = includeHidden;
        this.extraParams = extraParams;
        this.headers = headers;
        this.callback = callback;
    }


    /**
     * Method to execute in new thread when the task is running
     *
     * @return result of the background task
     */
    @Override
    public final Object doInBackground() {
        PlaylistDefinitionModel pdm = null;
        // The callback must be a TaskBoundCallback at run time, or the cast throws
        // ClassCastException, which this catch does not handle; setTask(null) runs before the
        // request is sent.
        try {
            ((TaskBoundCallback) callback).setTask(null);
            pdm = dataLayer.syncPlaylist(requestId, requestName, filterList,
                    includeHidden, extraParams, headers);
        } catch (ModelException e) {
            // The exception is kept rather than rethrown, so pdm stays null and onPostExecute
            // takes the error path.
            taskException = e;
        }
        return pdm;
    }

    /**
     * Method to execute in the UI-thread when the task is done
     *
     * @param o result of the background task
     */
    @Override
    public final void onPostExecute(Object o) {
            PlaylistDefinitionModel result = (PlaylistDefinitionModel) o;
            // A null result also arises if syncPlaylist returns null without throwing; handleError
            // then receives a null exception.
            if (result == null) {
                callback.handleError(taskException);
            } else {
                callback.onSuccess(result);
            }
    }

}
