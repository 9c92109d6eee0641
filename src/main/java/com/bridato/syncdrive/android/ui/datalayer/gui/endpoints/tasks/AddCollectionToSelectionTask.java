/*
 * Collects every song behind a selection by paging through a query and passing each final page to
 * AuthorizationCodeRequest.addItems2 in a ContainerLoadTask. execute2 registers the task with
 * AddCollectionToSelectionState, which cancels any earlier task, and then requests the first page.
 * Each processed page either requests the next page or reports completion to the ShareController
 * through onLoadEnd. Callbacks for a task that is no longer the latest are ignored.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.share.sdk.ShareController;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.util.List;

public final class AddCollectionToSelectionTask implements PagingDataListener<DescriptionItem> {

    protected PagingActivityCallbacks listContext;

    protected DynamicListsPagingMechanism pagingMechanism;

    protected CloudAppListQueryDto queryDto;

    private final AuthorizationCodeRequest resultProcessor;
    private final DynamicListsPagingMechanism.Factory pagingMechanismFactory;
    private final DispatcherProvider coroutineScope;
    private final AddCollectionToSelectionState state;
    private final Logger2 logger;
    private final ShareController shareListener;

    public AddCollectionToSelectionTask(final Logger2 logger,
                                 final DispatcherProvider coroutineScope,
                                 final AuthorizationCodeRequest resultProcessor,
                                 final DynamicListsPagingMechanism.Factory pagingMechanismFactory,
                                 final FragmentQueryLogicHelper fragmentLogicHelper,
                                 final @NonNull PagingActivityCallbacks listContext,
                                 final List<DescriptionItem> selectedItems,
                                 final AddCollectionToSelectionState state,
                                 final ShareController shareListener,
                                 CloudAppListQueryDto dto) {
        this.logger = logger;
        this.coroutineScope = coroutineScope;
        this.resultProcessor = resultProcessor;
        this.pagingMechanismFactory = pagingMechanismFactory;
        this.listContext = listContext;
        this.state = state;
        this.shareListener = shareListener;
        // The default query is built from the caller's dto and is replaced below only for a
        // song-group selection.
        queryDto = new CloudAppListQueryDtoImpl(dto);


        // For album, artist and genre groups, songs are sorted by that field, then by title, then
        // by name, and the type becomes the matching SONG_WITH_SPECIFIC_* value. Other types keep
        // their type and get a sorting with no field set here.
        if (isSongGroupSelection(selectedItems)) {
            queryDto = fragmentLogicHelper.buildSongGroupsQuery(selectedItems);

            SortInfoDto sorting = new SortInfoDto();
            sorting.setSortType("asc,asc,asc");
            if ("ALBUMS".equals(queryDto.getTypeOfItem())) {
                sorting.setField("album,title,name");
                queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM");
            } else if ("ARTISTS".equals(queryDto.getTypeOfItem())) {
                sorting.setField("artist,title,name");
                queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST");
            } else if ("GENRES".equals(queryDto.getTypeOfItem())) {
                sorting.setField("genre,title,name");
                queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE");
            }

            queryDto.setSorting(sorting);
        }
    }

    public interface AddCollectionToSelectionTaskCallback {
    }

    /**
     * Returns true only when every item is a SongGroupsDescriptionItem that is not a playlist, and
     * stops at the first item that breaks this rule. For example, album plus artist groups give
     * true, while an album group plus a playlist group give false. An empty list gives true.
     */
    public static boolean isSongGroupSelection(final List<DescriptionItem> selectedItems) {
        boolean result = true;
        for (DescriptionItem dto : selectedItems) {
            if (dto instanceof SongGroupsDescriptionItem) {
                if ("PLAYLISTS".equals(((SongGroupsDescriptionItem) dto).getTypeOfItem())) {
                    result = false;
                    break;
                }
            } else {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Cancels loading, releases the paging mechanism and drops it. Later calls do nothing, and a
     * pending onPostExecute then stops requesting pages.
     */
    public void cancel() {
        if (pagingMechanism != null) {
            pagingMechanism.cancelLoading();

            pagingMechanism.release();

            pagingMechanism = null;
        }
    }

    /**
     * Registering before creating the paging mechanism makes this the active task before any page
     * arrives. A start item of 0 is requested as page 1.
     */
    public void execute2() {
        state.assignTaskId3(this);
        pagingMechanism = pagingMechanismFactory.create(listContext, this, queryDto, true, true);
        pagingMechanism.requestPage(queryDto.getStartItem() == 0 ? 1 : queryDto.getStartItem());
    }


    @Override
    public void dataSetChanged(boolean isCache, int requestedStartItem, DescriptionContainer<DescriptionItem> descriptionContainer,
                               boolean f) {
        Object[] objArray = {false, 0, String.valueOf(descriptionContainer), f};
        logger.b("AddCollectionToSelectionTask", "dataSetChanged(%b, %d, %s, %b)", objArray);

        // Pages delivered to a replaced or invalidated task are dropped, so their items do not
        // reach the result processor.
        if (!state.isActive3(this)) {
            logger.b("AddCollectionToSelectionTask", "Outdated task; Ignoring dataSetChanged");
            return;
        }

        if (null != descriptionContainer && null != descriptionContainer.getResultList()) {

            // Only final pages that did not come from the RAM cache are processed, and only while
            // the list context still has an activity.
            if (descriptionContainer.isFinalContainer() && !descriptionContainer.isFromRamCache()) {
                if (listContext.getActivity() == null) {
                    return;
                }
                // Items are added in a ContainerLoadTask, whose onPostExecute decides whether to
                // request the next page.
                new ContainerLoadTask(coroutineScope, descriptionContainer).execute();
            }
        }
    }

    @Override
    public void dataSetChanged() {
        // unnecessary
    }

    @Override
    public void dataSetNotProvided(Exception e, boolean isCache) {
        Object[] objArray = {e};
        logger.b("AddCollectionToSelectionTask", "dataSetNotProvided(%s)", objArray);
        shareListener.onLoadStart(listContext);
    }

    public int getTaskId() {
        return taskState;
    }

    public void setTaskId(int taskState) {
        this.taskState = taskState;
    }

    /**
     * Starts at -1 until AddCollectionToSelectionState stamps the task, so a task that never went
     * through execute2 is not active.
     */
    private volatile int taskState = -1;

    /**
     * Assisted factory: callers pass the list context, the selected items, the share listener and
     * the base query; the rest is injected.
     */
    public interface AddCollectionToSelectionTaskAssistedFactory {
        AddCollectionToSelectionTask create(PagingActivityCallbacks activity, List<DescriptionItem> selectedItems, ShareController shareListener,
                                            CloudAppListQueryDto dto);
    }

    protected final class ContainerLoadTask extends BackgroundTask {

        private final DescriptionContainer<DescriptionItem> containerData;

        public ContainerLoadTask(DispatcherProvider coroutineScope, DescriptionContainer<DescriptionItem> containerData) {
            super(coroutineScope);
            this.containerData = containerData;
        }

        @Override
        public Object doInBackground() {
            if (containerData != null) {
                // Adds the page's items to the result processor; a null container adds nothing.
                resultProcessor.addItems2(containerData.getResultList());
            }
            return null;
        }

        /**
         * For example, a page covering items 1 to 50 of 120 requests page 50. A last page ending
         * at 120, or a page whose start equals its end, reports onLoadEnd instead.
         */
        @Override
        public void onPostExecute(Object o) {
            // Keep paging until the last page is reached, then report completion
            if (containerData.getEndItem() < containerData.getTotalCount() && containerData.getStartItem() != containerData.getEndItem()) {
                if (pagingMechanism != null) {
                    pagingMechanism.requestPage(containerData.getEndItem());
                }
            } else {
                shareListener.onLoadEnd(listContext);
            }
        }
    }
}
