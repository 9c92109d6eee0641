/*
 * Caches a paged list as DescriptionContainer pages and serves items by zero-based adapter
 * position, fetching missing or stale pages through queries that the subclass builds and runs.
 * getItem looks first in currentContainer, then in the sorted containers list, and on a miss calls
 * requestPage, which may show a progress dialog, notifies the load callback and hands
 * createQuery's result to executeQuery. A fetched page enters through addOrUpdateContainer, which
 * either swaps out a cached page with the same start or appends the page and re-sorts. containers,
 * containerStack and currentContainer describe the same pages and are kept in step by
 * replaceContainer, removeContainer and addOrUpdateContainer, while RequestThrottle holds off the
 * automatic requests of getItem and loadIfStale for up to 500 ms. Selection is held as item
 * objects plus pending positions that turn into items when their page arrives, and getEmptyMessage
 * picks the empty-view text from the query's item type.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.widget.Toast;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.ListFragment;
import com.minonia.android.familyshare.api.FamilyShareApi;
import com.minonia.android.features.stories.StoriesListEndpoint;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractListPagingMechanism<T extends AbstractDescriptionItem>
{
    private static final String TAG = "AbstractListPagingMechanism";
    /**
     * Holds the same pages as containers, but in access order: getItem moves each container it
     * resolves to the end, so the last entry is the most recently used page.
     */
    final ArrayList<DescriptionContainer<T>> containerStack = new ArrayList<>();
    protected final Logger logger;
    /**
     * Set active by every requestPage call, and consulted by getItem and loadIfStale before they
     * request a page on their own.
     */
    final RequestThrottle requestThrottle;
    protected final DescriptionContainerHelper descriptionConfig;
    /**
     * The current container, which we use for fast lookup.
     */
    DescriptionContainer<T> currentContainer;
    /**
     * A cache of the most recent containers to reuse data.
     */
    CopyOnWriteArrayList<DescriptionContainer<T>> containers = new CopyOnWriteArrayList<>();
    protected final OfflineModeManager nativeIntegration;
    protected PagingActivityCallbacks contentAdapter;
    private final ToastFactory toaster;
    /**
     * A Vector, so single calls such as add, remove and contains are synchronized; membership is
     * decided by equals.
     */
    private final Vector<T> selectedItems = new Vector<>();
    /**
     * Holds the totalCount value that was in place before the latest setTotalCount call, not a
     * count of updates; hasPendingUpdates compares it with the current total.
     */
    private final AtomicInteger updateCounter = new AtomicInteger(0);
    /**
     * Zero-based Integer positions that count as selected while their items are not loaded yet;
     * updateSelectedFlags moves each one into selectedItems once a page covering it arrives.
     */
    protected final ArrayList selectionPositions = new ArrayList();
    BaseEndpoint dataEndpoint;
    BaseEndpoint secondaryEndpoint;
    /**
     * Only decides whether requestPage may show the progress dialog; queries are built and run
     * whatever its value.
     */
    final boolean supportsPaging;
    CloudAppListQueryDto query;
    boolean forceRefresh;
    PagingDataListener<T> pagingCallback;
    protected final DialogFactory commonDialogFactory;
    final WarningDialogFactory dialogFactory;
    /**
     * The page index last recorded by getItem, written there and nowhere else in this class.
     */
    int lastPosition;
    int totalCount;
    /**
     * Divisor in getPageStart, getNextPageStart and getItem, so it must be nonzero before any
     * position is mapped or an ArithmeticException follows.
     */
    int pageSize;
    /**
     * Shown by requestPage while no page is cached, and dismissed and dropped by release.
     */
    Dialog progressDialog;
    private final boolean showLoadingDialog;
    protected final ActivityLayoutAndDialogHelper host;
    /**
     * Only suppresses the progress dialog in requestPage; the query itself still runs while
     * loading is disabled.
     */
    private boolean loadingDisabled;
    /** The refresh time the adapter set for this list. */
    protected int refreshTime;
    boolean movingBackward;
    private ResourceFormatter stringResolver;

    StoriesListEndpoint storiesService;
    private final FamilyShareApi familyShareApi;

    /**
     * Stores the collaborators only; no page is requested here, and pageSize, query and
     * contentAdapter stay unset until the subclass or setPagingAdapter supplies them.
     */
    protected AbstractListPagingMechanism(Logger logger, OfflineModeManager nativeIntegration,
                                          ToastFactory toaster, WarningDialogFactory dialogFactory,
                                          ActivityLayoutAndDialogHelper host,
                                          DialogFactory commonDialogFactory, boolean supportsPaging,
                                          boolean showLoadingDialog, ResourceFormatter placeholderHelper,
                                          FamilyShareApi familyShareApi, DescriptionContainerHelper descriptionConfig)
    {
        this.logger = logger;
        logger.d(TAG, "AbstractListPagingMechanism");
        this.nativeIntegration = nativeIntegration;
        this.toaster = toaster;
        this.dialogFactory = dialogFactory;
        this.host = host;
        // Each mechanism gets its own throttle, which starts out inactive.
        this.requestThrottle = new RequestThrottle();
        this.commonDialogFactory = commonDialogFactory;

        this.supportsPaging = supportsPaging;
        this.showLoadingDialog = showLoadingDialog;

        this.stringResolver = placeholderHelper;
        this.familyShareApi = familyShareApi;
        this.descriptionConfig = descriptionConfig;
    }

    /**
     * Swaps newContainer into oldContainer's slot in both lists and returns the negation of
     * shouldUpdateContainer(old, new), so true means the subclass saw no need to update. A null
     * newContainer changes nothing and returns false.
     */
    private boolean replaceContainer(int indexOfOldContainer, DescriptionContainer<T> oldContainer,
                                     DescriptionContainer<T> newContainer)
    {
        boolean highlighted = false;
        if (newContainer.isNull())
        {
            return false;
        }
        // locate the old container in the containerStack
        ArrayList<DescriptionContainer<T>> containerStack = this.containerStack;
        // indexOf matches by equals, while the index passed in comes from the sorted containers
        // list.
        int indexInKeyStack = containerStack.indexOf(oldContainer);
        // The stack is kept in access order and containers in sorted order, so the two indexes can
        // differ; that case is only logged, and the stack slot found here is the one replaced.
        if (indexInKeyStack != indexOfOldContainer)
        {
            logger.d(TAG, "order changed, get the new one, index: %d, indexInKeyStack: %d",
                    indexOfOldContainer, indexInKeyStack);
        }
        // Selection flags are set before the new page becomes reachable through either list, so
        // getItem never hands out its items unflagged.
        updateSelectedFlags(newContainer);
        // If the old page is missing from the stack, neither list is touched, the mismatch is
        // logged and false is returned.
        if (-1 != indexInKeyStack)
        {
            containerStack.set(indexInKeyStack, newContainer);
            containers.set(indexOfOldContainer, newContainer);
            highlighted = !(shouldUpdateContainer(oldContainer, newContainer));
        }
        else
        {
            logger.e(TAG, "error, data is out of sync!");
        }
        if (oldContainer.needsToReload())
        {
            oldContainer.setNeedToReload(false);
        }

        // currentContainer is matched by start item rather than identity, so the fast path in
        // getItem moves over to the replacement.
        if (currentContainer != null
                && oldContainer.getStartItem() == currentContainer.getStartItem())
        {
            currentContainer = newContainer;
        }
        return highlighted;
    }

    public abstract void loadInitialData();

    abstract protected void executeQuery(CloudAppListQueryDto query);

    protected abstract boolean shouldUpdateContainer(DescriptionContainer<T> container,
                                                     DescriptionContainer<T> target);

    protected abstract boolean canRequestPage(int previousPageStart);

    public abstract void onDataChanged();

    public abstract DataCallback<DescriptionContainer<T>> getLoadCallback();

    protected abstract CloudAppListQueryDto createQuery(int pageStart, int pageSize);

    protected abstract void cancelLoading();

    protected abstract void prepareContainer(DescriptionContainer<T> container);

    public abstract boolean isDataLoaded();

    /**
     * Resolves an item the same way getItem does, but never requests a page, reorders
     * containerStack, changes currentContainer or updates lastPosition, so it is side-effect free
     * on the cache.
     */
    public final T getItemAt(int overallViewPosition)
    {
        DescriptionContainer<T> container = null;
        T containerItem = null;
        DescriptionContainer<T> local = currentContainer;
        if (local != null && !local.isNull() && containsPosition(overallViewPosition, currentContainer))
        {
            container = currentContainer;
        }
        else
        {
            for (DescriptionContainer<T> cont : containers)
            {
                if (containsPosition(overallViewPosition, cont) && !cont.isNull())
                {
                    container = cont;
                    break;
                }
            }
        }
        if (container != null && !container.isNull())
        {
            // The start item is one-based and the position zero-based: with start 21, position 25
            // maps to index 25 - 20 = 5.
            List<T> list = container.getResultList();
            // if overallViewPosition lies outside the valid range, or the list is not yet populated, will return null
            int itemIndex = overallViewPosition - (container.getStartItem() - 1);
            // containsPosition already keeps the position at or after the start, so this clamp is
            // only a guard against a negative index; a position past the loaded items yields null.
            if (itemIndex < 0)
            {
                itemIndex = 0;
            }
            if (itemIndex < list.size())
            {
                containerItem = list.get(itemIndex);
            }
        }
        return containerItem;
    }

    /**
     * Removes the containers that are covered by the new container and are stale or null.
     */
    protected final void purgeInvalidContainers(DescriptionContainer<T> currentContainer, DescriptionContainer<T> newContainer)
    {
        // clean up old containers that are now invalid
        for (int i = 0; i < containers.size(); i++)
        {
            DescriptionContainer<T> container = containers.get(i);
            if (container != currentContainer && container.getStartItem() == newContainer.getStartItem()
                    && container.getEndItem() <= newContainer.getEndItem()
                    && (container.needsToReload() || container.isNull()))
            {
                removeContainer(container);
                logger.d(TAG, "purge invalid container: index: %d", i);
                // removeContainer shifts later entries down by one, so the index is stepped back
                // to revisit the slot; the index loop is usable because CopyOnWriteArrayList
                // tolerates the removal.
                i--;
            }
        }
    }

    /**
     * Re-requests a page from its own start item when it is marked for reload or is a null
     * placeholder, but only while no request is in flight, which keeps repeated getItem calls for
     * one page from flooding requests.
     */
    protected final void loadIfStale(DescriptionContainer<T> container)
    {
        //noinspection ConstantConditions
        if (!requestThrottle.isActive() && container != null
                && (container.needsToReload() || container.isNull()))
        {
            int start = container.getStartItem();
            requestPage(start);
        }
    }

    /**
     * Marks every cached page for reload instead of dropping it, so getItem can keep showing old
     * items until replacements arrive through addOrUpdateContainer.
     */
    public void refreshList()
    {
        logger.d(TAG, "refreshList");
        // mark all containers for reload
        for (DescriptionContainer<T> container : containers)
        {
            container.setNeedToReload(true);
        }
        // Clearing the fast path makes the next getItem scan containers, where it finds and
        // refreshes the matching page.
        currentContainer = null;
        requestPage(1);
    }

    /**
     * startItem is one-based, as returned by getPageStart. The throttle is started before anything
     * else, so automatic requests stay held off for up to 500 ms even when createQuery yields
     * nothing.
     */
    public final void requestPage(int startItem)
    {
        logger.d(TAG, "refreshList, startItem: %d", startItem);
        logger.d(TAG, "refreshList, startItem: %d, nextLink: %s, prevLink: %s", startItem,
                null, null);
        requestThrottle.start();
        if (!isLoadingDisabled() && contentAdapter != null && supportsPaging)
        {
            // With showLoadingDialog the dialog appears on a first load whether or not the app is
            // offline; without it, only on a first load while online. Either way a page must not
            // be cached yet.
            if (showLoadingDialog)
            {
                if (containers.isEmpty())
                {
                    commonDialogFactory.showDialog(getHostActivity(), progressDialog);
                }
            }
            else
            {
                if (!nativeIntegration.isAppInOfflineMode()
                        && containers.isEmpty())
                {
                    commonDialogFactory.showDialog(getHostActivity(), progressDialog);
                }
            }
        }
        // The callback hears about the start even when no query is run below.
        DataCallback<DescriptionContainer<T>> loadCallback = getLoadCallback();
        if (loadCallback != null)
        {
            loadCallback.onLoadStarted();
        }
        // A null query means no request is made; the throttle then stays active until it times
        // out.
        CloudAppListQueryDto query = createQuery(startItem, pageSize);
        if(query != null)
        {
            executeQuery(query);
        }
        else
        {
            logger.d(TAG, "noise, ignored, startItem: %d, nextLink: %s, prevLink: %s", startItem,
                    null, null);
        }
    }

    /**
     * Example with pageSize 20: index 45 gives 45 / 20 = 2, so page start 41 is requested and
     * returned.
     */
    public int loadPageContaining(int index)
    {
        int startPage = getPageStart(index);
        requestPage(startPage);
        return startPage;
    }

    /**
     * Removes one page from both lists and from the fast path; a page found in only one list is
     * still removed from it, and the mismatch is logged.
     */
    protected final void removeContainer(DescriptionContainer<T> container)
    {
        boolean removedStack = containerStack.remove(container);
        boolean removedContainer = containers.remove(container);
        if (!removedStack || !removedContainer)
        {
            Object[] args = new Object[]{container, removedStack, removedContainer};
            logger.e(TAG,
                    "removeContainer, oops, data out of sync, containerToRemove: %s, removedStack: %s, removedContainer: %s",
                    args);
        }
        // Without this, getItem's fast path could keep serving items from a page no longer cached.
        if (currentContainer == container)
        {
            currentContainer = null;
        }
    }

    public final void setRefreshTime(int time)
    {
        this.refreshTime = time;
    }

    /**
     * The attach callback is posted to the UI thread of the adapter's activity; when the adapter
     * has no activity nothing is posted.
     */
    protected final void setPagingAdapter(PagingActivityCallbacks adapter)
    {
        this.contentAdapter = adapter;
        Activity activity = getHostActivity();
        if (activity != null)
        {
            activity.runOnUiThread(new AdapterAttachedRunnable(this, activity));
        }
    }

    public final void setLoadingDisabled(boolean loadingDisabled)
    {
        this.loadingDisabled = loadingDisabled;
    }

    public final boolean isLoadingDisabled()
    {
        return loadingDisabled;
    }

    /** The screen shows the message in its empty view; only data fragments have one. */
    final void showEmptyView(String message)
    {
        if (contentAdapter instanceof AbstractDataFragment)
        {
            ((AbstractDataFragment<?>) contentAdapter).showEmptyView2(message);
        }
    }

    /** Paging on means pages may be requested: the opposite of loadingDisabled. */
    public final void setPagingEnabled(boolean enabled)
    {
        setLoadingDisabled(!enabled);
    }

    /** True while a page request is in flight (the throttle is active). */
    public final boolean isLoading()
    {
        return requestThrottle.isActive();
    }

    /** The number of items held by the cached containers. */
    public final int getLoadedCount()
    {
        int count = 0;
        for (DescriptionContainer<T> container : containers)
        {
            // Null placeholders and pages without a result list add nothing to the count.
            if (!container.isNull() && container.getResultList() != null)
            {
                count += container.getResultList().size();
            }
        }
        return count;
    }

    /** The items of the cached containers, in page order. */
    public final List<T> getItems()
    {
        // Sorting a copy leaves the shared containers list and its order untouched; the order
        // comes from DescriptionContainer's own comparison.
        List<DescriptionContainer<T>> sorted = new ArrayList<>(containers);
        Collections.sort(sorted);
        List<T> items = new ArrayList<>();
        for (DescriptionContainer<T> container : sorted)
        {
            if (!container.isNull() && container.getResultList() != null)
            {
                items.addAll(container.getResultList());
            }
        }
        return items;
    }

    /** Drops the cached pages, the selection and the total. */
    public final synchronized void clear()
    {
        containers.clear();
        containerStack.clear();
        currentContainer = null;
        selectedItems.clear();
        selectionPositions.clear();
        totalCount = 0;
    }

    public final void setForceRefresh(boolean forceRefresh)
    {
        this.forceRefresh = forceRefresh;
    }

    /**
     * True when getItem requests a missing or stale page by itself; a mechanism that does not
     * leaves its pages to be requested by the screen that shows them.
     */
    public boolean isRefreshable()
    {
        return true;
    }

    /** Whether the screen that shows the items is stepping back through them. */
    public final boolean isMovingBackward()
    {
        return movingBackward;
    }

    public final void setMovingBackward(boolean movingBackward)
    {
        this.movingBackward = movingBackward;
    }

    /**
     * A null item is ignored. Membership goes by equals and an item is never added twice; the
     * item's own flag is set to the requested state even when the list does not change.
     */
    public final synchronized void setItemSelected(T descriptionItem, boolean isSelected)
    {
        boolean containsItem;
        if (descriptionItem == null)
        {
            return;
        }

        logger.d(TAG, "setSelectedItem.called, mSelectedList.size: %d", selectedItems.size());

        containsItem = selectedItems.contains(descriptionItem);

        if (isSelected)
        {
            if (!containsItem)
            {
                selectedItems.add(descriptionItem);
            }
        }
        else
        {
            if (containsItem)
            {
                selectedItems.remove(descriptionItem);
            }
        }
        descriptionItem.setSelected(isSelected);
    }

    public final int getPageSize()
    {
        return pageSize;
    }

    public final int getTotalCount()
    {
        return totalCount;
    }

    /**
     * Classifies a zero-based position within its page. With pageSize 20, position 40 has page
     * start 41 = 40 + 1 and is the left edge; position 59 gives 59 + 2 - 20 = 41 and is the right
     * edge.
     */
    public final PositionType getPositionType(int positionInAdapter)
    {
        int pageStart = getPageStart(positionInAdapter);
        if (pageStart == (positionInAdapter + 1))
        {
            return PositionType.LEFT_EDGE;
        }

        if (positionInAdapter + 2 - pageSize == pageStart)
        {
            return PositionType.RIGHT_EDGE;
        }

        return PositionType.OTHER;
    }

    /**
     * The previous total is saved into updateCounter and the new one stored under one lock, so
     * getUpdateCount and hasPendingUpdates see both values change together.
     */
    final void setTotalCount(int totalCount)
    {
        boolean changed;
        synchronized (updateCounter)
        {
            updateCounter.set(this.totalCount);
            changed = this.totalCount != totalCount;
            this.totalCount = totalCount;
        }
        // The UI is told only when the total actually changed, and only while a host activity
        // exists.
        if (changed)
        {
            Activity activity = getHostActivity();
            if (activity != null)
            {
                activity.runOnUiThread(new TotalCountChangedRunnable(this));
            }
        }
    }

    /**
     * Returns the total that was in place before the latest setTotalCount call.
     */
    final int getUpdateCount()
    {
        return updateCounter.get();
    }

    /**
     * A copy, so callers can iterate it while the selection keeps changing.
     */
    public final ArrayList getSelectedItems()
    {
        return new ArrayList<>(selectedItems);
    }

    /**
     * Sums loaded selected items and pending selected positions.
     */
    public final int getSelectedCount()
    {
        int positionSize = selectionPositions.size();
        int size = selectedItems.size();
        return positionSize + size;
    }

    /**
     * Maps a zero-based position to the one-based first item of its page: with pageSize 20,
     * positions 0 to 19 give 1 and position 20 gives 21.
     */
    public final int getPageStart(int position)
    {
        return position / pageSize * pageSize + 1;
    }

    /**
     * For non-negative positions this is the one-based start of the following page: with pageSize
     * 20, position 45 lies in page 41 and gives 3 * 20 + 1 = 61.
     */
    public final int getNextPageStart(int position)
    {
        int pageSize = this.pageSize;
        int nextPage = position / pageSize + 1;
        if (nextPage < 0)
        {
            int lastPage = totalCount / pageSize;
            if (nextPage >= lastPage)
            {
                if (nextPage < 0)
                {
                    return 1;
                }
                return lastPage + 1;
            }
        }
        return nextPage * pageSize + 1;
    }

    /**
     * The message is centred through an AlignmentSpan and shown as a long toast; nothing is shown
     * once no host activity is reachable.
     */
    public final void showMessage(String msg)
    {
        if (getHostActivity() == null)
        {
            return;
        }
        SpannableString _msg = new SpannableString(msg);
        AlignmentSpan alignCenter = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        _msg.setSpan(alignCenter, 0, _msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Toast toast = toaster.createToast(Toast.LENGTH_LONG, _msg);
        toast.show();
    }

    /**
     * Only two ModelException codes open a warning screen; every other exception, and any call
     * without a host activity, ends with at most a log entry.
     */
    final void triggerWarning(Exception e)
    {
        logger.d(TAG, "triggerWarningActivity");
        Intent intent;
        Activity activity = getHostActivity();
        if (activity == null)
        {
            return;
        }
        if (e instanceof ModelException)
        {
            ModelException me = (ModelException) e;
            if ("err_no_tmp_space_on_device".equals(me.getCode()))
            {
                intent = dialogFactory.getWarningIntent(activity, "err_no_tmp_space_on_device");
                activity.startActivity(intent);
                return;
            }
            else if ("err_no_space_on_device".equals(me.getCode()))
            {
                intent = dialogFactory.getWarningIntent(activity, "err_no_space_on_device");
                // This warning screen is opened single-top and carries a BACK_TO_MAIN extra of
                // true in its extras.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle pendingIntentExtras = new Bundle();
                pendingIntentExtras.putBoolean("BACK_TO_MAIN", true);
                intent.putExtras(pendingIntentExtras);
                activity.startActivity(intent);
                return;
            }
        }
        logger.e(TAG, "Something went wrong, app not in offline mode");
    }

    /**
     * Applies to document lists only, and needs query to be set. It compares the item at the
     * current page's endItem - 1 with the item at the new page's first position; these lookups go
     * through getItem, so they may move currentContainer and request pages.
     */
    public final void updateSectionIndexes(DescriptionContainer<T> container)
    {
        if ((query.getTypeOfItem().equalsIgnoreCase("DOCUMENT") ||
                query.getTypeOfItem().equalsIgnoreCase("DOCUMENT_FAVORITES"))
                && container.getStartItem() > 0)
        {
            if (currentContainer != null)
            {
                DescriptionItem firstItemInCurrContainer =
                        (DescriptionItem) getItem(currentContainer.getEndItem() - 1);
                DescriptionItem firstItemInTargetContainer =
                        (DescriptionItem) getItem(container.getStartItem() - 1);
                if (firstItemInCurrContainer != null && firstItemInTargetContainer != null)
                {
                    if (firstItemInCurrContainer instanceof DocumentDescriptionItem
                            && firstItemInTargetContainer instanceof DocumentDescriptionItem)
                    {
                        DocumentDescriptionItem docItem1 =
                                (DocumentDescriptionItem) firstItemInCurrContainer;
                        DocumentDescriptionItem docItem2 =
                                (DocumentDescriptionItem) firstItemInTargetContainer;

                        // The section title is compared ignoring case; when it matches, the new
                        // page's item has its section index cleared.
                        if (docItem1.getSectionTile().equalsIgnoreCase(docItem2.getSectionTile()))
                        {
                            docItem2.setSectionIndex("");
                        }
                    }
                }
            }
        }

    }

    /**
     * First flags items whose content token matches a selected item's token, so a reloaded copy of
     * a selected item stays selected; empty tokens never match. Then each pending position inside
     * this page becomes a selected item.
     */
    protected final void updateSelectedFlags(DescriptionContainer<T> container)
    {
        List<T> list;
        int offset;
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<AbstractDescriptionItem> selectedItems = getSelectedItems();
        for (AbstractDescriptionItem item : selectedItems)
        {
            keys.add(item.getContentToken());
        }
        int cnt = 0;
        if (!keys.isEmpty())
        {
            list = container.getResultList();
            for (T item : list)
            {
                String key = item.getContentToken();
                if (!TextUtils.isEmpty(key) && keys.contains(key))
                {
                    item.setSelected(true);
                    cnt++;
                }
            }
        }
        ArrayList selectionPositions = this.selectionPositions;
        if (!selectionPositions.isEmpty())
        {
            list = container.getResultList();
            if (list != null)
            {
                // Example: a page starting at item 21 covers positions 20 onwards, so a pending
                // position 22 matches its third item, while position 50 stays pending unless the
                // page reaches that far.
                offset = container.getStartItem() - 1;
                logger.d(TAG, "updateSelectedFlags startItem = %d", offset);
                for (T item : list)
                {
                    // Integer.valueOf makes this remove the matching value; passing an int would
                    // remove by index instead.
                    if (selectionPositions.remove(Integer.valueOf(offset)))
                    {
                        this.selectedItems.add(item);
                        item.setSelected(true);
                        cnt++;
                        logger.d(TAG, "updateSelectedFlags set item at position %s as selected",
                                offset);
                    }
                    offset++;
                }
            }
            logger.d(TAG,
                    "updateSelectedFlags set %d items as selected, size of the selectionPositionList %d",
                    cnt, selectionPositions.size());
        }
    }

    /**
     * Returns true only when a page with the same start and end was replaced and
     * shouldUpdateContainer declined the update; every other path returns false.
     */
    protected final synchronized boolean addOrUpdateContainer(DescriptionContainer<T> newContainer)
    {
        int containerCount = containers.size();
        logger.d(TAG, "mDescriptionContainers.size: %d", containerCount);
        // check whether a new container should be added or replaces a container with same parameters
        for (int containerIndex = 0; containerIndex < containers.size(); containerIndex++)
        {
            // The first cached page matching the new one by start and end is replaced and the call
            // returns; the rest of the list is not examined.
            DescriptionContainer<T> cachedContainer = containers.get(containerIndex);
            // the current container needs to be replaced with a new/updated one
            if (cachedContainer.getStartItem() == newContainer.getStartItem()
                    && cachedContainer.getEndItem() == newContainer.getEndItem())
            {
                boolean highlighted = replaceContainer(containerIndex, cachedContainer, newContainer);
                purgeInvalidContainers(cachedContainer, newContainer);
                return highlighted;
            }
            else
            {
                // With the same start but a different end, a shorter new page replaces only a
                // stale cached one, and a longer non-null page replaces the cached one whatever
                // its state. Example: stale 1..21 is replaced by 1..11.
                if (cachedContainer.getStartItem() == newContainer.getStartItem())
                {
                    if (newContainer.getEndItem() < cachedContainer.getEndItem()
                            && cachedContainer.needsToReload())
                    {
                        replaceContainer(containerIndex, cachedContainer, newContainer);
                        purgeInvalidContainers(cachedContainer, newContainer);
                        return false;
                    }
                    else if (newContainer.getEndItem() > cachedContainer.getEndItem())
                    {
                        if (!newContainer.isNull())
                        {
                            logger.d(TAG, "new items are uploading, not null");
                            replaceContainer(containerIndex, cachedContainer, newContainer);
                            purgeInvalidContainers(cachedContainer, newContainer);
                            return false;
                        }
                        else
                        {
                            // A longer null placeholder does not replace anything; the loop goes
                            // on, and unless a later page matches, the placeholder is appended
                            // below next to the existing page.
                            logger.d(TAG,
                                    "new items are uploading, this is the NullDescriptionContainer");
                        }
                    }
                }
            }
        }
        // Appending: the subclass prepares the page first, then it joins both lists; selection
        // flags are applied only to non-null pages.
        prepareContainer(newContainer);
        containerStack.add(newContainer);
        containers.add(newContainer);
        if (!newContainer.isNull())
        {
            updateSelectedFlags(newContainer);
        }
        updateSectionIndexes(newContainer);
        // Only containers is sorted, so lookups and getItems see page order, while containerStack
        // keeps its access order with the new page last.
        Collections.sort(containers);
        return false;
    }

    /**
     * Unflags every loaded item in non-null pages and empties both selection stores, so pending
     * positions are dropped too.
     */
    public final synchronized void clearSelection()
    {
        logger.d(TAG, "clearSelectedItem.called");
        List<T> list;
        for (DescriptionContainer<T> container : containers)
        {
            if (container == null || container.isNull())
            {
                continue;
            }
            list = container.getResultList();
            if (list != null)
            {
                for (T item : list)
                {
                    item.setSelected(false);
                }
            }
        }
        selectedItems.clear();
        selectionPositions.clear();
    }

    /**
     * Null before setPagingAdapter and after release, which makes every UI step that depends on it
     * a no-op.
     */
    protected final Activity getHostActivity()
    {
        return contentAdapter != null ? contentAdapter.getActivity() : null;
    }

    /**
     * Lets go of the screen when it goes away: the progress dialog is dismissed and the callbacks
     * are dropped, so late results find no one to call.
     */
    public void release()
    {
        // The dialog is dismissed before contentAdapter is cleared, because getHostActivity needs
        // the adapter to find the activity.
        commonDialogFactory.dismissOnUiThread(getHostActivity(), progressDialog);
        pagingCallback = null;
        contentAdapter = null;
        progressDialog = null;
    }

    /**
     * Resolves a zero-based position to an item and, unlike getItemAt, drives loading: it
     * refreshes stale pages and requests missing ones. A null result means the page is not loaded
     * yet, so callers must expect null.
     */
    @SuppressWarnings("unchecked")
    public final T getItem(int positionInAdapter)
    {
        // lastPosition is updated for any page index above 0, and for page 0 only when the
        // previous index was 0 or 1. With pageSize 20 and lastPosition 3, position 5 leaves it
        // unchanged while position 70 sets it to 3.
        int lastPageIndex = positionInAdapter / pageSize;
        if (lastPageIndex > 0 || 1 >= Math.abs(lastPosition - lastPageIndex))
        {
            lastPosition = lastPageIndex;
        }
        DescriptionContainer<T> container = null;
        DescriptionContainer<T> localCurrentContainer = currentContainer;
        // Fast path: the page last used keeps serving consecutive positions without a scan of
        // containers.
        if (localCurrentContainer != null && !localCurrentContainer.isNull()
                && containsPosition(positionInAdapter, currentContainer))
        {
            container = currentContainer;
            loadIfStale(container);
        }
        else
        {
            // containers is sorted, so the first page covering the position wins.
            for (DescriptionContainer<T> cont : containers)
            {
                if (containsPosition(positionInAdapter, cont))
                {
                    // A null placeholder is accepted only while a request is in flight; otherwise
                    // the scan stops with no page found, so the request below can run.
                    if (cont.isNull())
                    {
                        // a null container is only used while a request is in flight
                        if (!requestThrottle.isActive())
                        {
                            break;
                        }
                    }
                    container = cont;
                    // Moving the page to the end keeps containerStack in most-recently-used order.
                    containerStack.remove(cont);
                    containerStack.add(cont);
                    currentContainer = container;
                    container.updateLastAccessTimeStamp(System.currentTimeMillis());
                    loadIfStale(container);
                    break;
                }
            }
            // No usable page: one is requested from its page start, unless a request is in flight
            // or canRequestPage refuses it.
            if (container == null)
            {
                // no usable container: request the page unless a request is in flight
                if (!requestThrottle.isActive())
                {
                    int startItem = getPageStart(positionInAdapter);
                    if (canRequestPage(startItem))
                    {
                        // query must already be set here, since its title is cleared before the
                        // page is requested.
                        query.setTitle(null);
                        requestPage(startItem);
                    }
                }
            }
        }
        if (container != null && !container.isNull())
        {
            // Same mapping as getItemAt: with start 41 and position 45, the index is 45 - 40 = 5.
            List<T> list = container.getResultList();
            // if positionInAdapter lies outside the valid range, or the list is not yet populated, will return null
            int itemIndex = positionInAdapter - (container.getStartItem() - 1);
            if (itemIndex < 0)
            {
                itemIndex = 0;
            }
            if (itemIndex < list.size())
            {
                return list.get(itemIndex);
            }
        }
        return null;
    }

    /**
     * Tests a zero-based position against a page whose items are numbered from one. A full page
     * covers start - 1 up to, but excluding, end - 1: start 41 and end 61 with pageSize 20 cover
     * positions 40 to 59.
     */
    protected final boolean containsPosition(int overallViewPosition, DescriptionContainer<T> container)
    {
        int containerStartItem = (container.getStartItem() - 1);
        int containerEndItem = container.getEndItem() - 1;
        // A page whose start equals its end holds exactly the position start - 1.
        if (containerStartItem == containerEndItem
                && overallViewPosition == containerStartItem)
        {
            return true;
        }
        else if (containerEndItem - containerStartItem != pageSize
                && container.getResultList() != null)
        {
            // a container that is not a full page ends after its actual items
            containerEndItem = containerStartItem + container.getResultList().size();
        }

        // For a partial page the upper bound is its real item count: start 41 with 7 items covers
        // positions 40 to 46.
        if (overallViewPosition >= containerStartItem && overallViewPosition < containerEndItem)
        {
            return true;
        }
        return false;
    }

    /**
     * Sets the item's flag to whether selectedItems holds it, by equals, and returns that flag; an
     * item selected only through a pending position reads as not selected.
     */
    public final boolean refreshSelectedState(T descriptionItem)
    {
        if (descriptionItem == null)
        {
            return false;
        }
        else
        {
            boolean containsItem = selectedItems.contains(descriptionItem);
            if (containsItem)
            {
                descriptionItem.setSelected(true);
                return true;
            }
            else
            {
                descriptionItem.setSelected(false);
                return false;
            }
        }
    }

    /**
     * Maps the query's item type to a string id, then turns that id into text. Ids in the fixed
     * set below are used as they are; other ids for non-main types are composed from several
     * strings; main types use the files, folder or wrapped message. It returns null when no branch
     * applies, such as an unknown non-main type.
     */
    final String getEmptyMessage(boolean hasMusic)
    {
        int messageId = R.string.files;
        // A family-share query with no family members always gets the family-share message,
        // whatever the item type.
        if (query.isForFamilyShare() && familyShareApi.getFamilyMembers().isEmpty())
        {
            messageId = R.string.no_content_for_filters_applied_family_share;
        }
        else
        {
            switch (query.getTypeOfItem())
            {
                case "PICTURES_WITH_SPECIFIC_ALBUM":
                case "ALBUM_WITH_SPECIFIC_ARTIST":
                case "GALLERY_WITH_SPECIFIC_ALBUM":
                    messageId = R.string.warning_no_online_content_album_view;
                    break;
                case "TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES":
                    messageId = R.string.warning_no_online_content_stories_full;
                    break;
                case "GALLERY_STORIES":
                    if (query.isStoriesSearch())
                    {
                        messageId = R.string.warning_no_search_stories_content;
                        break;
                    }
                    messageId = R.string.warning_empty_online_content_stories_albums;
                    break;
                case "GALLERY_FLASHBACKS":
                    messageId = R.string.warning_empty_online_content_flashbacks;
                    break;
                case "GALLERY_FAVORITES":
                    messageId = R.string.warning_no_online_content_gallery_favorites;
                    break;
                case "PICTURE_FAVORITES":
                    messageId = R.string.warning_no_online_content_picture_favorites;
                    break;
                case "MOVIES_WITH_SPECIFIC_COLLECTION":
                    messageId = R.string.warning_no_online_content_video_playlist_view;
                    break;
                case "VIDEO_FAVORITES":
                    messageId = R.string.warning_no_online_content_video_favorites;
                    break;
                case "GALLERY_FAMILY_SHARE":
                    if (query.isFilterApplied())
                    {
                        messageId = R.string.filter_no_content_for_filters_applied_family_share;
                    }
                    else
                    {
                        messageId = R.string.filter_no_content_no_filters_applied_family_share;
                    }
                    break;
                case "COLLECTIONS":
                    messageId = R.string.warning_empty_online_content_collections;
                    break;
                case "ARTISTS":
                case "SONG":
                case "ALBUMS":
                case "GENRES":
                    messageId = R.string.warning_no_online_content_music_full;
                    break;
                case "ALL":
                    messageId = R.string.empty_folder;
                    break;
                case "MOVIE":
                case "PICTURE":
                    messageId = R.string.filter_no_content_for_filters_applied;
                    break;
                case "GALLERY_SCAN_PATH_ALBUMS":
                    messageId = R.string.warning_no_online_content_scan_path_album_view;
                    break;
                case "SONG_WITH_SPECIFIC_PLAYLIST":
                    messageId = R.string.warning_no_online_content_music_playlist_view;
                    break;
                case "GALLERY":
                    if (query.isFilterApplied())
                    {
                        messageId = R.string.filter_no_content_for_filters_applied;
                    }
                    else if (hasMusic)
                    {
                        messageId = R.string.warning_no_content_gallery;
                    }
                    else
                    {
                        messageId = R.string.warning_no_online_content_gallery_full;
                    }
                    break;
                case "PICTURE_ALBUMS":
                case "GALLERY_ALBUMS":
                    // When the fragment item type is 16, the album types get the stories-albums
                    // message instead of the gallery-albums one.
                    if (16 == query.getFragmentItemType())
                    {
                        messageId = R.string.warning_empty_online_content_stories_albums;
                        break;
                    }
                    messageId = R.string.warning_empty_online_content_gallery_albums;
                    break;
                case "PLAYLISTS":
                    messageId = R.string.warning_no_online_content_playlists;
                    break;
                case "DOCUMENT_FAVORITES":
                    messageId = R.string.warning_no_online_content_document_favorites;
                    break;
                case "SONG_WITH_SPECIFIC_ARTIST":
                    messageId = R.string.warning_no_online_content_music_in_artist;
                    break;
                case "SONG_FAVORITES":
                    messageId = R.string.warning_no_online_content_music_favorites;
                    break;
                case "SONG_WITH_SPECIFIC_ALBUM":
                    messageId = R.string.warning_no_online_content_music_in_album;
                    break;
                case "SONG_WITH_SPECIFIC_GENRE":
                    messageId = R.string.warning_no_online_content_music_in_genres;
                    break;
                case "DOCUMENT":
                    messageId = R.string.warning_no_online_content_documents_full;
                    break;
                default:
                    messageId = R.string.files;
                    break;
            }
        }
        String emptyMessage = null;
        // Messages that are complete as they stand; these are read straight from stringResolver,
        // without a host activity.
        boolean isEmptyContent = messageId == R.string.warning_empty_online_content_gallery_albums
                || messageId == R.string.warning_empty_online_content_stories_albums
                || messageId == R.string.warning_empty_online_content_flashbacks
                || messageId == R.string.warning_empty_online_content_collections
                || messageId == R.string.warning_no_online_content_gallery_favorites
                || messageId == R.string.warning_no_online_content_picture_favorites
                || messageId == R.string.warning_no_online_content_video_favorites
                || messageId == R.string.warning_no_online_content_music_favorites
                || messageId == R.string.warning_no_online_content_document_favorites
                || messageId == R.string.warning_no_online_content_gallery_full
                || messageId == R.string.warning_no_online_content_videos_full
                || messageId == R.string.warning_no_online_content_saved_stories_full
                || messageId == R.string.warning_no_online_content_stories_full
                || messageId == R.string.warning_no_online_content_pictures_full
                || messageId == R.string.warning_no_online_content_documents_full
                || messageId == R.string.warning_no_online_content_music_full
                || messageId == R.string.warning_no_online_content_video_playlist_view
                || messageId == R.string.warning_no_online_content_album_view
                || messageId == R.string.warning_no_online_content_scan_path_album_view
                || messageId == R.string.warning_no_online_content_music_playlist_view
                || messageId == R.string.warning_empty_online_share_by_me
                || messageId == R.string.warning_empty_online_share_with_me
                || messageId == R.string.warning_no_search_stories_content
                || messageId == R.string.filter_no_content_for_filters_applied
                || messageId == R.string.filter_no_content_for_filters_applied_family_share
                || messageId == R.string.filter_no_content_no_filters_applied_family_share
                || messageId == R.string.no_content_for_filters_applied_family_share
                || messageId == R.string.warning_no_content_gallery;

        if (isEmptyContent)
        {
            emptyMessage = stringResolver.getString(messageId);
        }
        else
        {
            boolean isMainCategory = "PICTURE".equals(query.getTypeOfItem())
                    || "GALLERY".equals(query.getTypeOfItem())
                    || "SONG".equals(query.getTypeOfItem())
                    || "ALBUMS".equals(query.getTypeOfItem())
                    || "GENRES".equals(query.getTypeOfItem())
                    || "ARTISTS".equals(query.getTypeOfItem())
                    || "MOVIE".equals(query.getTypeOfItem())
                    || "ALL".equals(query.getTypeOfItem())
                    || "RECENT".equals(query.getTypeOfItem())
                    || "DOCUMENT".equals(query.getTypeOfItem());
            // Non-main types such as SONG_WITH_SPECIFIC_ARTIST arrive with a sub-category id; it
            // is swapped for a short noun that is filled into a template. Artist ids become
            // empty_playlist_warning with one argument.
            if (!isMainCategory)
            {
                int strmessage = -1;
                int container = -1;

                int subCategory = -1;
                if (messageId == R.string.warning_no_online_content_pictures_in_album)
                {
                    messageId = R.string.warning_no_online_content_pictures;
                    subCategory = R.string.warning_no_online_content_pictures;
                    container = R.string.warning_no_online_content_album;
                }
                else if (messageId == R.string.warning_no_online_content_videos_in_album)
                {
                    messageId = R.string.warning_no_online_content_videos;
                    subCategory = R.string.warning_no_online_content_videos;
                    container = R.string.warning_no_online_content_playlist;
                }
                else if (messageId == R.string.warning_no_online_content_music_in_playlist)
                {
                    messageId = R.string.warning_no_online_content_music;
                    subCategory = R.string.warning_no_online_content_music;
                    container = R.string.warning_no_online_content_playlist;
                }
                else if (messageId == R.string.warning_no_online_content_music_in_album)
                {
                    messageId = R.string.warning_no_online_content_album;
                }
                else if (messageId == R.string.warning_no_online_content_music_in_artist)
                {
                    messageId = R.string.warning_no_online_content_artist;
                }
                else if (messageId == R.string.warning_no_online_content_music_in_genres)
                {
                    messageId = R.string.warning_no_online_content_genre;
                }
                else if (messageId == R.string.warning_no_online_content_playlists)
                {
                    messageId = R.string.warning_no_online_content_playlist_elements;
                    container = R.string.warning_no_online_content_playlists;
                    subCategory = R.string.warning_no_online_content_playlist_elements;
                }

                // Only ids that set both a container and a sub-category get the three-argument
                // template: PLAYLISTS, for instance, fills in the playlist elements, playlists and
                // playlist elements strings.
                if (-1 != container && -1 != subCategory)
                {
                    strmessage = R.string.warning_empty_album_playlist_content;
                    emptyMessage = getString(strmessage, getString(messageId), getString(container),
                            getString(subCategory));
                }
                else if (messageId == R.string.warning_no_online_content_artist)
                {
                    strmessage = R.string.empty_playlist_warning;
                    emptyMessage = getString(strmessage, getString(messageId));
                }
                else if (messageId == R.string.warning_no_online_content_album
                        || messageId == R.string.warning_no_online_content_genre)
                {
                    strmessage = R.string.warning_empty_music_sub_catagory;
                    emptyMessage = getString(strmessage, getString(messageId));
                }
            }
            else
            {
                // Main types keep the default files id, as RECENT does, or the empty-folder id
                // from ALL; any other id is wrapped in the generic empty-content template and has
                // its placeholders replaced.
                if (messageId == R.string.files)
                {
                    emptyMessage = stringResolver.getString(R.string.warning_empty_online_content_files_full);
                }
                else if (messageId == R.string.empty_folder)
                {
                    emptyMessage = "";
                }
                else
                {
                    String message = getString(R.string.warning_empty_online_content,
                            getString(messageId));
                    emptyMessage = stringResolver.replacePlaceholders(message);
                }
            }
        }
        return emptyMessage;
    }

    /**
     * Formats through the host activity, and returns an empty string when none is reachable, so
     * messages built after release come out with blank parts.
     */
    protected final String getString(int resId, Object... formatArgs)
    {
        Context context = getHostActivity();
        if (context == null)
        {
            return "";
        }
        return context.getString(resId, formatArgs);
    }

    /**
     * True while the latest total is smaller than the one before it: after a change from 30 to 25
     * this is true, until another setTotalCount with an unchanged total sets both values to 25.
     */
    protected final boolean hasPendingUpdates()
    {
        return totalCount < updateCounter.get();
    }

    /**
     * The position classes that getPositionType returns: first position of a page, last position
     * of a page, or anything else.
     */
    public enum PositionType
    {
        LEFT_EDGE, RIGHT_EDGE, OTHER,
    }

    /**
     * A flag that clears itself once it is older than RESET_THRESHOLD milliseconds, so a request
     * that never reports back blocks new automatic requests for only that long. The class has no
     * locking.
     */
    protected static final class RequestThrottle
    {
        private static final long RESET_THRESHOLD = 500;
        private boolean active;
        private long startTime;

        public RequestThrottle()
        {
        }

        public final void start()
        {
            active = true;
            startTime = System.currentTimeMillis();
        }

        public final void stop()
        {
            active = false;
        }

        public final boolean isActive()
        {
            // Expiry is checked lazily: after start at time t, a call at t + 300 returns true, and
            // a call at t + 600 clears the flag and returns false.
            if (active && (System.currentTimeMillis() - startTime > RESET_THRESHOLD))
            {
                active = false;
            }
            return active;
        }
    }

    /**
     * Cancel handler for the loading dialog; it holds the mechanism only weakly, so a dialog that
     * outlives the screen does not keep the mechanism alive.
     */
    public final static class DialogCancelListener implements DialogInterface.OnCancelListener
    {
        private boolean retryOnCancel;
        private WeakReference<AbstractListPagingMechanism<?>> mechanismRef;

        public DialogCancelListener(boolean retryOnCancel,
                                    AbstractListPagingMechanism<?> mechanism)
        {
            this.retryOnCancel = retryOnCancel;
            this.mechanismRef = new WeakReference<AbstractListPagingMechanism<?>>(mechanism);
        }

        @Override
        public final void onCancel(DialogInterface dialog)
        {
            // Once the mechanism has been collected, the cancel does nothing.
            AbstractListPagingMechanism<?> mechanism = mechanismRef.get();
            if (mechanism != null)
            {
                if (retryOnCancel)
                {
                    mechanism.cancelLoading();
                }
                else
                {
                    // Without retry, the loading is cancelled and, for a ListFragment,
                    // GridActivity or AllFilesActivity screen that still has a total of zero, the
                    // screen is finished as well.
                    mechanism.cancelLoading();
                    PagingActivityCallbacks pagingActivity = mechanism.contentAdapter;
                    // close the list screen if nothing has been loaded yet
                    if (((pagingActivity instanceof ListFragment)
                            || (pagingActivity instanceof GridActivity)
                            || (pagingActivity instanceof AllFilesActivity)) && mechanism.totalCount == 0)
                    {
                        pagingActivity.finishActivity();
                    }
                }
            }

        }
    }
}
