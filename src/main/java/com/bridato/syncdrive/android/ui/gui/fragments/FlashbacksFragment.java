/*
 * Shows the user's flashback stories in a list and runs file actions on the stories and items the
 * user selects. onCreate reads the fragment arguments into a list query and builds the base item
 * adapter and click visitor. onCreateView binds the views and registers a local completion
 * receiver. onActivityCreated and every completion broadcast run FlashbackLoadTask, whose result
 * goes to setupAdapter; setupAdapter either installs a new FlashbackYearAdapter or shows the empty
 * view. Selections live in selectionManager and are read by the action-mode and options-menu
 * handlers. Sync and network callbacks post refreshRunnable to the UI thread, and onDestroy
 * removes the listeners and the receiver that the earlier lifecycle steps added.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.minonia.android.share.api.ShareLauncher;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ActionsManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.sync.clientsync.SyncRequestHandler;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter;
import com.bridato.syncdrive.android.ui.adapters.FlashbackYearAdapter;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction.FavoriteDialogActionFactory;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.nab.util.LinkClickableSpan;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore;
import com.minonia.android.features.flashbacks.tasks.FlashbackLoadTask;
import com.minonia.android.features.flashbacks.util.FlashbackDateFormatter;
import com.minonia.android.features.flashbacks.util.FlashbackItemHolder;
import com.minonia.android.features.printservice.util.PrintServiceListener;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Keeps two adapters: descriptionItemAdapter, which the base class uses and which is built once in
 * onCreate, and flashbacksListAdapter, which is rebuilt on each non-empty load and is the one the
 * RecyclerView shows. Each redraw goes through flashbacksListAdapter only.
 */
public class FlashbacksFragment extends AbstractDataFragment<DescriptionItem> implements VaultSyncManager.SyncStateListener,
        OfflineModeManager.OfflineModeListener {

    /**
     * Scratch list reused by setFavorite. It is cleared on each call and then holds the selected
     * items whose favorite state differs from the requested one.
     */
    private final ArrayList favoriteItems = new ArrayList();
    /**
     * Posted with runOnUiThread by the network and sync callbacks, which may arrive off the main
     * thread, so that the adapter is notified on the UI thread.
     */
    private final Runnable refreshRunnable = new NotifyRunnable();
    /**
     * Container that showEmptyView empties and refills with a newly inflated empty-state layout.
     */
    public LinearLayout emptyView;
    /**
     * Bound in onCreateView. onCreate runs before that, so on first creation the base adapter
     * factory receives null here.
     */
    public RecyclerView recyclerView;
    /** The adapter of the flashbacks list; null until the first non-empty load (setupAdapter). */
    public FlashbackYearAdapter flashbacksListAdapter;
    /**
     * Made visible by showFlashbacksList when there is at least one story to show.
     */
    public LinearLayout titleView;
    /**
     * Shows the current week range, set by showFlashbacksList.
     */
    TextView weekTextView;
    /**
     * The empty-state layout inflated most recently; each showEmptyView call replaces it.
     */
    View emptyStateView;
    /**
     * Set by showEmptyView and cleared by showFlashbacksList. onConfigurationChanged reads it to
     * decide whether to rebuild the empty view.
     */
    protected boolean showingEmptyView;
    /** The id of the flashback the screen shows ("group_description_item_key"); null on the list screen. */
    public String mKeyOfGroupDescriptionItem;
    /**
     * The one completion receiver currently registered. onCreateView unregisters the previous one
     * before registering a new one, and onDestroy sets this to null after unregistering.
     */
    private FlashbackCompletionReceiver completionReceiver;
    /**
     * onCreate adds one entry for each creation that has arguments. The entry is null when the
     * "Story Template" argument is absent.
     */
    private ArrayList storyTemplateNames = new ArrayList();
    /**
     * While true, onActionItemDestroyed keeps the selected description items so that a running
     * download or favorite action can still use them. The download, favorite and unfavorite menu
     * entries set it; onFavoriteActionPerformed, onDownloadActionPerformed and resetSelection
     * clear it.
     */
    private boolean downloadStarted;

    /**
     * Share and copy-link requests pass through its showCopyrightWarning, with the share work
     * given as a callback.
     */
    public CopyrightShareWarning actionRunner;
    /** Holds the file action the fragment runs on its items and starts downloads. */
    public ActionsManager mFileActionManager;
    /** Shares the selected items (their share link). */
    ShareLauncher mShareLinkHelper;
    /** Names the category of an item type for the print shop. */
    com.bridato.syncdrive.android.ui.util.FileUtils mItemTypeHelper;
    /**
     * Handed to FlashbackLoadTask for its background work.
     */
    DispatcherProvider coroutineDispatcher;
    MessagePresenter viewHelper;
    /**
     * Used once in onCreate to build mDescriptionItemVisitor.
     */
    public DescriptionItemClickVisitor.Factory visitorFactory;
    /** The click visitor built in onCreate for the fragment's item type and adapter. */
    DescriptionItemClickVisitor mDescriptionItemVisitor;
    /**
     * Builds descriptionItemAdapter in onCreate from the query, the list view mode and the current
     * recyclerView value.
     */
    FileListAdapter.AdapterFactory listAdapterFactory;
    /**
     * Formats the week range shown above the list.
     */
    FlashbackDateFormatter weekFormatter;
    /**
     * Called on every non-empty load; each call produces a new FlashbackYearAdapter that replaces
     * the previous one.
     */
    public FlashbackYearAdapter.Factory adapterFactory;
    /**
     * Holds two selections side by side: the selected description items and their story item
     * descriptions. toggleItemSelection changes both, and the action-mode handlers read the
     * description items.
     */
    public FlashbackItemHolder selectionManager;
    /**
     * Data source read by FlashbackLoadTask.
     */
    FlashbackDataStore dataStore;
    /**
     * Runs the make-private action on the selected items.
     */
    PrivateFolderNavigator privateFolderHelper;
    /**
     * The fragment adds itself as a sync listener in onCreate and removes itself in onDestroy. A
     * favorite change also asks this manager for a sync.
     */
    VaultSyncManager syncManager;
    /** Set by the members injector; the fragment's own code does not read them. */
    public com.minonia.android.features.printservice.util.PrintSelectionListener printSelectionHandler;
    public com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder httpTransport;
    /**
     * Checks the print-folder action filter reported back to the fragment.
     */
    PrintServiceListener printHelper;
    /**
     * Builds the dialog action that setFavorite hands to mFileActionManager.
     */
    FavoriteDialogActionFactory favoriteActionHelper;
    /**
     * Launches the album picker and, when the picker returns, adds the selected items to the
     * chosen album or starts the song group query.
     */
    public AlbumPickerHelper albumHelper;
    AtpAuthSession authHelper;
    SyncRequestHandler.SyncRequestHandlerFactory dvSyncHelper;
    /**
     * Prefixes the completion broadcast action with the package name, so the receiver only matches
     * this app's action string.
     */
    AppInfo intentActionBuilder;
    /**
     * Supplies the empty-view text template that contains the link markers.
     */
    ResourceFormatter stringProvider;

    /**
     * BroadcastReceiver for Flashback Completion
     */
    private final class FlashbackCompletionReceiver extends BroadcastReceiver {
        FlashbackCompletionReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every completion broadcast starts a new load. Its result replaces the adapter
            // through setupAdapter.
            mLog.debug(getLogTag("AbstractDataFragment"), "FlashBackCompletionReceiver.onReceive");
            fetchFlashbacks();
        }
    }

    final class NotifyRunnable implements Runnable {

        @Override
        public final void run() {
            mLog.debug(getLogTag("AbstractDataFragment"), "NotifyRunnable.run, refresh called!");
            // Only redraws flashbacksListAdapter and does not reload any data. It does nothing
            // before the first non-empty load.
            notifyAdapterChanged();
        }
    }

    @Override
    public final void activate() {
        mLog.debug(getLogTag("AbstractDataFragment"), "activate");
        // Before the first non-empty load there is no list adapter, so activating the fragment has
        // no effect.
        if (flashbacksListAdapter != null) {
            flashbacksListAdapter.showItems();
        }
    }

    @Override
    public final void inactivate() {
        mLog.debug(getLogTag("AbstractDataFragment"), "inactivate");
        // Mirrors activate: the adapter hides its items only if it has been created.
        if (flashbacksListAdapter != null) {
            flashbacksListAdapter.hideItems();
        }
    }

    protected final void onNoOp() {
    }

    protected final void onViewCreatedHook(View view) {
    }

    @Override
    public final void onPrepareActionMenu(MenuBuilder menu) {
        mLog.debug(getLogTag("AbstractDataFragment"), "changeActionModeMenuItemsVisibility");
        // The menu is built from the item type of the query and the current selection. The collage
        // entry is hidden afterwards, so the feature flag overrides whatever this inflation shows.
        menuVisibilityHelper.inflateContextMenu(menu, queryDto.getTypeOfItem(), selectionManager.getDescriptionItems(), null,
                null, null, null);
        if (!featureManagerProvider.get().isFeatureEnabled("realtimesCollageEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.context_collage, false, false);
        }
    }

    @Override
    protected final boolean onUpdatePlaylistAlbumsActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onUpdatePlaylistAlbumsActionPerformed");
        // Records the current time under the album change key so other screens can see that albums
        // changed. Returns false.
        preferences.putLong(mockableObject.currentTimeMillis(), "data_change_type_album_timestamp");
        return false;
    }

    @Override
    protected final boolean onFavoriteActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onFavoriteActionPerformed");
        // Order matters here: request a sync, record the change time, reload the data, and only
        // then drop the selection. That selection was kept because the favorite menu entry set
        // downloadStarted.
        syncManager.requestSync(null);
        preferences.putLong(mockableObject.currentTimeMillis(), "data_change_type_favorite_timestamp");
        reloadData();
        downloadStarted = false;
        selectionManager.clearDescriptionItems();
        notifyAdapterChanged();
        return true;
    }

    @Override
    protected final boolean onNewPlaylistAlbumActionPerformed() {
        mLog.debug(getLogTag("AbstractDataFragment"), "onNewPlaylistAlbumActionPerformed");
        preferences.putLong(mockableObject.currentTimeMillis(), "data_change_type_album_timestamp");
        return false;
    }

    @Override
    protected final boolean onPrintFolderActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onPrintFolderActionPerformed");
        // The print helper decides what to do with the filter. The fragment always reports the
        // action as handled.
        printHelper.checkFileAction(filter);
        return true;
    }

    protected final boolean onUnsupportedAction(ActionFilter filter) {
        // Throws for any filter passed in.
        throw new UnsupportedOperationException();
    }

    @Override
    protected boolean onUnhandledAction(ActionFilter filter) {
        return false;
    }

    /**
     * Drops the selection: the flag that kept it for a running action is cleared with the selected
     * items and story items, as after a favorite action.
     */
    public final void resetSelection() {
        downloadStarted = false;
        selectionManager.clearDescriptionItems();
        selectionManager.clearStoryItemDescriptions();
        notifyAdapterChanged();
    }

    @Override
    public boolean onDeleteActionPerformed(ActionFilter filter) {
        return false;
    }

    public final boolean handleBackPressed() {
        return false;
    }

    @Override
    public final String getCollectionName() {
        return null;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final CloudAppQueryDto getQueryDto(String currFolderPath) {
        // Ignores the folder path and returns the single query built in onCreate, which stays null
        // if the fragment had no arguments.
        return queryDto;
    }

    protected final boolean onDownloadActionPerformed() {
        mLog.debug(getLogTag("AbstractDataFragment"), "onDownloadActionPerformed");
        // Clearing the flag lets the next end of action mode drop the selection again.
        downloadStarted = false;
        return true;
    }

    @Override
    public final boolean isPagingActivityForeground() {
        return false;
    }

    protected final void launchPrintShop() {
        mLog.debug(getLogTag("AbstractDataFragment"), "launchPrintShopMultiSelect");
        // Copies the selection into a new list, so clearing the selection later does not empty
        // what the print shop receives. The category passed is the fixed "Flashbacks" label.
        ArrayList al = new ArrayList(selectionManager.getDescriptionItems());
        final Activity activity = getActivity();
        if (activity != null) {
            printSelectionListener.onMediaSelected(activity, al, "Flashbacks");
        }
    }

    @Override
    public final void notifyNetworkError(Exception exception) {
    }

    @Override
    public final void notifyAppOnline() {
        mLog.debug(getLogTag("AbstractDataFragment"), "notifyAppOnline");
        final Activity activity = getActivity();
        if (activity != null) {
            // Coming back online only redraws the current list. It does not fetch the flashbacks
            // again.
            activity.runOnUiThread(refreshRunnable);
        }
    }

    @Override
    public final void notifyNetworkConnected(Constants.AuthResponseStage stage) {
        mLog.debug(getLogTag("AbstractDataFragment"), "notifyNetworkConnected");
        final Activity activity = getActivity();
        if (activity != null) {
            // Same redraw as notifyAppOnline, run on the UI thread when the activity is still
            // attached.
            activity.runOnUiThread(refreshRunnable);
        }
    }

    @Override
    public final void onSyncStarted() {
    }

    @Override
    public final void onSyncSucceed(boolean toRefreshUi, String imageUrl) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onSyncSucceed toRefreshUi: %b", toRefreshUi);
        // A successful sync redraws the list only when the sync manager asks for a UI refresh; the
        // image URL is not read.
        if (toRefreshUi) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(refreshRunnable);
            }
        }
    }

    @Override
    public final void onSyncFailed() {
        // A failed sync is only logged. The list keeps its current contents.
        mLog.error(getLogTag("AbstractDataFragment"), "onSyncFailed");
    }

    @Override
    public final void finishActivity() {
    }

    protected final RecyclerView getRecyclerView() {
        // Null until onCreateView has run.
        return recyclerView;
    }

    protected final boolean isHeaderVisible() {
        return false;
    }

    /** Downloads the items: several as a batch, one on its own; an empty list only clears the selection. */
    public final void performDownload(List<DescriptionItem> items) {
        if (1 < items.size()) {
            // Two or more items are downloaded as one batch with both flags false; a single item
            // goes through downloadItem instead.
            mFileActionManager.startDownload(items, false, false);
        } else if (1 == items.size()) {
            mFileActionManager.downloadItem(items.get(0));
        } else {
            clearSelection();
        }
    }

    public final void processSelectedItems(final List items) {
        // An empty list shares nothing, but the action mode is finished in every case.
        if (!items.isEmpty()) {
            handleSelectedItems(items, queryDto);
        }
        finishActionMode();
    }

    @Override
    protected final List<DescriptionItem> getSelectedItems() {
        List<DescriptionItem> items;
        List<DescriptionItem> list;
        mLog.debug(getLogTag("AbstractDataFragment"), "getSelectedItems");
        // There are three possible sources, checked in this order. In action mode, the selection
        // manager. Otherwise, if the list adapter has a pending print-folder request, the
        // adapter's own selection. Otherwise, the base class's checked items.
        if (isInActionMode()) {
            items = selectionManager.getDescriptionItems();
        } else {
            // Outside action mode this reads flashbacksListAdapter, which is only set after a
            // non-empty load.
            boolean status = flashbacksListAdapter.isPrintFolderPending();
            if (status) {
                // The pending flag is consumed here, so the next call without action mode falls
                // back to the checked items.
                flashbacksListAdapter.clearPrintFolderPending();
                list = flashbacksListAdapter.getSelectedItems();
            } else {
                list = getCheckedItems();
            }
            items = list;
        }
        return items;
    }

    @Override
    protected final void openItem(final DescriptionItem item) {
        mLog.debug(getLogTag("AbstractDataFragment"), "open");
        // Opening an item is left to the list adapter's selection handling.
        flashbacksListAdapter.onItemSelected(item);
    }

    @Override
    public final String getFragmentTag() {
        return FlashbacksFragment.class.getSimpleName();
    }

    @Override
    public final void onItemClick(RecyclerView view, View itemView, int position, long id) {
    }

    @Override
    public final void onItemLongClick(RecyclerView view, View itemView, int position, long id) {
    }

    /** Enters selection mode, as the select-items menu entry does; a long press on a story uses it. */
    public final void startSelectionMode() {
        // Enters selection mode without opening an action mode.
        setSelectionMode(true);
    }

    public final void onScrolled(RecyclerView view, int dx, int dy, boolean isScrolling) {
    }

    public final void onClick(View v) {
    }

    @Override
    public final boolean createActionModeMenu(ActionMode mode, MenuBuilder menu, MenuInflater menuInflater) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onCreateActionModeSherlock");
        // An action mode that is already active is not created again.
        if (isActionModeActive()) {
            return false;
        }
        // A negative selected position means no story is chosen, so the story stays null.
        int flashbackCategoryId = selectedPosition;
        final StoryDescriptionItem storyDescriptionItem;
        if (flashbackCategoryId >= 0) {
            // The base adapter's item at this position must be a StoryDescriptionItem, otherwise
            // the cast throws ClassCastException.
            storyDescriptionItem = (StoryDescriptionItem) (com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem) descriptionItemAdapter.fetchItem(flashbackCategoryId);
        } else {
            storyDescriptionItem = null;
        }
        // When a story is chosen, menu creation continues even if the query does not support
        // selection, but the selection-support check further down then keeps selection mode off.
        // Example: selectedPosition -1 and selection unsupported means the method returns false
        // and no menu is built.
        if (storyDescriptionItem == null) {
            if (!unnamed.QueryDtoUtils.isSelectionSupported(queryDto, mFragmentQueryLogicHelper)) {
                return false;
            }
        }
        String typeOfItems = queryDto.getTypeOfItem();
        int typeOfItemsRes = menuVisibilityHelper.getMenuResourceId(typeOfItems, false);
        // -1 means there is no menu resource for the item type. The action mode then keeps only
        // what is shown after the visibility steps below.
        if (typeOfItemsRes != -1) {
            menuInflater.inflate(typeOfItemsRes, menu);
        }
        if (unnamed.QueryDtoUtils.isSelectionSupported(queryDto, mFragmentQueryLogicHelper)) {
            setSelectionMode(true);
            updateActionModeTitle(mode);
        }
        // The feature checks run after inflation, so a disabled print shop or print folder hides
        // entries the inflated menu added.
        hidePrintShopIfUnavailable(menu);
        if (!featureManagerProvider.get().isPrintFolderEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.context_print_folder, false, false);
        }
        applyMenuItemsVisibility(menu, true);
        return true;
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItemImpl item, int itemId) {
        // The return value asks the caller to close the action mode, and mustFinish makes this
        // method finish it itself. Share and copy-link leave both flags at their defaults (close
        // true, finish false) because their callbacks finish the mode. Add-to-album keeps the mode
        // open until onAlbumPlaylistPicked finishes it. Make-private and unknown ids finish the
        // mode but return false.
        boolean closeActionMode = true;
        boolean mustFinish = false;
        mLog.debug(getLogTag("AbstractDataFragment"), "onActionItemClickedSherlock");
        final FragmentActivity activity = getActivity();
        // Read once. The share lambdas capture this same list, so they work on the selection as it
        // was when the entry was tapped.
        final ArrayList selectedElements = selectionManager.getDescriptionItems();
        final int menuItemId = item.getItemId();
        if (menuItemId == com.att.personalcloud.R.id.context_add_to_story) {
            createStory(selectedElements);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.print_shop) {
            if (getActivity() != null) {
                String tappedItemClicked = queryDto.getTypeOfItem();
                // The print shop gets the category name of the query's item type, unlike
                // launchPrintShop, which passes a fixed label.
                String tappedItemCategory = mItemTypeHelper.getCategoryName(tappedItemClicked);
                printSelectionListener.onMediaSelected(getActivity(), selectedElements, tappedItemCategory);
            }
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_share) {
            actionRunner.showCopyrightWarning(activity,
                    () -> processSelectedItems(selectedElements));
        } else if (menuItemId == com.att.personalcloud.R.id.context_copy_share_link) {
            actionRunner.showCopyrightWarning(activity, () -> shareItems(selectedElements));
        } else if (menuItemId == com.att.personalcloud.R.id.add_to_album) {
            // Takes the first selected item, so at least one item must be selected.
            albumHelper.launchPicker(queryDto, (DescriptionItem) selectedElements.get(0),
                    item.getTitle().toString(), this);
            closeActionMode = false;
        } else if (menuItemId == com.att.personalcloud.R.id.context_download) {
            // Setting the flag before finishActionMode makes onActionItemDestroyed keep the
            // selected items for the download.
            downloadStarted = true;
            performDownload(selectedElements);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_favorite) {
            // Same as download: the selection survives the end of action mode until
            // onFavoriteActionPerformed clears it.
            downloadStarted = true;
            setFavorite(selectedElements, true);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_unfavorite) {
            downloadStarted = true;
            setFavorite(selectedElements, false);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_info) {
            // Like the other single-item actions, this reads the first element and needs a
            // non-empty selection. The bundle marks whether that item is a folder and carries its
            // file type.
            DescriptionItem selectedItem = (DescriptionItem) selectedElements.get(0);
            boolean isFolderDescriptionItem = selectedElements.get(0) instanceof FolderDescriptionItem;
            final String fileType = ((DescriptionItem) selectedElements.get(0)).getFileType();
            Bundle bundle = mBundleHelperProvider.get()
                    .createShareBundle(selectedItem, isFolderDescriptionItem, fileType);
            // The info action is stored as the current action first, so that the manager's
            // getCurrentAction returns it for the accept call.
            mFileActionManager.setCurrentAction(tagInfoActionFactory.create(getActivity()));
            mFileActionManager.getCurrentAction().accept(bundle, this);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_open) {
            openItem((DescriptionItem) selectedElements.get(0));
            mustFinish = true;
        } else if (com.att.personalcloud.R.id.context_edit_photo == menuItemId) {
            launchEditPhoto(selectedElements);
            mustFinish = true;
        } else if (com.att.personalcloud.R.id.context_collage == menuItemId) {
            launchCollage(selectedElements);
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_make_private) {
            // The private-folder helper gets the activity and false. The method returns false, but
            // the mode is still finished.
            privateFolderHelper.handleItems(selectedElements, activity, false);
            closeActionMode = false;
            mustFinish = true;
        } else if (menuItemId == com.att.personalcloud.R.id.context_print_folder) {
            printFolder(true);
            mustFinish = true;
        } else {
            closeActionMode = false;
            mustFinish = true;
        }
        if (mustFinish) {
            finishActionMode();
        }
        return closeActionMode;
    }

    public final boolean onActionItemDestroyed(ActionMode mode, int i) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onActionItemDestroyedSherlock");
        // Description items survive only while a download or favorite action is running. Story
        // selections and selection mode are always cleared.
        if (!downloadStarted) {
            selectionManager.clearDescriptionItems();
        }
        selectionManager.clearStoryItemDescriptions();
        setSelectionMode(false);
        notifyAdapterChanged();
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        mLog.debug(getLogTag("AbstractDataFragment"), "Activity is Created .Lets fetch flashbacks");
        // First load of the flashbacks. Later loads come from completion broadcasts.
        fetchFlashbacks();
    }

    @Override
    public final void onAlbumPlaylistPicked(int requestCode, int resultCode, Intent data) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onAlbumPlaylistPicked");
        // Any result other than RESULT_OK only finishes the action mode.
        if (Activity.RESULT_OK == resultCode) {
            // The selection source is chosen in order of precedence: first the checked items,
            // replaced by the selection manager's items in action mode, and replaced again by the
            // adapter's selection when its overflow menu was used. The overflow flag is reset as
            // it is read.
            List selectedItems = getCheckedItems();
            if (isInActionMode()) {
                selectedItems = selectionManager.getDescriptionItems();
            }
            if (flashbacksListAdapter.showOverflowMenu) {
                selectedItems = flashbacksListAdapter.getSelectedItems();
                flashbacksListAdapter.showOverflowMenu = false;
            }
            final GroupDescriptionItem groupDescriptionItem = mFragmentQueryLogicHelper.descriptionItemFromIntent(data);
            // With no selection, the picker result must carry a non-empty "repos_path" array,
            // which starts the song group query. With a selection, items are added only if a group
            // item could be read from the intent.
            if (selectedItems == null || selectedItems.isEmpty()) {
                String[] repos = data.getStringArrayExtra("repos_path");
                if (repos != null && repos.length != 0) {
                    albumHelper.startSongGroupQuery(queryDto, repos, groupDescriptionItem, this);
                }
            } else if (groupDescriptionItem != null) {
                albumHelper.addItemsToAlbum(queryDto, (ArrayList) selectedItems, groupDescriptionItem, this);
            }
        }
        finishActionMode();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Read before the base class handles the change, so the first visible row can be restored
        // afterwards.
        final int itemSpace = getItemSpace();
        if (sdkVersion.isAtLeastR()
                && packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")) {
            // Re-setting the adapter forces the list to lay out its items again on hinged devices.
            final RecyclerView recyclerView = getRecyclerView();
            recyclerView.setAdapter(recyclerView.getAdapter());
        }
        // Example: if row 5 was the first visible row, the list scrolls back to row 5. A value of
        // -1 (no linear layout manager) skips the scroll.
        setItemSpace(itemSpace);
        if (showingEmptyView) {
            // The empty view is inflated again so that it uses the resources of the new
            // configuration.
            showEmptyView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        mLog.info(getLogTag("AbstractDataFragment"), "onCreate");
        super.onCreate(savedInstanceState);
        Bundle mFragmentArguments = getArguments();
        if (mFragmentArguments != null) {
            String adapterType = mFragmentArguments.getString("adapter_type");
            // Defaults: item type code 0 and options menu -1 when the arguments lack them. A
            // missing "adapter_type" leaves the query's item type null.
            this.listTypeCode = mFragmentArguments.getByte("fragment_item_type", (byte) 0);
            this.listViewMode = mFragmentArguments.getByte("adapter_view_mode");
            mFragmentArguments.getBoolean("is_picker_for_get_content");
            this.optionsMenuResId = mFragmentArguments.getInt("options_menu_res_id", -1);
            this.mKeyOfGroupDescriptionItem = mFragmentArguments.getString("group_description_item_key");
            storyTemplateNames.add(mFragmentArguments.getString("Story Template"));
            // A new query is built only when arguments are present. Without arguments, queryDto
            // keeps whatever value the base class holds.
            this.queryDto = new CloudAppListQueryDtoImpl();
            queryDto.setTypeOfItem(adapterType);
        }
        // The adapter is created first, so the visitor is built with the current adapter.
        descriptionItemAdapter = listAdapterFactory.create(this, recyclerView, queryDto, false,
                listViewMode);
        mDescriptionItemVisitor = visitorFactory.create(this, listTypeCode, descriptionItemAdapter);
        // Paired with removeSyncListener in onDestroy.
        syncManager.addSyncListener(this);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onCreateView");
        View rootView = inflater.inflate(com.att.personalcloud.R.layout.flashback_listview, container, false);
        recyclerView = rootView.findViewById(com.att.personalcloud.R.id.flashback_list);
        emptyView = rootView.findViewById(com.att.personalcloud.R.id.falshback_empty_main);
        titleView = rootView.findViewById(com.att.personalcloud.R.id.falshback_title_view);
        weekTextView = rootView.findViewById(com.att.personalcloud.R.id.flashback_week_value);
        // The listener added here is removed in onDestroy.
        offlineModeManager.addListener(this);
        // When the view is created again, the earlier receiver is unregistered first, so that only
        // one receiver listens for the completion broadcast.
        if (completionReceiver != null) {
            localBroadcastWrapper.unregisterReceiver(completionReceiver);
        }
        FlashbackCompletionReceiver mReloadReceiver = new FlashbackCompletionReceiver();
        completionReceiver = mReloadReceiver;
        localBroadcastWrapper.registerReceiver(mReloadReceiver,
                new IntentFilter(intentActionBuilder.prefixWithPackageName(".INTENT_ACTION_FLASHBACK_COMPLETION")));
        return rootView;
    }

    @Override
    public final void onDataContentChanged(boolean isContentRemoved) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onDataContentChanged");
        // Whether content was removed is ignored. The base refresh reloads only when it finds that
        // a reload is required.
        refresh(AbstractDataFragment.FragmentRefreshRequest.RELOAD_IF_REQUIRED);
    }

    @Override
    public void onDestroy() {
        mLog.debug(getLogTag("AbstractDataFragment"), "onDestroy");
        super.onDestroy();
        // Removes the two listeners that onCreate and onCreateView added.
        offlineModeManager.removeListener(this);
        syncManager.removeSyncListener(this);
        try {
            if (completionReceiver != null) {
                localBroadcastWrapper.unregisterReceiver(completionReceiver);
                completionReceiver = null;
            }
        } catch (IllegalArgumentException ex) {
            String msg = ex.getMessage();
            // Only an IllegalArgumentException whose message says the receiver was not registered
            // is swallowed, and completionReceiver then stays set. Any other such exception is
            // rethrown.
            if (msg != null && msg.contains("Receiver not registered")) {
                mLog.debug(getLogTag("AbstractDataFragment"),
                        "Tried to unregister the receiver when it's not registered");
            } else {
                throw ex;
            }
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final boolean onOptionsItemSelected(MenuItem item) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onOptionsItemSelected");
        final FragmentActivity activity = getActivity();
        // Without an activity, no entry is handled.
        if (activity == null) {
            return false;
        } else {
            // Read before dispatch. The share and copy-link lambdas use this list as it is now.
            List selectedItems = getCheckedItems();
            int itemId = item.getItemId();
            if (itemId == com.att.personalcloud.R.id.select_items) {
                // Enters selection mode and redraws every row of the adapter the RecyclerView
                // currently holds, so check marks appear.
                setSelectionMode(true);
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                return true;
            } else {
                if (itemId == com.att.personalcloud.R.id.download) {
                    // Returns true even when the base adapter is missing and nothing is
                    // downloaded.
                    if (descriptionItemAdapter == null) {
                        mLog.debug(getLogTag("AbstractDataFragment"),
                                "performDownload, descriptionItemAdapter is null!");
                    } else {
                        // Same three-way split as performDownload, but on the checked items. The
                        // cast requires getCheckedItems to return an ArrayList.
                        ArrayList listForActions = (ArrayList) getCheckedItems();
                        if (1 < listForActions.size()) {
                            mFileActionManager.startDownload(listForActions, false, false);
                        } else if (1 == listForActions.size()) {
                            mFileActionManager.downloadItem((DescriptionItem) listForActions.get(0));
                        } else {
                            clearSelection();
                        }
                        finishActionMode();
                    }
                    return true;
                } else if (itemId == com.att.personalcloud.R.id.add_to_album) {
                    // Reads the first checked item, so at least one item must be checked.
                    albumHelper.launchPicker(queryDto, (DescriptionItem) selectedItems.get(0),
                            item.getTitle().toString(), this);
                    return true;
                } else if (itemId == com.att.personalcloud.R.id.print_shop) {
                    // Print shop, share, copy-link, create-story and print-folder run their work
                    // and then still fall through to the base class handler.
                    openPrintShop(null, null);
                } else if (itemId == com.att.personalcloud.R.id.share) {
                    actionRunner.showCopyrightWarning(activity,
                            () -> processSelectedItems(selectedItems));
                } else if (itemId == com.att.personalcloud.R.id.copy_share) {
                    actionRunner.showCopyrightWarning(activity, () -> shareItems(selectedItems));
                } else if (itemId == com.att.personalcloud.R.id.create_story) {
                    createStory(selectedItems);
                } else if (itemId == com.att.personalcloud.R.id.context_print_folder) {
                    printFolder(true);
                }
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void onPause() {
        mLog.debug(getLogTag("AbstractDataFragment"), "onPause");
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onPrepareOptionsMenu");
        int count = 0;
        FlashbackYearAdapter flashbackYearAdapter = flashbacksListAdapter;
        if (flashbackYearAdapter != null) {
            count = flashbackYearAdapter.getItemCount();
        }
        // Zero stories, or no adapter yet, hide all eight list actions. The feature checks below
        // run either way.
        if (count == 0) {
            int[] ids = new int[] {
                com.att.personalcloud.R.id.create_story,
                com.att.personalcloud.R.id.print_shop,
                com.att.personalcloud.R.id.select_items,
                com.att.personalcloud.R.id.share,
                com.att.personalcloud.R.id.copy_share,
                com.att.personalcloud.R.id.add_to_album,
                com.att.personalcloud.R.id.download,
                com.att.personalcloud.R.id.context_print_folder
            };
            menuVisibilityHelper.hideItems(menu, ids);
        }
        hidePrintShopIfUnavailable(menu);
        if (!featureManagerProvider.get().isPrintFolderEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.context_print_folder, false, false);
        }
        if (!featureManagerProvider.get().isFeatureEnabled("slideshowEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.create_story, false, false);
        }
        if (!featureManagerProvider.get().isFeatureEnabled("slideshowEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.context_add_to_story, false, false);
        }
        if (!featureManagerProvider.get().isFeatureEnabled("realtimesCollageEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.context_collage, false, false);
        }
        // This check runs the opposite way to the others: copy-link is hidden when the share sheet
        // feature is on.
        if (featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.copy_share, false, false);
        }
        // Search stays visible only while the search menu controller reports search as enabled.
        if (!searchMenuController.isSearchEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.search, false, false);
        }
    }

    /**
     * Fetches flashbacks using FlashbackLoadTask.
     */
    public void fetchFlashbacks() {
        mLog.debug(getLogTag("AbstractDataFragment"), "Fetching FlashBacks");
        // The anonymous callback receives the loaded list in onSuccess. It hands the list on only
        // while the fragment is added and has an activity, so a load that finishes after detach is
        // dropped.
        final com.google.common.base.c loadCallback = new com.google.common.base.c() {
            @Override
            public final void onSuccess(Object loadedFlashbacks) {
                List list = (List) loadedFlashbacks;
                FlashbacksFragment fragment = FlashbacksFragment.this;
                if (fragment.getActivity() != null && fragment.isAdded()) {
                    fragment.setupAdapter(list);
                }
            }
        };
        // Each call starts a separate task. When loads overlap, each successful result replaces
        // the adapter in turn.
        new FlashbackLoadTask(dataStore, storyItemConverter, coroutineDispatcher, loadCallback).execute();
    }

    /**
     * Loaded flashback stories handed over by a success callback (DelegatingCallback); shown as
     * fetchFlashbacks' callback shows them. The first argument is not read.
     */
    public final void onItemsLoaded(Object source, ArrayList loadedFlashbacks) {
        // Same guard as fetchFlashbacks' callback: results are shown only while the fragment is
        // attached.
        if (getActivity() != null && isAdded()) {
            setupAdapter(loadedFlashbacks);
        }
    }

    @NonNull
    /** Shows the (transparent) progress dialog over the activity and returns it, for the caller to dismiss. */
    public android.app.Dialog showProgressDialog(android.app.Activity activity) {
        return dialogFactory.showProgress(activity, "");
    }

    public LinearLayoutManager createLayoutManager() {
        // Each non-empty load installs a new vertical LinearLayoutManager along with the new
        // adapter.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public final void onRefreshActivity(int requestCode, int resultCode, Intent data) {
        mLog.debug(getLogTag("AbstractDataFragment"), "onRefreshActivity");
        // Only request code 2 is handled: result 30 finishes the action mode, result 11 redraws
        // the list, and any other pair is ignored.
        if (30 == resultCode && 2 == requestCode) {
            finishActionMode();
        } else if (requestCode == 2 && resultCode == 11) {
            notifyAdapterChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyAdapterChanged() {
        // Redraws only the flashback adapter. Until the first non-empty load there is none, and
        // the call does nothing.
        RecyclerView.Adapter adapter = this.flashbacksListAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the adapter for the flashbacks RecyclerView, or shows the empty view when there is nothing to show.
     *
     * @param flashbackCategory   the loaded flashback stories
     */
    public void setupAdapter(List<StoryDescriptionItem> flashbackCategory) {
        mLog.debug(getLogTag("AbstractDataFragment"), "setupAdapter(%s)",
            flashbackCategory);

        FragmentActivity activity = getActivity();
        // The list path needs an attached activity and at least one story. Null, empty or detached
        // results all take the empty-view path.
        if (activity != null && flashbackCategory != null && !flashbackCategory.isEmpty()) {
            showFlashbacksList();
            // A new adapter is built on every non-empty load, so the rows and adapter state of the
            // previous load are dropped.
            flashbacksListAdapter = adapterFactory.create(this, activity, flashbackCategory, storyItemConverter);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(flashbacksListAdapter);
            emptyView.setVisibility(View.GONE);
            notifyAdapterChanged();
        } else {
            showEmptyView();
            // On the empty path the old adapter stays attached, but its story list is emptied.
            if (flashbacksListAdapter != null && !flashbacksListAdapter.getStoryItems().isEmpty()) {
                flashbacksListAdapter.getStoryItems().clear();
            }
        }
        // Runs on both paths, so onPrepareOptionsMenu counts the stories again and hides or shows
        // the list actions.
        invalidateMenu();
    }

    public void showFlashbacksList() {
        showingEmptyView = false;
        titleView.setVisibility(View.VISIBLE);
        // The week range is computed from a US-locale calendar at call time. The formatter
        // receives false as its flag.
        weekTextView.setText(weekFormatter.formatWeekRange(Calendar.getInstance(Locale.US), false));
    }

    @SuppressLint("InflateParams")
    final void showEmptyView() {
        mLog.debug(getLogTag("AbstractDataFragment"), "No Data Show EmptyView");
        // Earlier empty-state views are removed first, so repeated calls do not stack layouts.
        emptyView.removeAllViews();
        showingEmptyView = true;
        emptyStateView = layoutInflater.inflate(com.att.personalcloud.R.layout.flash_backs_empty_view, null);
        emptyView.addView(emptyStateView);
        final String emptyText2Template = stringProvider.getString(com.att.personalcloud.R.string.flashbacks_emptyview_text2);
        if (emptyStateView != null) {
            TextView textView2 = emptyStateView.findViewById(com.att.personalcloud.R.id.falshback_emptytext2);
            TextStyleUtils.enableLinkMovement(textView2);
            // Two styles go with the "##" marker to styleBetweenMarkers: the hyperlink color, and
            // a link span that opens the application download URL. Building them needs an attached
            // activity.
            CharacterStyle[] styles = {
                new ForegroundColorSpan(getActivity().getResources()
                        .getColor(com.att.personalcloud.R.color.commonux_hyperlink, null)),
                new LinkClickableSpan(getString(com.att.personalcloud.R.string.application_download_url),
                        getActivity())
            };
            textView2.setText(TextStyleUtils.styleBetweenMarkers(emptyText2Template, "##", styles));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        mLog.debug(getLogTag("AbstractDataFragment"), "onResume");
        super.onResume();
    }

    public final void toggleItemSelection(int position, View view, DescriptionItem item, StoryItemDescription storyItem) {
        // The two collections are toggled independently. Example: if the item is selected but its
        // story item is not, the item is removed and the story item added.
        if (selectionManager.getDescriptionItems().contains(item)) {
            selectionManager.removeDescriptionItem(item);
        } else {
            selectionManager.addDescriptionItem(item);
        }
        if (selectionManager.getStoryItemDescriptions().contains(storyItem)) {
            selectionManager.removeStoryItemDescription(storyItem);
        } else {
            selectionManager.addStoryItemDescription(storyItem);
        }
        // With a null view the selection still changes, but the row is not redrawn, the title is
        // not updated, and the action mode does not close when the selection becomes empty.
        if (updateSelection(view, item, position)) {
            updateItemCheckState(position, item);
            updateSelectionCount();
            updateActionModeTitle(actionMode);
            invalidateActionMode();
        }
    }

    public final void setFavorite(ArrayList selectedItems, boolean markFavorite) {
        DescriptionItem currItem;
        // Without a list adapter the method returns before touching the selection or the action
        // mode.
        if (flashbacksListAdapter == null) {
            mLog.debug(getLogTag("AbstractDataFragment"), "performFavorite, flashbacksListAdapter is null!");
            return;
        }
        ArrayList favoriteItems = this.favoriteItems;
        favoriteItems.clear();
        Iterator currIterator = selectedItems.iterator();
        while (currIterator.hasNext()) {
            currItem = (DescriptionItem) currIterator.next();
            // Keeps items whose current state differs from the requested one. Example: marking
            // three items as favorite when two already are collects one item.
            if (currItem.isFavorite() == !markFavorite) {
                favoriteItems.add(currItem);
            }
        }
        if (!favoriteItems.isEmpty()) {
            // When any item needs changing, the dialog action gets the whole selection, not only
            // the collected items.
            mFileActionManager.setCurrentAction(favoriteActionHelper.create(getActivity(), selectedItems, markFavorite, null));
            mFileActionManager.getCurrentAction().accept(mBundleHelperProvider.get().createDialogBundle(false), this);
        } else {
            // When every item already has the requested state, no action runs and only a favorited
            // or unfavorited toast is shown.
            int toastTxt;
            if (markFavorite) {
                toastTxt = com.att.personalcloud.R.string.file_action_favorited;
            } else {
                toastTxt = com.att.personalcloud.R.string.file_action_unfavorited;
            }
            toastMaker.makeToastFromResource(toastTxt, 1).show();
        }
        // The selection is cleared and the mode finished on both paths.
        clearSelection();
        finishActionMode();
    }

    /** The position of the first row the list shows; -1 without a list. */
    private int getItemSpace() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return -1;
    }

    /** Brings the row at the position back to the top of the list. */
    private void setItemSpace(int position) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && recyclerView.getLayoutManager() != null && position >= 0) {
            recyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Starts the print shop for the selected items (launchPrintShop); the cache key and sync id
     * name a server story, which this list does not show, so they are not passed on.
     */
    private void openPrintShop(String cacheKey, String clientSyncId) {
        // Both arguments are ignored. The print shop uses the current selection.
        launchPrintShop();
    }

    /** Shares the items of the query. */
    private void handleSelectedItems(List items, com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto query) {
        // Shares directly with both flags false and no extra argument, unlike shareItems, which
        // passes true first.
        mShareLinkHelper.shareDirect(requireActivity(), items, query, false, false, null);
    }

    /** Makes a story of the items, leaving out those a story cannot show. */
    public final void createStory(List items) {
        // Copies the items into a new typed list before filtering.
        storyPlayer.filterUnsupportedItems(getActivity(), null, this, null, new ArrayList<DescriptionItem>(items));
    }

    /** Shows the item's new selection state on its view; false when there is no view to update. */
    private boolean updateSelection(View view, DescriptionItem item, int position) {
        if (view == null) {
            return false;
        }
        // The view is activated exactly when the item is now in the selection.
        view.setActivated(selectionManager.getDescriptionItems().contains(item));
        return true;
    }

    /** Redraws the row at the position so its check mark follows the selection. */
    private void updateItemCheckState(int position, DescriptionItem item) {
        if (flashbacksListAdapter != null) {
            // Only the one row at this position is redrawn, not the whole list.
            flashbacksListAdapter.notifyItemChanged(position);
        }
    }

    /** Closes the action mode once the last selected item is dropped. */
    private void updateSelectionCount() {
        if (selectionManager.isDescriptionItemsEmpty()) {
            finishActionMode();
        }
    }

    public final void shareItems(List<DescriptionItem> contextItems) {
        // An empty list skips the per-item check and still goes on to shareDirect.
        if (!contextItems.isEmpty()) {
            // A single item that cannot be shared cancels the whole request.
            for (DescriptionItem item : contextItems) {
                if (!menuVisibilityHelper.isShareAllowed(item)) {
                    finishActionMode();
                    return;
                }
            }
        }
        // When shareDirect returns false, the selection is cleared and the data reloaded. The
        // action mode is finished in every case.
        if (!mShareLinkHelper.shareDirect(requireActivity(), contextItems, queryDto, true, false, null)) {
            clearSelection();
            reloadData();
        }
        finishActionMode();
    }

    public final void hidePrintShopIfUnavailable(Menu menu) {
        // Shared by the action-mode menu and the options menu, so both hide the print shop under
        // the same feature check.
        if (!featureManagerProvider.get().isPrintShopEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, com.att.personalcloud.R.id.print_shop, false, false);
        }
    }

    public final List<String> getStoryTemplateNames() {
        // Returns the fragment's own list, not a copy, so changes made by callers are visible
        // here.
        return storyTemplateNames;
    }
}
