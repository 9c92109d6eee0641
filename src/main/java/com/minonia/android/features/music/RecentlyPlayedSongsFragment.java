/*
 * Shows a list of recently played songs from a PlayNowListAdapter and drives playback through a
 * bound MusicService. Each resume starts and binds the service. When the connection arrives, the
 * fragment registers itself as a player listener, and progress callbacks go to an UpdateRunnable
 * that redraws the now-playing row on the UI thread. Long presses start a support action mode
 * whose menu runs favorite, play, download, share, info and remove on the selected rows, each
 * checked for permission first. Scroll position is saved to preferences on pause and restored once
 * the adapter reports rows, and an empty message view is swapped into the enclosing main layout
 * whenever the list has none.
 */
package com.minonia.android.features.music;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionInfo;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.PlayNowListAdapter;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.FragmentActionModeListener;
import com.bridato.syncdrive.android.ui.gui.widget.MusicControlsView;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.util.Logger;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Acts as its own item click, long-click, player and action listener, so list events, service
 * callbacks and finished file actions all land on this one instance and share its fields.
 */
public class RecentlyPlayedSongsFragment extends BaseInjectableFragment implements AdapterView.OnItemClickListener,
        MusicPlayerListener, ActionListener, AdapterView.OnItemLongClickListener
{
    /**
     * Holds the saved scroll position and offset, written in onPause and read in onCreateView.
     */
    PreferencesApi preferences;
    /**
     * Receives the favorite change timestamp in actionPerformed.
     */
    PreferencesApi statePreferences;
    VaultSyncManager syncStateManager;
    ShareService shareSdk;
    PlayNowListAdapter.PlayNowListAdapterFactory adapterFactory;
    ItemDetailsAction.Factory openDialogFactory;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every use checks it for null
     * because clicks can arrive before the connection does.
     */
    protected MusicService musicService;
    LayoutInflater layoutInflater;
    AnalyticsService analytics;
    CopyrightShareWarning dialogHelper;
    TagInfoAction.TagInfoActionFactory detailsFactory;
    FavoriteDialogAction.FavoriteDialogActionFactory fileActionsDialogFactory;
    PlayNowTask.PlayNowTaskFactory taskFactory;
    DownloadHelper downloadHelper;
    ServiceFactory bundleHelperProvider;
    protected Dialog dialog;
    protected androidx.appcompat.view.ActionMode actionMode;
    /**
     * Defaults to true in the constructor and may be overridden by the "show_music_controls"
     * argument in onCreate; when false the controls view is hidden.
     */
    protected boolean showMusicControls;
    /**
     * Row index to scroll back to, or -1 when there is nothing to restore; loaded from preferences
     * in onCreateView and reset to -1 once restoreScrollPosition applies it.
     */
    protected int selectedPosition;
    /**
     * Pixel offset of that row from the top of the list, paired with selectedPosition and reset to
     * 0 with it.
     */
    protected int topPosition;
    DialogFactory dialogFactory;
    protected PlayNowListAdapter adapter;
    AtpAuthSession authTracker;
    MenuVisibilityHelper menuHelper;
    protected ListView listView;
    protected PermissionController permissionController;
    protected MusicControlsView musicControls;
    protected ActionModeCallback actionModeCallback;
    /**
     * Last item the service reported; onItemProgress compares against it by reference to detect a
     * song change, and the remove action checks whether it is among the removed items.
     */
    protected PlayNowDescriptionItem playingItem;
    protected ActionInfo currentAction;
    protected FragmentActionModeListener actionModeHost;
    /**
     * Filled only by the favorite action, with the one item being favorited, so actionPerformed
     * can run a PlayNowTask for it when the favorite action reports back.
     */
    protected ArrayList selectedItems;
    /**
     * At most one task is held; starting a new one cancels the previous.
     */
    protected PlayNowTask pendingTask;
    /**
     * Created in onServiceConnected just before the fragment registers as a player listener, so
     * progress callbacks find it already set.
     */
    private UpdateRunnable updateRunnable;
    private AdapterDataObserver dataObserver;
    /**
     * True only between a successful bindService call in onResume and the unbind in onStop.
     */
    private boolean isBound;
    /**
     * Used to post the delayed scroll restore.
     */
    private final Handler handler = new Handler();
    private static final String TAG = "RecentlyPlayedSongsFragment";
    private TextView emptyMessageView;
    /**
     * Read from the "is_public_share" argument; when true the action mode hides the items that
     * MenuVisibilityHelper treats as configured.
     */
    protected boolean isPublicShare;

    /**
     * The action mode callback and the selection list are created once per instance and reused for
     * every action mode.
     */
    public RecentlyPlayedSongsFragment() {
        showMusicControls = true;
        actionModeCallback = new ActionModeCallback();
        selectedItems = new ArrayList();
    }

    /**
     * Records the reported item and posts a redraw; a change of item marks the update as a new
     * song so the whole now-playing state is redrawn rather than one row.
     */
    @Override
    public final void onItemProgress(PlayNowDescriptionItem item, int playingPosition, int topPosition) {
        // Identity is checked by reference, not equals, so a distinct object for the same song
        // still counts as a new song.
        boolean newSong;
        if (playingItem != item) {
            newSong = true;
        } else {
            newSong = false;
        }
        if (newSong) {
            playingItem = item;
        }
        // The runnable keeps only the latest values; if several callbacks arrive before it runs,
        // earlier positions are overwritten but a pending new-song flag survives, as
        // setPendingUpdate shows.
        updateRunnable.setPendingUpdate(item, playingPosition, topPosition, newSong);
        // The view work is posted to the activity's UI thread; with no attached activity the
        // update is dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(updateRunnable);
        }
    }

    /**
     * Clears the adapter's selected positions and, only when an action mode is running and a host
     * is set, tells the host and finishes the mode, which in turn runs onDestroyActionMode.
     */
    public final void clearSelection() {
        PlayNowListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.clearPositions();
        }
        if (isActionModeActive()) {
            FragmentActionModeListener actionModeHost = this.actionModeHost;
            if (actionModeHost != null) {
                actionModeHost.activateActionMode(false);
                actionMode.finish();
            }
        }
    }


    /**
     * Returns true when the item must not be opened directly. NOT_PERMITTED just blocks;
     * NOT_TRANSCODED also blocks, but first opens an ItemDetailsAction dialog fed with a share
     * bundle for the item; any other permission type returns false so the caller goes ahead. The
     * controller is created lazily and released in onDestroy.
     */
    protected final boolean checkPermissionAndOpen(DescriptionItem item, int menuItem) {
        boolean intercept = false;
        if (this.permissionController == null) {
            this.permissionController = new PermissionController(this.getActivity(), this.mLog);
        }
        PermissionController controller = this.permissionController;
        PermissionController.PermissionType permissionType = controller.getItemPermissions(
                PermissionController.PermissionAction.OPEN, item);

        if (PermissionController.PermissionType.NOT_PERMITTED == permissionType) {
            intercept = true;
        } else if (PermissionController.PermissionType.NOT_TRANSCODED == permissionType) {
            intercept = true;
            this.openDialogFactory.create(this.getActivity(), item, R.id.context_open)
                    .accept(((DescriptionBundleHelper) this.bundleHelperProvider.get()).createShareBundle
                            (item, item instanceof FolderDescriptionItem, item.getFileType()), this);
        }
        return intercept;
    }


    /**
     * Looks for the nearest ancestor of the list that is a ViewGroup with id main_layout and
     * removes its empty_view child; if no such ancestor exists or the message view was never
     * inflated, nothing changes.
     */
    public final void hideEmptyView() {
        ViewGroup mainLayoutView;
        this.mLog.debug("RecentlyPlayedSongsFragment", "hideEmptyView()", new Object[0]);
        if (this.emptyMessageView == null) {
            this.mLog.debug("RecentlyPlayedSongsFragment", "hideEmptyView, mEmptyMessageView is null");
        }
        else {
            ListView view = this.listView;
            // Walk up the view hierarchy to find the main layout.
            ViewParent viewParent = view.getParent();
            // The loop ends either past the root, where getParent returns null, or at the first
            // matching ancestor.
            while (true) {
                if (viewParent == null) {
                    mainLayoutView = null;
                    break;
                } else if (!(viewParent instanceof ViewGroup) || ((ViewGroup) viewParent).getId() != R.id.main_layout) {
                    viewParent = viewParent.getParent();
                } else {
                    mainLayoutView = (ViewGroup) viewParent;
                    break;
                }
            }

            if (mainLayoutView != null) {
                View oldEmptyView = mainLayoutView.findViewById(R.id.empty_view);
                if (oldEmptyView != null) {
                    mainLayoutView.removeView(oldEmptyView);
                }
            }
        }
    }

    /**
     * Dismisses the current dialog through the dialog factory on the UI thread; nothing is shown
     * here.
     */
    public final void showInfoDialog() {
        this.dialogFactory.dismissOnUiThread(getActivity(), this.dialog);
    }

    /**
     * Action mode counts as active exactly while actionMode is non-null; onItemLongClick sets it
     * and onDestroyActionMode clears it.
     */
    public final boolean isActionModeActive() {
        return actionMode != null;
    }

    public final void refreshAdapter() {
        PlayNowListAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.refresh();
        }
    }


    /**
     * Applies the saved scroll state once; a selectedPosition of -1 means nothing is pending. The
     * jump is posted 250 ms later, after which the state is reset to -1 and 0, so a later data
     * change does not pull the list back again. For example, a saved position of 12 with top -30
     * shows row 12 with its top 30 pixels above the list's top edge.
     */
    public final void restoreScrollPosition() {
        if (-1 != this.selectedPosition) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be destroyed during the delay; in that case the saved values
                    // stay pending for the next call.
                    if (RecentlyPlayedSongsFragment.this.listView != null) {
                        RecentlyPlayedSongsFragment.this.mLog.debug("RecentlyPlayedSongsFragment", "restoreScrollPosition(), position: %d, top: %d", Integer.valueOf
                                (RecentlyPlayedSongsFragment.this.selectedPosition), Integer.valueOf(RecentlyPlayedSongsFragment.this.topPosition));
                        RecentlyPlayedSongsFragment.this.listView.setSelectionFromTop(RecentlyPlayedSongsFragment.this.selectedPosition, RecentlyPlayedSongsFragment
                                .this.topPosition);
                        RecentlyPlayedSongsFragment.this.selectedPosition = -1;
                        RecentlyPlayedSongsFragment.this.topPosition = 0;
                    }
                }
            }, 250L);
        }
    }

    public final void setActionModeHost(FragmentActionModeListener actionModeHost) {
        this.actionModeHost = actionModeHost;
    }

    /**
     * Returns false in every case. For an ActionInfo whose result bundle asks for
     * "delayed_dismiss_dialog", the delayed dialog is cleared before the list refreshes; other
     * filters are ignored.
     */
    @Override  // com.bridato.syncdrive.android.model.actions.ActionListener
    public boolean actionError(ActionFilter actionFilter) {
        if (actionFilter instanceof ActionInfo) {
            if (((ActionInfo) actionFilter).getResultBundle().getBoolean("delayed_dismiss_dialog", false)) {
                this.dialogFactory.clearDelayedDialog(true);
            }
            refreshAdapter();
        }
        return false;
    }

    @Override  // com.bridato.syncdrive.android.model.actions.ActionListener
    public void actionProgress(ActionFilter filter, int progress) {
    }


    /**
     * For an ActionInfo result, clears a delayed dialog when asked and runs a PlayNowTask for the
     * first entry of selectedItems, if there is one. For action type 14 it also marks the sync
     * database dirty, stamps the favorite change time and refreshes. Returns false on every path.
     */
    @Override  // com.bridato.syncdrive.android.model.actions.ActionListener
    public boolean actionPerformed(ActionFilter actionFilter) {
        if (actionFilter instanceof ActionInfo) {
            ActionInfo action = (ActionInfo) actionFilter;
            if (action.getResultBundle().getBoolean("delayed_dismiss_dialog", false)) {
                this.dialogFactory.clearDelayedDialog(true);
            }
            if (!this.selectedItems.isEmpty()) {
                PlayNowDescriptionItem playNowItem = (PlayNowDescriptionItem)this.selectedItems.get(0);

                // Task callback: a successful run refreshes the list.
                androidx.compose.ui.text.android.selection.b cb = new androidx.compose.ui.text.android.selection.b() {
                    @Override
                    public final void onSuccess(Object any) {
                        refreshAdapter();
                    }

                    @Override
                    public final boolean a(Exception e) {
                        return true;
                    }
                };
                // Cancelling first keeps only one task alive when results arrive in quick
                // succession.
                if (this.pendingTask != null) {
                    this.pendingTask.cancelTask();
                    this.pendingTask = null;
                }
                // The value 6 is passed to the factory unchanged.
                this.pendingTask = this.taskFactory.create(cb, 6);
                this.pendingTask.executeWith(playNowItem, playNowItem.getSongDescriptionItem());

            }


            if (14 == action.getActionType()) {
                this.syncStateManager.markLocalDbDirty();
                // The current wall-clock time is stored under the favorite timestamp key, next to
                // the local database being marked dirty.
                this.statePreferences.putLong(System.currentTimeMillis(), "data_change_type_favorite_timestamp");
                refreshAdapter();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when the message view was not inflated or no main_layout ancestor is found.
     * Otherwise the message view is added to that layout with the layout's own parameters merged
     * with full-size margin parameters, and is also registered as the list's empty view.
     */
    public final void showEmptyView(String messageText) {
        this.mLog.debug("RecentlyPlayedSongsFragment", "showEmptyView()", new Object[0]);
        if (this.emptyMessageView == null) {
            this.mLog.debug("RecentlyPlayedSongsFragment", "showEmptyView, mEmptyMessageView is null");
            return;
        }
        ListView view = this.listView;

        // Walk up the view hierarchy to find the main layout.
        ViewParent viewParent = view.getParent();
        ViewGroup mainLayoutView = null;
        while (true) {
            if (viewParent == null) break;
            if (viewParent instanceof ViewGroup && ((ViewGroup) viewParent).getId() == R.id.main_layout) {
                mainLayoutView = (ViewGroup) viewParent;
                break;
            }
            viewParent = viewParent.getParent();
        }

        if (mainLayoutView != null) {
            ViewGroup.MarginLayoutParams dataLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams baseLayoutParams = mainLayoutView.getLayoutParams();
            ViewGroup.LayoutParams finalLayoutParams = ActivityLayoutAndDialogHelper.createMarginedLayoutParams(baseLayoutParams, dataLayoutParams);

            // Any existing empty_view child is removed before the message view is added again.
            View oldEmptyView = mainLayoutView.findViewById(R.id.empty_view);
            if (oldEmptyView != null) {
                mainLayoutView.removeView(oldEmptyView);
            }
            this.emptyMessageView.setText(messageText);
            mainLayoutView.addView(this.emptyMessageView, finalLayoutParams);
            this.listView.setEmptyView(this.emptyMessageView);
        }
    }


    @Override
    public void onStateChanged(State newState) {
    }

    /**
     * Moves the list selection to the item's row when the adapter holds it. If indexOf returns -1
     * the scroll is left alone, though playingItem is still updated. Null items, or a missing
     * adapter, are ignored.
     */
    @Override
    public final void onItemChanged(PlayNowDescriptionItem item) {
        int itemIndex;
        if (item != null) {
            PlayNowListAdapter adapter = this.adapter;
            if (adapter != null) {
                itemIndex = adapter.indexOf(item);
                this.playingItem = item;
                ListView view = this.listView;
                if (view != null && -1 != itemIndex) {
                    view.setSelection(itemIndex);
                }
            }
        }
    }

    /**
     * Like showInfoDialog, this only dismisses the current dialog.
     */
    public final void showClearDialog() {
        this.dialogFactory.dismissOnUiThread(getActivity(), this.dialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // %h prints the instance's identity hash in hex, so this line can be matched with the one
        // logged in onDestroy.
        this.mLog.debug(TAG, "onCreate()[0x%h]", this);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // A missing key keeps the constructor default of true.
            this.showMusicControls = getArguments().getBoolean("show_music_controls", this.showMusicControls);
            this.isPublicShare = getArguments().getBoolean("is_public_share");
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressDialogRunnable(RecentlyPlayedSongsFragment.this, activity));
        }
    }

    /**
     * Builds the list, controls and adapter, and loads the saved scroll state. The adapter
     * outlives the view, while the observer and view references are torn down in onDestroyView.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment shows no view, so none of the list, controls or adapter
        // set-up happens.
        if (container == null) {
            return null;
        }
        // Inflated without a parent, as the lint suppression allows, so the root's XML layout
        // parameters are not resolved against a container here.
        View result = inflater.inflate(R.layout.recently_played, null);
        this.listView = (ListView) result.findViewById(R.id.myList);
        this.listView.setOnItemLongClickListener(this);
        registerForContextMenu(this.listView);
        this.musicControls = (MusicControlsView) result.findViewById(R.id.music_controls);
        if (!this.showMusicControls) {
            this.musicControls.setVisibility(View.GONE);
        }
        // Shuffle and loop are enabled even when the controls are hidden.
        this.musicControls.enableShuffleAndLoop();
        if (getActivity() != null) {
            this.emptyMessageView = (TextView) this.layoutInflater.inflate(R.layout.empty_view, null);
        }
        FragmentActivity activity = getActivity();
        // The adapter is created only once and survives view recreation, so a rebuilt view reuses
        // the same data; the activity must implement PagingActivityCallbacks.
        if (this.adapter == null && activity != null) {
            this.adapter =
                    this.adapterFactory.create((PagingActivityCallbacks) getActivity(), this);
        }
        // A new observer is added on every view creation and removed in onDestroyView; it toggles
        // the empty view on data changes.
        this.dataObserver = new AdapterDataObserver();
        this.adapter.registerDataSetObserver(this.dataObserver);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        registerForContextMenu(this.listView);
        // The refresh runs after the observer is registered, so the observer can show or hide the
        // empty view for the loaded data.
        refreshAdapter();
        // Loads the values saved by onPause; -1 means no saved row.
        this.selectedPosition = this.preferences.getIntOrDefault(-1, "recently_played_selected_position");
        this.topPosition = this.preferences.getIntOrDefault(0, "recently_played_top_position");
        return result;
    }

    /**
     * Releases the controller's context, stops receiving player callbacks and detaches the
     * adapter's own observer; the action mode host is dropped so the fragment no longer refers to
     * it.
     */
    @Override
    public void onDestroy() {
        if (this.permissionController != null) {
            this.permissionController.clearContext();
            this.permissionController = null;
        }
        if (this.musicService != null) {
            this.musicService.removeMusicPlayerListener(this);
        }
        if (this.adapter != null) {
            this.adapter.unregisterObserver();
        }
        this.actionModeHost = null;
        this.mLog.debug(TAG, "onDestroy()[0x%h]", this);
        super.onDestroy();
    }

    /**
     * Undoes onCreateView. The observer registered there is removed so a recreated view does not
     * add a second one, and the list and message view references are released.
     */
    @Override
    public void onDestroyView() {
        if (this.adapter != null && this.dataObserver != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
            this.dataObserver = null;
        }
        if (this.listView != null) {
            unregisterForContextMenu(this.listView);
            this.listView.setAdapter(null);
            this.listView = null;
        }
        this.emptyMessageView = null;
        super.onDestroyView();
    }

    /**
     * While action mode is active, a tap toggles selection just like a long press. Otherwise a
     * permitted song is played. Tapping the current item while the service is paused calls
     * restartOrStop(true); any other case restarts playback from the tapped item. Nothing plays
     * without a connected service.
     */
    @Override  // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
        MusicService service;
        if (this.actionMode != null) {
            onItemLongClick(parent, view, position, i);
            return;
        }
        PlayNowListAdapter playNowListAdapter = this.adapter;
        if (playNowListAdapter != null) {
            PlayNowDescriptionItem audioItem = (PlayNowDescriptionItem) playNowListAdapter.getItem(position);
            if (audioItem != null) {
                SongDescriptionItem playNowItem = audioItem.getSongDescriptionItem();
                if (playNowItem != null) {
                    if (checkPermissionAndOpen(playNowItem, R.id.context_open)) {
                        return;
                    }
                    // The restartOrStop branch needs both a paused state and the tapped item being
                    // the service's current item, compared by reference.
                    if (!(this.musicService == null || State.Paused != this.musicService.playbackState)) {
                        if (audioItem == this.musicService.currentItem) {
                            service = this.musicService;
                            service.restartOrStop(true);
                            return;
                        }
                    }
                    service = this.musicService;
                    if (service != null) {
                        service.restartWith(audioItem);
                        return;
                    }
                }
            }
        }
    }


    /**
     * Toggles the row, puts the adapter in selection mode and starts the action mode only on the
     * first selection; later long presses just change the selection. Returning true means no click
     * follows. The activity must be an AppCompatActivity.
     */
    @Override  // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long i) {
        PlayNowListAdapter adapter2 = this.adapter;
        if (adapter2 != null) {
            adapter2.toggleSelection(position);
            this.adapter.setSelectionMode(true);
        }
        if (this.actionMode == null) {
            this.actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this.actionModeCallback);
        }
        FragmentActionModeListener fragmentActionModeListener = this.actionModeHost;
        if (fragmentActionModeListener != null) {
            fragmentActionModeListener.activateActionMode(true);
        }
        return true;
    }

    /**
     * Stops listening to the service while paused and detaches the controls. The service reference
     * itself is kept, so onResume can reattach the controls at once.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.musicService != null) {
            this.musicService.removeMusicPlayerListener(this);
            this.musicControls.setMusicService(null);
        }
        if (this.adapter != null && this.listView != null) {
            // Saves the first visible row and its top offset in pixels, which is zero or negative
            // when the row is partly scrolled off. A list showing row 12 with its top 30 pixels
            // hidden stores 12 and -30.
            int position = this.listView.getFirstVisiblePosition();
            View firstVisibleChild = this.listView.getChildAt(0);
            int top = firstVisibleChild != null ? firstVisibleChild.getTop() : 0;
            this.preferences.putInt(position, "recently_played_selected_position");
            this.preferences.putInt(top, "recently_played_top_position");
            this.mLog.debug(TAG, "saveScrollPosition(), position: %d, top: %d", Integer.valueOf(position), Integer.valueOf(top));
        }
    }

    /**
     * Each resume starts and binds the service; a successful bind sets isBound, which onStop
     * checks before unbinding.
     */
    @Override
    @SuppressLint({"MissingSuperCall"})
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // A started service keeps running after the unbind in onStop; binding with flag 1,
            // BIND_AUTO_CREATE, leads to onServiceConnected.
            activity.startService(new Intent(activity.getApplicationContext(), MusicService.class));
            if (activity.bindService(new Intent(activity.getApplicationContext(), MusicService.class), this.serviceConnection, 1)) {
                this.isBound = true;
            }
        }
        // Only the controls are reattached here; listener registration happens in
        // onServiceConnected.
        if (this.musicService != null) {
            this.mLog.debug(TAG, "onResume : MusicControlsView.setMusicService", new Object[0]);
            this.musicControls.setMusicService(this.musicService);
        }
    }

    /**
     * Reloads the adapter on every start, before onResume binds the service.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
        Context context = getActivity();
        // Unbinds only while a bind is held; exceptions from unbinding are ignored.
        if (!(context == null || !this.isBound)) {
            try {
                context.unbindService(this.serviceConnection);
            } catch (Exception e) {
            }
            // Cleared even when unbinding throws, so the next onResume binds again.
            this.isBound = false;
        }
    }

    /**
     * Carries the latest progress report from the listener callback to the UI thread; one instance
     * per connection is reused and posted again on every callback.
     */
    private final class UpdateRunnable implements Runnable {
        private PlayNowDescriptionItem pendingItem;
        private int pendingPosition;
        private int pendingTop;
        /**
         * Only the new-song flag is volatile; the other pending fields are plain.
         */
        private volatile boolean pendingNewSong;

        UpdateRunnable() {
        }

        public final void setPendingUpdate(PlayNowDescriptionItem item, int position,
                                           int top, boolean newSong) {
            this.pendingItem = item;
            this.pendingPosition = position;
            this.pendingTop = top;
            // The flag is sticky: once a pending update marks a new song, it stays true until run
            // clears it. With true pending and a later false call, !true || false is false, so
            // true is kept; with false pending, the new value is copied.
            if (!this.pendingNewSong || newSong) {
                this.pendingNewSong = newSong;
            }
        }

        @Override
        public final void run() {
            if (RecentlyPlayedSongsFragment.this.adapter != null) {
                // A new song goes to setNowPlaying with no row view, and then the flag is cleared.
                if (this.pendingNewSong) {
                    RecentlyPlayedSongsFragment.this.adapter.
                            setNowPlaying(null, this.pendingItem, this.pendingPosition, this.pendingTop);
                    if (this.pendingItem != null) {
                        Logger2 ml = RecentlyPlayedSongsFragment.this.mLog;
                        SongDescriptionItem play = this.pendingItem.
                                getSongDescriptionItem();
                        ml.debug(RecentlyPlayedSongsFragment.TAG, "new song? %s", play.getTitle());
                    } else {
                        RecentlyPlayedSongsFragment.this.mLog.debug(RecentlyPlayedSongsFragment.TAG, "new song == null ");
                    }
                    this.pendingNewSong = false;
                } else if (RecentlyPlayedSongsFragment.this.listView != null && this.pendingItem != null) {
                    int position = RecentlyPlayedSongsFragment.this.adapter.indexOf(this.pendingItem);
                    int firstVisiblePos = RecentlyPlayedSongsFragment.this.listView.getFirstVisiblePosition();
                    int lastVisiblePos = RecentlyPlayedSongsFragment.this.listView.getLastVisiblePosition();
                    // Rows outside the visible range go through updateNowPlaying because there is
                    // no child view to draw on. An item missing from the adapter, with index -1,
                    // takes this path as well.
                    if (position < firstVisiblePos || position > lastVisiblePos) {
                        RecentlyPlayedSongsFragment.this.adapter.updateNowPlaying(this.pendingItem, this.pendingPosition, this.pendingTop);
                        return;
                    }
                    // Child views are indexed from the first visible row: with rows 10 to 15
                    // visible and the item at 13, child 3 is updated.
                    View updateChild = RecentlyPlayedSongsFragment.this.listView.getChildAt(position - firstVisiblePos);
                    if (updateChild != null) {
                        RecentlyPlayedSongsFragment.this.adapter.setNowPlaying(updateChild, this.pendingItem, this.pendingPosition, this.pendingTop);
                    }
                }
            }
        }
    }

    /**
     * Keeps the empty message in step with the adapter. No rows shows the empty play-now warning;
     * rows hide it and apply any pending scroll restore. Nothing happens once the fragment has no
     * activity.
     */
    final class AdapterDataObserver extends DataSetObserver {
        @SuppressWarnings("WeakerAccess") AdapterDataObserver() {
        }

        @Override
        public final void onChanged() {
            if (RecentlyPlayedSongsFragment.this.getActivity() != null
                    && (RecentlyPlayedSongsFragment.this.adapter == null || RecentlyPlayedSongsFragment.this.adapter.isEmpty())) {
                RecentlyPlayedSongsFragment
                        .this.showEmptyView(RecentlyPlayedSongsFragment.this.getString
                                (R.string.warning_empty_play_now));
            } else if (RecentlyPlayedSongsFragment.this.getActivity() != null) {
                RecentlyPlayedSongsFragment.this.hideEmptyView();
                RecentlyPlayedSongsFragment.this.restoreScrollPosition();
            }
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Sets up the player link: a fresh runnable, the service from the binder, listener
        // registration and the controls.
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            RecentlyPlayedSongsFragment.this.mLog.info(TAG, "MusicService Connected");
            // A fresh runnable is made before registering, so the first callback already finds
            // one; pending state from an earlier connection is discarded.
            RecentlyPlayedSongsFragment.this.updateRunnable = new UpdateRunnable();
            // The binder is cast to the service's own ServiceBinder class, which holds only when
            // the service runs in the same process.
            RecentlyPlayedSongsFragment.this.musicService = ((MusicService.ServiceBinder) service).getService();
            RecentlyPlayedSongsFragment.this.musicService.addMusicPlayerListener(RecentlyPlayedSongsFragment.this);
            if (RecentlyPlayedSongsFragment.this.musicControls != null) {
                RecentlyPlayedSongsFragment.this.musicControls.setMusicService(RecentlyPlayedSongsFragment.this.musicService);
            }
        }

        // Undoes the connection. Until the next one, clicks find no service and do nothing.
        @Override
        public void onServiceDisconnected(ComponentName className) {
            RecentlyPlayedSongsFragment.this.mLog.info(TAG, "MusicService Disconnected");
            if (RecentlyPlayedSongsFragment.this.musicService != null) {
                RecentlyPlayedSongsFragment.this.musicService.removeMusicPlayerListener(RecentlyPlayedSongsFragment.this);
            }
            RecentlyPlayedSongsFragment.this.musicService = null;
            if (RecentlyPlayedSongsFragment.this.musicControls != null) {
                RecentlyPlayedSongsFragment.this.musicControls.setMusicService(null);
            }
        }
    };

    /**
     * Drives the multi-select menu; the mode is started from onItemLongClick and is finished after
     * any action item is handled.
     */
    protected final class ActionModeCallback implements androidx.appcompat.view.ActionMode.Callback {
        @Override
        public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, android.view.Menu menu) {
            RecentlyPlayedSongsFragment.this.getActivity().getMenuInflater().inflate(R.menu.playnow_context_menu, menu);
            // With the share sheet feature on, the separate copy link entry is hidden.
            if (RecentlyPlayedSongsFragment.this.featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled")) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, false, false);
            }
            return true;
        }

        @Override
        public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, android.view.Menu menu) {
            RecentlyPlayedSongsFragment.this.menuHelper.updateShareMenu(menu);

            boolean singleSelectedItem;

            boolean omitPlayItem;
            boolean allowShare = false;
            boolean allowFavorite = false;
            HashSet<Integer> selectedPositions = RecentlyPlayedSongsFragment.this.adapter.getPositions();
            // Share stays visible if at least one selected song may be shared, and favorite stays
            // visible if at least one is not yet a favorite. For example, three songs of which
            // only one is not a favorite still show favorite.
            for (Integer selectedPosition : selectedPositions) {
                PlayNowDescriptionItem desc = (PlayNowDescriptionItem) RecentlyPlayedSongsFragment.
                        this.adapter.getItem(selectedPosition);
                if (desc != null) {
                    DescriptionItem item = desc.getSongDescriptionItem();
                    if (RecentlyPlayedSongsFragment.this.menuHelper.isShareAllowed(item) && !allowShare) {
                        allowShare = true;
                    }
                    if (!item.isFavorite() && !allowFavorite) {
                        allowFavorite = true;
                    }
                }
            }
            if (!allowShare) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_share, false, false);
            }
            if (!allowFavorite) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_favorite, false, false);
            }
            if (RecentlyPlayedSongsFragment.this.isPublicShare) {
                MenuVisibilityHelper.hideConfiguredItems(menu);
            }
            // With the musicSharing feature off, both share entries are hidden whatever the
            // selection.
            if (!RecentlyPlayedSongsFragment.this.featureManagerProvider.get().isFeatureEnabled("musicSharing")) {
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_share, false, false);
                MenuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, false, false);
            }
            // Open, play from here and info apply to a single song, so they are shown only when
            // fewer than two rows are selected. With zero or one selected they stay visible; with
            // two or more they are hidden.
            if (selectedPositions.size() < 2) {
                singleSelectedItem = true;
            } else {
                singleSelectedItem = false;
            }
            if (singleSelectedItem) {
                omitPlayItem = true;
            } else {
                omitPlayItem = false;
            }
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_open, omitPlayItem, false);
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_play_from_this, omitPlayItem, false);
            MenuVisibilityHelper.setItemVisible(menu, R.id.context_info, omitPlayItem, false);
            // Returns false whatever visibility changes were made above.
            return false;
        }

        @Override
        public final void onDestroyActionMode(androidx.appcompat.view.ActionMode finishedMode) {
            // A mode other than the current one is ignored, so finishing an older mode cannot
            // clear the current selection.
            if (finishedMode == RecentlyPlayedSongsFragment.this.actionMode) {
                RecentlyPlayedSongsFragment.this.actionMode = null;
                if (RecentlyPlayedSongsFragment.this.adapter != null) {
                    RecentlyPlayedSongsFragment.this.adapter.setSelectionMode(false);
                    RecentlyPlayedSongsFragment.this.adapter.clearPositions();
                    // The selection is reset, the list is redrawn without checked rows, and the
                    // host is told action mode ended.
                    RecentlyPlayedSongsFragment.this.adapter.notifyDataSetChanged();
                }
                if (RecentlyPlayedSongsFragment.this.actionModeHost != null) {
                    RecentlyPlayedSongsFragment.this.actionModeHost.activateActionMode(false);
                }
            }
        }

        /**
         * Gathers the selected songs that pass checkPermissionAndOpen and applies the chosen
         * action to them. Blocked songs are dropped; NOT_TRANSCODED ones also open their dialog
         * here. The mode is finished in every case, which clears the selection through
         * onDestroyActionMode.
         */
        @Override
        public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, android.view.MenuItem item) {
            if (RecentlyPlayedSongsFragment.this.adapter != null) {
                // The positions are copied, so later changes to the adapter's set do not affect
                // the loop.
                ArrayList<Integer> selectedPositions = new ArrayList<>(RecentlyPlayedSongsFragment.this.adapter.getPositions());
                int itemId = item.getItemId();
                Object[] objArr = new Object[2];
                objArr[0] = item.getTitle();
                objArr[1] = itemId;
                RecentlyPlayedSongsFragment.this.mLog.debug("RecentlyPlayedSongsFragment", "context MenuItem title=%s, id=%d", objArr);
                if (RecentlyPlayedSongsFragment.this.adapter != null) {
                    // This is a HashMap keyed by list item, so the per-item actions below run in
                    // hash order, not selection order.
                    Map<PlayNowDescriptionItem, DescriptionItem> accepted = new HashMap();
                    Iterator selectedPositionsIter = selectedPositions.iterator();
                    while (selectedPositionsIter.hasNext()) {
                        int position = (Integer) selectedPositionsIter.next();
                        PlayNowDescriptionItem descriptionItem = (PlayNowDescriptionItem) RecentlyPlayedSongsFragment.this.adapter.getItem(position);
                        if (descriptionItem != null) {
                            final SongDescriptionItem dto = descriptionItem.getSongDescriptionItem();

                            if (!RecentlyPlayedSongsFragment.this.checkPermissionAndOpen(dto, R.id.context_open)) {

                                if (dto != null) {
                                    accepted.put(descriptionItem, dto);
                                }
                            }
                        }
                    }
                    // For removal, when the playing item is among the removed ones, the service's
                    // removeAndContinue takes the list, and adapter.loadItems runs only if that
                    // call returns false; with no service nothing is done. Otherwise loadItems
                    // receives the removed items directly.
                    if (itemId == R.id.context_remove_from_play_now) {
                        ArrayList<PlayNowDescriptionItem> copy = new ArrayList<>(accepted.keySet());
                        if (accepted.containsKey(RecentlyPlayedSongsFragment.this.playingItem)) {
                            if (!(RecentlyPlayedSongsFragment.this.musicService == null || RecentlyPlayedSongsFragment.this.musicService.removeAndContinue(copy, null))) {
                                RecentlyPlayedSongsFragment.this.adapter.loadItems(copy);
                            }
                        } else {
                            RecentlyPlayedSongsFragment.this.adapter.loadItems(copy);
                        }
                    } else {
                        for (Map.Entry<PlayNowDescriptionItem, DescriptionItem> selected : accepted.entrySet()) {
                            PlayNowDescriptionItem playItem = (PlayNowDescriptionItem) selected.getKey();
                            DescriptionItem selectedItem = (DescriptionItem) selected.getValue();
                            if (itemId == R.id.context_favorite) {
                                // Each favorite overwrites selectedItems with one item;
                                // actionPerformed later reads only its first entry.
                                RecentlyPlayedSongsFragment.this.selectedItems.clear();
                                RecentlyPlayedSongsFragment.this.selectedItems.add(playItem);
                                ArrayList<DescriptionItem> favorites = new ArrayList<>();
                                favorites.add(selectedItem);
                                RecentlyPlayedSongsFragment.
                                        this.currentAction =
                                        fileActionsDialogFactory.create
                                                (RecentlyPlayedSongsFragment.this.getActivity(), favorites, true, null);
                                RecentlyPlayedSongsFragment.this.currentAction.
                                        accept(((DescriptionBundleHelper) RecentlyPlayedSongsFragment.this.bundleHelperProvider.get()).
                                                createDialogBundle(true), RecentlyPlayedSongsFragment.this);
                            } else if (itemId == R.id.context_play_from_this) {
                                if (RecentlyPlayedSongsFragment.this.musicService != null) {
                                    // Play from here and open differ only in the playFromHere flag
                                    // set before restarting with the item.
                                    RecentlyPlayedSongsFragment.this.musicService.playFromHere = true;
                                    RecentlyPlayedSongsFragment.this.musicService.restartWith(playItem);
                                }
                            } else if (itemId == R.id.context_open) {
                                if (RecentlyPlayedSongsFragment.this.musicService != null) {
                                    RecentlyPlayedSongsFragment.this.musicService.playFromHere = false;
                                    RecentlyPlayedSongsFragment.this.musicService.restartWith(playItem);
                                }
                            } else if (itemId == R.id.context_download) {
                                androidx.collection.ArrayMap attrs = new androidx.collection.ArrayMap();
                                // Each downloaded song sends its own event with a count of one, so
                                // three selected songs send three events.
                                attrs.put("Media Type", "Song");
                                attrs.put("Count", "1");
                                RecentlyPlayedSongsFragment.this.analytics.trackEvent(R.string.event_media_download, attrs);
                                RecentlyPlayedSongsFragment.this.downloadHelper.download(selectedItem);
                            } else if (itemId == R.id.context_share || itemId == R.id.context_copy_share_link) {

                                RecentlyPlayedSongsFragment.this.dialogHelper.showCopyrightWarning
                                        (RecentlyPlayedSongsFragment.this.getActivity(),
                                                new PlayNowSuccessListener(RecentlyPlayedSongsFragment.this,
                                                        selectedItem, itemId == R.id.context_copy_share_link));
                            } else if (itemId == R.id.context_info) {
                                // Info builds a share bundle for the song, treated as not a
                                // folder, and hands it to a new details action with this fragment
                                // as listener.
                                android.os.Bundle bundle = ((DescriptionBundleHelper) RecentlyPlayedSongsFragment.this.bundleHelperProvider.get())
                                        .createShareBundle(selectedItem, false, selectedItem.getFileType());

                                RecentlyPlayedSongsFragment.
                                        this.currentAction =
                                        detailsFactory.create(
                                                RecentlyPlayedSongsFragment.this.getActivity());

                                RecentlyPlayedSongsFragment.this.currentAction.accept(bundle, RecentlyPlayedSongsFragment.this);
                            }
                        }
                    }
                }
            } else {
                // Without an adapter nothing is done, but the mode is still finished below.
                RecentlyPlayedSongsFragment.this.mLog.debug("RecentlyPlayedSongsFragment", "onActionItemClicked, mSelectedPosition == -1");
            }
            // Finishing here calls onDestroyActionMode, which clears the selection and notifies
            // the host.
            mode.finish();
            return true;
        }

    }
}
