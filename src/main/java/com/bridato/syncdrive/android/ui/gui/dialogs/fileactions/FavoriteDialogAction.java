/*
 * Marks or unmarks a list of DescriptionItem entries as favorites on the server and mirrors the
 * change locally. execute shows a transparent progress dialog, builds one file URI per item and
 * enqueues a single system-attribute request carrying the favorite flag. On success
 * FavoriteSuccessRunnable calls applyFavorite and then startSession, which ends the dialog,
 * notifies the listener and updates FavoritesManager. On failure showError dismisses the dialog
 * and opens WarningActivity. The error field links these steps: it is set only when building or
 * enqueuing fails, and applyFavorite leaves the items unchanged when it is set.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.AcceptAllActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriBuilder;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.favorite.FavoritesManager;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import unnamed.CollectionUtils;

public final class FavoriteDialogAction implements ActionInfo {
    /**
     * The target state for every item; it is sent to the server as the string "true" or "false".
     */
    private final boolean favorite;

    private final RequestBuilder transportHeaders;
    private final AppConfig configuration;
    private final AtpAuthSession userInfo;
    private final UriStringBuilder uriConverter;
    private ActionListener listener;
    private final ToastMaker toaster;
    private Bundle bundle;
    private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider;
    /**
     * Assigned only in execute, when setFavoriteOnServer throws, and never cleared afterwards.
     */
    private Exception error;
    private final IntentFactory context;
    private final Logger logger;

    protected DialogFactory.TransparentProgressDialog progressDialog;
    /**
     * Read from "delayed_dismiss_dialog". When true, startSession passes the dialog and success
     * message to setDelayedDialog instead of dismissing it and showing a toast.
     */
    protected boolean delayedDismiss;

    private final Activity activity;
    protected final DialogFactory dialogFactory;
    private final List<DescriptionItem> items;
    private final FavoritesManager favoriteHelper;

    /**
     * The source is handed to FavoritesManager here, at construction, rather than when the action
     * runs.
     */
    FavoriteDialogAction(Logger logger, ToastMaker toaster,
            DialogFactory dialogFactory,
            FavoritesManager favoriteHelper, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiProvider,
            IntentFactory context, @NonNull Activity activity, @NonNull List items, boolean favorite,
            AtpAuthSession userInfo,
            UriStringBuilder uriConverter,
            RequestBuilder transportHeaders,
            AppConfig configuration, @Nullable String source) {
        this.logger = logger;
        this.toaster = toaster;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.userInfo = userInfo;
        this.uriConverter = uriConverter;
        this.dvApiProvider = dvApiProvider;
        this.transportHeaders = transportHeaders;
        this.configuration = configuration;
        this.context = context;
        this.items = items;
        this.favorite = favorite;
        this.favoriteHelper = favoriteHelper;
        this.favoriteHelper.setSource(source);
    }

    Exception getError() {
        return error;
    }

    Logger getLogger() {
        return logger;
    }

    Activity getActivity() {
        return activity;
    }

    // Applies the new state to the local items unless the request could not be sent
    void applyFavorite() {
        if (error == null) {
            for (DescriptionItem item : items) {
                item.setFavorite(favorite);
            }
        }
    }

    /** Runs the action as the ActionFilter hook its callers use. */
    @Override
    public final boolean accept(Bundle bundle, ActionListener listener) {
        return execute(bundle, listener);
    }

    /**
     * Reads the dialog options, shows the dialog, stores the listener and starts the request. It
     * returns true even when the request could not be built, because results are reported through
     * the callback, showError or the listener.
     */
    public final boolean execute(Bundle bundle, ActionListener listener) {
        delayedDismiss = bundle.getBoolean("delayed_dismiss_dialog");
        // The style id falls back to 0 when "style_id" is absent.
        progressDialog = DialogFactory.createTransparentProgressDialogWithStyle(
                activity,
                null,
                bundle.getInt("style_id", 0));
        this.bundle = bundle;
        // The dialog is shown before the request is built, so both showError and startSession find
        // a dialog to dismiss.
        progressDialog.show();
        this.listener = listener;
        // Only failures thrown while building or enqueuing the request land here; they are stored
        // and shown right away.
        try {
            setFavoriteOnServer(items, favorite);
        } catch (Exception e) {
            error = e;
            showError(e);
        }
        return true;
    }

    @Override
    public final Bundle getResultBundle() {
        return bundle;
    }

    public final List<DescriptionItem> getItems() {
        return items;
    }

    /**
     * The hash codes of the items whose favorite state this action changes, in item order.
     */
    public final ArrayList<Integer> getItemHashCodes() {
        ArrayList<Integer> hashCodes = new ArrayList<>();
        for (DescriptionItem item : items) {
            hashCodes.add(item.hashCode());
        }
        return hashCodes;
    }

    /**
     * Dismisses the dialog and logs the exception, then picks a screen. A ModelException with code
     * "err_filenotfound" opens a file-not-found warning and calls actionError on the listener. Any
     * other exception, including null, opens the generic failure warning and does not notify the
     * listener. Example: null fails the instanceof test, so with favorite=true the screen shows
     * the favorite-fail title and body.
     */
    protected final void showError(Exception e) {
        dialogFactory.dismissOnUiThread(activity, progressDialog);
        logger.error("ERROR", "exception: %s", e);
        boolean showFileNotFound = false;
        if (e instanceof ModelException) {
            String exceptionCode = ((ModelException) e).getCode();
            if ("err_filenotfound".equals(exceptionCode))
            {
                showFileNotFound = true;
            }
        }
        if (showFileNotFound) {

            Bundle bundle = CollectionUtils.createBundle(R.string.error_dialog_title,
                    R.string.error_file_not_found, "TITLE", "HEAD");
            bundle.putBoolean("SEND_TO_LOCALYTICS", true);
            bundle.putInt("BODY", R.string.error_file_not_found_details);
            Intent i = new Intent(activity, WarningActivity.class);
            i.putExtras(bundle);
            activity.startActivity(i);
            if (listener != null) 
            {
                listener.actionError(new AcceptAllActionFilter());
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE",
                    favorite ? R.string.warning_favorite_fail_title
                            : R.string.warning_unfavorite_fail_title);
            bundle.putInt("HEAD",
                    favorite ? R.string.warning_favorite_fail_body
                            : R.string.warning_unfavorite_fail_body);
            Intent i = new Intent(activity, WarningActivity.class);
            i.putExtras(bundle);
            activity.startActivity(i);
        }
    }

    /**
     * Builds the URIs in item order from the user id, repository name, parent folder path and file
     * name, with type "file", then sends them all in one systemAttrCreate call for the "favorite"
     * attribute. Example: two items give a two-element array and one request. An empty list still
     * sends a request, with an empty array.
     */
    private void setFavoriteOnServer(List<DescriptionItem> items, boolean favorite) {
        int size = items.size();
        String[] uris = new String[size];
        int i = 0;
        for (DescriptionItem item : items) {
            UriBuilder builder = new UriBuilder(
                    userInfo.getUserUid(), item
                    .getRepoName(), item.getParentFolderPath(), item.getFileName(),
                    "file");
            uris[i] = uriConverter.buildUri(builder);
            i++;
        }

        String baseUrl = transportHeaders.buildSystemAttrUrl(configuration);
        HashMap headers = transportHeaders.createHeaders();
        Call<ResponseBody> call = ((DvApi) dvApiProvider.get()).systemAttrCreate(baseUrl, "favorite"
                , String.valueOf(favorite),
                uris, headers
                , String.valueOf(false));
        // enqueue runs the call asynchronously, so the success path continues only in
        // FavoriteCallback, after execute has already returned true.
        call.enqueue(new FavoriteCallback(this));
    }

    @Override
    public final int getActionType() {
        return 14;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    /**
     * Ends a successful run. With delayedDismiss set, the dialog goes to setDelayedDialog with the
     * favorited or unfavorited message. Otherwise the dialog is dismissed and the same message is
     * shown as a toast. The listener is then told, and FavoritesManager receives the items and the
     * new state.
     */
    protected final void startSession() {
        if (delayedDismiss) {
            dialogFactory.setDelayedDialog(activity, progressDialog,
                    null, favorite ? R.string.file_action_favorited
                            : R.string.file_action_unfavorited);
        } else {
            dialogFactory.dismissOnUiThread(activity, progressDialog);
            toaster.makeToastFromResource(favorite ? R.string.file_action_favorited
                    : R.string.file_action_unfavorited, 1).show();
        }
        if (listener != null) {
            listener.actionPerformed(this);
        }

        favoriteHelper.updateFavorites(items, favorite);
    }

    /**
     * The builder passes the boolean on as the action's favorite flag and the string as its
     * source.
     */
    public interface FavoriteDialogActionFactory {
        FavoriteDialogAction create(@NonNull Activity activity, @NonNull List<DescriptionItem> list, boolean z,
                @Nullable String str);
    }
}
