/*
 * Asks the user to confirm deleting one or more playlists or albums, then deletes them through
 * SongGroupsEndpoint. accept() is the entry point: it reads the names from the bundle, turns each
 * name into a request, builds the confirmation and progress dialogs, and creates the result
 * callback. PlaylistDeleteClickListener starts the deletion and PlaylistDeleteCallback reports the
 * outcome. Both reach this object's private state through the static accessors, so accept() must
 * run before either one fires.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.req.PlaylistDefinitionParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ResultCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogDetails;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlaylistDeleteAction implements ActionInfo, AlbumActionsDialog {
    private AlertDialog alertDialog;
    private Bundle bundle;
    private ArrayList<String> collectionNames;
    private ResultCallback<Boolean> deleteCallback;
    private DialogInterface.OnClickListener disOnClickListener;
    private ActionListener downstreamActionListener;
    private final SongGroupsEndpoint endpoints;
    private final DialogFactory factory;
    private final Logger2 logger;
    private Dialog progressDialog;
    /**
     * Sent whole to deletePlaylist2. It is created once, in the constructor, and accept() only
     * appends to it.
     */
    private final ArrayList<PlaylistDefinitionParameters> requests;
    private final FragmentActivity targetActivity;
    private final ResourceFormatter textUtil;

    public PlaylistDeleteAction(Logger2 logger2, SongGroupsEndpoint songGroupsEndpoint, DialogFactory factory2, ResourceFormatter resourceFormatter, @NonNull FragmentActivity targetActivity2) {
        this.logger = logger2;
        this.endpoints = songGroupsEndpoint;
        this.factory = factory2;
        this.textUtil = resourceFormatter;
        this.targetActivity = targetActivity2;
        this.requests = new ArrayList<>();
        this.disOnClickListener = new PlaylistDeleteClickListener(this);
    }

    /**
     * These accessors let the callback and the click listener read private fields. bundle,
     * deleteCallback, downstreamActionListener and progressDialog stay null until accept() sets
     * them.
     */
    static Bundle getBundle(PlaylistDeleteAction action) {
        return action.bundle;
    }

    static ResultCallback getDeleteCallback(PlaylistDeleteAction action) {
        return action.deleteCallback;
    }

    static DialogFactory getDialogFactory(PlaylistDeleteAction action) {
        return action.factory;
    }

    static ActionListener getActionListener(PlaylistDeleteAction action) {
        return action.downstreamActionListener;
    }

    static Logger2 getLogger(PlaylistDeleteAction action) {
        return action.logger;
    }

    static Activity getActivity(PlaylistDeleteAction action) {
        return action.targetActivity;
    }

    static ArrayList getRequests(PlaylistDeleteAction action) {
        return action.requests;
    }

    static Dialog getProgressDialog(PlaylistDeleteAction action) {
        return action.progressDialog;
    }

    static SongGroupsEndpoint getEndpoints(PlaylistDeleteAction action) {
        return action.endpoints;
    }

    static void setBundle(PlaylistDeleteAction action, Bundle bundle) {
        action.bundle = bundle;
    }

    @Override // com.bridato.syncdrive.android.model.actions.ActionInfo
    public int getActionType() {
        return 1;
    }

    @Override // com.bridato.syncdrive.android.model.actions.ActionInfo
    public boolean accept(Bundle bundle2, ActionListener actionListener) {
        this.bundle = bundle2;
        boolean useList = bundle2.containsKey("collection_names");
        if (useList) {
            this.collectionNames = bundle2.getStringArrayList("collection_names");
        } else {
            this.collectionNames = new ArrayList<>();
            this.collectionNames.add(bundle2.getString("collection_name"));
        }
        // Adds one request per name, each carrying that name as its specific playlist UID. For
        // example, two names add two requests.
        Iterator<String> it = this.collectionNames.iterator();
        while (it.hasNext()) {
            PlaylistDefinitionParameters params = new PlaylistDefinitionParameters();
            params.setSpecificPlaylistUID(it.next());
            this.requests.add(params);
        }
        String title = this.targetActivity.getString(R.string.title_delete, new Object[0]);
        String text = this.textUtil.formatAppLabel(this.targetActivity.getString(R.string.file_action_delete_details, new Object[0]));
        // The no label gets a null listener. The yes label gets disOnClickListener, which starts
        // the deletion.
        this.alertDialog = DialogFactory.createAlertDialogFromDetails(new DialogDetails(this.targetActivity, title, text, this.targetActivity.getString(R.string.no, new Object[0]), null, this.targetActivity.getString(R.string.yes, new Object[0]), this.disOnClickListener));
        this.alertDialog.setOwnerActivity(this.targetActivity);
        // Built here but shown only by the click listener. The callback dismisses or updates it
        // when the request finishes.
        this.progressDialog = DialogFactory.createCancelableProgressDialog(this.targetActivity, true, this.targetActivity.getString(R.string.file_action_deleting, new Object[0]), null);
        this.progressDialog.setCancelable(true);
        this.deleteCallback = new PlaylistDeleteCallback(this);
        // May be null, in which case onSuccess skips the listener notification.
        this.downstreamActionListener = actionListener;
        if (useList) {
            this.alertDialog.setTitle((int) R.string.title_delete);
            this.alertDialog.setMessage(getDialogMessage(bundle2));
        } else {
            String playlistName = this.bundle.getString("name");
            if (playlistName != null && !playlistName.isEmpty()) {
                this.alertDialog.setMessage(this.textUtil.formatAppLabel(this.targetActivity.getString(R.string.file_action_delete_named_item, playlistName)));
            }
        }
        this.factory.postDismissOnUiThread(this.targetActivity, this.alertDialog);
        return true;
    }

    @Override // com.bridato.syncdrive.android.model.actions.ActionInfo
    public Bundle getResultBundle() {
        return this.bundle;
    }

    /**
     * Valid only after accept(). Before that, deleteCallback is null and this call throws
     * NullPointerException.
     */
    public void cancelDelete() {
        ((TaskBoundCallback) this.deleteCallback).cancel();
    }

    /**
     * The count is clamped to at least 1 before choosing the plural form: a missing or 0 "list
     * item count" gives 1, and 3 gives 3. An item_type of 0, which is also the value when the key
     * is missing, selects video playlists; 1 selects music playlists; any other value, such as 2,
     * selects picture albums.
     */
    private String getDialogMessage(Bundle bundle2) {
        Context context = this.targetActivity;
        int count = Math.max(bundle2.getInt("list item count", 1), 1);
        int type = bundle2.getInt("item_type");
        this.logger.d("l", "getDialogMessage(), count: %d, playlistType: %d", Integer.valueOf(count), Integer.valueOf(type));
        String displayText = null;
        if (type == 0) {
            // Writing 0 makes the key explicit. getErrorHeadMessage, whose own default is 1, later
            // reads this 0 and picks the album head instead of the playlist head.
            this.bundle.putInt("item_type", 0);
            displayText = context.getResources().getQuantityString(R.plurals.file_action_delete_video_playlists, count);
        } else if (type == 1) {
            displayText = context.getResources().getQuantityString(R.plurals.file_action_delete_music_playlists, count);
        } else {
            displayText = context.getResources().getQuantityString(R.plurals.file_action_delete_picture_albums, count);
        }
        return displayText;
    }

    /**
     * With a kept bundle, the count is clamped as in getDialogMessage. An item_type of 1, also the
     * default when the key is absent, gives the playlist head; any other value gives the album
     * head. For example, a single-name accept() with neither key set yields the count-1 playlist
     * head. Before accept() there is no bundle, so a fixed string is used.
     */
    protected final String getErrorHeadMessage() {
        int count;
        Bundle bundle2 = this.bundle;
        Context context = this.targetActivity;
        if (this.bundle != null) {
            count = Math.max(bundle2.getInt("list item count", 1), 1);
            this.logger.d("l", "getErrorHeadMessage(), count: %d", Integer.valueOf(count));
            if (this.bundle.getInt("item_type", 1) == 1) {
                return context.getResources().getQuantityString(R.plurals.warning_delete_fail_playlist_head, count);
            }
            return context.getResources().getQuantityString(R.plurals.warning_delete_fail_album_head, count);
        }
        return context.getString(R.string.warning_delete_fail_head, new Object[0]);
    }

    /**
     * Implemented by PlaylistDeleteDialogCreatorProvider to get a new action for each activity.
     */
    public interface PlaylistDeleteDialogCreator {
        PlaylistDeleteAction create(@NonNull FragmentActivity fragmentActivity);
    }
}
