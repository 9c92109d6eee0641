/*
 * Adapts a paged list of description items to a RecyclerView, with at most one header row in
 * front, while an AbstractListPagingMechanism in mPagingMechanism holds the loaded containers, the
 * total count and the selected positions. View positions and data indices differ by mHeaderCount,
 * so with a header, view position 5 is data index 4. The mechanism reports changes through the
 * PagingDataListener methods. These decide whether to redraw, do so on the UI thread, tell the
 * owning fragment, and then run any scroll set up by scheduleScrollAfterUpdate. Methods without a
 * null check need mPagingMechanism set, and destroy clears it.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.RecyclerViewClickHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment;
import com.bridato.syncdrive.android.ui.gui.widget.mosaic.MosaicLayoutManager;
import com.bridato.syncdrive.android.ui.util.LifecycleHelper;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.syncdrive.android.image.util.LowMemoryChecker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * T is the item type held in the mechanism's containers; implementing PagingDataListener<T> lets
 * the mechanism push data changes straight into this adapter.
 */
public abstract class AbstractDescriptionItemAdapter<T extends AbstractDescriptionItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements PagingDataListener<T> {
    protected RecyclerViewClickHelper mAdapterListener;
    protected final ActivityLayoutAndDialogHelper mActivityProvider;
    protected AbstractListPagingMechanism<T> mPagingMechanism;
    protected final ResourceHelper mSettingsHelper;
    /**
     * The header row's view; while it is non-null, positions below mHeaderCount report view type
     * 0.
     */
    View mHeaderView;
    boolean mHasHeader;
    /**
     * Reset to false by clearData whenever it removes items; otherwise changed only through
     * setHasPendingLoad.
     */
    boolean mHasPendingLoad;
    DataViewFragment mDataViewFragment;
    protected AbstractDataFragment mFragment;
    /**
     * Either 0 or 1, kept in step with mHeaderView by setHeaderView and reset by destroy; it is
     * the offset between view positions and data indices.
     */
    int mHeaderCount;
    protected LayoutInflater mLayoutInflator;
    protected RecyclerView mRecyclerView;
    protected final Logger2 mLog;
    /**
     * Holds the first and last visible adapter positions, refreshed by updateVisibleRange and read
     * by the overlap test in the four-argument dataSetChanged.
     */
    private int[] mVisibleRange = new int[2];
    /**
     * While true, an update whose range lies outside the visible rows causes no redraw; an
     * overlapping update sets it back to true.
     */
    boolean mSessionAllSet = true;
    boolean mIsGridLayout = false;
    boolean mIsLowMemory = false;
    boolean mIsSelectionMode = false;
    /**
     * When false, getItemCount reports 0, so the list shows no rows, not even the header; toggled
     * by disableDataSet and enableDataSet.
     */
    boolean mIsDataSetEnabled = true;
    /**
     * Read once from a feature flag; it picks the empty-list message in getDescription and in the
     * GALLERY case of getEmptyViewMessage.
     */
    boolean mDisplayLocalContents = false;
    final CloudAppListQueryDto mQueryDto;
    /**
     * Stays -1 until updateVisibleRange has run; it is the scroll target of
     * scrollToPendingPosition.
     */
    private int mLastCompletellyVisibleIndex = -1;
    /**
     * Set by scheduleScrollAfterUpdate and cleared only once a scroll has actually been made.
     */
    boolean mScrollPendingPositionAfterUpdatableItemsObtainmentCall = false;
    protected final Context mContext;

    /**
     * Returns whether anything was loaded before the clear. The mechanism is cleared every time,
     * but only a list that held items triggers a full redraw and drops the pending-load flag, so
     * clearing an empty list rebinds nothing. With no mechanism it returns false.
     */
    @SuppressLint("NotifyDataSetChanged")
    public boolean clearData() {
        boolean hasItems;
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            if (abstractListSourcePaging.getLoadedCount() > 0) {
                hasItems = true;
            } else {
                hasItems = false;
            }
            this.mPagingMechanism.clear();
            if (hasItems) {
                this.mHasPendingLoad = false;
                notifyDataSetChanged();
            }
        } else {
            hasItems = false;
        }
        return hasItems;
    }

    /**
     * False when there is no mechanism, for example after destroy.
     */
    public final boolean isLoading() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        return abstractListSourcePaging != null && abstractListSourcePaging.isLoading();
    }

    public final void setAdapterListener(RecyclerViewClickHelper clickListener) {
        this.mAdapterListener = clickListener;
    }

    /** The story fragment whose adapter holds the first getStoryCount() positions of a story list; null when there is none. */
    protected AbstractDataFragment<T> mStoryFragment;
    /** The favourites fragment whose adapter holds the first getFavoritesCount() positions; null when there is none. */
    protected AbstractDataFragment<T> mFavoritesFragment;
    protected LifecycleHelper mLifecycleHelper;

    public final AbstractDataFragment<T> getStoryFragment() {
        return this.mStoryFragment;
    }

    /** The number of positions that belong to the story fragment's adapter; 0 without one. */
    public final int getStoryCount() {
        AbstractDataFragment<T> storyFragment = this.mStoryFragment;
        if (storyFragment == null || storyFragment.getAdapter() == null) {
            return 0;
        }
        return storyFragment.getAdapter().getItemCount();
    }

    public final AbstractDataFragment<T> getFavoritesFragment() {
        return this.mFavoritesFragment;
    }

    /** The number of positions that belong to the favourites fragment's adapter; 0 without one. */
    public final int getFavoritesCount() {
        AbstractDataFragment<T> favoritesFragment = this.mFavoritesFragment;
        if (favoritesFragment == null || favoritesFragment.getAdapter() == null) {
            return 0;
        }
        return favoritesFragment.getAdapter().getItemCount();
    }

    /** The number of content rows, without the header rows. */
    public final int getContentCount() {
        // Derived from getItemCount, so a total of 40 with a header gives 41 - 1 = 40. While the
        // data set is disabled getItemCount is 0, so with a header this gives -1.
        return getItemCount() - this.mHeaderCount;
    }

    /** The view position of the first selected item; -1 when nothing is selected. */
    public final int getSelectedPosition() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging == null || abstractListSourcePaging.selectionPositions.isEmpty()) {
            return -1;
        }
        // selectionPositions holds data indices in the order setSelectedItem appended them, so
        // this is the first-selected position, not the lowest. Adding mHeaderCount turns it into a
        // view position, e.g. data index 4 with a header gives 5.
        return (Integer) abstractListSourcePaging.selectionPositions.get(0) + this.mHeaderCount;
    }

    /** Drops every selection and redraws the rows. */
    @SuppressLint("NotifyDataSetChanged")
    public final void clearSelection() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.clearSelection();
        }
        // The redraw runs even when there is no mechanism to clear.
        notifyDataSetChanged();
    }

    /** Back to the unselected state after a failed action. */
    public final void reset() {
        clearSelection();
    }

    /** Shows the data set again when the fragment becomes active. */
    public final void activate() {
        enableDataSet();
    }

    /** The view pager hosting the list gets the paging callbacks. */
    public final void setPagerCallback(PagingActivityCallbacks pagerCallback) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.setPagingAdapter(pagerCallback);
        }
    }

    public final void setLifecycleHelper(LifecycleHelper lifecycleHelper) {
        this.mLifecycleHelper = lifecycleHelper;
    }

    public abstract boolean isEmpty2();

    public abstract ArrayList createHeaderAdapterList();

    /**
     * Header positions give null; any other view position minus mHeaderCount is looked up through
     * the mechanism's getItemAt. Needs a mechanism.
     */
    public final T peekItem(int viewPosition) {
        int headerCount = this.mHeaderCount;
        if (viewPosition < headerCount) {
            return null;
        }
        return this.mPagingMechanism.getItemAt(viewPosition - headerCount);
    }

    /**
     * Same position mapping as peekItem, but the lookup goes through the mechanism's getItem.
     * Needs a mechanism.
     */
    public final T fetchItem(int viewPosition) {
        int headerCount = this.mHeaderCount;
        if (viewPosition < headerCount) {
            return null;
        }
        return this.mPagingMechanism.getItem(viewPosition - headerCount);
    }

    public final int getHeaderCount() {
        return this.mHeaderCount;
    }

    /**
     * The value recorded by the last updateVisibleRange, or -1 before it has run.
     */
    public final int getLastCompletelyVisibleIndex() {
        return this.mLastCompletellyVisibleIndex;
    }

    public final boolean hasHeader() {
        return this.mHasHeader;
    }

    public final int getLoadedCount() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            return abstractListSourcePaging.getLoadedCount();
        }
        return 0;
    }

    /**
     * Reads the mechanism directly, so it needs one; getTotalItemCountOrZero is the form that
     * tolerates a missing mechanism.
     */
    public final int getTotalItemCount() {
        return this.mPagingMechanism.totalCount;
    }

    public final int getTotalItemCountOrZero() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            return abstractListSourcePaging.totalCount;
        }
        return 0;
    }

    public final List<T> getItems() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            return abstractListSourcePaging.getItems();
        }
        // Unlike getSelectedItems, a missing mechanism yields null here, not an empty list.
        return null;
    }

    public final boolean isGridLayout() {
        return this.mIsGridLayout;
    }

    public final boolean isSelectionMode() {
        return this.mIsSelectionMode;
    }

    /** The items selected so far; empty when there is no paging mechanism. */
    public final ArrayList<T> getSelectedItems() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        return abstractListSourcePaging != null ? abstractListSourcePaging.getSelectedItems() : new ArrayList<T>();
    }

    /** The number of selected items, counting selected positions whose pages are not loaded yet. */
    public final int getSelectedItemCount() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        return abstractListSourcePaging != null ? abstractListSourcePaging.getSelectedCount() : 0;
    }

    /**
     * The answer comes from the mechanism's refreshSelectedState; false when there is no
     * mechanism.
     */
    public final boolean isItemSelected(T item) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        return abstractListSourcePaging != null && abstractListSourcePaging.refreshSelectedState(item);
    }

    /**
     * The fragment is made the mechanism's content adapter before the progress-dialog task is
     * handed to runOnUiThread, because that task does nothing while contentAdapter is null and
     * picks the dialog kind from its type. runOnUiThread runs the task at once when already on the
     * UI thread, so it may finish before mRecyclerView is assigned. Needs a mechanism.
     */
    public void attach(DataViewFragment fragment, RecyclerView recyclerView) {
        this.mFragment = fragment;
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        abstractListSourcePaging.contentAdapter = fragment;
        Activity activity = abstractListSourcePaging.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(new PagingProgressDialogTask(abstractListSourcePaging, activity));
        }
        this.mRecyclerView = recyclerView;
    }

    public final void loadData() {
        this.mPagingMechanism.loadInitialData();
    }

    public final void refreshList() {
        Object[] objArr = new Object[0];
        this.mLog.debug("AbstractDescriptionItemAdapter", "refreshList()", objArr);
        this.mPagingMechanism.refreshList();
    }

    /**
     * index is a data index without the header offset; getSelectedPosition adds the offset back.
     * The contains check keeps each index in the list at most once, deselecting an absent index
     * does nothing, and the call is ignored without a mechanism.
     */
    public final void setSelectedItem(int index, boolean isSelect) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            ArrayList selectedPositions = abstractListSourcePaging.selectionPositions;
            abstractListSourcePaging.logger.debug("AbstractListPagingMechanism", "setSelectedItem.called, mSelectedPositionList.size: %d", selectedPositions.size());
            boolean contains = selectedPositions.contains(index);
            if (isSelect) {
                if (!contains) {
                    selectedPositions.add(Integer.valueOf(index));
                }
            } else if (contains) {
                // Boxing matters here: remove(int) would drop whatever sits at that list slot,
                // while remove(Integer) drops the matching value.
                selectedPositions.remove(Integer.valueOf(index));
            }
        }
    }

    /**
     * Refreshes the selection state of the item at data index index, with no header offset
     * applied. Needs a mechanism.
     */
    public final void processEntryAt(int index) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        abstractListSourcePaging.refreshSelectedState(abstractListSourcePaging.getItemAt(index));
    }

    public final String getDescription() {
        return this.mPagingMechanism.getEmptyMessage(this.mDisplayLocalContents);
    }

    public final boolean isPositionSelected(int listItemElementIndex) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        return abstractListSourcePaging != null && abstractListSourcePaging.selectionPositions.contains(listItemElementIndex);
    }

    public final DataViewFragment getDataViewFragment() {
        return this.mDataViewFragment;
    }

    public void setDataViewFragment(DataViewFragment dataViewFragment) {
        this.mDataViewFragment = dataViewFragment;
    }

    public void setHasPendingLoad(boolean isPending) {
        this.mHasPendingLoad = isPending;
    }

    /**
     * Searches the non-null containers in order and returns the zero-based data index of the first
     * hit, e.g. indexOfItem giving 3 yields 2. Without a hit it returns -1 when no container was
     * checked or there is no mechanism, and otherwise the last value indexOfItem returned. Add
     * mHeaderCount for a view position, as updateGroupItem does.
     */
    public final int getItemPosition(T contentItem) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        int index = -1;
        if (abstractListSourcePaging != null) {
            for (DescriptionContainer<T> descriptionContainer : abstractListSourcePaging.containers) {
                if (!descriptionContainer.isNull()) {
                    index = abstractListSourcePaging.descriptionConfig.indexOfItem(descriptionContainer, contentItem);
                    // the helper returns a one-based index
                    if (index > 0) {
                        return index - 1;
                    }
                }
            }
            return index;
        }
        return index;
    }

    /**
     * The mechanism is released first. The RecyclerView is then detached from this adapter so it
     * stops asking for rows, and finally the header state and references are reset. Afterwards
     * only the null-checked methods may be called, since getItemCount, loadData, peekItem and
     * similar use mPagingMechanism directly.
     */
    public void destroy() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.release();
        }
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        this.mHeaderCount = 0;
        this.mHasHeader = false;
        this.mHeaderView = null;
        this.mRecyclerView = null;
        this.mFragment = null;
        this.mLayoutInflator = null;
        this.mAdapterListener = null;
        this.mPagingMechanism = null;
    }

    /**
     * Only a negative delta counts as moving backward: -3.5 sets movingBackward to true, while 0
     * and 12 set it to false.
     */
    public final void setScrollDirection(float delta) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.movingBackward = 0.0f > delta;
        }
    }

    /**
     * Told once by the grid layout manager when it has first measured the list, so the visible
     * rows and columns are known. Grid adapters that size their work by them take it up.
     */
    public void onLayoutReady() {
    }

    public final void setRefreshTime(int time) {
        this.mPagingMechanism.setRefreshTime(time);
    }

    public void setSelectionMode(boolean isSelectionMode) {
        this.mIsSelectionMode = isSelectionMode;
    }

    /**
     * Allows at most one header row: a view sets the count to 1, and null removes the header and
     * sets it to 0. Nothing is redrawn here.
     */
    public final void setHeaderView(View view) {
        this.mHeaderView = view;
        if (view != null) {
            this.mHasHeader = true;
            this.mHeaderCount = 1;
            return;
        }
        this.mHasHeader = false;
        this.mHeaderCount = 0;
    }

    public final void setItemSelected(T item, boolean isSelect) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.setItemSelected(item, isSelect);
        }
    }

    public final void setPagingEnabled(boolean enabled) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            abstractListSourcePaging.setPagingEnabled(enabled);
        }
    }

    /**
     * The scroll itself happens in the next UI-thread pass of dataSetChanged(), through
     * scrollToPendingPosition.
     */
    public final void scheduleScrollAfterUpdate() {
        this.mScrollPendingPositionAfterUpdatableItemsObtainmentCall = true;
    }

    /**
     * The guard skips a full redraw when the state does not change; the notify is needed because
     * getItemCount drops to 0 while disabled.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void disableDataSet() {
        if (this.mIsDataSetEnabled) {
            this.mIsDataSetEnabled = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Rows return only after this notify, since getItemCount reported 0 until now.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void enableDataSet() {
        if (!this.mIsDataSetEnabled) {
            this.mIsDataSetEnabled = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Called after notifyDataSetChanged. If no completely visible index has been recorded (-1),
     * the flag stays set and the scroll is tried again on the next change. Needs mRecyclerView.
     */
    final void scrollToPendingPosition() {
        if (this.mScrollPendingPositionAfterUpdatableItemsObtainmentCall) {
            int lastIndex = this.mLastCompletellyVisibleIndex;
            if (lastIndex >= 0) {
                this.mRecyclerView.scrollToPosition(lastIndex);
                this.mScrollPendingPositionAfterUpdatableItemsObtainmentCall = false;
            }
        }
    }

    /**
     * Only DOCUMENT, GALLERY_ALBUMS and PLAYLISTS queries, taken from this adapter's own
     * mQueryDto, report a count. The count is the row total, header included, of the data-view
     * fragment's adapter; every other case gives 0.
     */
    public final int getDataViewItemCount() {
        CloudAppListQueryDto cloudAppListQueryDto = this.mQueryDto;
        if (!"DOCUMENT".equals(cloudAppListQueryDto.getTypeOfItem()) && !"GALLERY_ALBUMS".equals(cloudAppListQueryDto.getTypeOfItem()) && !"PLAYLISTS".equals(cloudAppListQueryDto.getTypeOfItem())) {
            return 0;
        }
        AbstractDataFragment abstractDataFragment = this.mDataViewFragment;
        if (abstractDataFragment != null) {
            AbstractDescriptionItemAdapter abstractDescriptionItemAdapter = abstractDataFragment.descriptionItemAdapter;
            if (abstractDescriptionItemAdapter != null && abstractDescriptionItemAdapter.getItemCount() > 0) {
                return this.mDataViewFragment.descriptionItemAdapter.getItemCount();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Without a fragment attached to an activity the change is dropped entirely, including any
     * scheduled scroll. The work runs through runOnUiThread, which runs inline when already on the
     * UI thread, so the RecyclerView is notified from that thread.
     */
    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void dataSetChanged() {
        Fragment fragment = this.mFragment;
        Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AbstractDescriptionItemAdapter abstractDescriptionItemAdapter = AbstractDescriptionItemAdapter.this;
                    abstractDescriptionItemAdapter.mLog.debug("AbstractDescriptionItemAdapter", "dataSetChanged()", new Object[0]);
                    // mFragment is read again inside the task because destroy may have cleared it
                    // after the task was posted.
                    AbstractDataFragment currentFragment = abstractDescriptionItemAdapter.mFragment;
                    if (currentFragment != null) {
                        currentFragment.onDataContentChanged(true);
                    }
                    abstractDescriptionItemAdapter.notifyDataSetChanged();
                    // The scroll comes after the rows are invalidated, so it targets the updated
                    // list.
                    abstractDescriptionItemAdapter.scrollToPendingPosition();
                }
            });
        }
    }

    /** Loads the page that holds the view position (header rows come before the data). */
    public final void loadPage(int viewPosition) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging != null) {
            // Header positions clamp to data index 0: view position 0 with one header gives max(0,
            // -1) = 0, and view position 10 gives 9.
            abstractListSourcePaging.loadPageContaining(Math.max(0, viewPosition - this.mHeaderCount));
        }
    }

    /**
     * Requests the page that follows the current container while the list has more items, as the
     * collection tasks ask for the next page (from the container's end item). True when a page
     * was requested.
     */
    public boolean loadNextPageIfNeeded() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        if (abstractListSourcePaging == null || !hasMoreItems()) {
            return false;
        }
        abstractListSourcePaging.requestPage(abstractListSourcePaging.currentContainer.getEndItem());
        return true;
    }

    /**
     * False before any container has arrived, and once the current container is the final one.
     */
    public final boolean hasMoreItems() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        boolean hasMore = false;
        if (abstractListSourcePaging != null) {
            DescriptionContainer<T> descriptionContainer = abstractListSourcePaging.currentContainer;
            if (descriptionContainer != null && !descriptionContainer.isFinalContainer()) {
                hasMore = true;
            }
            return hasMore;
        }
        return false;
    }

    /**
     * Maps the query type of the mechanism's own query to an empty-list string resource and
     * returns its text; unknown types give null. Switching on a null String throws
     * NullPointerException, so the type must be non-null. Needs a mechanism.
     */
    public final String getEmptyViewMessage() {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        CloudAppListQueryDto cloudAppListQueryDto = abstractListSourcePaging.query;
        String typeOfItem = cloudAppListQueryDto.getTypeOfItem();
        int messageId;
        switch (typeOfItem) {
            case "PICTURES_WITH_SPECIFIC_ALBUM":
            case "ALBUM_WITH_SPECIFIC_ARTIST":
            case "GALLERY_SCAN_PATH_ALBUMS":
            case "GALLERY_WITH_SPECIFIC_ALBUM":
                messageId = R.string.warning_no_online_content_album_view_title;
                break;
            case "GALLERY_STORIES":
                if (cloudAppListQueryDto.isStoriesSearch()) {
                    messageId = R.string.warning_no_search_stories_title;
                } else {
                    messageId = R.string.warning_no_online_content_gallery_stories_title;
                }
                break;
            case "GALLERY_FLASHBACKS":
                messageId = R.string.warning_no_online_content_gallery_flashbacks_title;
                break;
            case "GALLERY_FAVORITES":
                messageId = R.string.warning_no_online_content_gallery_favorites_title;
                break;
            case "PICTURE_FAVORITES":
                messageId = R.string.warning_no_online_content_picture_favorites_title;
                break;
            case "MOVIES_WITH_SPECIFIC_COLLECTION":
                messageId = R.string.warning_no_online_content_video_playlist_view_title;
                break;
            case "VIDEO_FAVORITES":
                messageId = R.string.warning_no_online_content_video_favorites_title;
                break;
            case "ARTISTS":
            case "SONG":
            case "ALBUMS":
            case "GENRES":
                messageId = R.string.warning_no_online_content_music_title;
                break;
            case "ALL":
                messageId = R.string.empty_folder;
                break;
            case "MOVIE":
            case "PICTURE":
                messageId = R.string.filter_nothing_to_display;
                break;
            case "SONG_WITH_SPECIFIC_PLAYLIST":
                messageId = R.string.warning_no_online_content_music_playlist_view_title;
                break;
            case "GALLERY":
                // The filter text appears only when local contents are hidden and no filter is
                // applied; otherwise the gallery title is used.
                if (!this.mDisplayLocalContents && !cloudAppListQueryDto.isFilterApplied()) {
                    messageId = R.string.filter_nothing_to_display;
                } else {
                    messageId = R.string.warning_no_online_content_gallery_title;
                }
                break;
            case "PLAYLISTS":
                messageId = R.string.warning_no_online_content_music_playlist_title;
                break;
            case "GALLERY_ALBUMS":
                // A fragment item type of 16 reuses the stories title for album queries.
                if (16 == cloudAppListQueryDto.getFragmentItemType()) {
                    messageId = R.string.warning_no_online_content_gallery_stories_title;
                } else {
                    messageId = R.string.warning_no_online_content_gallery_albums_title;
                }
                break;
            case "DOCUMENT_FAVORITES":
                messageId = R.string.warning_no_online_content_document_favorites_title;
                break;
            case "SONG_FAVORITES":
                messageId = R.string.warning_no_online_content_music_favorites_title;
                break;
            case "DOCUMENT":
                messageId = R.string.warning_no_online_content_documents_title;
                break;
            default:
                messageId = 0;
                break;
        }
        return messageId != 0 ? abstractListSourcePaging.getString(messageId) : null;
    }

    /**
     * Equal content never redraws. If the mechanism's update count differs from its total count,
     * the whole list refreshes. Otherwise the response's one-based start and end become zero-based
     * and are tested against the visible range. Visible 10–20 with response 21–40 gives 20–39,
     * which overlaps, so the list refreshes; response 31–50 gives 30–49 and is skipped while
     * mSessionAllSet is true. The fragment is then told whether anything changed, and a refresh
     * also reports true from the posted task.
     */
    @Override
    public void dataSetChanged(boolean forceRefresh, int totalNumberOfItemsInList, DescriptionContainer<T> response, boolean isEqualContent) {
        this.mLog.debug("AbstractDescriptionItemAdapter", "dataSetChanged(3p), equalContent: %b, response: %s", Boolean.valueOf(isEqualContent), response);
        boolean changed;
        if (!isEqualContent) {
            AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
            if (abstractListSourcePaging.getUpdateCount() != abstractListSourcePaging.totalCount) {
                this.mLog.debug("AbstractDescriptionItemAdapter", "dataSetChanged(3p), tN{p: %d, c: %d}", Integer.valueOf(abstractListSourcePaging.getUpdateCount()), Integer.valueOf(this.mPagingMechanism.totalCount));
                changed = true;
                dataSetChanged();
            } else {
                boolean intercepted = false;
                // Recomputed here so the overlap test uses the rows on screen now.
                updateVisibleRange();
                int startItem = response.getStartItem() - 1;
                int endItem = response.getEndItem() - 1;
                // the updated range overlaps the visible range
                if (this.mVisibleRange[0] <= endItem && this.mVisibleRange[1] >= startItem) {
                    intercepted = true;
                }
                this.mLog.debug("AbstractDescriptionItemAdapter", "dataSetChanged(3p), mSessionAllSet: %b, intercepted: %b, dR{%d, %d}, uR{%d, %d}, response: %s", Boolean.valueOf(this.mSessionAllSet), Boolean.valueOf(intercepted), Integer.valueOf(this.mVisibleRange[0]), Integer.valueOf(this.mVisibleRange[1]), Integer.valueOf(startItem), Integer.valueOf(endItem), response);
                if (this.mSessionAllSet && !intercepted) {
                    changed = false;
                } else {
                    if (intercepted) {
                        this.mSessionAllSet = true;
                    }
                    dataSetChanged();
                    changed = true;
                }
            }
        } else {
            this.mLog.debug("AbstractDescriptionItemAdapter", "dataSetChanged(3p), equalContent: %b, response: %s", Boolean.TRUE, response);
            changed = false;
        }
        AbstractDataFragment abstractDataFragment = this.mFragment;
        if (abstractDataFragment != null) {
            abstractDataFragment.onDataContentChanged(changed);
        }
    }

    protected AbstractDescriptionItemAdapter(Context context, Logger2 logger, Provider<FeatureConfig> featureConfigProvider, ActivityLayoutAndDialogHelper activityProvider, ResourceHelper settingsHelper, AbstractDataFragment fragment, CloudAppListQueryDto queryDto, RecyclerView recyclerView, int layoutSelection, LowMemoryChecker lowMemoryChecker) {
        // The list starts hidden (getItemCount is 0) only when the low-memory check feature is on
        // and the device is low on memory; enableDataSet or activate shows it later.
        this.mIsDataSetEnabled = !featureConfigProvider.get().isFeatureEnabled("photosAndVideosLowMemoryCheck") ? true : !lowMemoryChecker.isLowMemoryDevice(context);
        this.mDisplayLocalContents = featureConfigProvider.get().isFeatureEnabled("displayLocalContents");
        this.mContext = context;
        this.mLog = logger;
        this.mActivityProvider = activityProvider;
        this.mQueryDto = queryDto;
        // layoutSelection values 1 and 2 count as grid layouts; any other value counts as a list.
        this.mIsGridLayout = 1 == layoutSelection || 2 == layoutSelection;
        this.mFragment = fragment;
        this.mSettingsHelper = settingsHelper;
        this.mRecyclerView = recyclerView;
        this.mIsLowMemory = this.mActivityProvider.isEnabled();
        this.mLayoutInflator = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Handles LinearLayoutManager, and so its GridLayoutManager subclass, and MosaicLayoutManager;
     * with any other manager the previous range and index are kept. Needs mRecyclerView.
     */
    public final void updateVisibleRange() {
        RecyclerView.LayoutManager layoutManager = this.mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int[] range = this.mVisibleRange;
            range[0] = linearLayoutManager.findFirstVisibleItemPosition();
            range[1] = linearLayoutManager.findLastVisibleItemPosition();
            this.mLastCompletellyVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            return;
        }
        if (layoutManager instanceof MosaicLayoutManager) {
            MosaicLayoutManager mosaicLayoutManager = (MosaicLayoutManager) layoutManager;
            int[] mosaicRange = this.mVisibleRange;
            mosaicRange[0] = mosaicLayoutManager.getFirstVisiblePosition();
            mosaicRange[1] = mosaicLayoutManager.getLastVisiblePosition();
            // For the mosaic manager, the last visible position is also recorded as the last
            // completely visible one.
            this.mLastCompletellyVisibleIndex = mosaicLayoutManager.getLastVisiblePosition();
        }
    }

    /**
     * Counts the mechanism's total, not its loaded count, so rows exist for items whose pages are
     * not loaded yet. A total of 250 with a header gives 251, and a disabled data set gives 0.
     * Needs a mechanism.
     */
    @Override
    public final int getItemCount() {
        if (this.mIsDataSetEnabled) {
            return this.mPagingMechanism.totalCount + this.mHeaderCount;
        }
        return 0;
    }

    /**
     * Type 0 is the header and type 1 is every content row.
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.mHeaderView != null && position < this.mHeaderCount) {
            return 0;
        }
        return 1;
    }

    /**
     * Finds the first item with the same uid across all containers, writes the new item into a
     * copy of that container's result list and stores the copy back, so the old list is not
     * changed in place. Only that row is rebound, at getItemPosition plus mHeaderCount. With no
     * match nothing happens. Needs a mechanism and non-null item uids.
     */
    public final void updateGroupItem(GroupDescriptionItem item) {
        AbstractListPagingMechanism<T> abstractListSourcePaging = this.mPagingMechanism;
        String itemUid = item.getItemUid();
        for (DescriptionContainer<T> descriptionContainer : abstractListSourcePaging.containers) {
            List<T> resultList = descriptionContainer.getResultList();
            if (resultList == null) {
                continue;
            }
            int size = resultList.size();
            for (int i = 0; i < size; i++) {
                if (resultList.get(i).getItemUid().equals(itemUid)) {
                    ArrayList<T> arrayList = new ArrayList<>(resultList);
                    arrayList.set(i, (T) item);
                    descriptionContainer.setResultList(arrayList);
                    notifyItemChanged(getItemPosition((T) item) + this.mHeaderCount);
                    return;
                }
            }
        }
    }

    /** The type of items the adapter lists (its query's type of item). */
    public String getAdapterType() {
        return mQueryDto.getTypeOfItem();
    }
}
