/*
 * Shows a paged list or grid of stories, or of the items of one story, and runs the item actions
 * on them: open, share, favorite, download, delete, remove from a story, rename, save as album and
 * print. onCreate reads the item type, page size and layout from the arguments. onCreateView
 * builds the layout manager, and initData creates the adapter and its click visitor. Reaching the
 * bottom of the list starts a StoryCountTask, and onCountLoaded then decides whether loadNextPage
 * fetches more. Taps and long presses lead into the action mode, whose menu createActionModeMenu
 * builds and onActionItemClickedSherlock handles. Sync listeners added in onAttach and onCreate
 * are removed in onDetach and onDestroy.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.AbstractDescriptionItemAdapter;
import com.bridato.syncdrive.android.ui.adapters.StoryGridAdapter;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionItemClickVisitor;
import com.bridato.syncdrive.android.ui.description.visitor.util.StoryDescriptionHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityContract;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.helpers.MessagePresenter;
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener;
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator;
import com.bridato.syncdrive.android.ui.gui.widget.EdgeSpacingDecoration;
import com.bridato.syncdrive.android.ui.gui.widget.SquareGridLayoutManager;
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager;
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.XmlMosaicLayoutPattern;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.AlbumActionsHelper;
import com.bridato.syncdrive.android.ui.util.AlbumPickerHelper;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.SuccessCallback;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.di.Injector;
import com.minonia.android.features.albumhandler.model.payload.AlbumPayload;
import com.minonia.android.features.albumhandler.model.payload.AlbumType;
import com.minonia.android.features.albumhandler.view.AlbumHandlerActivity;
import com.minonia.android.features.privatefolder.PrivateFolderNavigator;
import com.minonia.android.features.stories.StoryDescriptionCache;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.interfaces.StoryDescriptionItemMapper;
import com.minonia.android.features.stories.interfaces.StoryHeaderListener;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDescriptionItem;
import com.minonia.android.features.stories.model.StoryItemDescription;
import com.minonia.android.features.stories.tasks.StoryCountTask;
import com.minonia.android.features.stories.views.StoryViewHelper;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.share.api.ShareLauncher;
import com.minonia.android.util.AppInfo;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.syncdrive.android.ui.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MapUtils;
import unnamed.SelectionUtils;

public class StoryListFragment<T extends AbstractCursorDescriptionItem> extends AbstractDataFragment<T>
        implements View.OnTouchListener,
        StoryGridAdapter.DataChangeListener, FragmentActionListener, StoryCountTask.CountListener, VaultSyncManager.SyncStateListener {

    /**
     * Paging throttle. handleInternalScroll asks for another page only when more than this many
     * milliseconds, one second, have passed since lastLoadTime.
     */
    private static final int MILLIS_IN_SECOND = 1000;
    /*package*/ static final int MAX_ITEM_PER_PAGE = 10;
    public static final int DEFAULT_MODE = 0;
    /**
     * The adapterViewMode value that makes onCreateView use the mosaic layout. Modes 1 and 3 are
     * compared there as plain numbers.
     */
    private static final byte MOSAIC_MODE = 2;

    /* package */ ArrayList selectedItems = new ArrayList<>();

    /**
     * Comes from the "is_picker_for_get_content" argument. In this mode long presses are ignored,
     * a tapped story is started for a result, items open through openGenericItem, and the stories
     * list hides the print shop item.
     */
    protected boolean isPickerForGetContent;

    public DialogFactory dialogFactory;
    StoryGridAdapter.AdapterCreator adapterFactory;
    DescriptionItemClickVisitor.Factory actionModeFactory;
    ThumbnailViewCreator viewFactory;
    NotificationController notificationHelper;
    MessageLooperThread messageHandlerProvider;
    public StoryDescriptionCache storiesManager;
    AlbumPickerHelper addToAlbumHelper;
    NabUiUtils nabUiUtils;
    /** The click visitor built for the adapter once it exists. */
    DescriptionItemClickVisitor descriptionVisitor;
    /** The layout mode read from the "adapter_view_mode" argument. */
    byte adapterViewMode;
    /**
     * True while a delayed progress dialog may be up. Every path that clears it calls
     * clearDelayedDialog(true) and then resets this flag, so the dialog is cleared at most once.
     */
    boolean progressDialogVisible;
    TextView emptyTextView;
    FragmentDataObserver dataObserver;
    /** The id of the story an action (delete, rename) is pending for. */
    String selectedStoryId;
    public BundleWrapper bundleHelper;
    public IntentFactory analyticsHelper;
    FavoriteDialogAction.FavoriteDialogActionFactory fileActionsHelper;
    VaultSyncManager syncListener;
    FileUriIntentFactory intentFactory;
    CloudAppNabUtil cloudAppNabUtil;
    ViewUtils storageHelper;
    public StoryDescriptionHelper descriptionVisitorUtil;
    AtpHelper atpHelper;
    ContentWrapper contextHelper;
    PrivateFolderNavigator privateFolderHelper;
    AlbumActionsHelper.AlbumActionsHelperFactory albumDialogFactory;
    AppInfo intentActionHelper;
    LocalBroadcastWrapper localBroadcastManager;
    MessagePresenter messagePresenter;
    VaultSyncManager syncStateNotifier;
    StoryComponentProvider storiesRepoProvider;
    StoryViewHelper storyDeleteDialogHelper;
    /** Tells whether the device is offline; the empty view then explains it. */
    NetworkStatus networkStatus;
    /** Starts the print shop for the selected stories. */
    com.minonia.android.features.stories.interfaces.StoryActionsHandler storyActionsHandler;
    /** The fragment's root view, which holds the empty view's image. */
    View emptyViewRoot;
    /** Asks for the copyright warning before a share goes on. */
    CopyrightShareWarning shareDelegate;
    /** Shares the selected items. */
    ShareLauncher sharingHelper;
    /** The search query and month the search listeners set. */
    final StorySearchFilter searchFilter = new StorySearchFilter();
    /** Reloads the list for the search listeners. */
    final StoryListPresenter listPresenter = new StoryListPresenter(this);
    /** Told when a search is submitted; none when no helper is set. */
    SearchViewHelper searchViewHelper;
    /** Updates the grid's spans when the list is shown again. */
    final StorySpanHelper spanHelper = new StorySpanHelper();
    /** The list's gesture helper: a tap on a story reaches onItemClick. */
    private final com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper recyclerViewClickHelper = new com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper();
    /** Set by the members injectors; the list's own code does not read them. */
    public com.minonia.android.features.printservice.util.PrintSelectionListener printSelectionHandler;
    public com.bridato.syncdrive.android.model.transport.OkHttp.RequestBuilder httpTransport;
    public com.bridato.syncdrive.android.ui.gui.dialogs.factory.LocalContentWarningDialogs dialogFactory2;

    /** Whether the fragment opens with the action mode on (the "is_action_mode_activated" argument). */
    boolean isActionModeActivated;
    /** The data change timestamps this list reloads on. */
    String[] dataChangeKeys;
    /** The long-pressed item's position, or -1 when no item is long-pressed. */
    int longPressPosition = -1;
    /** Set once the list's data has been loaded. */
    boolean dataLoaded;
    /** Whether the network was disconnected when the list was set up. */
    boolean wasDisconnected;
    /** Set while the empty view is shown. */
    boolean showingEmptyView;
    /** The position of this fragment in its pager, asked of the action mode listener. */
    int fragmentKey;

    /* package */ boolean autoInitOnCreate = true;

    /**
     * Templates of the stories being shared, passed to every shareWithLauncher call. onCreate
     * seeds it with the single "Story Template" argument for one story's items, and
     * getSelectedItems rebuilds it from the selected stories.
     */
    private ArrayList storyTemplates = new ArrayList<>();

    /**
     * The search item of the options menu. It stays null until onCreateOptionsMenu finds it, and
     * onActionItemDestroyedSherlock collapses it while the adapter is still selecting.
     */
    private MenuItem searchMenuItem;
    /**
     * Built in onCreate by viewFactory. openStoryItem opens items through it, and the picker
     * callbacks dismiss its dialog.
     */
    protected ItemOpener pickerHelper;
    /**
     * The story chosen for "save as album". It is held while the album screen (request 1) is open,
     * so onActivityResult can fill the new album with this story's items.
     */
    StoryDescriptionItem pendingAlbumStory;

    /**
     * The no-connection alert that showEmptyView2 creates. showStoryDialog dismisses it.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * Footer spinner. It shows from loadNextPage until a page arrives (onDataChanged,
     * onDataContentChanged) or the user scrolls up.
     */
    ProgressBar bottomProgressBar;
    /**
     * True from loadNextPage until the page arrives. While it is set, handleInternalScroll does
     * not start another count task.
     */
    private boolean isLoadingNextPage;
    /**
     * Time of the last page request or arrival, from System.currentTimeMillis. Compared with
     * MILLIS_IN_SECOND to space out requests.
     */
    private long lastLoadTime;

    private SearchView searchView;

    /**
     * Id of the story whose items this list shows. onCreate reads it from
     * "group_description_item_key" for TYPE_STORY_WITH_SPECIFIC_SCENES. initData uses it as the
     * query filter, and the share and delete-story paths look the story up by it.
     */
    public String storyGroupKey;

    /**
     * Set only in layout mode 3. When it is non-null, onConfigurationChanged resets the adapter
     * and recomputes the span count for the new screen.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * The count task in flight. startStoriesTask cancels any earlier one first, so at most one
     * count runs at a time.
     */
    StoryCountTask storiesTask;

    /**
     * Kept so onCreateView can unregister the previous receiver before it registers a new one, and
     * so onDestroy can unregister it.
     */
    private StoryCompletionReceiver completionReceiver;
    private boolean isPickerForSharing;
    /**
     * From the "is_picker" argument. openStory forwards it, and while it is set a selection toggle
     * in onItemClick does not invalidate the action mode.
     */
    private boolean isPicker;

    @Override
    public final void onAttach(Activity activity) {
        if (mLog != null) {
            mLog.debug(getLogTag("s0"), "onAttach");
        }
        super.onAttach(activity);
        if (activity instanceof ActivityContract) {
            ((ActivityContract) activity).getClass();
        }
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with removeSyncListener in onDetach, so syncStateNotifier reports sync events
        // here only while the fragment is attached.
        syncStateNotifier.addSyncListener(this);
    }

    /**
     * Dismisses the no-connection alert on the UI thread through dialogFactory. It is static so
     * helper classes holding a fragment reference can reach the private dialog field.
     */
    public static void showStoryDialog(final StoryListFragment storyListFragment, FragmentActivity fragmentActivity) {
        storyListFragment.dialogFactory.dismissOnUiThread(fragmentActivity, storyListFragment.dialog);
    }

    /**
     * Gives helper classes the private search view.
     */
    static SearchView getSearchView(StoryListFragment storyListFragment) {
        return storyListFragment.searchView;
    }

    /**
     * Used by the page-arrived runnable in onDataChanged to clear the paging flag.
     */
    static void clearLoadingNextPage(StoryListFragment storyListFragment) {
        storyListFragment.isLoadingNextPage = false;
    }

    /**
     * Used by the same runnable to stamp the page's arrival time.
     */
    static void setLastLoadTime(StoryListFragment storyListFragment, long lastLoadTime) {
        storyListFragment.lastLoadTime = lastLoadTime;
    }

    /**
     * Public static entry to the private refreshSelection.
     */
    public static void refreshSelection(StoryListFragment<?> storyListFragment) {
        storyListFragment.refreshSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mLog.debug(getLogTag("s0"), "onCreate");
        super.onCreate(savedInstanceState);
        // Without arguments no query is built here, and autoInitOnCreate keeps its default of
        // true.
        if (getArguments() != null) {
            String typeOfItem = getArguments().getString("adapter_type");
            listTypeCode = getArguments().getByte("fragment_item_type", (byte) 0);
            // getByte defaults to 0 when the argument is absent, and onCreateView turns mode 0
            // into a vertical linear list.
            adapterViewMode = getArguments().getByte("adapter_view_mode");
            queryDto = new CloudAppListQueryDtoImpl();
            optionsMenuResId = getArguments().getInt("options_menu_res_id", -1);
            queryDto.setTypeOfItem(typeOfItem);
            // Page size by type. GALLERY_STORIES uses MAX_ITEM_PER_PAGE (10) unless server
            // highlights are on, in which case it uses a resource. TYPE_STORY_WITH_SPECIFIC_SCENES
            // uses a grid resource, and every other type gets 40.
            if ("GALLERY_STORIES".equals(typeOfItem)) {
                if (!featureManagerProvider.get().isServerHighlightsEnabled()) {
                    queryDto.setPageSize(MAX_ITEM_PER_PAGE);
                } else {
                    queryDto.setPageSize(requireActivity().getResources().getInteger(R.integer.story_list_default_page_size));
                }
            } else {
                if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(typeOfItem)) {
                    queryDto.setPageSize(requireActivity().getResources().getInteger(R.integer.story_default_grid_page_size));
                } else {
                    queryDto.setPageSize(40);
                }
            }
            // filter_uid is applied only when present. initData later replaces it with
            // storyGroupKey for each of the three types it builds an adapter for.
            if (getArguments().containsKey("filter_uid")) {
                queryDto.setFilterUid(getArguments().getString("filter_uid"));
            }
            // This needs the "adapter_type" argument. typeOfItem is dereferenced here, unlike in
            // the reversed equals calls above, which accept null.
            if (typeOfItem.equals("TYPE_STORY_WITH_SPECIFIC_SCENES")) {
                storyGroupKey = getArguments().getString("group_description_item_key");
                // One story's list carries exactly one template, the template of the story it
                // shows. Sharing from this list passes that single template on.
                storyTemplates.clear();
                storyTemplates.add(getArguments().getString("Story Template"));
                analyticsService.trackScreen(R.string.screen_story_detail);
            }
            // With arguments, loading in onCreateView is off unless this argument turns it on.
            // Without arguments the field keeps true.
            autoInitOnCreate = getArguments().getBoolean("auto_init_data_on_create", false);
            isActionModeActivated = getArguments().getBoolean("is_action_mode_activated");
            isPicker = getArguments().getBoolean("is_picker");
            isPickerForSharing = getArguments().getBoolean("is_picker_for_sharing");
            isPickerForGetContent = getArguments().getBoolean("is_picker_for_get_content");
        }
        // The timestamps this list reloads on. onDeleteActionPerformed writes the delete key
        // itself.
        dataChangeKeys = new String[]{"data_change_type_share_timestamp",
                "data_change_type_delete_timestamp"};
        dataObserver = new FragmentDataObserver(this);
        // Built here, before any view exists, because openStoryItem and the picker callbacks use
        // it.
        pickerHelper = viewFactory.create(this, localFileDao, false);
        // Paired with removeSyncListener in onDestroy, so syncListener reports here across the
        // whole lifetime of the fragment.
        syncListener.addSyncListener(this);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        mLog.debug(getLogTag("s0"), "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        initMenuItems(menu);
        // Search is set up only when the app is not in offline mode.
        if (isSearchAvailable()) {
            searchMenuItem = menu.findItem(R.id.search);
            if (searchMenuItem != null) {
                searchView = (SearchView) searchMenuItem.getActionView();
                if (searchView != null) {
                    ((ImageView) (searchView.findViewById(R.id.search_close_btn)))
                            .setImageResource(R.drawable.asset_action_clear);
                    // The search view's maximum width is set to the full screen width in pixels,
                    // so the expanded field can span the action bar.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    searchView.setMaxWidth(width);
                    searchView.setQueryHint(getHostActivity().getString(R.string.search_story_hint));
                    // Query text and expand or collapse events go to listener classes that hold
                    // this fragment.
                    searchView.setOnQueryTextListener(new SearchQueryListener(this, menu));
                }
                MenuItem expandItem = searchMenuItem;
                mLog.debug(getLogTag("s0"), "setupMenuCompat");
                androidx.core.view.MenuItemCompat.setOnActionExpandListener(expandItem, new SearchExpandListener(this, expandItem));
            }
        }
        // Runs whether or not search was set up, so menu preparation does not depend on being
        // online.
        menuVisibilityHelper.prepareMenu(menu);
    }

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        mLog.debug(getLogTag("s0"), "onCreateView");
        // With no container no view is created. The adapter, the broadcast receiver and the action
        // mode setup below then do not run for this view.
        if (container == null) {
            return null;
        }
        // Inflated without a parent. The root is kept as emptyViewRoot so showEmptyView2 can later
        // set the empty-state image inside it.
        View inflata = inflater.inflate(R.layout.share_list, null);
        emptyViewRoot = inflata;
        recyclerView = (RecyclerView) inflata.findViewById(R.id.recycler_view);
        // Mode 1 is a square grid sized by grid_size with the flashback tile spacing.
        if (1 == adapterViewMode) {
            int gridSize = (int) getResources().getDimension(R.dimen.grid_size);
            int flashbackSpacing = (int) getResources().getDimension(R.dimen.flashback_tile_spacing);
            recyclerView.setLayoutManager(new SquareGridLayoutManager(getHostActivity(),
                    gridSize, flashbackSpacing));
        } else if (MOSAIC_MODE == adapterViewMode) {
            applyMosaicLayout();
        } else if (3 == adapterViewMode) {
            // Tablets take their column count from a resource. Phones use getColumnCount, which
            // also checks for multi-window mode. onConfigurationChanged makes the same choice.
            if (mApiConfigManager.isTablet()) {
                gridLayoutManager = new GridLayoutManager(getHostActivity(),
                        getHostActivity().getResources().getInteger(R.integer.story_item_column_tablet_ux));
            } else {
                gridLayoutManager = new GridLayoutManager(getHostActivity(),
                        getColumnCount());
            }
            // One spacing value serves the decoration and the left, top and right padding. The
            // bottom padding stays 0.
            int tileSpacingStories = (int) getResources().getDimension(R.dimen.tile_spacing_stories);
            EdgeSpacingDecoration decoration = new EdgeSpacingDecoration(tileSpacingStories,
                    tileSpacingStories, tileSpacingStories);
            recyclerView.setPadding(tileSpacingStories, tileSpacingStories, tileSpacingStories, 0);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Index -1 appends the decoration after any the RecyclerView already has.
            recyclerView.addItemDecoration(decoration, -1);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        bottomProgressBar = (ProgressBar) inflata.findViewById(R.id.share_bottom_progress_bar);
        // initData needs the recyclerView found above. When loading is off, it is attempted only
        // if an adapter is already set.
        if (autoInitOnCreate) {
            initData(inflata);
        } else {
            if (descriptionItemAdapter != null) {
                initData(inflata);
            }
        }
        emptyTextView = (TextView) layoutInflater.inflate(R.layout.empty_view, null);
        emptyTextView.setTypeface(typefaceLoader.loadTypeface("RobotoRegular.ttf"));
        // When the view is recreated while the fragment lives on, the earlier receiver is
        // unregistered first, so it is not registered twice.
        if (null != completionReceiver) {
            localBroadcastManager.unregisterReceiver(completionReceiver);
        }
        completionReceiver = new StoryCompletionReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions are prefixed with the package name. Story completion and stories-changed
        // broadcasts reach StoryCompletionReceiver, which reloads the list.
        filter.addAction(intentActionHelper.prefixWithPackageName(".INTENT_ACTION_STORY_COMPLETION"));
        filter.addAction(intentActionHelper.prefixWithPackageName(".INTENT_ACTION_STORIES_CHANGED"));
        localBroadcastManager.registerReceiver(completionReceiver, filter);
        // Runs after initData, so the adapter can be put into selection mode when the fragment was
        // opened with the action mode on.
        openActionModeIfNeeded();
        return inflata;
    }

    public final void onClick(View v) {
    }

    @Override
    public final void inactivate() {
        if (mLog != null) {
            mLog.debug(getLogTag("s0"), "inactivate");
        }
        // On inactivate, the adapter's data set is re-enabled only when the low-memory check
        // feature is on.
        if (descriptionItemAdapter != null && featureManagerProvider.get().isFeatureEnabled("photosAndVideosLowMemoryCheck")) {
            descriptionItemAdapter.enableDataSet();
        }
    }

    @Override
    public final void activate() {
        if (mLog != null) {
            mLog.debug(getLogTag("s0"), "activate");
        }
        // Re-enables the adapter's data set and then calls the onFragmentShown hook for
        // subclasses.
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.enableDataSet();
        }
        onFragmentShown();
    }

    /** The list became the page shown (activate). */
    protected void onFragmentShown() {
    }

    @Override
    public final void onDataContentChanged(boolean hasNavigators) {
        mLog.debug(getLogTag("s0"), "onDataContentChanged");
        // hasNavigators marks the arrival of a page. The paging flag is cleared and the footer
        // hidden, so scrolling can ask for the next page.
        if (hasNavigators && null != bottomProgressBar) {
            mLog.debug(getLogTag("s0"), "onDataContentChanged, setinvisible");
            isLoadingNextPage = false;
            bottomProgressBar.setVisibility(View.GONE);
        }
        if (progressDialogVisible) {
            dialogFactory.clearDelayedDialog(true);
            progressDialogVisible = false;
        }
        // A pending scroll position is applied once. It is posted with a 100 ms delay and reset to
        // -1, so later content changes do not scroll again.
        int scrollPosition = pendingScrollPosition;
        if (-1 != scrollPosition) {
            mainHandler.postDelayed(new AbstractDataFragment.ScrollToPositionRunnable(scrollPosition, true), 100L);
            pendingScrollPosition = -1;
        }
    }

    protected final void setupScrollListener() {
    }

    public void onScrollDistance(float distance) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager. The
        // square grid and mosaic managers are other classes.
        LinearLayoutManager linearLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            handleInternalScroll(distance,
                    linearLayoutManager.getChildCount(),
                    linearLayoutManager.findFirstVisibleItemPosition(),
                    linearLayoutManager.findLastVisibleItemPosition());
        }
    }

    public final void handleInternalScroll(float distance, int visibleItemCount,
                                      int firstVisibleItem, int lastVisibleItem) {
        mLog.debug(getLogTag("s0"),
                "onInternalScroll, distance: %f, childCount: %d, "
                        + "firstVisibleIte: %d, lastVisibleItem: %d",
                distance, visibleItemCount, firstVisibleItem, lastVisibleItem);

        // A negative distance means scrolling up. Moving away from the bottom drops the footer and
        // the paging flag, so the next arrival at the bottom can request again.
        boolean scrollUp = (distance < 0);
        if (scrollUp && isLoadingNextPage) {
            bottomProgressBar.setVisibility(View.GONE);
            isLoadingNextPage = false;
        }
        // With no visible children there is no last item to measure, so nothing is loaded.
        if (visibleItemCount <= 0) {
            return;
        }
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        // Example: with the last load at 5000 ms, a scroll at 5800 ms gives 800, which is not
        // above 1000, so it is skipped; a scroll at 6200 ms goes on.
        if (MILLIS_IN_SECOND < (System.currentTimeMillis() - lastLoadTime)) {
            // The sum reduces to lastVisibleItem == totalItemCount - 1. With 40 items this holds
            // only when index 39 is visible.
            if ((!scrollUp) && (totalItemCount > 0) &&
                    ((firstVisibleItem + (lastVisibleItem - firstVisibleItem)) == (totalItemCount - 1))) {
                // Scroll down case, Check if the last item is lowest item in screen
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The last child's bottom must be within the manager's height, meaning the
                    // last item is fully on screen. Only then, and only while no page is loading,
                    // does the count task start.
                    int positionOfLastItem = layoutManager.getChildAt(layoutManager.getChildCount() - 1).getBottom();
                    int height = layoutManager.getHeight();
                    if (positionOfLastItem <= height && !isLoadingNextPage) {
                        startStoriesTask();
                    }
                }
            }
        }
    }

    @Override
    public final void onScroll2(float distance) {
        mLog.debug(getLogTag("s0"), "onScroll");
        // The base class handles the scroll first, then paging is checked.
        super.onScroll2(distance);
        onScrollDistance(distance);
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState, int dy, boolean isEndOfList) {
    }

    @Override
    public final void onError(Exception e) {
        // A failed count is only logged. No page is requested, and the next scroll to the bottom
        // tries again.
        mLog.error(getLogTag("s0"), "StoriesCountTask.Callback.onError()", e);
    }

    /** A story operation (such as a rename) failed: logged, and the user is told with the generic error. */
    public final void showError(Exception exception) {
        mLog.error(getLogTag("s0"), "onStoryActionFailed", exception);
        toastMaker.makeToastFromResource(R.string.error_generic, 0).show();
    }

    @Override
    public final void onCountLoaded(int count) {
        mLog.debug(getLogTag("s0"), "StoriesCountTask.Callback.onCountLoaded(%d)", count);
        if (null != recyclerView && null != recyclerView.getAdapter()) {
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            // Example: the server count is 25 and the adapter holds 10, so loadNextPage(10) runs.
            // With a count of 10, nothing more is fetched.
            if (count > totalItemCount) {
                loadNextPage(totalItemCount);
            }
        }
    }

    public void openStory(final T item) {
        mLog.debug(getLogTag("s0"), "onStoryClick");
        androidx.collection.ArrayMap analyticsData = new androidx.collection.ArrayMap<>();
        analyticsData.put("Media Type", "Story");
        analyticsData.put("Page", getString(R.string.screen_photos_and_videos_stories));
        analyticsService.trackEvent(R.string.event_media_open, analyticsData);
        // The cast requires a StoryDescriptionItem. onItemClick calls this only for such items,
        // and openSelectedStory passes a checked item of the stories list.
        StoryDescriptionItem storyDescriptionItem = (StoryDescriptionItem) item;
        FragmentActivity fragmentActivity = getHostActivity();
        Bundle extras = android.support.v4.media.a.n(bundleHelper);
        // The picker flags are forwarded, so the opened story runs in the same picker mode as this
        // list.
        if (isPicker) {
            extras.putBoolean("is_picker", true);
        }
        if (isPickerForGetContent) {
            extras.putBoolean("is_picker_for_get_content", true);
        }
        if (isPickerForSharing) {
            extras.putBoolean("is_picker_for_sharing", true);
        }
        // The opened screen lists the items of one story, with its own options menu and the
        // story's display title as its name.
        extras.putString("adapter_type", "TYPE_GALLERY_WITH_SPECIFIC_STORY");
        extras.putString("name", descriptionVisitorUtil.getDisplayTitle(storyDescriptionItem));
        extras.putInt("options_menu_res_id", R.menu.gallery_with_specific_story_options_menu);
        // The story itself is not put in the extras. It is cached in storiesManager under its id,
        // and that id travels as the group key.
        storiesManager.cacheStory(storyDescriptionItem, storyDescriptionItem.getStoryId());
        extras.putString("group_description_item_key",
                storyDescriptionItem.getStoryId());
        extras.putString("Story Template", storyDescriptionItem.getStoryTemplate());
        Intent intent = new Intent(fragmentActivity, GridActivity.class);
        HashMap analyticsDataMap = MapUtils.hashMapOf("Source", "Stories Section");
        analyticsDataMap.put("Type", storyDescriptionItem.getStoryTemplate());
        intent.putExtra("Story Analytics", analyticsDataMap);
        intent.putExtras(extras);
        // In the get-content picker the activity starts the story for a result with this request
        // code, so the picked content comes back to it. Otherwise startStoryActivity starts it in
        // a new task.
        if (isPickerForGetContent) {
            fragmentActivity.startActivityForResult(intent, 49379);
        } else {
            startStoryActivity(intent);
        }
    }

    public final void openSelectedStory() {
        List checkedItems;
        // Checked items are read only when the query allows selection.
        if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            checkedItems = getCheckedItems();
        } else {
            checkedItems = null;
        }
        // A story opens only when exactly one item is checked. The selection position is refreshed
        // in every case.
        if (checkedItems != null && 1 == checkedItems.size()) {
            openStory((T) checkedItems.get(0));
        }
        refreshSelection();
    }

    final void setFavoriteForSelection(boolean isFavorite) {
        if (descriptionItemAdapter == null) {
            mLog.debug(getLogTag("s0"), "performFavorite, mDescriptionItemAdapter is null!");
            return;
        }
        List<DescriptionItem> selectedItems = null;
        if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            selectedItems = getSelectedItems();
        }
        // The field takes the fetched list itself, null included. The loop below reads it back.
        this.selectedItems = (ArrayList) selectedItems;
        if (null != selectedItems) {
            ArrayList<DescriptionItem> filteredItems = new ArrayList<>();
            int selectedItemsSize = this.selectedItems.size();
            for (int i = 0; i < selectedItemsSize; i++) {
                DescriptionItem singleItem = (DescriptionItem) this.selectedItems.get(i);
                // Only items whose state would change are kept. Example: favoriting three items of
                // which one is already a favorite leaves two.
                if (singleItem.isFavorite() == !isFavorite) {
                    filteredItems.add(singleItem);
                }
            }
            // With nothing to change, no action runs. A toast reports the state the items already
            // have.
            if (!filteredItems.isEmpty()) {
                // The favorite dialog action is installed as downloadHelper's listener and then
                // given a dialog bundle and this fragment.
                downloadHelper.setActionListener(fileActionsHelper.create(getHostActivity(), filteredItems, isFavorite, null));
                Bundle bundle = mBundleHelperProvider.get().createDialogBundle(true);
                downloadHelper.getActionListener().accept(bundle, this);
            } else {
                toastMaker.makeToastFromResource((isFavorite ? R.string.file_action_favorited : R.string.file_action_unfavorited), Toast.LENGTH_LONG).show();
            }
        }
        // Every path that gets past the adapter check clears the selection and records the list
        // position.
        clearSelection();
        refreshSelection();
    }

    public void shareSelectedStory() {
        // Requires a story cached under storyGroupKey. openStory caches stories under their id
        // with cacheStory.
        StoryDescriptionItem storyDescriptionItem = storiesManager.getCachedStory(storyGroupKey);
        List<String> mediaIdList = storyDescriptionItem.getStoryMediaIdList();
        List<DescriptionItem> items = getStoryItemProvider().toDescriptionItems(mediaIdList);
        DescriptionItem heroItem = storyDescriptionItem.getHeroItem();
        // Move the hero item to the end of the list
        if (items.contains(heroItem)) {
            items.remove(heroItem);
            items.add(heroItem);
        }
        shareStoryItemsFromList(items);
    }

    protected final void playStory2() {
        FragmentActivity fragmentActivity = getHostActivity();
        // Plays only inside a GridActivity. Other hosts do nothing.
        if (fragmentActivity instanceof GridActivity) {
            try {
                if (false) {
                    throw (IOException) null;
                }
                // The story plays only when checkMDNChange(true) returns false. An IOException is
                // logged and nothing plays.
                if (!cloudAppNabUtil.checkMDNChange(true)) {
                    ((GridActivity) fragmentActivity).playStory();
                }
            } catch (IOException e) {
                mLog.error("s0", "Failed to play story", e);
            }
        }
    }

    protected final void removeLocationReminder() {
        // Found by the tag that showLocationReminder gives it.
        Fragment locationReminderFragment = getHostActivity().getSupportFragmentManager()
                .findFragmentByTag("StoriesLocationReminderFragment");
        if (locationReminderFragment != null) {
            androidx.fragment.app.FragmentTransaction transaction = getHostActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(locationReminderFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity saved
            // its state. The change may then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onItemSelected(DescriptionItem currentShareObject) {
        // Only logged. Delivery of the item comes through onPathSelected.
        mLog.debug(getLogTag("s0"), "onPickedItemStartedDownloading(%s)",
                currentShareObject);
    }

    @Override
    public final void onPathSelected(Path file) {
        mLog.debug(getLogTag("s0"), "onPickedItemAvailable(%s)", file.getPath());
        // The picker's dialog closes before the result is returned.
        pickerHelper.dismissDialog();
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            // The share intent is built from the file's URI and path and set as the activity's
            // RESULT_OK result, and the activity finishes. This runs on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intentLocal = intentFactory.createShareIntent(file.getUri(), file.getPath());
                    activity.setResult(Activity.RESULT_OK, intentLocal);
                    activity.finish();
                }
            });
        }
    }

    @Override
    public final void onSelectionChanged(boolean userCanceled) {
        mLog.debug(getLogTag("s0"), "onPickedItemRetrievalFailed(isDialogCanceledByUser==%b)",
                userCanceled);
        pickerHelper.dismissDialog();
        // A retrieval the user cancelled passes silently. Any other failure shows a short toast.
        if (!userCanceled) {
            final FragmentActivity activity = getHostActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastMaker.makeToastFromResource(R.string.warning_retrieval_fail_head, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void onDataChanged() {
        mLog.debug(getLogTag("s0"), "onLoadingFinished.called");
        final FragmentActivity activity = getHostActivity();
        // This runnable runs only for a page that was requested by scrolling. It hides the footer,
        // stamps the arrival time and clears the paging flag.
        if (isLoadingNextPage && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoryListFragment<T> fragment = StoryListFragment.this;
                    fragment.bottomProgressBar.setVisibility(View.GONE);
                    StoryListFragment.setLastLoadTime(fragment, System.currentTimeMillis());
                    StoryListFragment.clearLoadingNextPage(fragment);
                }
            });
        }
        // After any load, an adapter showing zero items gets the empty view with the adapter's
        // message. Otherwise the empty view is hidden, which for stories also rechecks the
        // location reminder.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StoryListFragment<T> fragment = StoryListFragment.this;
                    if (fragment.descriptionItemAdapter != null && fragment.getDisplayCount() == 0) {
                        fragment.showEmptyView2(fragment.descriptionItemAdapter.getEmptyViewMessage());
                    } else {
                        fragment.hideEmptyView();
                    }
                }
            });
        }
    }

    @Override
    protected void initData(View view) {
        mLog.debug(getLogTag("s0"), "initData");
        // Runs once per adapter: when descriptionItemAdapter is already set, nothing happens. It
        // also needs the query and the recycler view.
        if (null != queryDto && null == descriptionItemAdapter && null != recyclerView) {
            StoryGridAdapter adapter;
            // Only stories, one story's scenes and flashbacks get an adapter. Other types are
            // logged and leave the list without one.
            if (queryDto.getTypeOfItem().equals("GALLERY_STORIES") ||
                    queryDto.getTypeOfItem().equals("TYPE_STORY_WITH_SPECIFIC_SCENES")
                    || queryDto.getTypeOfItem().equals("GALLERY_FLASHBACKS")) {
                // The filter is replaced by storyGroupKey, which onCreate fills only for
                // TYPE_STORY_WITH_SPECIFIC_SCENES.
                queryDto.setFilterUid(storyGroupKey);
                adapter = adapterFactory.createAdapter(this, recyclerView, queryDto, adapterViewMode);
            } else {
                adapter = null;
                mLog.info(getLogTag("s0"), "not supported adapter type: %s", queryDto.getTypeOfItem());
            }
            if (null != adapter) {
                // The click visitor is built with -1 and the new adapter, and its state is reset.
                // openStoryItem later sets its group and item count.
                descriptionVisitor = actionModeFactory.create(this, -1, adapter);
                descriptionVisitor.resetState();
            }
            // The context menu is registered even when no adapter was built.
            registerForContextMenu(recyclerView);
            if (null != adapter) {
                adapter.setOnLoadingListener(this);
                descriptionItemAdapter = (AbstractDescriptionItemAdapter) adapter;
                // dataObserver, created in onCreate, hears the adapter's changes.
                if (null != dataObserver) {
                    adapter.registerAdapterDataObserver(dataObserver);
                }
                recyclerView.setAdapter(descriptionItemAdapter);
                // The data set is enabled only until the first load has happened.
                if (!dataLoaded) {
                    descriptionItemAdapter.enableDataSet();
                }
            }
            // Records whether the device was offline when the list was set up.
            wasDisconnected = networkStatus.isDisconnected();
        }
    }

    @Override
    public final void showEmptyView2(String text) {
        mLog.debug(getLogTag("s0"), "showEmptyView()");
        // A delayed progress dialog is cleared first, so it cannot appear over the empty view.
        if (progressDialogVisible) {
            dialogFactory.clearDelayedDialog(true);
            progressDialogVisible = false;
        }
        showingEmptyView = true;
        super.showEmptyView2(text);
        // Only the stories list removes the location reminder and swaps the empty-state image. A
        // stories search shows the search image, and other states show the stories image.
        if (queryDto.getTypeOfItem().equals("GALLERY_STORIES")) {
            mLog.debug(getLogTag("s0"), "showEmptyStories()");
            removeLocationReminder();
            ImageView logo = (ImageView) emptyViewRoot.findViewById(R.id.empty_view_image);
            if (queryDto.isStoriesSearch()) {
                logo.setImageResource(R.drawable.asset_emptystate_search);
            } else {
                logo.setImageResource(R.drawable.asset_emptystate_stories);
            }
        }
        // When offline, the empty view is explained by an alert, kept in the dialog field.
        if (networkStatus.isDisconnected()) {
            String dialogTitle = getString(R.string.no_internet_connectivity_title);
            String dialogMessage = getString(R.string.no_internet_connectivity_body);
            final FragmentActivity activity = getHostActivity();
            String buttonPositiveText = getString(R.string.ok);
            // The OK button's listener is given 0, this fragment and the activity.
            final ActivityDialogClickListener dialogClickListener = new ActivityDialogClickListener(0, this, activity);

            dialog = dialogFactory.createAlertDialog(activity, dialogTitle, dialogMessage, buttonPositiveText,
                    dialogClickListener);

            dialog.setOnDismissListener(new DialogDismissListener());
            // The alert can't be dismissed by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(getHostActivity());
            dialogFactory.showDialog(getHostActivity(), dialog);
        }
    }

    public void startStoriesTask() {
        // Any earlier count task is cancelled, so only the newest result can reach onCountLoaded
        // or onError.
        if (null != storiesTask) {
            storiesTask.cancelTask();
            storiesTask = null;
        }
        // This fragment is passed as the task's listener.
        storiesTask = new StoryCountTask(mLog, storiesManagerProvider, dispatcherProvider, this);
        storiesTask.execute();
    }

    public final void loadNextPage(int count) {
        mLog.debug(getLogTag("s0"), "loadNextPage, totalItemCount: %d", count);
        bottomProgressBar.setVisibility(View.VISIBLE);
        // Example: with 10 items loaded, loadPage(9) is called. The footer shows and the flag and
        // time are set, so handleInternalScroll waits for this page.
        descriptionItemAdapter.loadPage(count - 1);
        isLoadingNextPage = true;
        lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Records the adapter's last completely visible position as the pending and scroll position,
     * so the list can return there after an action.
     */
    private void refreshSelection() {
        if (descriptionItemAdapter == null) {
            return;
        }
        descriptionItemAdapter.updateVisibleRange();
        setPendingPosition(descriptionItemAdapter.getLastCompletelyVisibleIndex());
        setScrollPosition(descriptionItemAdapter.getLastCompletelyVisibleIndex());
    }

    @Override
    public final void onSyncStarted() {
        runOnUiThread(new androidx.compose.ui.platform.n(this, 5));
    }

    @Override
    public final void onSyncFailed() {
        mLog.warn(getLogTag("s0"), "onSyncFailed");
    }

    @Override
    public final void onSyncSucceed(boolean changes, String synContext) {
        mLog.debug(getLogTag("s0"), "onSyncSucceed");
        // A sync finishing after the fragment left its activity is ignored.
        if (getHostActivity() == null) {
            return;
        }
        // The list reloads only when the sync brought changes and the fragment is visible. The
        // reload runs on the UI thread.
        if (changes && isVisible()) {
            runOnUiThread(this::refreshAction);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mLog.debug(getLogTag("s0"), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // A story notification opens the fragment with this flag, and the story plays at once. The
        // flag is then removed from the arguments, which persist with the fragment, so recreating
        // the view does not play it again.
        if (getArguments() != null && getArguments().getBoolean("IS_SINGLE_STORY_NOTIFICATION", false)) {
            playStory2();
            getArguments().remove("IS_SINGLE_STORY_NOTIFICATION");
        }
    }

    @Override
    public final boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public final void onItemClick(RecyclerView parent, View view, int position, long id) {
        mLog.debug(getLogTag("s0"), "onItemClick");
        if (getHostActivity() != null) {
            if (descriptionItemAdapter != null) {
                // When an action mode is open but the adapter is not selecting, a tap acts as a
                // long press and starts the selection with this item.
                if (actionMode != null && !descriptionItemAdapter.isSelectionMode()) {
                    onItemLongClick(parent, view, position, id);
                    return;
                }
                // A position with no fetched item, for example one still loading, is ignored.
                T item = descriptionItemAdapter.fetchItem(position);
                if (item == null) {
                    return;
                }
                // While the adapter is selecting, a tap toggles the item and updates the title and
                // rows. In picker mode the action mode menu is not invalidated.
                if (shouldToggleSelection(view, item, position)) {
                    toggleItemSelection(position, item);
                    parent.invalidate();
                    updateActionModeTitle();
                    updateAdapterItem(actionMode);
                    if (!isPicker) {
                        invalidateActionMode();
                    }
                    return;
                }
                // A story opens its own list. A story item is turned from its media id into a
                // DescriptionItem that remembers its position, then opened through openStoryItem.
                if (item instanceof StoryDescriptionItem) {
                    openStory(item);
                } else if (item instanceof StoryItemDescription) {
                    String mediaId = ((StoryItemDescription) item).getMediaId();
                    if (mediaId != null) {
                        DescriptionItem descriptionItem = getStoryItemProvider().toDescriptionItem(mediaId);
                        if (descriptionItem != null) {
                            descriptionItem.setContentNumber(position);
                            openStoryItem(descriptionItem);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onItemLongClick(RecyclerView parent, View view, int position, long id) {
        mLog.debug(getLogTag("s0"), "onItemLongClick");
        // The search field loses focus, so the keyboard does not stay over the selection.
        if (null != searchView) {
            searchView.clearFocus();
        }
        if (null == descriptionItemAdapter) {
            return;
        }
        // Long presses do nothing in the get-content picker.
        if (isPickerForGetContent) {
            return;
        }
        // Any earlier selection is dropped, so a long press starts a new selection holding only
        // this item.
        clearSelection();
        AbstractDescriptionItem item = null;
        if (null != recyclerView && recyclerView.getAdapter() instanceof AbstractDescriptionItemAdapter) {
            AbstractDescriptionItemAdapter adapter =
                    (AbstractDescriptionItemAdapter) recyclerView.getAdapter();

            RecyclerView.LayoutManager layoutManager =
                    recyclerView.getLayoutManager();

            // The order of the checks matters. GridLayoutManager is a subclass of
            // LinearLayoutManager, so the grid must be tested first or grid positions would be
            // shifted by the header count.
            if (layoutManager instanceof GridLayoutManager) {
                item = (T) descriptionItemAdapter.peekItem(position);
            } else if (layoutManager instanceof LinearLayoutManager) {
                // A linear list may have header rows. Example: with one header, position 5 maps to
                // item 4.
                item = (T) descriptionItemAdapter.peekItem(position - adapter.getHeaderCount());
            } else if (layoutManager instanceof MosaicLayoutManager) {
                item = (T) descriptionItemAdapter.peekItem(position);
            }
        }
        // The base long-press handling, which opens the action mode, runs only when an item was
        // found.
        if (null != item) {
            ((AbstractDescriptionItemAdapter) descriptionItemAdapter)
                    .setItemSelected(item, true);
            item.setContentNumber(position);
            // Remembered for createActionModeMenu, which reads the item at this position.
            longPressPosition = position;

            if (null != descriptionItemAdapter) {
                descriptionItemAdapter.notifyItemChanged(position);
            }

            super.onItemLongClick(parent, view, position, id);
        }
    }

    /** A tap toggles the item while the list is selecting items. */
    private boolean shouldToggleSelection(View view, T item, int position) {
        return descriptionItemAdapter.isSelectionMode();
    }

    /** Selects the item at the position, or drops it from the selection when it is selected. */
    private void toggleItemSelection(int position, T item) {
        descriptionItemAdapter.setItemSelected(item, !descriptionItemAdapter.isItemSelected(item));
        descriptionItemAdapter.notifyItemChanged(position);
    }

    /** Redraws the items whose favorite state the favorite action changed. */
    private void setFavoriteItems(List<T> changedItems) {
        for (T item : changedItems) {
            int position = descriptionItemAdapter.getItemPosition(item);
            // Items no longer in the adapter return -1 and are skipped.
            if (-1 != position) {
                descriptionItemAdapter.notifyItemChanged(position);
            }
        }
    }

    /** Tracks the download of the items with the count of items. */
    private void trackDownloadEvent(List<DescriptionItem> items, java.util.Map<String, String> params) {
        // Example: three items send "Count" as "3" with the download event.
        params.put("Count", String.valueOf(items.size()));
        analyticsService.trackEvent(R.string.event_media_download, params);
    }

    protected StoryDescriptionItemMapper getStoryItemProvider() {
        return storiesRepoProvider.getItemConverter();
    }

    protected final void shareStoryItems(List<DescriptionItem> items) {
        // With no items given, the selection is used when the query allows one.
        if (null == items) {
            if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                items = getSelectedItems();
            }
        }
        // One item that may not be shared stops the whole share. A null or empty list skips this
        // check and still reaches the launcher.
        if (null != items && !items.isEmpty()) {
            for (DescriptionItem descriptionItem : items) {
                if (!menuVisibilityHelper.isShareAllowed(descriptionItem)) {
                    return;
                }
            }
        }
        // When the launcher returns false, the selection is cleared and the list reloaded.
        if (!sharingHelper.shareWithLauncher(
                getHostActivity(), items, queryDto, true, false, null, storyTemplates, null)) {
            clearSelection();
            refreshAction();
        }
    }

    protected final void applyMosaicLayout() {
        // The mosaic pattern is read from an XML resource. Tiles are spaced by tile_spacing in
        // pixels.
        XmlMosaicLayoutPattern config =
                new XmlMosaicLayoutPattern(
                        getHostActivity().getResources(), R.xml.album_picker_pattern, true);
        MosaicLayoutManager mosaicLayoutManager = new MosaicLayoutManager(getHostActivity(), config,
                getResources().getDimensionPixelSize(R.dimen.tile_spacing));
        recyclerView.setLayoutManager(mosaicLayoutManager);
    }

    protected final void showLocationReminder() {
        if (queryDto.getTypeOfItem().equals("GALLERY_STORIES")) {
            boolean tappedCount = nabUiUtils.locationReminderNotificationTapCount();
            boolean ignoreCount = nabUiUtils.checkIf15DaysLimitCrossed();
            // The reminder shows only when the location service status is on, the 15-day check
            // passes and the reminder's tap check is false. Otherwise any shown reminder is
            // removed.
            if (cloudAppNabUtil.getLocationServiceStatus() && ignoreCount && !tappedCount) {
                StoriesLocationReminderFragment storiesLocationReminderfragment =
                        new StoriesLocationReminderFragment();
                androidx.fragment.app.FragmentTransaction transaction = getHostActivity().getSupportFragmentManager().beginTransaction();
                // replace puts a new reminder in the container instead of stacking a second one.
                transaction.replace(R.id.stories_location_reminder_container,
                        storiesLocationReminderfragment, "StoriesLocationReminderFragment");
                transaction.commitAllowingStateLoss();
            } else {
                removeLocationReminder();
            }
        }
    }

    final void showDeleteStoryDialog(String storyDescriptionItemId, Boolean dialogOption,
                                      Boolean callbackOption) {
        // The two Boolean options go to the story delete helper and its callback unchanged.
        StoryViewHelper.DialogTitleAndMessage titleAndMessage = new StoryViewHelper.DialogTitleAndMessage(
                R.string.title_delete_story, R.string.story_action_delete_details);
        storyDeleteDialogHelper.deleteStory(requireActivity(), dialogOption, titleAndMessage,
                storyDescriptionItemId, new StoryDeleteCallback(this, callbackOption));
    }

    /** Deletes the story (after the user confirms when withConfirmation is true), as the story's own delete does. */
    @Override
    public void deleteStory(String storyId, boolean withConfirmation) {
        showDeleteStoryDialog(storyId, withConfirmation, Boolean.TRUE);
    }

    /** Opens the rename story screen for the story; its result (request 13) reaches handleRenameResult. */
    @Override
    public void renameStory(StoryDescriptionItem story, Activity activity) {
        // The intent is built with the given activity, but the fragment starts it, so the result
        // (request 13) comes back to this onActivityResult.
        Intent intent = new Intent(activity, com.bridato.syncdrive.android.ui.gui.activities.RenameStoryActivity.class);
        intent.putExtra("dialog_title", getString(R.string.rename_story));
        intent.putExtra("RenamedStoryID", story.getStoryId());
        startActivityForResult(intent, 13);
    }

    /**
     * The story's title was changed (the title update succeeded): the cached story takes the new
     * name and the list reloads to show it.
     */
    public void renameStory(String storyId, String newTitle) {
        StoryDescriptionItem story = storiesManager.getCachedStory(storyId);
        // An uncached story is skipped, but the list still reloads.
        if (story != null) {
            story.setRenamedTitle(newTitle);
        }
        refreshAction();
    }

    /** The album named for the story was created: the story's items go into it. */
    @Override
    public void onAlbumCreated(StoryDescriptionItem story, String albumName) {
        FragmentActivity activity = getActivity();
        // Nothing happens without a story or an activity. The items are resolved from the story's
        // media ids before the album is filled.
        if (story != null && activity != null) {
            List<DescriptionItem> items = getStoryItemProvider().toDescriptionItems(story.getStoryMediaIdList());
            albumCreator.createPlaylistFromItems(items, albumName, activity, this);
        }
    }

    /** Dismisses the progress dialog the list shows, if it shows one. */
    protected final void hideProgressDialog() {
        if (progressDialogVisible) {
            dialogFactory.clearDelayedDialog(true);
            progressDialogVisible = false;
        }
    }

    public void hideDeleteStoryMenuItem(@NonNull androidx.appcompat.view.menu.MenuBuilder menu) {
        // Deleting a story and removing items from it are offered only while server highlights are
        // on.
        if (!featureManagerProvider.get().isServerHighlightsEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, R.id.context_delete_story, false, false);
        }
    }

    public void hideRemoveMenuItem(@NonNull androidx.appcompat.view.menu.MenuBuilder menu) {
        if (!featureManagerProvider.get().isServerHighlightsEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, R.id.context_remove, false, false);
        }
    }

    @Override
    public final void hideEmptyView() {
        mLog.debug(getLogTag("s0"), "hideEmptyView");
        if (queryDto.getTypeOfItem().equals("GALLERY_STORIES")) {
            showLocationReminder();
        }
        super.hideEmptyView();
    }

    @Override
    public final void refreshAction() {
        mLog.debug(getLogTag("s0"), "refreshAction");
        super.refreshAction();
        androidx.appcompat.view.ActionMode currentMode = actionMode;
        // A reload ends any open action mode, so the selection does not point at items that may
        // have changed.
        if (currentMode != null) {
            currentMode.finish();
        }
    }

    @Override
    public final boolean isPagingActivityForeground() {
        mLog.debug(getLogTag("s0"), "isPagingActivityForeground");
        // Without an action listener the fragment counts as the one in the foreground.
        boolean isPagingActivityForeground = true;
        FragmentActionModeListener actionModeListener = this.actionListener;
        if (actionModeListener != null) {
            isPagingActivityForeground = actionModeListener.isFragmentPrimary(fragmentKey);
        }
        return isPagingActivityForeground;
    }

    @Override
    public boolean onDeleteActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("s0"), "onDeleteActionPerformed");
        List checkedItems = getCheckedItems();
        // When every item of a single story is checked, deleting them means deleting the story.
        // That goes through the story delete dialog with dialogOption FALSE.
        if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(queryDto.getTypeOfItem()) &&
                checkedItems.size() == descriptionItemAdapter.getItemCount()) {
            showDeleteStoryDialog(storyGroupKey, Boolean.FALSE, Boolean.TRUE);
        } else {
            clearSelection();
            Activity activity = getHostActivity();
            // A host that shows a story header refreshes it after items are removed.
            if (activity instanceof StoryHeaderListener) {
                ((StoryHeaderListener) activity).refreshStoryHeader();
            }
            syncListener.requestSync(null);
            // The delete timestamp is one of dataChangeKeys, so other lists that watch it reload.
            preferences.putLong(System.currentTimeMillis(),
                    "data_change_type_delete_timestamp");
            Message message = Message.obtain();
            message.what = 240;
            message.obj = selectedStoryId;
            // dispatchMessage runs the handler's handling on the calling thread, not later from
            // the queue. The message carries selectedStoryId.
            messageHandlerProvider.getHandler().dispatchMessage(message);
            refreshAction();
        }
        return true;
    }

    protected final boolean supportsFavorites() {
        return true;
    }

    @Override
    protected final boolean onFavoriteActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("s0"), "onFavoriteActionPerformed");
        syncListener.requestSync(null);
        // For these types only the changed rows are redrawn. For others the whole adapter is
        // reset.
        if ("GALLERY_WITH_SPECIFIC_ALBUM".equals(queryDto.getTypeOfItem())
                || "PICTURE_SCREENSHOTS_ALBUM"
                .equals(queryDto.getTypeOfItem())
                || "TYPE_STORY_WITH_SPECIFIC_SCENES"
                .equals(queryDto.getTypeOfItem())
                || "ALL".equals(queryDto.getTypeOfItem())) {
            // The filter must be the FavoriteDialogAction that setFavoriteForSelection installed.
            List<T> changedItems = (List<T>) (List) ((FavoriteDialogAction) filter).getItems();
            setFavoriteItems(changedItems);
        } else {
            AbstractDataFragment.resetAdapter(descriptionItemAdapter);
        }
        // The favorite timestamp and flag tell other lists that favorites changed.
        preferences.putLong(System.currentTimeMillis(),
                "data_change_type_favorite_timestamp");
        preferences.putBoolean("favorite_updated", true);
        return true;
    }

    @Override
    protected final boolean onNewPlaylistAlbumActionPerformed() {
        mLog.debug(getLogTag("s0"), "onNewPlaylistAlbumActionPerformed");
        // Returns false after marking albums changed.
        preferences.putLong(System.currentTimeMillis(),
                "data_change_type_album_timestamp");
        return false;
    }

    @Override
    protected final boolean onUnhandledAction(ActionFilter filter) {
        return false;
    }

    @Override
    protected final boolean onPrintFolderActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("s0"), "onPrintFolderActionPerformed");
        syncListener.requestSync(null);
        // Syncs, marks the print folder as changed and reloads the list.
        preferences.putLong(System.currentTimeMillis(),
                "data_change_type_print_folder_timestamp");
        refreshAction();
        return true;
    }

    protected final boolean onUnsupportedActionPerformed(ActionFilter filter) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected final boolean onUpdatePlaylistAlbumsActionPerformed(ActionFilter filter) {
        mLog.debug(getLogTag("s0"), "onUpdatePlaylistAlbumsActionPerformed");
        // The same album timestamp as for a new album.
        preferences.putLong(System.currentTimeMillis(),
                "data_change_type_album_timestamp");
        return false;
    }

    @Override
    public final void onRefreshActivity(int requestCode, int resultCode, Intent data) {
        mLog.debug(getLogTag("s0"), "onRefreshActivity");
        // Request 21 returns without a reload.
        if (requestCode == 21) {
            return;
        }
        refreshAction();
        // Request 2 with result 11 also redraws every row of the adapter.
        if (requestCode == 2 && resultCode == 11) {
            RecyclerView.Adapter adapter = descriptionItemAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    final void shareStoryItemsFromList(List<DescriptionItem> items) {
        if (items == null) {
            if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                items = getSelectedItems();
            }
        }
        if (items != null && !items.isEmpty()) {
            // For the ALL type, a movie anywhere in the selection sends the whole selection to
            // openMovieShare. Non-movie items go straight to the launcher.
            if ("ALL".equals(queryDto.getTypeOfItem())) {
                if (1 == items.size()) {
                    if (items.get(0) instanceof MovieDescriptionItem) {
                        openMovieShare(items, new CloudAppListQueryDtoImpl("ALL"));
                    } else if (!sharingHelper.shareWithLauncher(getHostActivity(), items, queryDto,
                            false, true, null, storyTemplates, null)) {
                        clearSelection();
                        refreshAction();
                    }
                } else {
                    // One movie is enough: the first one found hands every item to openMovieShare
                    // and stops.
                    for (DescriptionItem descriptionItem : items) {
                        if (descriptionItem instanceof MovieDescriptionItem) {
                            openMovieShare(items, new CloudAppListQueryDtoImpl("ALL"));
                            return;
                        }
                    }
                    if (!sharingHelper
                            .shareWithLauncher(getHostActivity(), items, queryDto, false, true, null,
                                    storyTemplates, null)) {
                        clearSelection();
                        refreshAction();
                    }
                }
            } else {
                // Other types share through openMovieShare with this list's own query.
                openMovieShare(items, queryDto);
            }
        }
    }

    @Override
    public final boolean createActionModeMenu(androidx.appcompat.view.ActionMode actionMode,
                                                     androidx.appcompat.view.menu.MenuBuilder menu,
                                                     MenuInflater inflater) {
        mLog.debug(getLogTag("s0"), "onCreateActionModeSherlock");
        // The host is told first that an action mode is opening. If the base class already has one
        // active, no new menu is built.
        prepareActionMode();
        if (isActionModeActive()) {
            return false;
        }
        // A negative position means no long press. Without an item, the menu is built only when
        // the query allows selection.
        int position = longPressPosition;
        T item = position < 0 ? null : descriptionItemAdapter.fetchItem(position);
        if (item == null) {
            if (!SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                return false;
            }
        }
        // -1 means the item type has no action menu.
        int menuId = menuVisibilityHelper.getMenuResourceId(queryDto.getTypeOfItem(), false);
        if (-1 != menuId) {
            inflater.inflate(menuId, menu);
        }
        // Selection mode is switched on and the rows redrawn, so they show selection controls.
        if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            setSelectionMode(true);
            updateAdapterItem(actionMode);
        }
        // The print shop item is hidden when the feature is off. The story delete and remove items
        // follow the server highlights setting.
        if (!featureManagerProvider.get().isPrintShopEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false);
        }
        applyMenuItemsVisibility(menu, true);
        hideDeleteStoryMenuItem(menu);
        hideRemoveMenuItem(menu);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing here runs; only the base class sees the result.
        if (data != null) {
            mLog.debug(getLogTag("s0"), "onActivityResult, requestCode: %d, resultCode: %d, data: %s",
                    requestCode, resultCode, data.getType());
            // Request 1 is the album screen started from context_save_album. Its response names
            // the album for the pending story.
            if (Activity.RESULT_OK == resultCode && requestCode == 1 && null != pendingAlbumStory) {
                AlbumPayload.AlbumPayloadWithName response = (AlbumPayload.AlbumPayloadWithName)
                        AlbumHandlerActivity.extractResponseFromActivityResult(data);
                onAlbumCreated(pendingAlbumStory, response.getName());
            }
            // Request code 13 is the rename story screen; its result carries the story id and
            // the new title.
            if (Activity.RESULT_OK == resultCode && requestCode == 13) {
                handleRenameResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** A story was renamed; data holds "RenamedStoryID" and "NewStoryTitle". */
    public void handleRenameResult(Intent data) {
    }

    public void launchPrintShopMultiSelect() {
        mLog.debug(getLogTag("s0"), "launchPrintShopMultiSelect");
        // A copy of the selection is passed to the print flow, with the category named for this
        // list's type.
        List<DescriptionItem> items = new ArrayList<>(getSelectedItems());
        if (getHostActivity() != null) {
            printServiceActivityHandler.showPrintSelectionFlow(getHostActivity(),
                    items, com.bridato.syncdrive.android.ui.util.FileUtils.getCategoryName(queryDto.getTypeOfItem()));
        }
    }

    public void startStoryActivity(Intent intent) {
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getHostActivity().startActivity(intent);
    }

    @Override
    public final void onDestroyView() {
        mLog.debug(getLogTag("s0"), "onDestroyView");
        // The empty view is dropped with the view hierarchy. onCreateView inflates a new one.
        emptyTextView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mLog.debug(getLogTag("s0"), "onDestroy");
        super.onDestroy();
        // Ends the registration made in onCreate.
        syncListener.removeSyncListener(this);
        try {
            if (null != completionReceiver) {
                localBroadcastManager.unregisterReceiver(completionReceiver);
                completionReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException. That case is logged, and any other message is rethrown.
            if (e.getMessage().contains("Receiver not registered")) {
                mLog.debug(getLogTag("s0"), "Tried to unregister the reciver when it's not registered");
            } else {
                throw e;
            }
        }
    }

    @Override
    public final void onDetach() {
        mLog.debug(getLogTag("s0"), "onDetach");
        // Ends the registration made in onAttach.
        syncStateNotifier.removeSyncListener(this);
        super.onDetach();
    }

    @Override
    public void onResume() {
        mLog.debug(getLogTag("s0"), "onResume");
        super.onResume();
        // The grid's spans are refreshed, and the click helper is re-bound to the current recycler
        // view on each resume, so taps reach onItemClick.
        spanHelper.updateSpans(recyclerView);
        recyclerViewClickHelper.setItemClickListener(this);
        recyclerViewClickHelper.setRecyclerView(recyclerView);
        // The location reminder is checked only when stories are enabled.
        if (featureManagerProvider.get().isStoriesEnabled()) {
            showLocationReminder();
        }
        if (descriptionItemAdapter != null) {
            // A selection left open when the fragment paused is closed, and the host is told the
            // action mode is off.
            if ((descriptionItemAdapter.isSelectionMode() && actionListener != null)) {
                descriptionItemAdapter.setSelectionMode(false);
                actionListener.activateActionMode(false);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        mLog.debug(getLogTag("s0"), "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (descriptionItemAdapter != null) {
            // A grid is reset so its items fit the new span count set below.
            if (gridLayoutManager != null) {
                AbstractDataFragment.resetAdapter(descriptionItemAdapter);
            } else if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(getSearchQuery())) {
                AbstractDataFragment.resetAdapter(descriptionItemAdapter);
                applyMosaicLayout();
            } else if ("GALLERY_STORIES".equals(getSearchQuery()) && getDisplayCount() == 0) {
                showEmptyView2(descriptionItemAdapter.getEmptyViewMessage());
            }
        }
        // The same tablet or phone column choice as in onCreateView.
        if (gridLayoutManager != null) {
            if (mApiConfigManager.isTablet()) {
                gridLayoutManager.setSpanCount(getHostActivity().getResources().
                        getInteger(R.integer.story_item_column_tablet_ux));
            } else {
                gridLayoutManager.setSpanCount(getColumnCount());
            }
        }
    }

    public Boolean isSearchAvailable() {
        // Search is offered only outside offline mode.
        return !offlineModeManager.isAppInOfflineMode();
    }

    protected final int getColumnCount() {
        int columnCount = getHostActivity().getResources().getInteger(R.integer.story_item_column_ux);
        // Multi-window mode uses its own column count resource.
        if (!getHostActivity().isInMultiWindowMode()) {
            return columnCount;
        } else {
            return getHostActivity().getResources().
                    getInteger(R.integer.story_item_column_ux_portrait_multiwindow);
        }
    }

    @Override
    protected final List<DescriptionItem> getSelectedItems() {
        mLog.debug(getLogTag("s0"), "getSelectedItems");
        List selectedTitles = getCheckedItems();
        ArrayList<DescriptionItem> selectedItems = new ArrayList<>();
        // Each selected story is expanded into its items. Example: stories A with three items and
        // B with two give five items, B's hero moves to the end, and storyTemplates becomes A's
        // and B's templates.
        if ("GALLERY_STORIES".equals(queryDto.getTypeOfItem())) {
            storyTemplates.clear();
            int j = 0;
            while (j < selectedTitles.size()) {
                StoryDescriptionItem selectedStory = (StoryDescriptionItem) selectedTitles.get(j);
                List<String> mediaIdList = selectedStory.getStoryMediaIdList();
                selectedItems.addAll(getStoryItemProvider().toDescriptionItems(mediaIdList));
                // Only the last story's hero is moved, and only when it is among the items.
                if (j == selectedTitles.size() - 1) {
                    DescriptionItem heroItem = selectedStory.getHeroItem();
                    if (selectedItems.contains(heroItem)) {
                        selectedItems.remove(heroItem);
                        selectedItems.add(heroItem);
                    }
                }
                storyTemplates.add(selectedStory.getStoryTemplate());
                j++;
            }
            mLog.debug("s0", "Selected stories title - %s", storyTemplates);
        } else if ("TYPE_STORY_WITH_SPECIFIC_SCENES".equals(queryDto.getTypeOfItem())) {
            for (Object selectedStory : selectedTitles) {
                selectedItems.add(getStoryItemProvider().
                        toDescriptionItem((StoryItemDescription) selectedStory));
            }
        }
        return selectedItems;
    }

    @Override
    public final String getContentType() {
        return null;
    }

    @Override
    public final String getCollectionName() {
        return null;
    }

    @Override
    public final CloudAppQueryDto getQueryDto(String collectionName) {
        // The collection name is ignored; this list has a single query.
        return queryDto;
    }

    @Override
    public final String getFragmentTag() {
        return StoryListFragment.class.getSimpleName();
    }

    @Override
    public final void finishActivity() {
    }

    /**
     * The application context must implement Injector. It fills the injected fields, which are
     * null until this has run.
     */
    @Override
    public void inject() {
        ((Injector) getHostActivity().getApplicationContext()).inject(this);
    }

    @Override
    public final void onAlbumPlaylistPicked(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK only refreshes the selection.
        if (Activity.RESULT_OK == resultCode) {
            // A RESULT_OK result must carry data, since its type is read here.
            mLog.debug(getLogTag("s0"), "onAlbumPlaylistPicked, requestCode: %d, " +
                    "resultCode: %d, data: %s", requestCode, resultCode, data.getType());
            ArrayList<DescriptionItem> items = null;
            if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                items = (ArrayList) getSelectedItems();
            }
            if (items != null && !items.isEmpty()) {
                // The album is taken from the result intent. Without one, or without selected
                // items, nothing is added.
                GroupDescriptionItem album = mFragmentQueryLogicHelper.descriptionItemFromIntent(data);
                if (album != null) {
                    // The selected items go into the picked album through the album picker helper.
                    addToAlbumHelper.startGroupQueryFromSelection(queryDto, items, album, this);
                }
            }
        }
        refreshSelection();
    }

    /** Turns on the adapter's selection mode and tells the action listener the action mode is on. */
    final void selectAllItems() {
        if (descriptionItemAdapter != null) {
            descriptionItemAdapter.setSelectionMode(true);
            if (actionListener != null) {
                actionListener.activateActionMode(true);
            }
        }
    }

    protected final void openActionModeIfNeeded() {
        mLog.debug(getLogTag("s0"), "openActionModeIfNeeded");
        // Set from the "is_action_mode_activated" argument. The list then opens in selection mode.
        if (isActionModeActivated) {
            selectAllItems();
        }
    }

    public void openStoryItem(final DescriptionItem item) {
        mLog.debug(getLogTag("s0"), "open");
        if (null == item) {
            mLog.warn(getLogTag("s0"), "item is null!!");
            return;
        }
        mLog.debug(getLogTag("s0"), "updateStoryDescriptionItem");
        // The group id is cleared first, so a visitor reused from another list does not keep a
        // previous story's id.
        descriptionVisitor.setGroupId(null);
        if (null != storyGroupKey) {
            descriptionVisitor.setGroupId(storyGroupKey);
        }
        // getSearchQuery becomes the item's adapter type.
        item.setAdapterType(getSearchQuery());
        // An item without an author takes the artist name from this list's query.
        if (TextUtils.isEmpty(item.getAuthor())) {
            item.setAuthor(queryDto.getArtistName());
        }
        // The visitor learns how many items the list shows.
        descriptionVisitor.setItemCount(getDisplayCount());
        // The get-content picker opens the item generically. Otherwise the visitor decides how the
        // item opens. A ModelException is logged.
        if (isPickerForGetContent) {
            try {
                if (false) {
                    throw (ModelException) null;
                }
                pickerHelper.openGenericItem(item);
            } catch (ModelException modelException) {
                mLog.error("s0", "Failed to open generic item", modelException);
            }
        } else {
            pickerHelper.visitItem(item, descriptionVisitor);
        }
        refreshSelection();
    }

    public final boolean onActionItemDestroyedSherlock(androidx.appcompat.view.ActionMode actionMode, int position) {
        mLog.debug(getLogTag("s0"), "onActionItemDestroyedSherlock");
        // Ending the action mode turns selection off and clears the checks.
        if (isActionModeActive()) {
            setSelectionMode(false);
        }
        clearSelection();
        // If the adapter is still selecting, the search field is collapsed.
        if (descriptionItemAdapter != null && descriptionItemAdapter.isSelectionMode()) {
            if (searchMenuItem != null) {
                searchMenuItem.collapseActionView();
            }
        }
        return true;
    }

    public boolean onActionItemClickedSherlock(androidx.appcompat.view.ActionMode actionMode, androidx.appcompat.view.menu.MenuItemImpl item,
                                                int longPressPosition) {
        mLog.debug(getLogTag("s0"), "onActionItemClickedSherlock");
        FragmentActivity fragmentActivity = getHostActivity();
        int itemId = item.getItemId();
        if (itemId == R.id.context_add_to_story) {
            // The longPressPosition parameter hides the field of the same name. At -1 nothing is
            // built.
            if (-1 != longPressPosition) {
                StoryDescriptionItem storyDescriptionItem =
                        (StoryDescriptionItem) descriptionItemAdapter.fetchItem(longPressPosition);
                List<DescriptionItem> items = getSelectedItems();
                // A story is built from the long-pressed story's type and the selected items, then
                // played.
                int storyType = storyDescriptionItem.getStoryType();
                storyDescriptionItem.getGeneratedType();
                storyDescriptionItem.getStoryTemplate();
                androidx.compose.foundation.text.s localStory = storyBuilder.buildStory(storyType, items);
                storyPlayer.playStory(localStory, getHostActivity(), getSearchQuery(), this);
            }
        } else if (itemId == R.id.context_play_story) {
            ArrayList<DescriptionItem> selectedItems = new ArrayList<>();
            for (DescriptionItem selectedItem : getSelectedItems()) {
                selectedItems.add(selectedItem);
            }
            // The selection is copied and passed with the arguments to filterUnsupportedItems.
            storyPlayer.filterUnsupportedItems(getHostActivity(), getArguments(), this, getSearchQuery(), selectedItems);
        } else if (itemId == R.id.context_add_to) {
            // Opens the album picker titled with the menu item. Its result reaches
            // onAlbumPlaylistPicked.
            addToAlbumHelper.launchGalleryPicker(item.getTitle().toString(), this);
            return false;
        } else if (itemId == R.id.context_rename_story) {
            // The first checked item must be a story.
            renameStory((StoryDescriptionItem) getCheckedItems().get(0), getHostActivity());
            return true;
        } else if (itemId == R.id.context_save_album) {
            List checkedItems = getCheckedItems();
            if (!checkedItems.isEmpty()) {
                // Kept until the album screen answers request 1 in onActivityResult.
                pendingAlbumStory = (StoryDescriptionItem) checkedItems.get(0);
                AlbumActionsHelper helper = albumDialogFactory.create(getHostActivity());
                String albumNameStr = descriptionVisitorUtil.getDisplayTitle(pendingAlbumStory);
                Intent albumConfigureIntent =
                        helper.createNamedAlbumIntent(albumNameStr, getString(R.string.save).toUpperCase(), AlbumType.IMAGES);
                startActivityForResult(albumConfigureIntent, 1);
            }
            return true;
        } else if (itemId == R.id.context_open) {
            openSelectedStory();
            return true;
        } else if (itemId == R.id.context_share) {
            shareDelegate.showCopyrightWarning(fragmentActivity, new ClearStateCallback(this));
            return true;
        } else if (itemId == R.id.context_copy_share_link) {
            shareDelegate.showCopyrightWarning(fragmentActivity, new ClearSearchCallback(this));
            return true;
        } else if (item.getItemId() == R.id.print_shop) {
            List<DescriptionItem> items = new ArrayList<>(getSelectedItems());
            if (fragmentActivity != null) {
                printServiceActivityHandler.showPrintSelectionFlow(fragmentActivity,
                        items, com.bridato.syncdrive.android.ui.util.FileUtils.getCategoryName(queryDto.getTypeOfItem()));
            }
        } else if (itemId == R.id.context_download) {
            if (descriptionItemAdapter == null) {
                mLog.debug(getLogTag("s0"), "performDownload, mDescriptionItemAdapter is null!");
            } else {
                List<DescriptionItem> selectedItems = null;
                if (SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
                    selectedItems = getSelectedItems();
                }
                if (selectedItems != null) {
                    // More than one item downloads in the background, one item downloads directly,
                    // and none only clears the selection. Each download is tracked with its count.
                    if (1 < selectedItems.size()) {
                        trackDownloadEvent(selectedItems,
                                new androidx.collection.ArrayMap<>());
                        downloadHelper.downloadInBackground(selectedItems, false, false);
                    } else if (1 == selectedItems.size()) {
                        trackDownloadEvent(selectedItems,
                                new androidx.collection.ArrayMap<>());
                        downloadHelper.download(selectedItems.get(0));
                    } else {
                        clearSelection();
                    }
                }
                refreshSelection();
            }
            return true;
        } else if (itemId == R.id.context_favorite) {
            setFavoriteForSelection(true);
            return true;
        } else if (itemId == R.id.context_unfavorite) {
            setFavoriteForSelection(false);
            return true;
        } else if (itemId == R.id.context_delete
                && SelectionUtils.canSelect(queryDto, mFragmentQueryLogicHelper)) {
            if (descriptionItemAdapter == null) {
                mLog.debug(getLogTag("s0"), "performDelete, mDescriptionItemAdapter is null!");
            } else {
                ArrayList<DescriptionItem> selectedItems = (ArrayList) getSelectedItems();
                if (1 < selectedItems.size()) {
                    showDeleteMultipleDialog(selectedItems,
                            itemId == R.id.context_remove,
                            descriptionItemAdapter.getItemCount(), queryDto.getTypeOfItem());
                } else if (1 == selectedItems.size()) {
                    if (itemId == R.id.context_remove) {
                        DescriptionItem node = selectedItems.get(0);
                        removeSingleFromStory(descriptionItemAdapter.getLoadedCount(), node);
                    } else {
                        DescriptionItem node = selectedItems.get(0);
                        deleteSingleItem(descriptionItemAdapter.getLoadedCount(), node);
                    }
                } else {
                    clearSelection();
                }
            }
            return true;
        } else if (R.id.context_edit_photo == itemId) {
            launchEditPhoto((ArrayList) getSelectedItems());
            return true;
        } else if (R.id.context_collage == itemId) {
            launchCollage((ArrayList) getSelectedItems());
            return true;
        } else if (R.id.context_make_private == itemId) {
            // Returns false without an adapter. Otherwise the selection is handed to the private
            // folder helper, and false is still returned.
            if (descriptionItemAdapter == null) {
                mLog.debug(getLogTag("s0"), "performMakePrivate, mDescriptionItemAdapter is null!");
                return false;
            }
            ArrayList<DescriptionItem> selectedItems = (ArrayList) getSelectedItems();
            privateFolderHelper.handleItems(selectedItems, getHostActivity(), false);
            return false;
        } else if (R.id.context_print_folder == itemId) {
            // Starts the print folder action for the whole list.
            printFolder(true);
        } else if (R.id.context_remove == itemId) {
            ArrayList checkedItems = getCheckedItems();
            if (checkedItems != null && !checkedItems.isEmpty()) {
                // Removing every item of the story deletes the story instead. A subset gets the
                // remove-from-story dialog.
                if (checkedItems.size() == descriptionItemAdapter.getItemCount()) {
                    showDeleteStoryDialog(storyGroupKey, Boolean.TRUE, Boolean.TRUE);
                } else {
                    StoryViewHelper.DialogTitleAndMessage titleAndMessage =
                            new StoryViewHelper.DialogTitleAndMessage(R.string.title_remove_from_story,
                                    R.string.story_action_remove_details);
                    storyDeleteDialogHelper.removeFromStory(requireActivity(), titleAndMessage,
                            checkedItems, new StoryRemoveCallback(this));
                }
            }
        } else if (R.id.context_delete_story == itemId) {
            // Deletes the first checked item when it is a story, passing TRUE for the dialog and
            // FALSE for the callback.
            List checkedItems = getCheckedItems();
            if (checkedItems != null && !checkedItems.isEmpty()) {
                AbstractCursorDescriptionItem selectedStory = (AbstractCursorDescriptionItem) checkedItems.get(0);
                if (selectedStory instanceof StoryDescriptionItem) {
                    showDeleteStoryDialog(((StoryDescriptionItem) selectedStory).getStoryId(), Boolean.TRUE,
                            Boolean.FALSE);
                }
            }
        }
        // Branches that reach this point record the list position and return false.
        refreshSelection();
        return false;
    }

    @Override
    public final void onPrepareActionMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        mLog.debug(getLogTag("s0"), "changeActionModeMenuItemsVisibility");
        // The context menu items are chosen for this type and the checked items.
        menuVisibilityHelper.inflateContextMenu(menu, queryDto.getTypeOfItem(), getCheckedItems(),
                null, null, null, null);
        hideDeleteStoryMenuItem(menu);
        hideRemoveMenuItem(menu);
    }

    /** Shares the items of the query through the share launcher. */
    private void openMovieShare(List<DescriptionItem> items,
            com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto query) {
        // When the launcher returns false, the selection is cleared and the list reloaded.
        if (!sharingHelper.shareWithLauncher(getHostActivity(), items, query, false, true, null,
                storyTemplates, null)) {
            clearSelection();
            refreshAction();
        }
    }

    /**
     * Deletes the items (the delete action hears how many items the list holds), or, when remove
     * is true, asks to remove them from the story shown.
     */
    private void showDeleteMultipleDialog(ArrayList<DescriptionItem> items, boolean remove,
                                          int listItemCount, String typeOfItem) {
        if (remove) {
            showRemoveFromStoryDialog(items);
        } else {
            Bundle bundle = mBundleHelperProvider.get().createMyFilesBundle(items, typeOfItem, false);
            // The bundle tells the delete action how many items the list holds.
            bundle.putInt("list item count", listItemCount);
            deleteFileActionFactory.create(requireActivity()).accept(bundle, this);
        }
    }

    /** Asks to remove the item from the story shown. */
    private void removeSingleFromStory(int listItemCount, DescriptionItem item) {
        ArrayList<DescriptionItem> items = new ArrayList<>();
        items.add(item);
        showRemoveFromStoryDialog(items);
    }

    /** Deletes the item; the delete action hears how many items the list holds. */
    private void deleteSingleItem(int listItemCount, DescriptionItem item) {
        // The single-item bundle carries the list's type and item count.
        Bundle bundle = mBundleHelperProvider.get().createItemBundle(item, queryDto.getTypeOfItem(),
                listItemCount, false);
        deleteFileActionFactory.create(requireActivity()).accept(bundle, this);
    }

    /** The remove-from-story dialog of the context_remove action, for the given items. */
    private void showRemoveFromStoryDialog(ArrayList items) {
        StoryViewHelper.DialogTitleAndMessage titleAndMessage =
                new StoryViewHelper.DialogTitleAndMessage(R.string.title_remove_from_story,
                        R.string.story_action_remove_details);
        storyDeleteDialogHelper.removeFromStory(requireActivity(), titleAndMessage,
                items, new StoryRemoveCallback(this));
    }

    /** Shows the list of stories (FragmentDataObserver, once items are loaded). */
    final void showListView() {
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the list while the empty view stands in its place. */
    final void hideListView() {
        if (null != recyclerView) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /** Inflates the options menu given by the "options_menu_res_id" argument, if any. */
    private void initMenuItems(Menu menu) {
        // -1, the onCreate default, means no options menu was given.
        if (-1 != optionsMenuResId && null != getHostActivity()) {
            getHostActivity().getMenuInflater().inflate(optionsMenuResId, menu);
        }
    }

    /** Tells the pager host that an action mode over the list's items is opening. */
    private void prepareActionMode() {
        if (actionListener != null) {
            actionListener.activateActionMode(true);
        }
    }

    /** Redraws the rows so they show the selection state of the open action mode. */
    private void updateAdapterItem(androidx.appcompat.view.ActionMode mode) {
        // Rows are redrawn only while an action mode is open.
        if (null != mode && null != descriptionItemAdapter) {
            descriptionItemAdapter.notifyDataSetChanged();
        }
    }

    /** Starts the print shop for the checked stories. */
    private void launchPrintShopWith(String cacheKey, String clientSyncId) {
        // The checked items go to the story actions handler with the cache key and client sync id.
        // The options menu passes empty strings for both.
        storyActionsHandler.launchPrintShop(this, queryDto, getCheckedItems(), cacheKey, clientSyncId);
    }

    public final List<String> getStoryTemplates() {
        // Returns the live list, not a copy, so callers see later changes.
        return storyTemplates;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        mLog.debug(getLogTag("s0"), "onPrepareOptionsMenu");
        int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        // The stories list hides the print shop in the get-content picker.
        if (queryDto.getTypeOfItem().equals("GALLERY_STORIES") && isPickerForGetContent) {
            menuVisibilityHelper.hidePrintShop(menu);
        }
        // With nothing shown, search (when online), select and the flashbacks' print shop are
        // hidden.
        if (getDisplayCount() == 0) {
            if (!offlineModeManager.isAppInOfflineMode()) {
                menuVisibilityHelper.setItemVisible(menu, R.id.search, false, false);
            }
            menuVisibilityHelper.setItemVisible(menu, R.id.select_items, false, false);
            if ("GALLERY_FLASHBACKS".equals(queryDto.getTypeOfItem())) {
                menuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false);
            }
        }
        if (!featureManagerProvider.get().isPrintShopEnabled()) {
            menuVisibilityHelper.setItemVisible(menu, R.id.print_shop, false, false);
        }
        // Orientation comes from the resources' configuration and defaults to portrait.
        Configuration appConfig = resources.getConfiguration();
        if (null != appConfig) {
            currentOrientation = appConfig.orientation;
        }
        int selectedNumItems = 0;
        // This counts the items the adapter has loaded, not the selected ones.
        if (descriptionItemAdapter != null) {
            selectedNumItems = descriptionItemAdapter.getLoadedCount();
        }
        // Play shows only when slideshows are enabled, the screen is landscape and at least one
        // item is loaded.
        if (featureManagerProvider.get().isFeatureEnabled("slideshowEnabled") &&
                (Configuration.ORIENTATION_LANDSCAPE == currentOrientation && 0 != selectedNumItems)) {
            menuVisibilityHelper.showItem(R.id.context_play_story, menu);
        } else {
            menuVisibilityHelper.setItemVisible(menu, R.id.context_play_story, false, false);
        }
        // The share sheet feature replaces the copy share link item.
        if (featureManagerProvider.get().isFeatureEnabled("shareSheetEnabled")) {
            menuVisibilityHelper.setItemVisible(menu, R.id.context_copy_share_link, false, false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        mLog.debug(getLogTag("s0"), "onOptionsItemSelected");
        FragmentActivity fragmentActivity = getHostActivity();
        // Without an activity nothing is handled.
        if (null == fragmentActivity) {
            return false;
        }
        // Turns selection mode on, updates the title and drops the search focus. It returns true
        // before the base class sees the item.
        if (item.getItemId() == R.id.select_items) {
            selectAllItems();
            updateActionModeTitle();
            if (null != searchView) {
                searchView.clearFocus();
            }
            return true;
        } else if (item.getItemId() == R.id.print_shop) {
            // Empty strings are passed as the cache key and client sync id.
            launchPrintShopWith("", "");
        } else if (item.getItemId() == R.id.context_share) {
            shareDelegate.showCopyrightWarning(fragmentActivity, new SuccessCallback() {
                @Override
                public void onSuccess() {
                    shareSelectedStory();
                }
            });
        } else if (item.getItemId() == R.id.context_copy_share_link) {
            // The same story expansion as in shareSelectedStory, but it is shared through
            // shareStoryItems, whose launcher flags differ.
            shareDelegate.showCopyrightWarning(fragmentActivity, new SuccessCallback() {
                @Override
                public void onSuccess() {
                    StoryDescriptionItem storyDescriptionItem = storiesManager.getCachedStory(storyGroupKey);
                    List<String> mediaIdList = storyDescriptionItem.getStoryMediaIdList();
                    List<DescriptionItem> items = getStoryItemProvider().toDescriptionItems(mediaIdList);
                    DescriptionItem heroItem = storyDescriptionItem.getHeroItem();
                    if (items.contains(heroItem)) {
                        items.remove(heroItem);
                        items.add(heroItem);
                    }
                    shareStoryItems(items);
                }
            });
        } else if (R.id.context_edit_photo == item.getItemId()) {
            launchEditPhoto((ArrayList) getSelectedItems());
        } else if (R.id.context_collage == item.getItemId()) {
            launchCollage((ArrayList) getSelectedItems());
        } else if (item.getItemId() == R.id.context_play_story) {
            playStory2();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the list when a story completes or the stories change.
     */
    private final class StoryCompletionReceiver extends BroadcastReceiver {

        StoryCompletionReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            StoryListFragment<T> fragment = StoryListFragment.this;
            fragment.mLog.debug(fragment.getLogTag("s0"), "StoryCompletionReceiver.onReceive");
            // No reload happens while the user is selecting, so the selection is kept. Without an
            // adapter there is nothing to reload.
            if (fragment.descriptionItemAdapter != null && !fragment.descriptionItemAdapter.isSelectionMode()) {
                fragment.refreshAction();
            }
        }
    }
}
