package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.UriStringBuilder;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.schedulers.StorageUpgradeIntentProvider;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.ItemInfoPresenter;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.details.DetailsLoader;
import com.minonia.android.features.move.utils.MoveFilesHelper;
import com.minonia.android.features.printservice.util.PrintServiceActivityHandler;
import com.minonia.android.features.share.ShareUnsyncHandler;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.builder.StoryBuilder;
import com.minonia.android.features.stories.converter.AlbumCreator;
import com.minonia.android.features.stories.converter.StoryItemConverter;
import com.minonia.android.features.stories.interfaces.StoryActionsProvider;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.android.stories.api.StoriesFeature;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.SdkVersion;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the fragments that show a paged list of description items (files, albums, stories,
 * flashbacks): the query the fragment shows, its adapter, the refresh requests of the hosting
 * pager or activity, the action mode over selected items, and the dependencies all of them use
 * (set by the members injector).
 */
public abstract class AbstractDataFragment<T extends AbstractDescriptionItem> extends AbstractBaseFragment
        implements com.bridato.syncdrive.android.model.actions.ActionListener, PagingActivityCallbacks,
        RecyclerViewClickHelper.OnItemClickListener, RecyclerViewClickHelper.OnItemLongClickListener,
        RecyclerViewClickHelper.RangeSelectionListener {

    /** What a host asks of a refresh. */
    public enum FragmentRefreshRequest {
        /** Loads the data only when the fragment has none yet or it is out of date. */
        RELOAD_IF_REQUIRED,
        /** Redraws the data already loaded. */
        REFRESH_EXISTING,
        /** Loads the data again. */
        FORCE_REFRESH
    }

    /** The state of a refresh request. */
    public enum FragmentRefreshResult {
        /** The fragment has no view yet; the request is kept until it has. */
        NOT_INITIALISED,
        /** The data is being refreshed. */
        TO_REFRESH
    }

    // injected

    public StoryDescriptionCache storyDescriptionCache;
    public MimeTypeMapper mimeTypeMapper;
    public ItemDetailsAction.Factory itemDetailsActionFactory;
    public com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction.Factory updatePlaylistsAlbumsActionFactory;
    public MessagePresenter messagePresenter;
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
    public MoveFilesHelper moveFilesHelper;
    public PackageManager packageManager;
    public PrintServiceActivityHandler printServiceActivityHandler;
    public ShareService shareService;
    public StoriesFeature storiesFeature;
    public AlbumCreator albumCreator;
    public StoryActionsProvider storyActionsProvider;
    public StoryBuilder storyBuilder;
    public StoryComponentProvider storyComponentProvider;
    public StoryDescriptionHelper storyDescriptionHelper;
    public TextWrapper textWrapper;
    public UriStringBuilder uriStringBuilder;
    public ActivityLauncher activityLauncher;
    public AppFeedbackManager appFeedbackManager;
    public AtpAuthSession atpAuthSession;
    public SdkVersion sdkVersion;
    public DispatcherProvider dispatcherProvider;
    public FormatUtils formatUtils;
    public DispatcherProvider defaultDispatcherProvider;
    public DeleteFileAction.Factory deleteFileActionFactory;
    public ItemInfoPresenter itemInfoPresenter;
    public DetailsLoader detailsLoader;
    public ThumbnailViewCreator thumbnailViewCreator;
    public UxMarker uxMarker;
    public com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper descriptionItemHelper;
    public com.minonia.mockable.android.content.ContentWrapper contentWrapper;
    public StorageUpgradeIntentProvider storageUpgradeIntentProvider;
    public StoryItemConverter storyItemConverter;
    public LocalBroadcastWrapper localBroadcastWrapper;
    public ActivityLayoutAndDialogHelper activityLayoutAndDialogHelper;
    public TypefaceLoader typefaceLoader;
    public GroupDescriptionItemManager groupDescriptionItemManager;
    public LooperWrapper looperWrapper;
    public IntentFactory intentFactory;
    public LocalCacheValidator.ValidatorFactory validatorFactory;
    public OfflineModeManager offlineModeManager;
    public Resources resources;
    public com.minonia.android.features.details.model.TagInfoAction.TagInfoActionFactory tagInfoActionFactory;
    public ShareUnsyncHandler shareUnsyncHandler;
    public TextStyleUtils textStyleUtils;
    public com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore preferences;
    public com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper menuVisibilityHelper;
    public com.bridato.syncdrive.android.ui.actions.ToastingDownloadHelper downloadHelper;
    public com.bridato.syncdrive.android.ui.util.CopyrightShareWarning copyrightShareWarning;
    public android.view.LayoutInflater layoutInflater;
    public com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory dialogFactory;
    public com.minonia.android.analytics.api.AnalyticsService analyticsService;
    public com.minonia.android.features.printservice.util.PrintServiceUtil printServiceUtil;
    public com.minonia.android.features.printservice.util.PrintSelectionListener printSelectionListener;
    public com.minonia.android.features.prints.PrintDialogHandler printDialogHandler;
    public com.minonia.mockable.android.widget.ToastMaker toastMaker;
    public com.minonia.android.features.search.SearchMenuController searchMenuController;
    public com.minonia.android.features.stories.player.StoryPlayer storyPlayer;
    public com.minonia.android.features.printservice.util.PrintServiceListener printsService;
    public com.minonia.android.features.printservice.util.PrintSelectionListener selectionListener;
    public Object injectedProvider;
    public com.bridato.syncdrive.android.ui.util.FileUtils fileUtils;
    public com.minonia.mockable.java.lang.MockableObject mockableObject;

    // state

    /** The query whose items the fragment shows. */
    public CloudAppListQueryDto queryDto;

    public AbstractDescriptionItemAdapter<T, ?> descriptionItemAdapter;

    /** The list that shows the items. */
    public RecyclerView recyclerView;

    /** How the list shows its items (the "adapter_view_mode" argument; 0 is the plain list). */
    public byte listViewMode;

    /** The kind of items the fragment was opened for (the "fragment_item_type" argument). */
    public byte listTypeCode;

    /** The options menu of the fragment (the "options_menu_res_id" argument), or -1. */
    public int optionsMenuResId = -1;

    /** The position of the item selected last, or -1. */
    public int selectedPosition = -1;

    /** The position the list scrolls to once its new data is shown (onDataContentChanged), or -1. */
    protected int pendingScrollPosition = -1;

    /** The scroll position kept for the list to come back to, or -1. */
    protected int scrollPosition = -1;

    /** Runs the posted scrolls on the main thread. */
    protected final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** True when the fragment picks items for another screen ("is_picker") instead of browsing. */
    protected boolean doneMode;

    /** The text shown in place of the list when it is empty. */
    public android.widget.TextView emptyViewText;

    /** Set when the list must be loaded again the next time it is shown. */
    public boolean isRefreshRequired;

    /** The number of items the fragment's query counted, as last reported. */
    public int itemCount;
    /** The number of selected items the action mode is built for. */
    protected int selectedItemCount;

    /** Told when the action mode over selected items starts and ends. */
    public FragmentActionModeListener actionListener;

    /** The pager that shows this fragment as one of its pages, if any. */
    public GridListViewPagerFragment pagerHost;

    protected PagingActivityCallbacks pagingActivityCallbacks;
    protected FragmentDataSetChangedListener dataSetChangedListener;
    public ActionMode actionMode;

    private boolean selectionEnabled = true;
    private boolean frozen;
    private boolean initialized;
    private FragmentRefreshRequest pendingRefresh;

    /** The adapter of the list; the same as descriptionItemAdapter. */
    public AbstractDescriptionItemAdapter<T, ?> getAdapter() {
        return descriptionItemAdapter;
    }

    public void setAdapter(AbstractDescriptionItemAdapter<T, ?> adapter) {
        descriptionItemAdapter = adapter;
    }

    public boolean isDoneMode() {
        return doneMode;
    }

    public void setDoneMode(boolean doneMode) {
        this.doneMode = doneMode;
    }

    /** The type of items the query asks for, as getSearchQuery. */
    public String getQueryType() {
        return getSearchQuery();
    }

    /** The selected items, which the action mode's actions work on. */
    public ArrayList<T> getItemsList() {
        return getCheckedItems();
    }

    public int getItemsSize() {
        List<T> items = descriptionItemAdapter != null ? descriptionItemAdapter.getItems() : null;
        return items != null ? items.size() : 0;
    }

    /** True while the adapter lets items be selected. */
    public boolean isSelectionMode() {
        return descriptionItemAdapter != null && descriptionItemAdapter.isSelectionMode();
    }

    // what every data fragment tells

    /** The name of the collection shown, for analytics and the title. */
    public abstract String getCollectionName();

    /** The content type shown (pictures, videos, songs, documents ...). */
    public abstract String getContentType();

    /** The query for the given collection or folder. */
    public abstract CloudAppQueryDto getQueryDto(String collectionName);

    /** True while the paging activity that hosts the fragment is in the foreground. */
    public abstract boolean isPagingActivityForeground();

    /** Finishes the hosting activity, when the fragment has nothing left to show. */
    public abstract void finishActivity();

    /** Called when the adapter's content changed. */
    public abstract void onDataContentChanged(boolean changed);

    // loading and refreshing

    /** Sets up the data of a new view: the query, the adapter, the first load. */
    protected void initData(View view) {
        initialized = true;
        if (pendingRefresh != null) {
            FragmentRefreshRequest request = pendingRefresh;
            pendingRefresh = null;
            refreshData(request);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Refreshes the data as requested. Before the view exists the request is kept and
     * NOT_INITIALISED returned; the kept request runs from initData. A view not set up yet is set up first.
     */
    public FragmentRefreshResult refreshData(FragmentRefreshRequest request) {
        if (!initialized && descriptionItemAdapter == null) {
            if (getView() == null) {
                pendingRefresh = request;
                return FragmentRefreshResult.NOT_INITIALISED;
            }
            // a pager page that does not load on creation is set up when it is first shown
            initData(getView());
        }
        if (descriptionItemAdapter != null) {
            if (FragmentRefreshRequest.REFRESH_EXISTING == request) {
                notifyAdapterChanged(descriptionItemAdapter);
            } else if (FragmentRefreshRequest.FORCE_REFRESH == request || descriptionItemAdapter.getItemCount() == 0) {
                descriptionItemAdapter.refreshList();
            }
        }
        return FragmentRefreshResult.TO_REFRESH;
    }

    public FragmentRefreshResult requestRefresh(FragmentRefreshRequest request) {
        return refreshData(request);
    }

    public FragmentRefreshResult refresh(FragmentRefreshRequest request) {
        return refreshData(request);
    }

    /** Redraws the rows already loaded, as after their selection or content changed. */
    protected void refreshView() {
        refreshData(FragmentRefreshRequest.REFRESH_EXISTING);
    }

    /** Loads the data again. */
    public void reloadData() {
        refreshData(FragmentRefreshRequest.FORCE_REFRESH);
    }

    /** Redraws the list after an action changed items. */
    public void refreshAfterAction() {
        refreshViewAfterChange();
    }

    protected void refreshViewAfterChange() {
        refreshData(FragmentRefreshRequest.FORCE_REFRESH);
    }

    protected void refreshAction() {
        refreshViewAfterChange();
    }

    /** Reloads after the filters were reset. */
    public void refreshOnResetFilters() {
        refreshData(FragmentRefreshRequest.FORCE_REFRESH);
    }

    /** The fragment has become the visible page: a load marked as required runs now. */
    public void onVisibleRefresh() {
        if (isRefreshRequired) {
            isRefreshRequired = false;
            refreshData(FragmentRefreshRequest.FORCE_REFRESH);
        }
    }

    /** After a configuration change, an adapter without items is redrawn to show its empty state. */
    protected void updateEmptyAdapterOnConfigChange() {
        refreshEmptyAdapter(descriptionItemAdapter);
    }

    /** Ends the selection and drops the loaded items, as the pager does with its pages when it goes. */
    public void resetFragment() {
        finishActionMode();
        destroyAdapter();
    }

    /**
     * Frees the items of a page the pager no longer shows, on low-memory devices; the page loads
     * them again when it is shown (resumeFragment).
     */
    public void releaseResources() {
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.clearData();
        }
    }

    /** Drops the adapter's items; the next load fills it again. */
    protected void destroyAdapter() {
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.clearData();
        }
    }

    /** The name the fragment is known by in logs and analytics. */
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    /** Hands the items a load returned to the fragment. */
    static void onDescriptionItemsLoaded(AbstractDataFragment<?> fragment, List<DescriptionItem> descriptionItems) {
        fragment.onDataContentChanged(descriptionItems != null && !descriptionItems.isEmpty());
        notifyAdapterChanged(fragment.descriptionItemAdapter);
    }

    public static void notifyAdapterChanged(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Redraws an adapter that has no items, so that it shows its empty state. */
    public static void refreshEmptyAdapter(RecyclerView.Adapter<?> adapter) {
        if (adapter != null && adapter.getItemCount() == 0) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Drops the adapter's items and loads them again. */
    public static void resetAdapter(AbstractDescriptionItemAdapter<?, ?> adapter) {
        if (adapter != null) {
            adapter.clearData();
            adapter.refreshList();
        }
    }

    // host activity and pager

    public void setPagingActivityCallbacks(PagingActivityCallbacks callbacks) {
        this.pagingActivityCallbacks = callbacks;
    }

    public void setPagingActivity(PagingActivityCallbacks callbacks) {
        setPagingActivityCallbacks(callbacks);
    }

    public void setFragmentActionModeListener(FragmentActionModeListener listener) {
        this.actionListener = listener;
    }

    /**
     * Told by DataFragmentFactory once the listener, the paging callbacks and the arguments are
     * set. Lists that need them before onCreate take them up here; nothing is done by default.
     */
    public void prepare() {
    }

    public void setDataSetChangedListener(FragmentDataSetChangedListener listener) {
        this.dataSetChangedListener = listener;
    }

    /** The arguments the fragment was opened with; the paging code reads its flags from them. */
    @Override
    public android.os.Bundle getExtras() {
        return getArguments();
    }

    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    /** Called when the fragment becomes the pager's current page. */
    public void activate() {
        resumeFragment();
    }

    /** Called when the fragment stops being the pager's current page. */
    public void inactivate() {
        finishActionMode();
    }

    /** Brings the fragment's data up to date when its page is shown again. */
    public void resumeFragment() {
        if (initialized) {
            refreshData(FragmentRefreshRequest.RELOAD_IF_REQUIRED);
        }
    }

    public void onRefreshActivity(int requestCode, int resultCode, Intent data) {
        refreshData(FragmentRefreshRequest.FORCE_REFRESH);
    }

    // items, selection and action mode

    /** The items of the list, in list order. */
    public List<DescriptionItem> getItemList() {
        return Collections.emptyList();
    }

    /** The selected items; empty outside the action mode. */
    protected List<DescriptionItem> getSelectedItems() {
        List<DescriptionItem> selected = new ArrayList<>();
        for (T item : getCheckedItems()) {
            if (item instanceof DescriptionItem) {
                selected.add((DescriptionItem) item);
            }
        }
        return selected;
    }

    /** The items the adapter has selected. */
    public ArrayList<T> getCheckedItems() {
        return descriptionItemAdapter != null ? descriptionItemAdapter.getSelectedItems() : new ArrayList<T>();
    }

    /** Drops every selected item of the list. */
    public void clearSelection() {
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.clearSelection();
        }
    }

    /** The number of selected items of the list. */
    public int getSelectedItemsCount() {
        return descriptionItemAdapter != null ? descriptionItemAdapter.getSelectedItemCount() : 0;
    }

    /** True while the list shows no items. */
    public boolean isEmpty() {
        return getItemsSize() == 0;
    }

    /** Lists may keep the grid screen's hero image off whatever they show; none does by default. */
    public boolean isHeroImageSuppressed() {
        return false;
    }

    /** The grid screen's hero image stays hidden while the list has no items. */
    public boolean isHeroImageHidden() {
        return isEmpty();
    }

    /** Plays the story of the given items of the list (favourites, scan path albums). */
    public void playPreview(List<DescriptionItem> items) {
        storyPlayer.filterUnsupportedItems(getActivity(), null, this, getScreenTitle(), new ArrayList<>(items));
    }

    /** Shows the print service's list of the checked items next to the print options. */
    public void showPrintServiceDialog() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            printDialogHandler.showDialogList(activity, getSelectedItems(), dialogFactory, null);
        }
    }

    /** Adds the checked items to the print folder when add is true. */
    public void printFolder(boolean add) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (add && activity != null) {
            printDialogHandler.printFolder(activity, getSelectedItems(), dialogFactory, count -> kotlin.Unit.INSTANCE);
        }
    }

    /** Has the host activity rebuild its options menu. */
    protected void invalidateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Freezes the fragment while a play task is being prepared: clicks and the action mode are
     * ignored until unfreezeActivity.
     */
    public void freezeActivity() {
        frozen = true;
    }

    public void unfreezeActivity() {
        frozen = false;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public boolean isActionModeActive() {
        return actionMode != null;
    }

    protected boolean isInActionMode() {
        return isActionModeActive();
    }

    /** Has the open action mode rebuild its menu. */
    protected void invalidateActionMode() {
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /** Puts the list's adapter into or out of item selection. */
    protected void setSelectionMode(boolean selectionMode) {
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.setSelectionMode(selectionMode);
        }
    }

    /** The action mode's title is the number of selected items. */
    protected void updateActionModeTitle() {
        updateActionModeTitle(actionMode);
    }

    protected void updateActionModeTitle(ActionMode mode) {
        if (mode != null) {
            mode.setTitle(String.valueOf(getSelectedItems().size()));
        }
    }

    /** The number of items the list shows, without its header row. */
    public int getDisplayCount() {
        return descriptionItemAdapter != null ? descriptionItemAdapter.getContentCount() : 0;
    }

    /** The type of items the query asks for (GALLERY_STORIES, GALLERY_ALBUMS ...). */
    protected String getSearchQuery() {
        return queryDto != null ? queryDto.getTypeOfItem() : null;
    }

    /** The tag the fragment logs under. */
    public String getLogTag(String tag) {
        return tag;
    }

    /** Ends the action mode, if one is open. */
    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    /** The back key ends an open action mode instead of leaving the screen. */
    public boolean consumeBackKey() {
        if (actionMode != null) {
            finishActionMode();
            return true;
        }
        return false;
    }

    /** Ends the selection when one is open; true when it did. */
    protected boolean dismissSelectionIfNeeded() {
        return consumeBackKey();
    }

    /** Where an action on the fragment's items started, for analytics. */
    public String getActionSource() {
        return getCollectionName();
    }

    // the file actions run on the fragment's items report back here

    @Override
    public boolean actionError(ActionFilter filter) {
        return onActionError(filter);
    }

    @Override
    public void actionProgress(ActionFilter filter, int progress) {
    }

    /** Hands the performed action to the hook of its kind. */
    @Override
    public boolean actionPerformed(ActionFilter filter) {
        if (filter instanceof DeleteFileAction || filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AlbumActionsDialog) {
            return onDeleteActionPerformed(filter);
        } else if (filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction) {
            return onFavoriteActionPerformed(filter);
        } else if (filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.PrintFolderAction) {
            return onPrintFolderActionPerformed(filter);
        } else if (filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.AddToPlaylistAction
                || filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsAction) {
            return onUpdatePlaylistAlbumsActionPerformed(filter);
        } else if (filter instanceof com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.CreatePlaylistAction) {
            return onNewPlaylistAlbumActionPerformed();
        }
        return onUnhandledAction(filter);
    }

    /** A performed action of no kind the hooks above take; true when the fragment handled it. */
    protected boolean onUnhandledAction(ActionFilter filter) {
        return false;
    }

    /**
     * Deletes the story of the given id, after the user confirms when withConfirmation is true;
     * story lists do it, other data fragments have no story to delete.
     */
    public void deleteStory(String storyId, boolean withConfirmation) {
    }

    /** Opens the rename screen for the story; story lists do it, other data fragments show no stories. */
    public void renameStory(com.minonia.android.features.stories.model.StoryDescriptionItem story, android.app.Activity activity) {
    }

    /**
     * The album named for the story was created (request 1 of the save-as-album flow); story lists
     * put the story's items into it.
     */
    public void onAlbumCreated(com.minonia.android.features.stories.model.StoryDescriptionItem story, String albumName) {
    }

    /** A file action failed; true when the fragment handled the failure. */
    protected boolean onActionError(ActionFilter filter) {
        return false;
    }

    /** Rebuilds the fragment's data after an action that replaced it; true when handled. */
    protected boolean handleActionSpecial() {
        return false;
    }

    /** A deep link asked to print the selected items of the given type. */
    protected void onDeepLinkPending(int itemType, String source, String caller) {
    }

    protected boolean onDeleteActionPerformed(ActionFilter filter) {
        return false;
    }

    protected boolean onFavoriteActionPerformed(ActionFilter filter) {
        return false;
    }

    protected boolean onPrintFolderActionPerformed(ActionFilter filter) {
        return false;
    }

    protected boolean onUpdatePlaylistAlbumsActionPerformed(ActionFilter filter) {
        return false;
    }

    protected boolean onNewPlaylistAlbumActionPerformed() {
        return false;
    }

    public void onAlbumPlaylistPicked(int requestCode, int resultCode, Intent data) {
        refreshAfterAction();
    }

    /**
     * The album or playlist picker's result (request 5) goes to onAlbumPlaylistPicked; other results but the
     * add-to picker's (request 4, handled where it is started) go to onRefreshActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            onAlbumPlaylistPicked(requestCode, resultCode, data);
        } else if (requestCode != 4) {
            onRefreshActivity(requestCode, resultCode, data);
        }
    }

    protected boolean createActionModeMenu(ActionMode actionMode, MenuBuilder actionModeMenu, MenuInflater inflater) {
        this.actionMode = actionMode;
        if (actionListener != null) {
            actionListener.activateActionMode(true);
        }
        return true;
    }

    protected boolean handleActionItemClick(ActionMode actionMode, MenuItem menuItem, int menuItemId) {
        return false;
    }

    protected void onPrepareActionMenu(MenuBuilder menu) {
    }

    /** Fits the action menu's items to the selected items when forSelection is true. */
    protected void applyMenuItemsVisibility(MenuBuilder menu, boolean forSelection) {
        if (forSelection) {
            onPrepareActionMenu(menu);
        }
    }

    protected void onActionModeEnded() {
        actionMode = null;
        if (actionListener != null) {
            actionListener.activateActionMode(false);
        }
    }

    protected void onSelectionUpdated() {
    }

    protected void onSelectSwipeChange(int startPosition, int endPosition, boolean selected) {
    }

    /** A drag over the list selected or deselected the items from start to end. */
    @Override
    public void onRangeSelected(RecyclerView recyclerView, int startPosition, int endPosition, boolean isSelected) {
        onSelectSwipeChange(startPosition, endPosition, isSelected);
    }

    protected void setActionModeAlpha(float alpha, boolean enabled) {
    }

    /** Opens the photo editor on the first of the selected items. */
    protected void launchEditPhoto(List<DescriptionItem> items) {
        FragmentActivity activity = getHostActivity();
        if (activity != null && !items.isEmpty()) {
            androidx.collection.ArrayMap<String, String> attributes = new androidx.collection.ArrayMap<>();
            attributes.put("Target", "N/A");
            attributes.put("Source", "Photo Multi-Select Menu");
            imageEditorHelperProvider.get().startPhotoEdit(activity, items.get(0), attributes, 15);
        }
    }

    /** Makes a collage of the selected items. */
    protected void launchCollage(List<DescriptionItem> items) {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            androidx.collection.ArrayMap<String, String> attributes = new androidx.collection.ArrayMap<>();
            attributes.put("Target", "Collage");
            attributes.put("Source", "Photo Multi-Select Menu");
            collageUtilProvider.get().validateAndCreate(activity, items, attributes);
        }
    }

    // opening items

    protected void openItem(DescriptionItem item) {
    }

    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }

    /** A long press (or a tap routed to it) starts the action mode over the selected items. */
    public void onItemLongClick(RecyclerView parent, View view, int position, long id) {
        startActionMode();
    }

    /** Starts the action mode over the list's items; the fragments that have one start it. */
    public void startActionMode() {
    }

    protected void onPickedItemAvailable(Path path) {
    }

    protected void onPickedItemStartedDownloading(DescriptionItem item) {
    }

    protected void onPickedItemRetrievalFailed2(boolean isDialogCanceledByUser) {
    }

    // empty view and scrolling

    /** The container the empty view goes into; null for fragments without one. */
    protected ViewGroup getEmptyViewContainer() {
        return null;
    }

    /** Shows the message in place of the list. */
    public void showEmptyView2(String message) {
    }

    /** The list has items: the empty view's action link goes. */
    public void hideEmptyView() {
        View link = getView() == null ? null : getView().findViewById(R.id.empty_view_action_link_container);
        if (link != null) {
            link.setVisibility(View.GONE);
        }
    }

    protected void onScroll2(float distance) {
    }

    /** The list scrolls to the position once its new data is shown. */
    public void setPendingPosition(int position) {
        pendingScrollPosition = position;
    }

    public void setScrollPosition(int position) {
        scrollPosition = position;
    }

    /** Scrolls the list to the position; smoothly when smooth is true. */
    public void scrollToPosition(int position, boolean smooth) {
    }

    /** Scrolls the list to the given position, posted so that it runs once the list is laid out. */
    public class ScrollToPositionRunnable implements Runnable {

        private final int position;
        private final boolean smooth;

        public ScrollToPositionRunnable(int position, boolean smooth) {
            this.position = position;
            this.smooth = smooth;
        }

        @Override
        public void run() {
            scrollToPosition(position, smooth);
        }
    }

    // options menu

    protected void onMenuReady() {
    }

    protected String getScreenTitle() {
        return getClass().getSimpleName();
    }

    protected String getFragmentTag() {
        return getClass().getSimpleName();
    }
}
