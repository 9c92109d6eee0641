/*
 * Pages one screen's list of description items from the cloud. Each request is a windowed copy of
 * the screen's query, sent by item type to one of three data sources, and the answer comes back
 * through the PagingCallback built in the constructor. That callback stores the page as a
 * container on the mechanism, updates the total count and posts rendering to the UI thread; on
 * failure it tells the listener and may show a warning. All live instances sit in a static
 * registry, so cached containers are capped across screens as well as per screen: past the limit,
 * this instance evicts its own container first and then asks the others to shrink. release() ends
 * an instance: it unregisters it and drops the references the callback holds.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.DataEndpoints;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.RemoteDataEndPointImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.AbstractDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItemHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.SongGroupsQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.local.AssetScanningMediaManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.CoroutinesLauncher;
import com.bridato.syncdrive.android.model.util.sync.dv.SyncObserverRegistry;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.familyshare.api.FamilyShareApi;
import com.minonia.android.features.stories.StoriesListEndpoint;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

@AutoFactory(allowSubclasses = true)
public final class DynamicListsPagingMechanism extends AbstractListPagingMechanism<DescriptionItem>
        implements PagingMechanism {
    /** Builds a mechanism for a screen, the adapter that shows its items and the query. */
    public interface Factory {
        DynamicListsPagingMechanism create(PagingActivityCallbacks activity,
                                           com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener<DescriptionItem> adapter,
                                           CloudAppListQueryDto query, boolean localFirst,
                                           boolean forceRemoteSearch);
    }

    private static final String TAG = "DynamicListsPagingMechanism";
    /**
     * Per-instance cap: prepareContainer starts evicting once this instance's stack holds more
     * than 10 containers. It is also the base of the prefetch distance.
     */
    private static final int CONTAINERS_MAX_SIZE = 10;
    /**
     * Shared by all instances and written only by freeContainersIfNeeded, so it holds the count
     * from the last sweep rather than a live sum. The constructor compares it with maxPages to
     * decide whether to sweep at once.
     */
    private static int totalContainerCount;
    /**
     * Registry of live mechanisms used for the global container budget. Construction moves an
     * instance to the end, release removes it, and the sweeps in freeContainersIfNeeded and in the
     * constructor walk it.
     */
    private static ArrayList<PagingMechanism> mechanisms = new ArrayList<PagingMechanism>();
    /**
     * Distance in pages around an incoming container. Containers inside it count as neighbours and
     * get idle time 0 in the oldest-but-not-neighbours eviction, which protects them.
     */
    private int prefetchDistance;
    /**
     * True from construction until onRequestFinished is called; isFirstLoad reports it.
     */
    private boolean firstLoad;
    private final Provider<SongGroupsEndpoint> endpointsProvider;
    private final Provider<Object> queryEndpointsProvider;
    private final Provider<StoriesListEndpoint> storiesProvider;
    private AssetScanningMediaManager localDescriptionStore;
    private final CoroutinesLauncher uiThreadRunner;
    private final PageSizeResolver dataLayer;
    /**
     * Snapshot of the containers held by every other registered mechanism. It is refreshed only in
     * the constructor and in freeContainersIfNeeded, so between sweeps it can lag behind the real
     * counts.
     */
    private int otherMechanismsContainerCount;
    private final DescriptionItemHelper descriptionConverter;
    /**
     * Budget shared by all mechanisms: prepareContainer evicts when own containers plus
     * otherMechanismsContainerCount exceed 20.
     */
    private final int maxPages;
    /**
     * Trimmed after a sweep frees at least one container from another mechanism.
     */
    private final RamDescriptionContainerHandler cacheTrimmer;

    /**
     * One callback serves every request of this instance. executeQuery casts it to PagingCallback,
     * and release sets it to null.
     */
    private DataCallback<DescriptionContainer<DescriptionItem>> dataCallback;
    /**
     * Set on every load error by PagingCallback.onError2. The field is private and nothing in this
     * final class clears it.
     */
    private boolean refreshRequested;
    /**
     * Selects the branch of getContainerToRemove. This class only ever holds the initial value.
     */
    private CacheMaintenanceAlgorithm cacheMaintenanceAlgorithm = CacheMaintenanceAlgorithm.REMOVE_OLDEST_BUT_NOT_NEIGHBOURS;

    /**
     * Eviction policies. DEFAULT drops the bottom of the container stack. REMOVE_FARTHEST drops
     * whichever end of the container list lies farther from the incoming page.
     * REMOVE_OLDEST_BUT_NOT_NEIGHBOURS drops the container idle longest among those outside the
     * prefetch distance.
     */
    public enum CacheMaintenanceAlgorithm {
        DEFAULT,
        REMOVE_FARTHEST,
        REMOVE_OLDEST_BUT_NOT_NEIGHBOURS
    }

    /**
     * Order matters here. The budget check and registry update run first, then the query, the
     * adapter and the page size are set, and only then is the callback built, because it captures
     * contentAdapter, progressDialog and requestThrottle as they are at that moment.
     */
    public DynamicListsPagingMechanism(@Provided Logger logger,
                                       @Provided Provider<SongGroupsEndpoint> endpointsProvider,
                                       @Provided Provider<Object> queryEndpointsProvider,
                                       @Provided Provider<StoriesListEndpoint> storiesProvider,
                                       @Provided OfflineModeManager offlineModeManager,
                                       @Provided PageSizeResolver dataLayer,
                                       @Provided DialogFactory commonDialogFactory,
                                       @Provided ToastFactory toastFactory,
                                       @Provided WarningDialogFactory dialogsFactory,
                                       @Provided ActivityLayoutAndDialogHelper activityHelper,
                                       @Provided RamDescriptionContainerHandler cacheTrimmer,
                                       @Provided SyncObserverRegistry syncObserverRegistry, @Provided ResourceFormatter placeholderHelper,
                                       @Provided FamilyShareApi familyShareApi, @Provided AssetScanningMediaManager localDescriptionStore,
                                       @Provided CoroutinesLauncher uiThreadRunner, @Provided DescriptionItemHelper descriptionConverter,
									   @Provided DescriptionContainerHelper descriptionFactory,
                                       @NonNull PagingActivityCallbacks pagingAdapter,
                                       @Nullable PagingDataListener<DescriptionItem> callback,
                                       @Nullable CloudAppListQueryDto query,
                                       boolean supportsPaging, boolean disableLoading) {
        super(logger, offlineModeManager, toastFactory, dialogsFactory, activityHelper,
                commonDialogFactory, supportsPaging, disableLoading, placeholderHelper, familyShareApi, descriptionFactory);
        this.prefetchDistance = Math.round(0.25f * (float) CONTAINERS_MAX_SIZE);
        this.firstLoad = true;
        this.endpointsProvider = endpointsProvider;
        this.queryEndpointsProvider = queryEndpointsProvider;
        this.storiesProvider = storiesProvider;
        this.dataLayer = dataLayer;
        this.cacheTrimmer = cacheTrimmer;
        this.maxPages = 20;
        // When the last recorded global total already meets the budget of 20, the instance sweeps
        // the other mechanisms. Otherwise it only sums their current container counts into its
        // snapshot.
        if (totalContainerCount >= this.maxPages) {
            freeContainersIfNeeded();
        } else {
            this.otherMechanismsContainerCount = 0;
            for (PagingMechanism pagingMechanism : mechanisms) {
                if (pagingMechanism != this) {
                    this.otherMechanismsContainerCount += pagingMechanism.getContainerCount();
                }
            }
        }
        // Removing before adding keeps each instance in the registry once, and places it last.
        mechanisms.remove(this);
        mechanisms.add(this);

        this.pagingCallback = callback;
        this.query = query;
        this.localDescriptionStore = localDescriptionStore;
        this.uiThreadRunner = uiThreadRunner;
        this.descriptionConverter = descriptionConverter;
        setPagingAdapter(pagingAdapter);
        // The page size divides start items into page numbers during neighbour eviction, so it
        // must be non-zero by the time eviction runs.
        this.pageSize = dataLayer.getPageSize(query);
        if (this.pageSize > 0) {
            logger.d(TAG, "mMaxSize: %d, mTP: %d, mPP: %d", CONTAINERS_MAX_SIZE, this.maxPages, CONTAINERS_MAX_SIZE);
        }
        this.prefetchDistance = Math.round(0.25f * (float)CONTAINERS_MAX_SIZE);
        // Each provider is read once. The casts in executeQuery assume the first source is a
        // SongGroupsEndpoint and the second is also a DataEndpoints.
        dataEndpoint = this.endpointsProvider.get();
        secondaryEndpoint = (BaseEndpoint) this.queryEndpointsProvider.get();
        storiesService = this.storiesProvider.get();
        // PagingCallback keeps the query, the adapter and the progress dialog as they are at this
        // point. A later change to these fields on the mechanism does not reach the callback.
        dataCallback = new PagingCallback<DescriptionItem>(pagingCallback, getHostActivity(), this.query, this,
                activityHelper, commonDialogFactory, offlineModeManager, requestThrottle,
                this.contentAdapter, progressDialog, logger, syncObserverRegistry);
        if (getHostActivity() != null) {
            getHostActivity().getApplicationContext();
        }
    }

    /**
     * Static entry used by the lambda in refreshPendingItemsIfNeeded2 to reach the private local
     * store.
     */
    public static void clearLocalDescriptions(DynamicListsPagingMechanism dynamicListsPagingMechanism) {
        dynamicListsPagingMechanism.localDescriptionStore.refreshPendingMediaCounts();
    }

    public final boolean isRefreshRequested() {
        return refreshRequested;
    }

    /**
     * Other mechanisms add this value into their share of the global budget.
     */
    @Override
    public final int getContainerCount() {
        return containerStack.size();
    }

    final boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Runs only while the paging activity is in the foreground. Every other registered mechanism
     * evicts down to its limit, then all counts (this one included) are summed into the shared
     * total, and this instance's snapshot of the others is recomputed. Example: own 4, A drops
     * from 6 to 1, B from 3 to 1, so the total is 6, the others count 2, and 7 freed triggers a
     * trim.
     */
    private void freeContainersIfNeeded() {
        if (contentAdapter != null &&
                contentAdapter.isPagingActivityForeground()) {
            int tc = 0;
            int fc = 0;
            for (PagingMechanism pagingMechanism : mechanisms) {
                if (pagingMechanism != this) {
                    // Only other mechanisms are shrunk; this instance has already evicted in
                    // prepareContainer.
                    fc += pagingMechanism.removeExcessContainers();
                }
                // Counted after the eviction above, so the total reflects the freed containers.
                tc += pagingMechanism.getContainerCount();
            }
            totalContainerCount = tc;
            this.otherMechanismsContainerCount = totalContainerCount - getContainerCount();
            if (fc > 0) {
                this.cacheTrimmer.trim();
            }
            logger.d("DynamicListsPagingMechanism",
                    "free containers, {tP: %d, oP: %d, fC: %d}",
                    totalContainerCount, this.otherMechanismsContainerCount, fc);
        }
    }

    /**
     * Evicts one container at a time, judged against currentContainer. It stops when a single
     * container is left or no candidate is returned, and reports how many it removed. A null
     * currentContainer makes it return 0 at once.
     */
    @Override
    public final int removeExcessContainers() {
        int fc = 0;
        while (1 < containerStack.size()) {
            DescriptionContainer<DescriptionItem> container = getContainerToRemove(currentContainer);
            if (container == null) {
                break;
            }
            removeContainer(container);
            fc += 1;
        }
        return fc;
    }

    /**
     * Returns null for a null container; otherwise it returns a container according to
     * cacheMaintenanceAlgorithm, which may be null when none qualifies. The caller removes it.
     */
    private DescriptionContainer<DescriptionItem> getContainerToRemove(DescriptionContainer<DescriptionItem> container) {
        int pageNum;
        long lastAccessTimeStamp;
        DescriptionContainer<DescriptionItem> toRemove;
        if (container == null) {
            return null;
        }
        switch (this.cacheMaintenanceAlgorithm) {
            case REMOVE_FARTHEST: {
                toRemove = null;

                // Treats the container list as sorted by start item and reads both ends, so the
                // list must not be empty here.
                int minId = containers.get(0).getStartItem();
                int maxId = containers.get(containers.size() - 1).getStartItem();
                int midId = (minId + maxId) / 2;      // In case of extremely large number overflow, need to use minId + (maxId - minID) / 2
                int newItemId = container.getStartItem();
                // Example: ends at 0 and 400 give mid 200. An incoming start of 100 is at or below
                // mid, so the container at 400 is dropped; an incoming start of 300 drops the one
                // at 0.
                boolean removeLastCache = newItemId <= midId;
                toRemove = removeLastCache ? containers.get(containers.size() - 1) : containers.get(0);
                logger.d("DynamicListsPagingMechanism",
                        "getContainerToRemove: algo=farthest; min=%d, max=%d, mid=%d, newStartItem=%d, removeLast=%b",
                        minId, maxId, midId, newItemId, removeLastCache);
                break;
            }
            case REMOVE_OLDEST_BUT_NOT_NEIGHBOURS: {
                toRemove = null;
                // Example with page size 50: incoming start 500 is page 10. Containers at starts
                // 0, 100, 450 and 600 are pages 0, 2, 9 and 12. Pages 9 and 12 lie within 3 pages
                // and get idle 0; page 0 is skipped because its start is not above 1; page 2 wins
                // with its real time gap.
                pageNum = container.getStartItem() / this.pageSize;
                lastAccessTimeStamp = container.getLastAccessTimeStamp();

                long maxIdle = 0;
                for (DescriptionContainer<DescriptionItem> itr : containers) {
                    // Idle time here is the gap between access timestamps, not time since the last
                    // access, and neighbours score 0.
                    long idleTime = (Math.abs(pageNum - (itr.getStartItem() / this.pageSize)) > this.prefetchDistance) ?
                            Math.abs(itr.getLastAccessTimeStamp() - lastAccessTimeStamp) : 0;
                    // Because maxIdle starts at 0 and the test is >=, any container starting above
                    // item 1 qualifies, so when only neighbours remain the last one in the list is
                    // picked. Ties go to later entries. The container starting at item 0 or 1 is
                    // never chosen.
                    if ((idleTime >= maxIdle) && (1 < itr.getStartItem())) {
                        toRemove = itr;
                        maxIdle = idleTime;
                    }
                }
                if (toRemove != null) {
                    int toAddPNum = container.getStartItem() / this.pageSize;
                    int toRemovePNum = toRemove.getStartItem() / this.pageSize;
                    // lastPosition only selects which log message is written; it does not affect
                    // the choice.
                    if (pageNum == lastPosition) {
                        logger.d("DynamicListsPagingMechanism", "prefect failed, to replace container, toAdd {pNo: %d}, toRemove {pNo: %d}, current {pNo: %d}, interval: %dms",
                                new Object[]{toAddPNum, toRemovePNum,
                                        lastPosition, lastAccessTimeStamp - toRemove.getLastAccessTimeStamp()});
                    } else {
                        logger.d("DynamicListsPagingMechanism", "to replace container, toAdd {pNo: %d}, toRemove {pNo: %d}, current {pNo: %d}, interval: %dms",
                                new Object[]{toAddPNum, toRemovePNum,
                                        lastPosition, lastAccessTimeStamp - toRemove.getLastAccessTimeStamp()});
                    }
                }
                break;
            }
            default: {
                // The container at the bottom of the stack is dropped.
                toRemove = containerStack.get(0);
                break;
            }
        }
        return toRemove;
    }

    /** Starts loading: requests the first page. */
    @Override
    public final void loadInitialData() {
        requestPage(1);
    }

    /**
     * Teardown, and the last call an instance expects: afterwards getLoadCallback returns null and
     * cancelLoading does nothing. The in-flight request is cancelled first, which also dismisses
     * the dialog when paging is supported, and then the endpoint, the dialog and all references
     * are released.
     */
    @Override
    public final void release() {
        clearSelection();
        // Teardown drops the instance from the shared registry so it no longer counts toward the
        // global container budget and can't be asked to evict.
        mechanisms.remove(this);
        logger.d("DynamicListsPagingMechanism", "remaining pagingMechanism: %d", mechanisms.size());
        // Cancelled while the callback is still set; it is nulled at the end of this method.
        dataCallback.cancel();
        containerStack.clear();
        if (currentContainer != null) {
            currentContainer = null;
        }
        ((SongGroupsEndpoint) dataEndpoint).onDestroy();
        this.commonDialogFactory.dismissDialog(getHostActivity(), this.progressDialog);
        contentAdapter = null;
        pagingCallback = null;
        progressDialog = null;
        // Clearing the callback's activity makes a late onSuccess drop its result, and clearing
        // its paging activity makes a late onError2 skip the unfreeze.
        if (dataCallback instanceof PagingCallback) {
            PagingCallback.clearPagingActivity((PagingCallback) dataCallback);
            PagingCallback.clearActivity((PagingCallback) dataCallback);
            dataCallback = null;
        }
    }

    /**
     * Runs after each successful page. When the base class reports pending updates, the local
     * store recounts pending media through the coroutine launcher instead of inline.
     */
    protected final void refreshPendingItemsIfNeeded2() {
        logger.d(TAG, "refreshPendingItemsIfNeeded()", new Object[0]);
        if (hasPendingUpdates()) {
            logger.d(TAG, "refreshPendingItemsIfNeeded detect less count than previous, calling refreshPendingMediaCounts() to align counts");
            // The block returns null because launchBlock takes a value-returning lambda; only the
            // side effect matters.
            this.uiThreadRunner.launchBlock(() -> {
                clearLocalDescriptions(this);
                return null;
            });
        }
    }

    /** Whether the list has no items at all (the reported total is zero). */
    public final boolean isListEmpty() {
        return 0 == getTotalCount();
    }

    /** A page request has been answered: the first load is over. */
    final void onRequestFinished() {
        this.firstLoad = false;
    }

    /** Whether the query reads the cloud only, without the device's local media. */
    final boolean isRemoteQuery() {
        return !this.query.isLocalMediaIncluded();
    }

    /**
     * Called on every error, before the error is checked for being cancelled, quiet or one of the
     * ignored codes.
     */
    final void markRefreshRequested() {
        this.refreshRequested = true;
    }

    /**
     * Builds the query for one window: a copy of the screen query matching its concrete type, with
     * start set to the first visible position and end to first plus visible count. A fixed set of
     * filter and scope flags is then copied from the base query onto every branch's result.
     */
    @Override
    protected final CloudAppListQueryDto createQuery(int firstVisibleItemPosition, int visibleItemCount) {
        logger.d(TAG, "prepareQuery(firstVisibleItem = %d, visibleItemCount = %d)", firstVisibleItemPosition, visibleItemCount);
        CloudAppListQueryDto clonedQuery;
        CloudAppListQueryDto cloudAppListQueryDto;
        if (this.query instanceof CloudAppPathListQueryDto) {
            cloudAppListQueryDto = new CloudAppPathListQueryDtoImpl(((CloudAppPathListQueryDto) this.query).getPath(),
                    new CloudAppListQueryDtoImpl((CloudAppListQueryDto) this.query));
        } else if (this.query instanceof CloudAppSearchQueryDto) {
            // The copy constructor takes the implementation class, so a search query here must be
            // a CloudAppSearchQueryDtoImpl.
            cloudAppListQueryDto = new CloudAppSearchQueryDtoImpl((CloudAppSearchQueryDtoImpl) this.query);
        } else if (this.query instanceof SongGroupsQueryDto) {
            cloudAppListQueryDto = new SongGroupsQueryDtoImpl((SongGroupsQueryDto) this.query);
        } else {
            // Family-share queries get sorting and filter query set again from the base query on
            // the copy.
            if (this.query.isForFamilyShare()) {
                clonedQuery = new CloudAppListQueryDtoImpl(this.query);
                clonedQuery.setSorting(this.query.getSorting());
                clonedQuery.setFilterQuery(this.query.getFilterQuery());
                cloudAppListQueryDto = clonedQuery;
            } else {
                // Map queries carry the filter query and the filter-applied flag over explicitly.
                if ("GALLERY_MAP".equals(this.query.getTypeOfItem())) {
                    clonedQuery = new CloudAppListQueryDtoImpl(this.query);
                    clonedQuery.setFilterQuery(this.query.getFilterQuery());
                    clonedQuery.setFilterApplied(this.query.isFilterApplied());
                } else {
                    clonedQuery = new CloudAppListQueryDtoImpl(this.query);
                }
                cloudAppListQueryDto = clonedQuery;
            }
        }
        // Example: first 90 and visible 30 with a total of 100 give start 90 and end 100, not 120.
        // A total of 0 means the total is not known yet, so no clamp is applied.
        cloudAppListQueryDto.setStartItem(firstVisibleItemPosition);
        int newEndPosition = firstVisibleItemPosition + visibleItemCount;
        if (totalCount != 0 && newEndPosition > totalCount) {
            newEndPosition = totalCount;
        }
        // These copies run for every branch, so each windowed query keeps the screen's filters,
        // date ranges and scope whatever copy constructor built it.
        cloudAppListQueryDto.setSavedStoriesFilter(this.query.isSavedStoriesFilter());
        cloudAppListQueryDto.setVideosFilter(this.query.isVideosFilter());
        cloudAppListQueryDto.setEndItem(newEndPosition);
        cloudAppListQueryDto.setSelectedDateRange(this.query.getSelectedDateRange());
        cloudAppListQueryDto.setDateRange(this.query.getDateRange());
        cloudAppListQueryDto.setForPrivateRepo(this.query.isForPrivateRepo());
        cloudAppListQueryDto.setForFamilyShare(this.query.isForFamilyShare());
        cloudAppListQueryDto.setSmartAlbumIdentifier(this.query.getSmartAlbumIdentifier());
        cloudAppListQueryDto.setScanPathAlbumSource(this.query.getScanPathAlbumSource());
        cloudAppListQueryDto.setLocalMediaIncluded(this.query.isLocalMediaIncluded());
        return cloudAppListQueryDto;
    }

    /**
     * Decides whether a page that comes back again must replace the cached one. A missing previous
     * list means no update; otherwise a missing new list, a different size, or any position whose
     * checksum or favourite flag differs means update. Example: three items with equal checksums
     * where item 1 became a favourite gives true.
     */
    @Override
    protected final boolean shouldUpdateContainer(DescriptionContainer<DescriptionItem> currContainer, DescriptionContainer<DescriptionItem> prevContainer) {
        // With nothing cached to compare against, false is returned.
        if (prevContainer == null || prevContainer.getResultList() == null) {
            return false;
        }
        if (currContainer.getResultList() == null) {
            return true;
        }
        List<DescriptionItem> newItems = currContainer.getResultList();
        List<DescriptionItem> oldItems = prevContainer.getResultList();
        if (oldItems.size() != newItems.size()) {
            return true;
        }
        for (int i = 0; i < newItems.size(); i++) {
            DescriptionItem newItem = newItems.get(i);
            // A new item without a checksum always counts as changed, even when the old item also
            // has none.
            if (newItem.getChecksum() == null ||
                    !newItem.getChecksum().equals(oldItems.get(i).getChecksum())) {
                return true;
            }

            if (newItem.isFavorite() != oldItems.get(i).isFavorite()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A page may start at any position up to and including totalCount. Example: with a total of
     * 100, position 100 passes and 101 does not; with a total of 0, only positions at or below 0
     * pass.
     */
    @Override
    protected final boolean canRequestPage(int firstPosition) {
        return firstPosition <= totalCount;
    }

    /**
     * Despite its name, this returns the full paths built from the selected items only, one entry
     * per selected item.
     */
    public final ArrayList getAllItems() {
        ArrayList items = new ArrayList<>();
        for (DescriptionItem item : (ArrayList<DescriptionItem>) getSelectedItems()) {
            items.add(DescriptionItemHelper.buildFullPath(item));
        }
        return items;
    }

    @Override
    protected final void executeQuery(CloudAppListQueryDto query) {
        // The callback handed to the endpoints is the PagingCallback from the constructor. Three
        // gallery types wrap it with RemoteDataEndPointImpl.asGuiCallback, and family-share
        // galleries use the same getter as plain galleries. Play-now and map items go to the
        // secondary source with the callback as the first argument.
        logger.d(TAG, "callDataFillMethod query.getTypeOfItem(): %s", query.getTypeOfItem());
        // The endpoint is chosen by the item type string. Types that match no branch issue no
        // request, so the callback is never called for them. Types the endpoint has no getter of
        // their own for are queued on it as they are; the loader reads the type from the query.
        if ("MOVIE".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyMovie2(query, (PagingCallback) dataCallback);
        } else if ("VIDEO_FAVORITES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyMovieFavorites2(query, (PagingCallback) dataCallback);
        } else if ("SONG".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMySongs2(query, (PagingCallback) dataCallback);
        } else if ("SONG_FAVORITES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMySongFavorites2(query, (PagingCallback) dataCallback);
        } else if ("PICTURE".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyPicture2(query, (PagingCallback) dataCallback);
        } else if ("PICTURE_FAVORITES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyPictureFavorites2(query, (PagingCallback) dataCallback);
        } else if ("GALLERY".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGallery2(query, (PagingCallback) dataCallback);
        } else if ("GALLERY_FAVORITES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGalleryFavorites2(query,
                    RemoteDataEndPointImpl.asGuiCallback((PagingCallback) dataCallback));
        } else if ("GALLERY_PRINT_FOLDER".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGalleryPrintFolder2(query, (PagingCallback) dataCallback);
        } else if ("PICTURE_SCREENSHOTS_ALBUM".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGalleryStickyAlbum2(query,
                    RemoteDataEndPointImpl.asGuiCallback((PagingCallback) dataCallback));
        } else if ("GALLERY_SCAN_PATH_ALBUMS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGalleryScanPathAlbums2(query,
                    RemoteDataEndPointImpl.asGuiCallback((PagingCallback) dataCallback));
        } else if ("GALLERY_FAMILY_SHARE".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getMyGallery2(query, (PagingCallback) dataCallback);
        } else if ("DOCUMENT".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("DOCUMENT_FAVORITES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("RECENT".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("ALL".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("ALBUMS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllAlbums2(query, (PagingCallback) dataCallback);
        } else if ("ARTISTS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllArtists2(query, (PagingCallback) dataCallback);
        } else if ("GENRES".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllGenres2(query, (PagingCallback) dataCallback);
        } else if ("PLAYLISTS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllPlaylists2(query, (PagingCallback) dataCallback);
        } else if ("COLLECTIONS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllCollections2(query, (PagingCallback) dataCallback);
        } else if ("PICTURE_ALBUMS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getAllPictureAlbums2(query, (PagingCallback) dataCallback);
        } else if ("GALLERY_ALBUMS".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getGalleryAlbums2(query, (PagingCallback) dataCallback);
        } else if ("SONG_WITH_SPECIFIC_ALBUM".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getSongsFromAlbum2(query, (PagingCallback) dataCallback);
        } else if ("SONG_WITH_SPECIFIC_ARTIST".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getSongsFromArtist2(query, (PagingCallback) dataCallback);
        } else if ("SONG_WITH_SPECIFIC_GENRE".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).getSongsFromGenre2(query, (PagingCallback) dataCallback);
        } else if ("SONG_WITH_SPECIFIC_PLAYLIST".equals(query.getTypeOfItem()) ||
                "SONG_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("MOVIES_WITH_SPECIFIC_COLLECTION".equals(query.getTypeOfItem()) ||
                "VIDEO_WITH_SPECIFIC_PLAYLIST_SELECTED".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("PICTURES_WITH_SPECIFIC_ALBUM".equals(query.getTypeOfItem()) ||
                "PICTURE_WITH_SPECIFIC_ALBUM_SELECTED".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("GALLERY_WITH_SPECIFIC_ALBUM".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("ALBUM_WITH_SPECIFIC_ARTIST".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("LAST_UPLOAD".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("LAST_DOWNLOAD".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("REPOSITORY".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("PLAY_NOW_ITEM".equals(query.getTypeOfItem())) {
            ((DataEndpoints) secondaryEndpoint).getPlayNowItems(dataCallback, query);
        } else if ("PICTURE_SELECTED".equals(query.getTypeOfItem()) ||
                "PICTURE_ALBUMS_SELECTED".equals(query.getTypeOfItem()) ||
                "GALLERY_SELECTED".equals(query.getTypeOfItem()) ||
                "GALLERY_ALBUMS_SELECTED".equals(query.getTypeOfItem()) ||
                "VIDEO_SELECTED".equals(query.getTypeOfItem()) ||
                "VIDEO_PLAYLIST_SELECTED".equals(query.getTypeOfItem()) ||
                "SONG_SELECTED".equals(query.getTypeOfItem()) ||
                "SONG_PLAYLIST_SELECTED".equals(query.getTypeOfItem()) ||
                "DOCUMENT_SELECTED".equals(query.getTypeOfItem())) {
            ((SongGroupsEndpoint) dataEndpoint).queueRequest(query, (PagingCallback) dataCallback);
        } else if ("TYPE_STORY_WITH_SPECIFIC_SAVED_STORIES".equals(query.getTypeOfItem())) {
            // Saved-stories pages come from the stories service read once in the constructor,
            // handed the same callback as the other sources.
            storiesService.loadStoriesPage(query, (PagingCallback) dataCallback);
        } else if ("GALLERY_MAP".equals(query.getTypeOfItem())) {
            ((DataEndpoints) secondaryEndpoint).getMapItems(dataCallback, query);
        }
    }

    /**
     * Stops the request in flight and hides the progress dialog; it starts no reload here.
     */
    @Override
    public final void onDataChanged() {
        dataCallback.cancel();
        this.commonDialogFactory.dismissDialog(getHostActivity(), this.progressDialog);
    }

    /**
     * Takes effect only while both the listener and the adapter are set, so it is a no-op after
     * release. The listener is told no data came, without an exception, before the request is
     * cancelled and the activity is unfrozen.
     */
    @Override
    public final void cancelLoading() {
        if (pagingCallback != null && contentAdapter != null) {
            pagingCallback.dataSetNotProvided(null, false);
            dataCallback.cancel();
            this.commonDialogFactory.dismissDialog(getHostActivity(), this.progressDialog);
            contentAdapter.unfreezeActivity();
        }
    }

    /**
     * Reports loaded unconditionally, whatever has been fetched.
     */
    @Override
    public final boolean isDataLoaded() {
        return true;
    }

    /**
     * Called with the incoming container. When this instance holds more than 10 containers, or its
     * containers plus the others' snapshot exceed 20, it evicts one of its own and then sweeps the
     * other mechanisms. Example: 8 own plus 13 others is 21, so one container goes.
     */
    @Override
    protected final void prepareContainer(DescriptionContainer<DescriptionItem> container) {
        if (containerStack.size() > CONTAINERS_MAX_SIZE || containerStack.size() + otherMechanismsContainerCount > this.maxPages) {
            // The parameter is reused to hold the victim; the incoming container is only used to
            // choose it.
            container = getContainerToRemove(container);
            if (container != null) {
                removeContainer(container);
            }
            // Also refreshes the shared total and this instance's snapshot, so later budget checks
            // see current counts.
            freeContainersIfNeeded();
        }
    }

    /**
     * The same callback as the one handed to every endpoint. It is null once release has run.
     */
    @Override
    public final DataCallback<DescriptionContainer<DescriptionItem>> getLoadCallback() {
        return dataCallback;
    }

    /**
     * Turns one request's outcome into mechanism and UI updates. Success stores the container,
     * updates the total, refreshes pending counts and posts a DescriptionResultRunnable to the UI
     * thread. Failure stops the throttle, notifies the listener and may raise a warning. Cancel
     * also hides the progress dialog.
     */
    public static final class PagingCallback<T extends AbstractDescriptionItem> extends DataCallback {
        private final PagingDataListener<T> pagingListener;
        private final DynamicListsPagingMechanism mechanism;
        private final CloudAppListQueryDto query;
        private final Logger logger;
        private final ActivityLayoutAndDialogHelper activityHelper;
        private final DialogFactory dialogsFactory;
        private final OfflineModeManager nativeIntegration;
        /**
         * Stopped on both success and error, so each answered request releases its throttle slot.
         */
        private final RequestThrottle mechanismCallback;
        private PagingActivityCallbacks pagingActivity;
        private final Dialog progressDialog;
        private Activity activity;
        private final SyncObserverRegistry syncOperations;


        public PagingCallback(PagingDataListener<T> pagingCallback, Activity activity, CloudAppListQueryDto query,
                             DynamicListsPagingMechanism mechanism, ActivityLayoutAndDialogHelper activityHelper,
                             DialogFactory commonDialogFactory,
                             OfflineModeManager offlineModeManager, RequestThrottle requestThrottle,
                             PagingActivityCallbacks pagingActivity, Dialog progressDialog, Logger logger, SyncObserverRegistry syncOperations) {
            super(logger);
            this.pagingListener = pagingCallback;
            this.activity = activity;
            this.query = query;
            this.mechanism = (DynamicListsPagingMechanism) new WeakReference(mechanism).get();
            this.activityHelper = activityHelper;
            this.dialogsFactory = commonDialogFactory;
            this.nativeIntegration = offlineModeManager;
            this.mechanismCallback = requestThrottle;
            this.pagingActivity = pagingActivity;
            this.progressDialog = progressDialog;
            this.logger = logger;
            this.syncOperations = syncOperations;
        }

        /**
         * Listener notification, unfreezing and dialog dismissal run for every error. Only the
         * warning is conditional: none for the two ModelException codes matched below, none when
         * the request was cancelled, and only a log line when the query is quiet.
         */
        @Override
        public final void onError2(Exception ex) {
            logger.e(TAG, "onError query type: %s", ex, query.getTypeOfItem());
            // Quiet queries suppress the warning dialog but still notify the listener.
            boolean silentError = query.isQuietQuery();
            mechanism.markRefreshRequested();
            // Captured before the throttle is stopped.
            boolean userCancelled = isCancelled();
            mechanismCallback.stop();
            if (pagingListener != null) {
                pagingListener.dataSetNotProvided(ex, false);
            }
            
            if (pagingActivity != null) {
                pagingActivity.unfreezeActivity();
            }
            if (mechanism.supportsPaging) {
                dialogsFactory.dismissDialog(mechanism.getHostActivity(), progressDialog);
            }
            if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                logger.d(TAG, "onError(), msg: %s", ex.getMessage());
            }
            // Login failures and missing shares end here without a warning; the listener has
            // already been told.
            if ((ex instanceof ModelException) && "err_cannot_login".equals(((ModelException) ex).getCode())) {
                return;
            } else if ((ex instanceof ModelException) && "err_share_not_found".equals(((ModelException) ex).getCode())) {
                return;
            } else if (!userCancelled) {
                if (!silentError) {
                    mechanism.triggerWarning(ex);
                } else {
                    logger.d(TAG, "onError, entered offline mode, silent it", new Object[0]);
                }
            }
        }

        /**
         * Dismisses the dialog only for mechanisms that support paging, the same rule onError2
         * follows.
         */
        @Override
        public final void cancel() {
            logger.d(TAG, " cancel.called might be max tasks are running at a time. query type: %s", query.getTypeOfItem());
            super.cancel();
            if (mechanism.supportsPaging) {
                dialogsFactory.dismissDialog(mechanism.getHostActivity(), progressDialog);
            }
        }

        /**
         * The throttle is stopped before any check, so even a dropped result releases it. Results
         * are dropped when release has cleared the activity or when the listener or mechanism is
         * missing.
         */
        @Override
        public final void onSuccess(Object object) {
            DescriptionContainer<T> container = (DescriptionContainer<T>) object;
            mechanismCallback.stop();
            logger.d(TAG, "onSuccess consumeOnSuccessCallback query type: %s", query.getTypeOfItem());
            if (activity != null && pagingListener != null && mechanism != null) {
                // hide the progress dialog if it is still visible
                if (mechanism.supportsPaging) {
                    // An empty result after a failed sync is treated as not yet answered, so the
                    // dialog is left up.
                    boolean failedToSyncWithServer = container != null && container.getTotalCount() == 0 && syncOperations.hasSyncFailed();
                    // Example: total 0 and a failed sync while online keeps the dialog; the same
                    // result in offline mode dismisses it; a normal non-empty result always
                    // dismisses it.
                    if (!(failedToSyncWithServer || container == null) || nativeIntegration.isAppInOfflineMode()) {
                        dialogsFactory.dismissDialog(mechanism.getHostActivity(), mechanism.progressDialog);
                    }
                }
                // A null response ends here, after the dialog step and before the mechanism is
                // touched.
                if (container == null) {
                    logger.d(TAG, "response is null, return", new Object[0]);
                    return;
                }
                // The flag tells the UI runnable whether this replaced an existing container
                // rather than adding a new one.
                boolean alreadyExisted = mechanism.addOrUpdateContainer((DescriptionContainer) container);
                mechanism.setTotalCount(container.getTotalCount());
                mechanism.refreshPendingItemsIfNeeded2();
                // Rendering is posted to the UI thread; the container was already stored on the
                // calling thread.
                activity.runOnUiThread(new DescriptionResultRunnable(this, container, alreadyExisted));
            }
        }

        /**
         * Delivers a page a provider built itself: it becomes one container that starts at the
         * query's start item, and a page shorter than the query asked for is the last one.
         */
        public final void onPageLoaded(List<? extends AbstractDescriptionItem> page) {
            DescriptionContainer container = new DescriptionContainer();
            container.setResultList(page);
            container.setStartItem(query.getStartItem());
            // Example: query start 40, end 59 (20 asked) and a page of 15 give end item 54, total
            // 54, and final true because 15 < 20. An empty page gives end 39 and total 39, and it
            // is final.
            container.setEndItem(query.getStartItem() + page.size() - 1);
            container.setTotalCount(query.getStartItem() + page.size() - 1);
            container.setFinalContainer(page.size() < query.getEndItem() - query.getStartItem() + 1);
            onSuccess(container);
        }

        /**
         * Static accessors expose the callback's private fields to other classes in this package.
         */
        static ActivityLayoutAndDialogHelper getConfiguration(PagingCallback callback) {
            return callback.activityHelper;
        }

        static DynamicListsPagingMechanism getMechanism(PagingCallback callback) {
            return callback.mechanism;
        }

        static CloudAppListQueryDto getQuery(PagingCallback callback) {
            return callback.query;
        }

        static Logger getLog(PagingCallback callback) {
            return callback.logger;
        }

        static PagingDataListener getDataListener(PagingCallback callback) {
            return callback.pagingListener;
        }

        /**
         * Called from release; afterwards onSuccess skips its whole body.
         */
        static void clearActivity(PagingCallback callback) {
            callback.activity = null;
        }

        /**
         * Called from release; afterwards onError2 no longer unfreezes the activity.
         */
        static void clearPagingActivity(PagingCallback callback) {
            callback.pagingActivity = null;
        }
    }
}
