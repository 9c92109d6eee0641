/*
 * Asks the user to confirm deletion of one cloud item, a multi-selection or a song group (albums,
 * artists, genres), then runs the delete through the endpoint and reports the outcome. accept or
 * startDeleteForSongGroups must run first: it stores the arguments, builds the confirmation and
 * progress dialogs and the callback, and shows the confirmation. When the "trashCan" feature flag
 * is on, a move-to-trash dialog replaces the yes/no dialog. startDelete, reached through the
 * static restart helpers, shows the progress dialog and calls the endpoint. Results come back
 * through onDeleteComplete, onDeleteSuccess or handleDeleteError, which close the progress dialog,
 * show a toast or warning screen and notify the ActionListener.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.AcceptAllActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.PathCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.util.StorageNotificationHelper;
import com.bridato.syncdrive.android.model.util.bundlehelper.DeleteFileMetaData;
import com.bridato.syncdrive.android.ui.description.visitor.util.AlbumThumbnailCache;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.trashcan.TrashActionListener;
import com.minonia.android.model.observers.UsageObserver;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.trash.model.AutoTrashCleaningModel;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mockable.android.widget.ToastMaker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

/**
 * Confirmable delete action whose dialog listeners and callbacks reach its private state through
 * the static package helpers below, so its fields act as shared state between the dialog step and
 * the result step.
 */
public final class DeleteFileAction implements ActionInfo {

    private final StorageNotificationHelper utils;
    private final ToastMaker toast;
    private final SongGroupsEndpoint endpoints;
    private final DialogFactory dialogFactory;
    private final Activity activity;
    /**
     * Callback for single-item and song-group deletes; cancel() prefers it over resultCallback
     * when both are set.
     */
    PathCallback itemsCallback;
    /**
     * Callback for multi-select deletes, which report per-item results in a Bundle that
     * onDeleteComplete reads.
     */
    ResultCallback<Bundle> resultCallback;
    /**
     * Progress dialog rebuilt by every dialog-building path; startDelete shows it and every result
     * handler dismisses it or hands it to setDelayedDialog.
     */
    Dialog progressDialog;
    /**
     * Confirmation dialog; it is null until accept, showTrashDialog or startDeleteForSongGroups
     * runs, which is why isDialogShowing checks for null.
     */
    androidx.appcompat.app.AlertDialog dialog;
    /**
     * Arguments of the current request; onDeleteComplete adds the "delayed_dismiss_dialog" flag to
     * them and getResultBundle returns them to the listener.
     */
    private Bundle arguments;
    private ActionListener actionListener;
    /**
     * True when the arguments hold "myfiles_serializable"; it selects the multi-select branch in
     * startDelete and the plural headings in handleDeleteError.
     */
    private boolean isMultiSelect;
    /**
     * Delete queries built from the multi-select entries; their count drives the plural title and
     * progress text.
     */
    protected ArrayList<ItemQueryDto> itemQueryDtos;
    private Path path;
    private AppFeedbackManager appFeedback;
    private final Logger2 logger;
    /**
     * Integer list carried through the request; restoreSongItemsHashcodes refills it from a result
     * bundle only when it is null or empty.
     */
    private ArrayList<Integer> songItemsHashcodes;
    private String detailViewItemType;
    private boolean isFavorite;
    private TrashActionListener trashCanFeature;
    private ResourceFormatter textFormatter;
    /**
     * Exactly one listener set exists per instance: the two trash listeners when the "trashCan"
     * flag was on at construction, otherwise yesNoListener.
     */
    private android.content.DialogInterface.OnClickListener moveToTrashListener;
    private android.content.DialogInterface.OnClickListener cancelTrashListener;
    private ActionClickListener yesNoListener;
    private AlbumThumbnailCache thumbnailCache;
    private final AppConfig configuration;
    private AutoTrashCleaningModel trashModel;
    /**
     * Set only by startDeleteForSongGroups; while non-null it switches titles, details and
     * progress text to the album, artist or genre strings.
     */
    SongGroupsQueryDtoImpl songGroupsQuery;
    /**
     * When true, results are shown through setDelayedDialog on the progress dialog instead of
     * dismissing it and showing a toast.
     */
    private boolean delayedDismiss;
    private String itemType;
    private final javax.inject.Provider<FeatureConfig> configurationProvider;
    UsageObserver observer;

    /**
     * The "trashCan" flag is read once here to choose the dialog listeners; accept and
     * startDeleteForSongGroups read it again, so both reads must agree for the chosen dialog to
     * have listeners.
     */
    public DeleteFileAction(Logger2 logger,
                            UsageHelper usageHelper,
                            ToastMaker toast,
                            SongGroupsEndpoint endpoints,
                            DialogFactory dialogFactory,
                            AppFeedbackManager appFeedback,
                            @NonNull Activity activity,
                            StorageNotificationHelper utils,
                            AlbumThumbnailCache thumbnailCache,
                            AppConfig configuration,
                            TrashActionListener trashCanFeature,
                            AutoTrashCleaningModel trashModel,
                            javax.inject.Provider<FeatureConfig> configurationProvider,
                            ResourceFormatter textFormatter) {
        this.logger = logger;
        this.toast = toast;
        this.endpoints = endpoints;
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.appFeedback = appFeedback;
        this.utils = utils;
        this.thumbnailCache = thumbnailCache;
        this.configuration = configuration;
        this.trashCanFeature = trashCanFeature;
        this.configurationProvider = configurationProvider;
        if (configurationProvider.get().isFeatureEnabled("trashCan")) {
            // One Bundle instance is shared by both trash listeners, so anything either of them
            // stores there is visible to the other.
            Bundle arguments = new Bundle();
            moveToTrashListener = new DeleteClickListener(this, arguments);
            cancelTrashListener = new FileActionDialogClickListener(this, arguments);
        } else {
            yesNoListener = new ActionClickListener(this, 0);
        }
        new DeleteUsageObserver(this);
        this.trashModel = trashModel;
        this.textFormatter = textFormatter;
    }


    @Override
    public final boolean accept(Bundle arguments, ActionListener actionListener) {
        this.arguments = arguments;
        // Multi-select is decided by the key's presence alone, before its value is checked.
        isMultiSelect = arguments.containsKey("myfiles_serializable");
        isFavorite = arguments.getBoolean("isFavorite", false);
        detailViewItemType = arguments.getString("detail_View_item_type");
        delayedDismiss = arguments.getBoolean("delayed_dismiss_dialog");
        itemType = arguments.getString("item_type");

        if (!isMultiSelect) {
            // The single-item path comes from the "path" string, and the thumbnail URL travels
            // with it so onDeleteComplete-style cache cleanup can find it.
            path = new Path(arguments.getString("path"));
            path.setThumbnailUrl(arguments.getString("thumbnail_url"));
            itemsCallback = new ThumbnailPathCallback(this);

            "BROWSE FOLDER".equals(itemType);
            String name = arguments.getString("name");

            if (configurationProvider.get().isFeatureEnabled("trashCan")) {
                showTrashDialog();
            } else {
                String title = activity.getString(R.string.title_delete);
                String fileName;

                // A missing or empty name falls back to the generic detail text; otherwise the
                // name is formatted into the named-item string.
                if (TextUtils.isEmpty(name)  ) {
                    fileName = activity.getString(R.string.file_action_delete_details);
                } else {
                    fileName = activity.getString(R.string.file_action_delete_named_item, name);
                }

                String msg = textFormatter.formatAppLabel(fileName);
                String btnNegative = activity.getString(R.string.no);
                String btnPositive = activity.getString(R.string.yes);
                DialogDetails dd = new DialogDetails(activity, title, msg,
                        btnNegative, null, btnPositive, yesNoListener);
                this.dialog = dialogFactory.createAlertDialogFromDetails(dd);
                dialog.setOwnerActivity(activity);
                progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.file_action_deleting), null);
            }
        } else {
            Serializable myFilesSerializable = arguments.getSerializable("myfiles_serializable");
            if (myFilesSerializable instanceof ArrayList<?>) {

                // Unchecked cast is limited by the instanceof test above; each element is still
                // checked below, and entries of other types are dropped.
                ArrayList<Object> arrayList = (ArrayList<Object>) myFilesSerializable;

                ArrayList<ItemQueryDto> deleteFileQueries = new ArrayList<ItemQueryDto>();
                for (Object entry : arrayList) {
                    if (entry instanceof DeleteFileMetaData) {
                        DeleteFileMetaData deleteFileEntry = (DeleteFileMetaData) entry;
                        ItemQueryDto deleteFileQuery = new ItemQueryDtoImpl();
                        // Only the folder type is copied onto the query; any other item type
                        // leaves the query's type unset.
                        if ("BROWSE FOLDER".equals(deleteFileEntry.getTypeOfItem())) {
                            deleteFileQuery.setTypeOfItem("BROWSE FOLDER");
                        }
                        Path path = new Path(deleteFileEntry.getPath());
                        path.setThumbnailUrl(deleteFileEntry.getThumbnailUrl());
                        deleteFileQuery.setPath(path);
                        deleteFileQueries.add(deleteFileQuery);
                    }
                }
                itemQueryDtos = deleteFileQueries;
            }
            resultCallback = new BundleCallback(this);

            if (configurationProvider.get().isFeatureEnabled("trashCan")) {
                showTrashDialog();
            } else {
                // The title and progress text use the filtered query count, so skipped entries are
                // not counted.
                String title = getDeleteMessage(itemQueryDtos.size());
                String msg = buildDetailMessage();
                String btnNegative = activity.getString(R.string.no);
                String btnPositive = activity.getString(R.string.yes);
                DialogDetails dd = new DialogDetails(activity, title, msg,
                        btnNegative, null, btnPositive, yesNoListener);
                dialog = dialogFactory.createAlertDialogFromDetails(dd);
                dialog.setOwnerActivity(activity);
                progressDialog = dialogFactory.createProgressDialog(activity, true, getDeletingMessage(itemQueryDtos.size()), null);
            }
        }

        // Read after the dialog is built, so it reflects this request even when an earlier request
        // set it.
        songItemsHashcodes = arguments.getIntegerArrayList("song_items_hashcodes");
        this.actionListener = actionListener;
        // Every branch above assigns dialog, so it is non-null here; showTrashDialog leaves
        // showing to this line.
        dialog.show();
        return true;
    }

    @Override
    public final Bundle getResultBundle() {
        return arguments;
    }

    @Override
    public final int getActionType() {
        return 1;
    }

    /**
     * Cancels whichever callback exists, preferring itemsCallback; both are cast to
     * TaskBoundCallback, so the callbacks assigned in this class must implement it.
     */
    public final void cancel() {
        if (itemsCallback != null)
            ((TaskBoundCallback) itemsCallback).cancel();
        else if (resultCallback != null)
            ((TaskBoundCallback) resultCallback).cancel();
    }

    /**
     * Builds the trash dialog and progress dialog but does not show the dialog; callers show it,
     * and the later steps are left to trashCanFeature. The control flags all start false for each
     * new dialog.
     */
    final void showTrashDialog() {
        Bundle controlInfo = new Bundle();
        int messageId;
        // The auto-empty wording is used when either the trash model reports auto cleaning enabled
        // or the "autoTrashCleaning" flag is on.
        if (trashModel.isEnabled() || configurationProvider.get().isFeatureEnabled("autoTrashCleaning")) {
            messageId = R.string.file_action_item_trash_auto_empty_message;
        } else {
            messageId = R.string.file_action_item_trash_message;
        }

        String title = activity.getString(R.string.file_action_item_trash_title);
        // The message is formatted with the configured number of days before trashed items are
        // deleted.
        String msg = activity.getString(messageId, configuration.getDaysUntilTrashDeletion());
        String btnOk = activity.getString(R.string.move_to_trash);
        String btnCancel = activity.getString(R.string.trash_cancel);
        DialogDetails dd = new DialogDetails(activity, title, msg, btnOk, moveToTrashListener, btnCancel, cancelTrashListener);
        dialog = dialogFactory.createAlertDialogFromDetails(dd);
        dialog.setOwnerActivity(activity);
        progressDialog = dialogFactory.createProgressDialog(activity, true, activity.getString(R.string.file_action_deleting), null);
        controlInfo.putBoolean("dialogShown", false);
        controlInfo.putBoolean("moveToTrash", false);
        controlInfo.putBoolean("trashDeleteCancel", false);
        // The trash feature receives the reset flags together with the current item type each time
        // a trash dialog is built.
        trashCanFeature.onActionResult(controlInfo, itemType);
    }

    /**
     * Success wording follows the current "trashCan" flag: "moved to trash" when it is on,
     * "deleted" otherwise.
     */
    final int getDeletedStringResId() {
        if (configurationProvider.get().isFeatureEnabled("trashCan")) {
            return R.string.file_action_move_to_trash;
        }
        return R.string.file_action_deleted;
    }

    /**
     * Picks a singular or plural title and formats the count into it. Example: length 3 with no
     * song-group query gives delete_file_multi with 3; length 1 with an "ALBUMS" query gives
     * delete_albums_single. Group types other than the three listed keep the file strings.
     */
    final String getDeleteMessage(int length) {
        int stringId = R.string.delete_file_multi;
        if (length == 1) {
            stringId = R.string.delete_file_single;
        }
        if (songGroupsQuery != null) {
            if ("ALBUMS".equals(songGroupsQuery.getTypeOfItem())) {
                if (length == 1) {
                    stringId = R.string.delete_albums_single;
                } else {
                    stringId = R.string.delete_albums_multi;
                }
            } else if ("ARTISTS".equals(songGroupsQuery.getTypeOfItem())) {
                if (length == 1) {
                    stringId = R.string.delete_artists_single;
                } else {
                    stringId = R.string.delete_artists_multi;
                }
            } else if ("GENRES".equals(songGroupsQuery.getTypeOfItem())) {
                if (length == 1) {
                    stringId = R.string.delete_genres_single;
                } else {
                    stringId = R.string.delete_genres_multi;
                }
            }
        }
        return activity.getString(stringId, length);
    }

    @SuppressLint("StringFormatInvalid")
    private String buildDetailMessage() {
        @StringRes
        int messageId = R.string.file_action_delete_details_multi;
        String songGroupName = "";
        if (songGroupsQuery != null) {
            if ("ALBUMS".equals(songGroupsQuery.getTypeOfItem()) || "ARTISTS".equals(songGroupsQuery.getTypeOfItem()) || "GENRES".equals(songGroupsQuery.getTypeOfItem())) {
                List<String> songNames = songGroupsQuery.getSongGroupNames();
                if (songNames != null) {
                    if (songNames.size() == 1) {
                        messageId = R.string.file_action_delete_named_item;
                        songGroupName = songNames.get(0);
                    } else if ("ALBUMS".equals(songGroupsQuery.getTypeOfItem())) {
                        messageId = R.string.file_action_delete_albums_details_multi;
                    } else if ("ARTISTS".equals(songGroupsQuery.getTypeOfItem())) {
                        messageId = R.string.file_action_delete_artists_details_multi;
                    } else if ("GENRES".equals(songGroupsQuery.getTypeOfItem())) {
                        messageId = R.string.file_action_delete_genres_details_multi;
                    }
                }
            }
        }
        // One call serves every message id, so a name argument is always passed even when the
        // chosen string takes no placeholder; the lint suppression on this method is tied to that.
        String message = activity.getString(messageId, songGroupName);
        return textFormatter.formatAppLabel(message);
    }

    final String getDeletingMessage(int count) {
        // -1 marks "no song-group string chosen", so the generic plural text with the count is
        // used instead.
        int stringId = -1;
        if (songGroupsQuery != null) {
            if ("ALBUMS".equals(songGroupsQuery.getTypeOfItem())) {
                stringId = R.string.albums_action_deleting_multi;
            } else if ("ARTISTS".equals(songGroupsQuery.getTypeOfItem())) {
                stringId = R.string.artists_action_deleting_multi;
            } else if ("GENRES".equals(songGroupsQuery.getTypeOfItem())) {
                stringId = R.string.genres_action_deleting_multi;
            }
        }

        // The group strings take no argument, so the count only appears in the generic text.
        // Example: an "ARTISTS" query gives artists_action_deleting_multi whatever the count.
        if (stringId == -1) {
            return activity.getString(R.string.file_action_deleting_multi, count);
        } else {
            return activity.getString(stringId);
        }
    }

    public final ArrayList<Integer> getSongItemsHashcodes() {
        return songItemsHashcodes;
    }

    /**
     * Keeps an existing non-empty list; a null bundle leaves the field unchanged.
     */
    protected final void restoreSongItemsHashcodes(Bundle arguments) {
        if (arguments == null)
            return;

        if (songItemsHashcodes == null || songItemsHashcodes.isEmpty()) {
            songItemsHashcodes = arguments.getIntegerArrayList("song_items_hashcodes");
        }
    }

    /**
     * Handles a multi-select result Bundle whose "success" and "error" sub-bundles are counted by
     * key. Example: 4 success keys and 1 error key in delayed mode show the partial message with 4
     * and 1 and pass -1 as the resource id; with 0 errors the details are null and the deleted
     * string id is passed.
     */
    final void onDeleteComplete(Bundle resultBundle) {
        int success = 0;
        final int error;

        Bundle successBundle = resultBundle.getBundle("success");
        if (successBundle != null)
            success = successBundle.size();

        Bundle errorBundle = resultBundle.getBundle("error");
        error = (errorBundle != null) ? errorBundle.size() : 0;

        // Every value in the success bundle is read as a Path; each one with a thumbnail URL is
        // removed from the album thumbnail cache so deleted items do not show stale thumbnails.
        if (successBundle != null && successBundle.keySet() != null)
            for (String key : successBundle.keySet()) {
                Path item = (Path) successBundle.getSerializable(key);
                if (item != null && item.getThumbnailUrl() != null) {
                    thumbnailCache.removeUidFromCache(item.getThumbnailUrl());
                }
            }
        // The success bundle is passed as the source for the integer list, and it is used only
        // when the field is still empty.
        restoreSongItemsHashcodes(successBundle);

        if (delayedDismiss) {
            String deleteDetails =
                    (error == 0) ? null :
                            activity.getString(R.string.file_action_deleted_multi_partial, success, error);
            dialogFactory.setDelayedDialog(activity, progressDialog, deleteDetails,
                    (error == 0 ? getDeletedStringResId() : -1));
        } else {
            dialogFactory.dismissDialog(activity, progressDialog);
            toast.makeToastFromResource(getDeletedStringResId(), 1).show();
        }

        if (appFeedback != null) {
            appFeedback.onEvent("DELETE_CONTENT_FROM_CLOUD");
        }
        // The delayed-dismiss flag is written into the arguments before notifying, so a listener
        // reading getResultBundle sees it; arguments are created if none were stored.
        if (actionListener != null) {
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putBoolean("delayed_dismiss_dialog", true);
            actionListener.actionPerformed(this);
        }
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Passes null to enableAutoTrash and does so only while the "autoTrashCleaning" flag is on.
     */
    protected final void cleanUpAutoTrash() {
        if (configurationProvider.get().isFeatureEnabled("autoTrashCleaning")) {
            trashModel.enableAutoTrash(null);
        }
    }

    /**
     * The two restart helpers differ only in the trash flag passed to startDelete and on to the
     * endpoint.
     */
    static void restartDeleteWithoutFlag(DeleteFileAction action) {
        action.startDelete(false);
    }

    public static void restartDeleteWithFlag(DeleteFileAction action) {
        action.startDelete(true);
    }

    /**
     * The static accessors below expose private state to other classes of this package without
     * widening the fields.
     */
    static String getDetailViewItemType(DeleteFileAction action) {
        return action.detailViewItemType;
    }

    static boolean isFavorite(DeleteFileAction action) {
        return action.isFavorite;
    }

    static String getItemType(DeleteFileAction action) {
        return action.itemType;
    }

    static StorageNotificationHelper getUtils(DeleteFileAction action) {
        return action.utils;
    }

    static AlbumThumbnailCache getThumbnailCache(DeleteFileAction action) {
        return action.thumbnailCache;
    }

    static TrashActionListener getTrashCanFeature(DeleteFileAction action) {
        return action.trashCanFeature;
    }

    /**
     * Logs the failure, closes the progress dialog and opens WarningActivity. A ModelException
     * with "err_filenotfound" shows the not-found texts and reports actionError to the listener;
     * every other failure, whether a ModelException or another Exception, shows the generic
     * delete-failed warning without notifying the listener.
     */
    static void handleDeleteError(DeleteFileAction action, Exception exception) {
        action.logger.error("ERROR", "exception: %s", exception, new Object[0]);
        Dialog progressDialog = action.progressDialog;
        DialogFactory dialogFactory = action.dialogFactory;
        Activity activity = action.activity;
        dialogFactory.dismissDialog(activity, progressDialog);
        boolean setTrashMetaGood = false;
        if (exception instanceof ModelException) {
            // Code "505" only adds a debug log; the warning shown afterwards is the generic one.
            if ("505".equals(((ModelException) exception).getCode())) {
                action.logger.d("Delete Callback on Error", ((ModelException) exception).getCode());
            }
            if ("err_filenotfound".equals(((ModelException) exception).getCode())) {
                // The bundle starts with the error title and not-found head under the "TITLE" and
                // "HEAD" keys; the body is chosen below by single or multi selection.
                Bundle bundle = CollectionUtils.createDialogBundle(R.string.error_dialog_title, R.string.error_file_not_found, "TITLE", "HEAD");
                bundle.putBoolean("SEND_TO_LOCALYTICS", true);
                if (action.isMultiSelect) {
                    bundle.putInt("BODY", R.string.error_file_not_found_details_multi);
                } else {
                    bundle.putInt("BODY", R.string.error_file_not_found_details);
                }
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                // Setting the flag in both ModelException branches keeps the fallback below from
                // opening a second warning screen.
                setTrashMetaGood = true;
                if (action.actionListener != null) {
                    action.actionListener.actionError(new AcceptAllActionFilter());
                }
            } else {
                setTrashMetaGood = true;
                Bundle bundle = new Bundle();
                bundle.putInt("TITLE", R.string.warning_delete_fail_title);
                // Song-group deletes count as plural here even though isMultiSelect is false for
                // them.
                if (action.isMultiSelect || action.songGroupsQuery != null) {
                    bundle.putInt("HEAD", R.string.warning_delete_fail_head_multi);
                } else {
                    bundle.putInt("HEAD", R.string.warning_delete_fail_head);
                }
                bundle.putBoolean("SEND_TO_LOCALYTICS", true);
                bundle.putInt("BODY", R.string.warning_delete_fail_body);
                Intent intent = new Intent(activity, WarningActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
        // Reached only for exceptions that are not ModelException; it builds the same generic
        // warning as the branch above.
        if (!setTrashMetaGood) {
            // Dialog preparation
            Bundle bundle = new Bundle();
            bundle.putInt("TITLE", R.string.warning_delete_fail_title);
            if (action.isMultiSelect || action.songGroupsQuery != null) {
                bundle.putInt("HEAD", R.string.warning_delete_fail_head_multi);
            } else {
                bundle.putInt("HEAD", R.string.warning_delete_fail_head);
            }
            bundle.putBoolean("SEND_TO_LOCALYTICS", true);
            bundle.putInt("BODY", R.string.warning_delete_fail_body);
            Intent intent = new Intent(activity, WarningActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }

    /**
     * Success path for callbacks without per-item counts. Unlike onDeleteComplete, it neither
     * clears thumbnails nor adds the delayed-dismiss flag to the arguments before notifying the
     * listener.
     */
    static void onDeleteSuccess(DeleteFileAction action) {
        int toastMessageId = -1;
        boolean delayedDismiss = action.delayedDismiss;
        Activity activity = action.activity;
        DialogFactory dialogFactory = action.dialogFactory;
        if (delayedDismiss) {
            dialogFactory.setDelayedDialog(activity, action.progressDialog, null, action.getDeletedStringResId());
        } else {
            dialogFactory.dismissDialog(activity, action.progressDialog);
            toastMessageId = action.getDeletedStringResId();
            action.toast.makeToastFromResource(toastMessageId, 1).show();

        }
        if (action.appFeedback != null) {
            action.appFeedback.onEvent("DELETE_CONTENT_FROM_CLOUD");
        }
        if (action.actionListener != null) {
            action.actionListener.actionPerformed(action);
        }
    }

    /**
     * Chooses the endpoint call by request kind: multi-select first, then song-group query, then
     * single path. An empty query list or a null path makes no call and shows no progress dialog.
     * The trash argument is passed to the endpoint unchanged.
     */
    private void startDelete(boolean trash) {
        if (isMultiSelect) {
            if (!itemQueryDtos.isEmpty()) {
                boolean isAudioFiles = false;
                for(ItemQueryDto dto : itemQueryDtos) {
                    if(dto.getPath().getPath().contains(".mp3")) {
                        isAudioFiles = true;
                        break;
                    }
                }
                progressDialog.show();
                endpoints.deleteItems( itemQueryDtos, resultCallback, trash);
            }
        } else if (songGroupsQuery != null) {
            progressDialog.show();
            endpoints.deleteSearchQuery( songGroupsQuery, itemsCallback, trash);
        } else {
            if (path != null) {
                ItemQueryDtoImpl deleteFileQuery = new ItemQueryDtoImpl();
                // The item type is read from the arguments again here; as in accept, only the
                // folder type is set on the query.
                String typeOfItem = arguments.getString("item_type");
                if (typeOfItem != null) {
                    if (typeOfItem.equals("BROWSE FOLDER")) {
                        deleteFileQuery.setTypeOfItem(typeOfItem);
                    }
                }
                deleteFileQuery.setPath(path);
                progressDialog.show();
                endpoints.deleteItem(deleteFileQuery, itemsCallback, trash);
            }
        }
    }

    /**
     * Creates an action bound to a given activity, which the dialogs and toasts of that action
     * use.
     */
    public static interface Factory {
        DeleteFileAction create(@NonNull Activity activity);

    }

    /**
     * Entry point for song-group deletes in place of accept. The count comes from "list item
     * count", defaulting to 1, and the item type is taken from the query. The callback and
     * listener are stored after the dialog is shown; the delete only starts once the user
     * confirms.
     */
    public final void startDeleteForSongGroups(Bundle arguments, SongGroupsQueryDtoImpl songGroupsQuery , DataViewFragment listener) {
        this.arguments = arguments;
        this.songGroupsQuery = songGroupsQuery;
        this.itemType = this.songGroupsQuery.getTypeOfItem();

        if (configurationProvider.get().isFeatureEnabled("trashCan")) {
            showTrashDialog();
            dialog.show();
        } else {
            int count = this.arguments.getInt("list item count", 1);
            String title = getDeleteMessage(count);
            String msg = buildDetailMessage();
            String btnNegative = activity.getString(R.string.no);
            String btnPositive = activity.getString(R.string.yes);
            DialogDetails dd = new DialogDetails(activity, title, msg, btnNegative, null, btnPositive, yesNoListener);
            dialog = dialogFactory.createAlertDialogFromDetails(dd);
            dialog.setOwnerActivity(activity);
            progressDialog = dialogFactory.createProgressDialog(activity, true, getDeletingMessage(count), null);
            dialog.show();
        }
        // Song-group deletes reuse the single-item callback type, matching the deleteSearchQuery
        // call in startDelete.
        itemsCallback = new ThumbnailPathCallback(this);
        this.actionListener = listener;
    }
}
