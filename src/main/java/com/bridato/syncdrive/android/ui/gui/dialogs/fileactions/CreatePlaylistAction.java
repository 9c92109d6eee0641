/*
 * Creates a playlist or album on the server from the values in a bundle, with a cancelable
 * progress dialog shown while a PlaylistDefinitionFetchTask runs. accept copies the name, group
 * type, repository paths and display flags into fields. It then builds the task with the
 * PlaylistAlbumCallback made in the constructor, runs it and shows the dialog. That callback reads
 * the same fields back through the package-private getters, so accept must run before any result
 * arrives. On success the callback calls showResult, which picks a warning screen or a toast, then
 * dismisses the dialog and notifies the listener.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlaylistDefinitionFetchTask;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CreatePlaylistAction implements ActionInfo {
    private Bundle arguments;
    /**
     * Built once in the constructor with type 0, which routes the shared PlaylistAlbumCallback to
     * its create-playlist branch for every task this action starts.
     */
    private ResultCallback<PlaylistDefinitionModel> callback;
    private String createdFrom;
    private String groupType;
    /**
     * Read from the "Category" key with a default of 0; only the value 2 changes the request, by
     * adding diagnostic data.
     */
    private int category;
    /**
     * When false, showResult opens a WarningActivity screen instead of showing a toast, whatever
     * showToast holds.
     */
    private boolean isFirstAlbumCreated;
    private ActionListener listener;
    private String name;
    private boolean showToast;
    /**
     * Replaced by a new dialog on each accept call; PlaylistAlbumCallback reads it through
     * getProgressDialog to dismiss it.
     */
    private Dialog progressDialog;
    private final PlaylistDefinitionFetchTask.Factory task;
    private final AnalyticsService analytics;
    private final ToastMaker toaster;
    private final DialogFactory dialogFactory;
    private final Logger logger;
    private final Activity activity;
    /**
     * Log tag that PlaylistAlbumCallback uses when it reports a failed create.
     */
    final String tag = CreatePlaylistAction.class.getSimpleName();

    public CreatePlaylistAction(Logger logger, ToastMaker toaster, DialogFactory dialogFactory, PlaylistDefinitionFetchTask.Factory task, AnalyticsService analytics, @NonNull Activity activity) {
        this.logger = logger;
        this.toaster = toaster;
        this.dialogFactory = dialogFactory;
        this.task = task;
        this.analytics = analytics;
        this.activity = activity;
        this.callback = new PlaylistAlbumCallback(this, 0);
    }

    /**
     * These package-private getters let PlaylistAlbumCallback reach the state that accept and the
     * constructor set.
     */
    DialogFactory getDialogFactory() {
        return dialogFactory;
    }

    ActionListener getListener() {
        return listener;
    }

    String getName() {
        return name;
    }

    String getGroupType() {
        return groupType;
    }

    Logger getLogger() {
        return logger;
    }

    Activity getActivity() {
        return activity;
    }

    Dialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * The Method attribute is set only for the two source strings matched here, so any other
     * createdFrom value logs the event with an empty attribute map.
     */
    private void sendAnalytics() {
        Map<String, String> attributes = new HashMap<>();
        if (this.createdFrom.equals("RealTimes")) {
            attributes.put("Method","RealTimes Contextual Menu");
        } else if (this.createdFrom.equals("Cloud")) {
            attributes.put("Method","Cloud Contextual Menu");
        }
        this.analytics.logEventWithAttributes(R.string.event_story_saved, attributes);
    }

    @Override
    public final int getActionType() {
        return 13;
    }

    /**
     * Stores the bundle and listener, copies the bundle values into fields, then starts the create
     * task. It returns true in every case, because the outcome is reported later through the
     * callback.
     */
    @Override
    public final boolean accept(Bundle bundle, ActionListener listener) {
        this.arguments = bundle;
        this.listener = listener;
        this.name = this.arguments.getString("name");
        this.groupType = this.arguments.getString("group_type");
        this.showToast = this.arguments.getBoolean("is_to_show_toast");
        this.isFirstAlbumCreated = this.arguments.getBoolean("is_first_album_created");
        this.createdFrom = this.arguments.getString("AlbumCreatedFrom");
        Activity activity = this.activity;
        // Wraps the "repos_path" array as a fixed-size list backed by that array.
        List<String> _repos_path = Arrays.asList(this.arguments.getStringArray("repos_path"));
        boolean _allow_empty_repos_path = this.arguments.getBoolean("allowed_empty_repos_path");
        this.category = this.arguments.getInt("Category", 0);
        // Each call creates a fresh cancelable dialog with the creating-album text, replacing any
        // dialog from an earlier call.
        this.progressDialog = DialogFactory.createCancelableProgressDialog(
                activity, true, this.activity.getString(R.string.albums_action_creating), null);
        String _name = this.name;
        String _groupType = this.groupType;
        // The same empty map of extra query parameters is passed in both branches.
        Map _extraQueryParams = Collections.emptyMap();
        // Category 2 tags the request with Category=StoryAlbum. Every other value, including the
        // default 0, sends an empty diagnostic map.
        if ((this.category == 2)) {
            HashMap<String, String> _diagnosticData = new HashMap<>();
            _diagnosticData.put("Category", "StoryAlbum");
            this.task.createTask(_name, _groupType, _repos_path, _allow_empty_repos_path, _extraQueryParams, _diagnosticData, this.callback).execute();
        } else {
            this.task.createTask(_name, _groupType, _repos_path, _allow_empty_repos_path, _extraQueryParams, new HashMap(), this.callback).execute();
        }
        // The dialog is shown after the task is started. The callback dismisses it on both success
        // and failure.
        this.progressDialog.show();
        return true;
    }

    @Override
    public final Bundle getResultBundle() {
        return this.arguments;
    }

    /**
     * Chooses one of three outcomes. If isFirstAlbumCreated is false, it logs analytics and opens
     * a warning screen whose body includes albumName. If it is true and showToast is set, it logs
     * analytics and shows a toast without the name. Otherwise it shows a toast naming the album
     * and logs nothing.
     */
    protected final void showResult(String albumName) {
        if (!this.isFirstAlbumCreated) {
            sendAnalytics();
            Bundle arguments = new Bundle();
            arguments.putString("TITLE_FULL", this.activity.getString(R.string.story_saved_as_album));
            arguments.putString("BODY_FULL", this.activity.getString(R.string.create_album_from_real_message, albumName));
            Intent _intent = new Intent(this.activity, WarningActivity.class);
            _intent.putExtras(arguments);
            this.activity.startActivity(_intent);
        } else if (this.showToast) {
            sendAnalytics();
            this.toaster.makeToastFromText(1, this.activity.getString(R.string.story_saved_as_album)).show();
        } else {
            this.toaster.makeToastFromText(1, this.activity.getString(R.string.create_album_playlist_succeed, albumName)).show();
        }
    }

    /**
     * Implemented by CreatePlaylistActionProvider; each call binds a new action to the given
     * activity.
     */
    public interface CreatePlaylistActionFactory {
        CreatePlaylistAction create(@NonNull Activity activity);
    }
}
