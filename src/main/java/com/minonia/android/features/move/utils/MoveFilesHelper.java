/*
 * Runs a move in two steps that must happen on the same instance. First, createSelectionIntent
 * stores the chosen items and builds the intent for FoldersAndFilesSelectionActivity. Later,
 * handleActivityResult reads the picked destination and repository from that activity's result.
 * With both present, it creates a MoveAction, passing itself along, and installs the action as the
 * DownloadHelper's action listener. It then calls accept on that listener with the two values and
 * the caller's listener. The selected-items field is the only state carried between the two steps;
 * sendDataChangedMessage and reportMoveResult are separate entry points that refresh sync state
 * and log the outcome.
 */
package com.minonia.android.features.move.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.move.activity.FoldersAndFilesSelectionActivity;
import com.minonia.android.features.move.fileactions.MoveAction;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.List;

/**
 * Helps moving the selected items into a folder chosen by the user.
 */
public final class MoveFilesHelper {

    private Logger2 logger;

    private DownloadHelper downloadHelper;

    private MessageLooperThread settings;

    private PreferencesApi preferencesStore;

    private MoveAction.MoveActionCreator fileActionFactory;

    private VaultSyncManager syncManager;

    private ToastMaker toaster;

    private AnalyticsService analytics;

    /**
     * MoveFilesHelperFactory builds instances with these arguments in this order.
     */
    MoveFilesHelper(Logger2 logger, DownloadHelper downloadHelper, VaultSyncManager vaultSyncManager,
                    MessageLooperThread settings, PreferencesApi preferencesStore,
                    MoveAction.MoveActionCreator fileActionFactory, ToastMaker toaster, AnalyticsService analytics) {
        this.logger = logger;
        this.downloadHelper = downloadHelper;
        this.syncManager = vaultSyncManager;
        this.settings = settings;
        this.preferencesStore = preferencesStore;
        this.fileActionFactory = fileActionFactory;
        this.toaster = toaster;
        this.analytics = analytics;
    }

    /**
     * Null until createSelectionIntent runs; handleActivityResult treats null as a bad parameter
     * and shows the failure toast instead of moving.
     */
    private List<DescriptionItem> selectedItems;

    public Intent createSelectionIntent(List items, String intentTitle, String targetFolder, FragmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("adapter_type", "ALL");
        bundle.putString("myfiles_path", "/");
        bundle.putString("repository_displayed_title", intentTitle);
        // items must be non-null here, since its size is stored; intentTitle goes under both the
        // displayed-title and name keys.
        bundle.putInt("list item count", items.size());
        bundle.putString("name", intentTitle);
        bundle.putString("repository", targetFolder);
        // Keeps the caller's list itself, not a copy, so the result handler moves whatever the
        // list holds when the result arrives.
        this.selectedItems = items;

        Intent intent = new Intent(activity, FoldersAndFilesSelectionActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    public List<DescriptionItem> getSelectedItems(){
        return selectedItems;
    }

    public void handleActivityResult(Intent intent, FragmentActivity activity, ActionListener listener) {
        Logger2 logger = this.logger;
        // A null intent, or one without extras, is only logged at debug level; no toast is shown
        // and no action runs.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            String destination = extras.getString("item_destination");
            String repository = extras.getString("repository");
            List<DescriptionItem> items = getSelectedItems();
            // TextUtils.isEmpty rejects null and "" alike, so a destination of "/Music" with an
            // empty repository still ends in the failure toast.
            if (!TextUtils.isEmpty(destination) && items != null && !TextUtils.isEmpty(repository)) {
                Bundle sourceExtras = new Bundle();
                sourceExtras.putString("item_destination", destination);
                sourceExtras.putString("repository", repository);
                MoveAction dvAction = fileActionFactory.create(activity, this);
                // A new MoveAction is created for each result and set before getActionListener is
                // read, and accept is then called on whatever that returns.
                downloadHelper.setActionListener(dvAction);
                downloadHelper.getActionListener().accept(sourceExtras, listener);
            } else {
                logger.warn("a", "move - Bad parameter");
                String failedMessage = activity.getString(R.string.file_action_move_failed);
                toaster.makeToastFromText(Toast.LENGTH_LONG, failedMessage);
            }
        } else {
            logger.debug("a", "onActivityResult - no data ");
        }
    }

    /**
     * putLong takes the value before the key. Handler.dispatchMessage runs the handler on the
     * calling thread instead of queueing, so message 240 with the etag is handled before this
     * method returns.
     */
    public void sendDataChangedMessage(String fileEtag) {
        syncManager.markLocalDbDirty();
        long now = System.currentTimeMillis();
        preferencesStore.putLong(now, "data_change_type_delete_timestamp");
        Message message = Message.obtain();
        message.what = 240;
        message.obj = fileEtag;
        settings.getHandler().dispatchMessage(message);
    }

    public void reportMoveResult(boolean moveSuccess) {
        androidx.collection.ArrayMap<String, String> mapAttributes = new androidx.collection.ArrayMap<>();
        if (moveSuccess) {
            mapAttributes.put("Move Here", "Selected");
        } else {
            mapAttributes.put("Move Here", "Canceled");
        }
        analytics.logEventWithAttributes(R.string.event_move_files_or_folders, mapAttributes);
    }
}
