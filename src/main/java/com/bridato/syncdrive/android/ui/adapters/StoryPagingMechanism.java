/*
 * Pages story lists into description containers, choosing the data endpoint from the query's item
 * type. Gallery stories and flashbacks use the cursor adapter, stories with specific scenes and
 * galleries with a specific flashback use the query router, and any other type throws at
 * construction. createQuery anchors each page request on the date and content token of the
 * adjoining loaded container. executeQuery sends it with the shared ContainerCallback, and
 * prepareContainer evicts a distant page once more than 10 items are loaded. refresh and
 * trimContainers drop pages from an offset and restart loading downward.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bridato.syncdrive.android.model.PageSizeResolver;
import com.bridato.syncdrive.android.model.datalayer.api.LoadingType;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.DataCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainerHelper;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.android.features.stories.dto.StoryQueryDto;
import com.minonia.android.features.stories.impl.StoryCursorQueryAdapter;
import com.minonia.android.features.stories.impl.StoryQueryRouter;
import com.minonia.android.features.stories.StoriesCloudAppListCallbackEndpoint;
import com.minonia.android.features.stories.StoriesDescriptionEndpoint;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;
import com.minonia.android.features.stories.model.StoryDefinitionParameters;
import com.minonia.android.features.stories.tasks.FlashbackSwimLaneTask;
import com.minonia.android.familyshare.api.FamilyShareApi;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.widget.ToastFactory;

import java.util.Date;
import java.util.List;

public final class StoryPagingMechanism extends
		AbstractListPagingMechanism<AbstractCursorDescriptionItem> {

	public interface StoryPagingMechanismFactory {
		StoryPagingMechanism create(@Nullable PagingActivityCallbacks callbacks,
									@Nullable PagingDataListener dataListener, CloudAppListQueryDto query);
	}

	private final AbstractListGuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> callback;
	private final javax.inject.Provider<StoryCursorQueryAdapter> storiesEndpointProvider;
	private final javax.inject.Provider<StoryQueryRouter> flashbackEndpointProvider;

	private final FlashbackSwimLaneTask swimLaneTask;
	private final boolean initialized;
	/**
	 * Stays true until createQuery builds the request for item 1. While it is true, createQuery
	 * ignores loaded containers when choosing the anchor date, and that first request is marked
	 * MARK_ALL_DIRTY. refresh sets it back to true.
	 */
	private volatile boolean initialLoadPending = true;
	/** The highest 1-based end item of the pages loaded so far. */
	private int mMaxLoadedPosition;
	/** A page task waiting to run; dropped on refresh and release. */
	private Object mPendingTask;

	/**
	 * Item positions are 1-based, so NO_POSITION + 1 is the first item, used by loadInitialData
	 * and refresh.
	 */
	public static final int NO_POSITION = 0;

	public StoryPagingMechanism(Logger pLog,
			javax.inject.Provider<StoryCursorQueryAdapter> storiesEndpointProvider,
			javax.inject.Provider<StoryQueryRouter> flashbackEndpointProvider,
			ToastFactory widget,
			WarningDialogFactory warningDialogFactory,
			ActivityLayoutAndDialogHelper activities,
			OfflineModeManager nativeIntegration,
			DialogFactory dialogsFactory,
			PageSizeResolver model,
			ResourceFormatter uxUtil,
			FamilyShareApi familyShareApi,
			DescriptionContainerHelper descriptionHelper,
			FlashbackSwimLaneTask swimLaneTask, @Nullable PagingActivityCallbacks callbacks,
			@Nullable PagingDataListener dataListener, CloudAppListQueryDto query) {
		super(pLog, nativeIntegration, widget, warningDialogFactory, activities, dialogsFactory,
				true, false, uxUtil, familyShareApi, descriptionHelper);

		pagingCallback = dataListener;
		this.query = query;
		this.storiesEndpointProvider = storiesEndpointProvider;
		this.flashbackEndpointProvider = flashbackEndpointProvider;
		this.swimLaneTask = swimLaneTask;
		contentAdapter = callbacks;

        // The progress dialog task is posted only when a host activity exists, and it runs on that
        // activity's UI thread.
        final Activity activity = getHostActivity();
        if (null != activity) {
            activity.runOnUiThread(new PagingProgressDialogTask(this, activity));
        }

		// pageSize is used below to test whether the second container directly follows the first
		// page, which starts at item 1.
		pageSize = model.getPageSize(this.query);

		if (this.query.getTypeOfItem().equals("GALLERY_STORIES") ||
				this.query.getTypeOfItem().equals("GALLERY_FLASHBACKS")) {
			dataEndpoint = storiesEndpointProvider.get();
		} else if (this.query.getTypeOfItem().equals("TYPE_STORY_WITH_SPECIFIC_SCENES") ||
				this.query.getTypeOfItem().equals("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK")){
			dataEndpoint = flashbackEndpointProvider.get();
		} else {
			throw new RuntimeException("type not supported: " + this.query.getTypeOfItem());
		}

		initialized = true;
		// The callback is made after dataEndpoint is set. executeQuery passes this one instance to
		// every page load, and release and cancelLoading cancel it.
		callback = new ContainerCallback(this, logger);

		if (null != getHostActivity()) {
			getHostActivity().getApplicationContext();
		}
	}

	static boolean isInitialized(StoryPagingMechanism mechanism) {
		return mechanism.initialized;
	}

	@Override
	public boolean isRefreshable() {
		return false;
	}

	@Override
	protected void prepareContainer(DescriptionContainer<AbstractCursorDescriptionItem> dc) {
		// mMaxLoadedPosition only grows, even when pages are later evicted, so canRequestPage
		// keeps allowing backward requests up to the furthest end item ever loaded.
		mMaxLoadedPosition = Math.max(mMaxLoadedPosition, dc.getEndItem());
		// Eviction starts only with at least two containers and more than 10 loaded items, and the
		// first container is never chosen: only the second or the last.
		if (2 <= containers.size() && getLoadedCount() > 10) {
			int count = containers.size();
			DescriptionContainer<AbstractCursorDescriptionItem> containerToRemove = null;
			int firstItem = containers.get(0).getStartItem();
			if (1 != firstItem) {
				logger.warn("m", "error, the first page is gone");
			}

			firstItem = containers.get(1).getStartItem();
			final int secondItem = firstItem;
			if (!(firstItem == pageSize + 1)) {
				logger.debug("m", "gap detected");
			}

			final int lastItem = containers.get(count-1).getStartItem();
			// Example: pageSize 10 and containers starting at 1, 11, 21 and 31 give middleItem (31
			// + 11) / 2 = 21. A new page starting at 21 evicts the one at 31, while one starting
			// at 41 evicts the one at 11.
			int middleItem = (lastItem + secondItem) / 2;

			// drop the container on the far side from the one just loaded
			if (dc.getStartItem() <= middleItem){
				containerToRemove = containers.get(count-1);
			} else {
				containerToRemove = containers.get(1);
			}

			logger.debug("m", "containerToRemove: %s", containerToRemove);
			if (null != containerToRemove) {
				removeContainer(containerToRemove);
			}
		}
	}

	protected boolean canMerge(DescriptionContainer<AbstractCursorDescriptionItem> dcOne, DescriptionContainer<AbstractCursorDescriptionItem> dcTwo) {
		return true;
	}

	@Override
	protected boolean canRequestPage(int position) {
		// Moving forward, any position may be requested. Moving backward, only positions up to the
		// highest loaded end item may be, so with pages ending at 30 a backward request for 31 is
		// refused.
		return (position <= mMaxLoadedPosition || !movingBackward);
	}

	/**
	 * The swim-lane task splits the container's items and reports to a StoryListCallback bound to
	 * this mechanism and that container.
	 */
	void fillSwimLaneItems(DescriptionContainer dc) {
		final List resultList = dc.getResultList();
		final StoryListCallback callback = new StoryListCallback(this, dc);
		swimLaneTask.splitIntoSwimLanes(resultList, callback);
	}

	@Override
	protected void executeQuery(CloudAppListQueryDto query) {
		// The branch tests this.query, as the constructor did when it chose dataEndpoint, so each
		// cast matches the stored endpoint; the query argument only supplies what is sent.
		Object[] objArr = {query.getTypeOfItem()};
		logger.debug("m", "callDataFillMethod query.getTypeOfItem(): %s", objArr);
		if (this.query.getTypeOfItem().equals("GALLERY_STORIES") ||
				this.query.getTypeOfItem().equals("GALLERY_FLASHBACKS")) {
			((StoriesDescriptionEndpoint) dataEndpoint).loadStoryDescriptions(query, callback);
		} else if (this.query.getTypeOfItem().equals("TYPE_STORY_WITH_SPECIFIC_SCENES") ||
				this.query.getTypeOfItem().equals("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK")){
			((StoriesCloudAppListCallbackEndpoint) dataEndpoint).loadStories(query, callback);
		}
	}

	@Override
	protected CloudAppListQueryDto createQuery(int firstItem, int itemsToLoad) {

		logger.debug("m", "prepareQuery(firstVisibleItem = %d, visibleItemCount = %d)", firstItem, itemsToLoad);

		// Single-story types skip the date and token logic and send just the item range and the
		// filter uid; types outside both groups yield no query.
		if (!(this.query.getTypeOfItem().equals("GALLERY_STORIES") ||
				this.query.getTypeOfItem().equals("GALLERY_FLASHBACKS"))) {
			if (!(this.query.getTypeOfItem().equals("TYPE_STORY_WITH_SPECIFIC_SCENES") ||
					this.query.getTypeOfItem().equals("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK"))) {
				logger.debug("m", "unsupported type: %s", this.query.getTypeOfItem());
				return null;
			}
			// a single story only needs the range and the filter
			StoryQueryDto query = new StoryQueryDto(this.query);
			query.setStartItem(firstItem);
			query.setEndItem(firstItem + itemsToLoad);
			query.setFilterUid(this.query.getFilterUid());
			return query;
		}

		StoryQueryDto query = new StoryQueryDto(this.query);
		query.setStartItem(firstItem);
		// endItem equals the start of the following page: firstItem 11 with 10 items gives 21, and
		// the checks below compare it with a container's start item.
		final int endItem = firstItem + itemsToLoad;

		final StoryDefinitionParameters storyDefinitionParameters =
				new StoryDefinitionParameters();
		storyDefinitionParameters.setMovingTowardsTop(movingBackward);
		storyDefinitionParameters.setCount(itemsToLoad);

		String since = null;
		Date toDateNewItems = new Date();

		if (movingBackward) {
			// NEW ITEMS
			if (containers.isEmpty() || initialLoadPending) {
				// The epoch date with no token is used when loading upward before anything is
				// loaded.
				toDateNewItems.setTime(0);
			} else {
				DescriptionContainer<AbstractCursorDescriptionItem> dc = containers.get(0);

				if (1 < containers.size() && !(containers.get(1).getStartItem() == pageSize + 1)) {
					// a second container that does not directly follow the first page is used instead
					dc = containers.get(1);
				}

				// The request must end exactly where the chosen container starts; then that
				// container's first item supplies the date and token. Example: a container
				// starting at 21 matches a request for items 11 to 21.
				if (endItem == dc.getStartItem() &&
						descriptionConfig.getItemCount(dc) > 0) {
					logger.debug("m", "getSince, mMovingTowardsTop: %b, dc: %s, ", movingBackward, dc);
					AbstractCursorDescriptionItem item = dc.getResultList().get(0);
					final Date modifiedDate = item.getLastModifiedDate();
					if (modifiedDate != null) {
						toDateNewItems.setTime(modifiedDate.getTime());
					} else {
						logger.error("m", "last modified date is null!");
					}
					since = item.getContentToken();
				} else {
					logger.warn("m", "noise, getSince, firstVisibleItem: %d, endItem: %d, mMovingTowardsTop: %b, dc: %s",
							firstItem, endItem, movingBackward, dc);
					// A request that does not adjoin the container is marked so that createQuery
					// returns null below instead of sending a request anchored elsewhere.
					since = "BAD_TOKEN";
				}
			}
		} else {
			if (containers.isEmpty() || initialLoadPending) {
				toDateNewItems.setTime(System.currentTimeMillis());

			} else {
				// OLD ITEMS
				final DescriptionContainer<AbstractCursorDescriptionItem> dc =
						containers.get(containers.size() - 1);
				// Loading downward continues only from the last container's end item, and that
				// container's last item supplies the date and token. An empty last container
				// leaves since null, so the request still goes out without a token.
				if (dc.getEndItem() == firstItem) {
					logger.debug("m", "getSince, mMovingTowardsTop: %b, dc: %s, ", movingBackward, dc);
					int pos = descriptionConfig.getItemCount(dc);
					if (pos > 0){
						AbstractCursorDescriptionItem item = dc.getResultList().get(pos-1);
						if (item.getLastModifiedDate() != null) {
							toDateNewItems.setTime(item.getLastModifiedDate().getTime());
						} else {
							logger.error("m", "last modified date is null!");
						}
						logger.debug("m", "uid: %s", item.getContentToken());
						since = item.getContentToken();
					} else {
						logger.debug("m", "container is empty!");
					}
				} else {
					logger.warn("m", "noise, getSince, firstVisibleItem: %d, endItem: %d, mMovingTowardsTop: %b, dc: %s",
							firstItem, endItem, movingBackward, dc);
					since = "BAD_TOKEN";
				}
			}
		}

		// No query is built for a non-adjoining range; any other since value, including null, is
		// sent as the previous uid.
		if ("BAD_TOKEN".equals(since)) {
			return null;
		}

		storyDefinitionParameters.setPrevUid(since);
		storyDefinitionParameters.setFilterUid(this.query.getFilterUid());
		LoadingType loadingType;
		// Only the first request for item 1 since construction or refresh is MARK_ALL_DIRTY, and
		// it clears the flag. Later upward requests use CACHE_ONLY and downward ones use
		// RELOAD_CURRENT_PAGE_IF_REQUIRED.
		if (1 == firstItem && initialLoadPending) {
			initialLoadPending = false;
			loadingType = LoadingType.MARK_ALL_DIRTY;
		} else {
			loadingType = (
					movingBackward) ? LoadingType.CACHE_ONLY : LoadingType.RELOAD_CURRENT_PAGE_IF_REQUIRED;
		}
		storyDefinitionParameters.setLoadingType(loadingType);
		query.setStoryDefinitionParameters(storyDefinitionParameters);
		query.setEndItem(endItem);

		return query;
	}

	public AbstractListGuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> getCallback() {
		return this.callback;
	}

	/**
	 * Setting the flag first makes the next request for item 1 use MARK_ALL_DIRTY. Trimming from
	 * item 1 then removes every container, since all start at 1 or later, and requests the first
	 * page again.
	 */
	public void refresh() {
		initialLoadPending = true;
		mPendingTask = null;
		trimContainers(NO_POSITION + 1);
	}

	/**
	 * Example: containers starting at 1, 11 and 21 with offset 11 keep only the first. The return
	 * value is the size read after requestPage is called.
	 */
	public int trimContainers(int offset) {
		synchronized (this) {
			boolean itemsToBeDeleted = false;
			// once a container has to go, it and every container after it are removed
			for(int i=0;i<containers.size(); i++) {
				if (!itemsToBeDeleted){
					itemsToBeDeleted =shouldRemove(offset,containers.get(i));
				}
				if (itemsToBeDeleted) {
					removeContainer(containers.get(i));
					// After a removal the index steps back, so the entry now in slot i is checked
					// next.
					i--;
				}
			}
		}

		// After a trim, loading resumes in the downward direction, from the offset.
		movingBackward = false;
		requestPage(offset);

		return containers.size();
	}

	@Override
	public void release() {
		// Pending work and both callbacks are stopped before clear() empties the data. The dialog
		// is dismissed before progressDialog and the listener references are set to null.
		clearPending();
		swimLaneTask.cancelPendingCallback();
		callback.cancel();
		clear();
		if (mPendingTask != null) {
			mPendingTask = null;
		}

		final Activity activity = getHostActivity();
		// dismiss it
		commonDialogFactory.dismissOnUiThread(activity, progressDialog);

		contentAdapter = null;
		pagingCallback = null;
		progressDialog = null;
	}

	@Override
	public void cancelLoading() {
		// Unlike release, this keeps the loaded containers and the adapter, listener and dialog
		// references.
		swimLaneTask.cancelPendingCallback();
		callback.cancel();

		final Activity activity = getHostActivity();
		// dismiss it
		commonDialogFactory.dismissOnUiThread(activity, progressDialog);
	}

	/** A container starting at or after offset goes, and with it every later one. */
	private boolean shouldRemove(int offset, DescriptionContainer<AbstractCursorDescriptionItem> container) {
		return container.getStartItem() >= offset;
	}

	/** Drops the page request in flight and the waiting page task. */
	private void clearPending() {
		requestThrottle.stop();
		mPendingTask = null;
	}

	@Override
	public void loadInitialData() {
		requestPage(NO_POSITION + 1);
	}

	/** A page is updated when its stories differ in number or in content token. */
	@Override
	protected boolean shouldUpdateContainer(DescriptionContainer<AbstractCursorDescriptionItem> container,
			DescriptionContainer<AbstractCursorDescriptionItem> target) {
		// Example: old tokens a, b and new tokens a, c differ, so the page is updated. A null
		// token in the new list always counts as a change, and a target without results never
		// does.
		if (target == null || target.getResultList() == null) {
			return false;
		}
		if (container.getResultList() == null) {
			return true;
		}
		List<AbstractCursorDescriptionItem> oldItems = container.getResultList();
		List<AbstractCursorDescriptionItem> newItems = target.getResultList();
		if (oldItems.size() != newItems.size()) {
			return true;
		}
		for (int i = 0; i < newItems.size(); i++) {
			String token = newItems.get(i).getContentToken();
			if (token == null || !token.equals(oldItems.get(i).getContentToken())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDataChanged() {
		// A data change cancels the load in flight and hides the progress dialog; loaded
		// containers stay.
		callback.cancel();
		commonDialogFactory.dismissOnUiThread(getHostActivity(), progressDialog);
	}

	/** Story pages are delivered through the list callback, which has no load-start hook. */
	@Override
	public DataCallback<DescriptionContainer<AbstractCursorDescriptionItem>> getLoadCallback() {
		return null;
	}

	@Override
	public boolean isDataLoaded() {
		return !containers.isEmpty();
	}

	protected void onLoadCleared() {
	}
}
