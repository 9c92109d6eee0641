/*
 * Loads every song of a collection page by page through a DynamicListsPagingMechanism, appends
 * each final page to the Play Now store, and starts MusicService once after the first page that
 * yields a Play Now item. startWithIndex registers the task with the shared
 * AddCollectionToPlayNowState, which cancels any earlier task, and then requests the first page.
 * The paging mechanism calls back into dataSetChanged, which requests the next page until the
 * total count is reached. Callbacks from a task that is no longer the latest are dropped.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.music.MusicService;
import com.minonia.android.features.music.PlayNowDescriptionItem;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Starts playing a song collection and adds all its tracks to the Play Now list.
 */
public final class AddCollectionToPlayNowTask implements PagingDataListener<DescriptionItem> {

    /**
     * Position of the song to play first, or -1 to play the queue from its start; startWithIndex
     * sets it.
     */
    protected int playIndex = -1;
    protected PagingActivityCallbacks listContext;
    protected DynamicListsPagingMechanism pagingMechanism;
    protected CloudAppListQueryDto queryDto;
    /**
     * serviceStarted keeps the music service from being started again for later pages of the same
     * task.
     */
    protected boolean dataLoaded, serviceStarted;

    private final AddCollectionToPlayNowState taskState;
    private final DynamicListsPagingMechanism.Factory pagingMechanismFactory;
    private final javax.inject.Provider<PlayNowStore> playNowProvider;
    private final IntentFactory intentFactory;
    private final Logger2 logger;
    private final ServiceHelper serviceHelper;
    private final SncConfigManager configuration;

    /**
     * Stays -1 until AddCollectionToPlayNowState stamps this task, so a task that was never
     * started is not reported active.
     */
    private volatile int currentTaskId = -1;
    public AddCollectionToPlayNowTask(final Logger2 logger,
                               final javax.inject.Provider<PlayNowStore> playNowProvider,
                               final DynamicListsPagingMechanism.Factory pagingMechanismFactory,
                               final AddCollectionToPlayNowState taskState,
                               final SncConfigManager configuration,
                               final ServiceHelper serviceHelper,
                               final IntentFactory intentFactory,
                               final @NonNull PagingActivityCallbacks listContext,
                               final CloudAppListQueryDto queryDto,
                               final SongGroupsDescriptionItem songGroupsDto) {
        this.logger = logger;
        this.playNowProvider = playNowProvider;
        this.pagingMechanismFactory = pagingMechanismFactory;
        this.listContext = listContext;
        this.taskState = taskState;
        this.queryDto = queryDto;
        this.configuration = configuration;
        this.serviceHelper = serviceHelper;
        this.intentFactory = intentFactory;

        // A song group replaces the given query with a new one: sorted by name ascending, starting
        // at item 1 and filtered by the group's collection name, then adjusted per group type
        // below.
        if (songGroupsDto != null) {
            this.queryDto = new CloudAppListQueryDtoImpl();
            SortInfoDto sorting = new SortInfoDto();
            sorting.setField("name");
            sorting.setSortType("asc");
            this.queryDto.setSorting(sorting);
            this.queryDto.setStartItem(1);
            this.queryDto.setCollectionName(songGroupsDto.getCollectionName());

            // SONG groups sort by title then name. Album, artist and genre groups switch to the
            // matching SONG_WITH_SPECIFIC_* type, and genres also set the genre name. Playlists
            // pass the group UID as the collection name and the display name as the album name.
            // Other types keep only the base settings.
            if ("SONG".equals(songGroupsDto.getTypeOfItem())) {
                sorting.setField("title,name");
                sorting.setSortType("asc,asc");
            } else if ("ALBUMS".equals(songGroupsDto.getTypeOfItem())) {
                this.queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ALBUM");
            } else if ("ARTISTS".equals(songGroupsDto.getTypeOfItem())) {
                this.queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_ARTIST");
            } else if ("GENRES".equals(songGroupsDto.getTypeOfItem())) {
                this.queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_GENRE");
                this.queryDto.setGenreName(songGroupsDto.getCollectionName());
            } else if ("PLAYLISTS".equals(songGroupsDto.getTypeOfItem())) {
                this.queryDto.setTypeOfItem("SONG_WITH_SPECIFIC_PLAYLIST");
                this.queryDto.setCollectionName(songGroupsDto.getGroupUID());
                this.queryDto.setAlbumName(songGroupsDto.getCollectionName());
            }

        } else {
            // Without a song group the caller's query is used as it is, so it must not be null
            // here. A genre query that has a collection name also gets that name as its genre
            // name.
            if ("SONG_WITH_SPECIFIC_GENRE".equals(this.queryDto.getTypeOfItem()) &&
                    !TextUtils.isEmpty(this.queryDto.getCollectionName())) {
                this.queryDto.setGenreName(this.queryDto.getCollectionName());
            }
        }
    }

    /**
     * Stops and releases the paging mechanism and drops it, so a repeated call does nothing and
     * dataSetChanged stops requesting further pages.
     */
    public void cancel() {
        if (pagingMechanism != null) {
            pagingMechanism.cancelLoading();

            pagingMechanism.release();

            pagingMechanism = null;
        }
    }

    /**
     * Registering first cancels any earlier task and gives this one the latest id before any page
     * can arrive. A start item of 0 is requested as page 1.
     */
    public void startWithIndex(int index) {
        taskState.assignTaskId2(this);
        playIndex = index;
        pagingMechanism = pagingMechanismFactory.create(listContext, this, queryDto, true, true);
        pagingMechanism.requestPage(queryDto.getStartItem() == 0 ? 1 : queryDto.getStartItem());
    }

    @Override
    public void dataSetChanged(boolean isCache, int requestedStartItem, DescriptionContainer<DescriptionItem> descriptionContainer, boolean f) {
        Object[] objArray = {false, 0, String.valueOf(descriptionContainer), f};
        logger.b("AddCollectionToPlayNowTask", "dataSetChanged(%b, %d, %s, %b)", objArray);

        // A callback for a task that was replaced or invalidated is ignored, so it cannot add
        // songs to Play Now.
        if (!taskState.isActive2(this)) {
            logger.b("AddCollectionToPlayNowTask", "Outdated task; Ignoring dataSetChanged");
            return;
        }

        if(null != descriptionContainer && null != descriptionContainer.getResultList()) {

            // Only final containers that were not served from the RAM cache are used, and only
            // while the list context still has an activity to use as the Context.
            if (descriptionContainer.isFinalContainer() && !descriptionContainer.isFromRamCache()) {
                Context context = listContext.getActivity();
                if (context == null) {
                    return;
                }
                final PlayNowStore store = playNowProvider.get();

                store.closeDatabase();

                // The first argument is playIndex relative to this page. For playIndex 5 and a
                // page starting at item 1 it is 5; for playIndex -1 it is -1.
                PlayNowDescriptionItem playNowItem = store.addSongsToPlayNow(playIndex - descriptionContainer.getStartItem() + 1,
                        descriptionContainer.getResultList());


                // Requests the next page from this page's end item while more items remain; for
                // example, items 1 to 50 of 120 request page 50. A page whose start equals its end
                // stops paging.
                if (descriptionContainer.getEndItem() < descriptionContainer.getTotalCount() && descriptionContainer.getStartItem() != descriptionContainer.getEndItem()) {
                    if (pagingMechanism != null) {
                        pagingMechanism.requestPage(descriptionContainer.getEndItem());
                    }
                }
                if (playNowItem != null && !serviceStarted) {
                    final boolean shuffle = false;
                    Intent intent = null;
                    // With no chosen index the queue plays from its start. Otherwise the song is
                    // identified by the hash code of the returned Play Now item, passed as a
                    // string.
                    if (-1 == playIndex) {
                        intent = intentFactory.createIntent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_QUEUE_FROM_START", shuffle)
                                .setClass(context, MusicService.class);
                    } else {
                        intent = intentFactory.createIntent("com.bridato.syncdrive.android.ui.musicplayer.action.PLAY_SONG_BY_HASHCODE", shuffle)
                                .setClass(context, MusicService.class);
                        intent.putExtra("playNowHashCode", Integer.toString(playNowItem.hashCode()));
                        intent.putExtra("played_count", 1);
                    }

                    // When the configuration is initialized, the service is started directly from
                    // the Context; otherwise the start is delegated to ServiceHelper.
                    if (configuration.isInitialized()) {
                        logger.b("AddCollectionToPlayNowTask","startService");
                        context.startService(intent);
                    } else {
                        logger.b("AddCollectionToPlayNowTask","startForegroundService");
                        serviceHelper.startService(intent, MusicService.class);
                    }

                    serviceStarted = true;
                }

                if (!dataLoaded) {
                    dataLoaded = true;
                }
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
        logger.b("AddCollectionToPlayNowTask", "dataSetNotProvided(%s)", objArray);
    }

    public int getCurrentTaskId() {
        return currentTaskId;
    }

    public void setCurrentTaskId(int currentTaskId) {
        this.currentTaskId = currentTaskId;
    }

    /**
     * Assisted factory: callers supply the list context, the query and an optional song group, and
     * the other dependencies come from injection.
     */
    public interface AddCollectionToPlayNowTaskAssistedFactory {
        AddCollectionToPlayNowTask create(@NonNull PagingActivityCallbacks activity, CloudAppListQueryDto queryDto, SongGroupsDescriptionItem songGroupsDto);
    }
}
