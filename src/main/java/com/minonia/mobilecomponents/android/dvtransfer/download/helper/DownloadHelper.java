/*
 * Extends the base helper with group expansion, folder downloads, notifications and callbacks on a
 * given looper. collectItems expands each group item without a share UID into its playlist entries
 * through the playlist worker. download sends a folder to queryList, a group to
 * downloadInBackground and any other item straight to startDownload. PrepareListTask,
 * AlbumPlaylistTask and ItemsDownloadTask run on threads from ThreadUtils, and runnables are
 * posted back through a Handler on the constructor's looper. startDownload refuses every item
 * while the transport holder is active, and ActionHandler lets callers run the stored action and
 * receive a result code.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.res.h;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.actions.ActionFilter;
import com.bridato.syncdrive.android.model.actions.ActionListener;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.PictureAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.VideoCollectionsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDtoImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.workers.ItemsLoader;
import com.bridato.syncdrive.android.model.workers.PlaylistQueryWorker;
import com.minonia.android.analytics.albumheader.AlbumHeaderFactory;
import com.minonia.android.analytics.service.localytics.ProviderSwitch;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.CancelAllTask;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class DownloadHelper extends BaseDownloadHelper {
    public static final int INITIAL_STATE = 0;
    static final String TAG = "c";
    private final AlbumHeaderFactory albumHeaderProvider;
    /**
     * Built on the looper given to the constructor; post queues runnables there so that background
     * threads can reach that looper's thread.
     */
    private final Handler handler;
    private final PlaylistQueryWorker listWorker;
    private final ItemsLoader itemsLoader;
    private final NotificationManager notificationManager;
    private final DownloadDescriptionItemHolder transport;

    public DownloadHelper(DownloadDescriptionItemHolder downloadDescriptionItemHolder, SaltConfigFactory bundleHelperProvider, ProviderSwitch analyticsProvider, PlaylistQueryWorker worker, ItemsLoader itemsLoader, NotificationManager notificationManager2, DownloadQueue downloadManager, Logger2 logger, AlbumHeaderFactory albumHeaderProvider2, Context context, SncConfigManager configuration, ThreadUtils threadUtils, Looper looper, ReachabilityMonitor reachabilityMonitor) {
        super(downloadDescriptionItemHolder, bundleHelperProvider, analyticsProvider, downloadManager, logger, context, configuration, threadUtils, reachabilityMonitor);
        this.transport = downloadDescriptionItemHolder;
        this.listWorker = worker;
        this.itemsLoader = itemsLoader;
        this.notificationManager = notificationManager2;
        this.albumHeaderProvider = albumHeaderProvider2;
        this.handler = new Handler(looper);
    }

    /**
     * Posts a notification using the string as its tag, with no format arguments; hideNotification
     * cancels by the same tag.
     */
    public static void showNotification(DownloadHelper downloadHelper, String str) {
        downloadHelper.notificationManager.postNotificationWithTag(str, new Object[0]);
    }

    public static void hideNotification(DownloadHelper downloadHelper, String str) {
        downloadHelper.notificationManager.cancelByTag(str);
    }

    /**
     * Static package-level accessors that give PrepareListTask and AlbumPlaylistTask the private
     * item loader and playlist worker.
     */
    static ItemsLoader getWorker(DownloadHelper downloadHelper) {
        return downloadHelper.itemsLoader;
    }

    static PlaylistQueryWorker getListWorker(DownloadHelper downloadHelper) {
        return downloadHelper.listWorker;
    }

    @Override
    protected final ArrayList collectItems(List list) {
        ArrayList collectItems = super.collectItems(list);
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DescriptionItem descriptionItem = (DescriptionItem) it.next();
            if (descriptionItem instanceof GroupDescriptionItem) {
                arrayList.add((GroupDescriptionItem) descriptionItem);
            }
        }
        if (!arrayList.isEmpty()) {
            ArrayList arrayList2 = new ArrayList();
            onPrepareStart();
            String valueOf = String.valueOf(System.currentTimeMillis());
            post(new h(6, this, valueOf));
            try {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    GroupDescriptionItem groupDescriptionItem = (GroupDescriptionItem) it2.next();
                    if (TextUtils.isEmpty(groupDescriptionItem.getShareUid())) {
                        CloudAppListQueryDto cloudAppListQueryDtoImpl = new CloudAppListQueryDtoImpl();
                        SortInfoDto sortInfoDto = new SortInfoDto();
                        sortInfoDto.setField("name");
                        sortInfoDto.setSortType("asc");
                        cloudAppListQueryDtoImpl.setSorting(sortInfoDto);
                        cloudAppListQueryDtoImpl.setStartItem(1);
                        cloudAppListQueryDtoImpl.setCollectionName(groupDescriptionItem.getCollectionName());
                        cloudAppListQueryDtoImpl.setCollectionName(groupDescriptionItem.getGroupUID());
                        cloudAppListQueryDtoImpl.setAlbumName(groupDescriptionItem.getCollectionName());
                        if (groupDescriptionItem instanceof SongGroupsDescriptionItem) {
                            cloudAppListQueryDtoImpl.setTypeOfItem("SONG_WITH_SPECIFIC_PLAYLIST");
                        } else if (groupDescriptionItem instanceof VideoCollectionsDescriptionItem) {
                            cloudAppListQueryDtoImpl.setTypeOfItem("MOVIES_WITH_SPECIFIC_COLLECTION");
                        } else if (groupDescriptionItem instanceof PictureAlbumsDescriptionItem) {
                            cloudAppListQueryDtoImpl.setTypeOfItem("PICTURES_WITH_SPECIFIC_ALBUM");
                        } else if (groupDescriptionItem instanceof GalleryAlbumsDescriptionItem) {
                            cloudAppListQueryDtoImpl.setTypeOfItem("GALLERY_WITH_SPECIFIC_ALBUM");
                        }
                        // A group of any other subclass gets no type and is not queried.
                        if (!TextUtils.isEmpty(cloudAppListQueryDtoImpl.getTypeOfItem())) {
                            ArrayList fetchAllPlaylists = this.listWorker.fetchAllPlaylists(cloudAppListQueryDtoImpl);
                            if (!fetchAllPlaylists.isEmpty()) {
                                arrayList2.addAll(fetchAllPlaylists);
                            }
                        }
                    }
                }
            } catch (ModelException e) {
                // A ModelException ends the loop early, but the entries fetched before it are
                // still appended and the second runnable is still posted.
                Object[] objArr = new Object[0];
                this.logger.error(TAG, "ERROR in preparePlaylists()", e, objArr);
                onError();
            }
            post(new androidx.fragment.app.d(4, this, valueOf));
            collectItems.addAll(arrayList2);
        }
        return collectItems;
    }

    @Override
    final boolean startDownload(DescriptionItem item, boolean first, long overall, int batchCount, boolean skipCheckSpace, boolean wifiOnly) {
        // While the holder is active, each item is refused, which also ends the startDownloads
        // loop at its first item.
        if (this.transport.isActive()) {
            return false;
        }
        return super.startDownload(item, first, overall, batchCount, skipCheckSpace, wifiOnly);
    }

    /**
     * Executes a cancel-all task, but only while the queue is active.
     */
    public final void cancelAllIfActive() {
        if (this.downloadManager.isActive()) {
            ((CancelAllTask) this.albumHeaderProvider.get()).execute();
        }
    }

    public final void download(DescriptionItem item) {
        if (checkPreconditions(false)) {
            if (item instanceof FolderDescriptionItem) {
                // Adds a slash only when the parent path lacks one, so parent /a or /a/ with title
                // b both give /a/b/.
                String parentPath = item.getParentPath().endsWith("/") ? item.getParentPath() : item.getParentPath() + "/";
                // Lists everything under the folder, sorted by name ascending from item 1, and
                // passes the query to queryList, which checks the preconditions a second time.
                CloudAppPathListQueryDto listQueryDtoImpl = new CloudAppPathListQueryDtoImpl(parentPath + item.getTitle() + "/",
                        new CloudAppListQueryDtoImpl());
                listQueryDtoImpl.setRepoName(item.getRepoName());
                listQueryDtoImpl.setTypeOfItem("ALL");
                SortInfoDto sortInfoDto = new SortInfoDto();
                sortInfoDto.setField("name");
                sortInfoDto.setSortType("asc");
                listQueryDtoImpl.setSorting(sortInfoDto);
                listQueryDtoImpl.setStartItem(1);
                queryList(listQueryDtoImpl);
                return;
            }
            ArrayList<DescriptionItem> arrayList = new ArrayList<>();
            arrayList.add(item);
            // A group is expanded off this thread by downloadInBackground, which runs
            // checkPreconditions again.
            if (item instanceof GroupDescriptionItem) {
                downloadInBackground(arrayList, false, false);
                return;
            }
            // If the item has no URL or is already on the holder's list, calculateDownloadSize
            // removes it from this one-element list, leaving size 0, so onNoItems is called.
            long calculateDownloadSize = calculateDownloadSize(arrayList);
            int size = arrayList.size();
            if (size > 0) {
                startDownload(item, true, calculateDownloadSize, size, false, false);
            } else {
                onNoItems();
            }
        }
    }

    public final ActionFilter getActionListener() {
        return this.actionListener;
    }

    protected final void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    protected void onError() {
    }

    protected void onNoItems() {
    }

    protected void onPrepareStart() {
    }

    /**
     * Starts a background download of the whole list only when at least one element is a group
     * with a non-empty repos path. A null or empty list, or one with no such group, leads to
     * onItemsEmpty(false).
     */
    public final void processList(List list) {
        if (list == null || list.isEmpty()) {
            onItemsEmpty(false);
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DescriptionItem descriptionItem = (DescriptionItem) it.next();
            if ((descriptionItem instanceof GroupDescriptionItem) && !((GroupDescriptionItem) descriptionItem).getReposPath().isEmpty()) {
                downloadInBackground(list, false, false);
                return;
            }
        }
        onItemsEmpty(false);
    }

    public final void queryList(ListQueryDto dto) {
        if (checkPreconditions(false)) {
            this.threadUtils.createNewThread(new PrepareListTask(this, dto)).start();
        }
    }

    /**
     * No preconditions are checked here; the task gets a fresh results list, and the callback runs
     * on the new thread rather than on the looper.
     */
    public final void loadAlbumPlaylists(List<DescriptionItem> list, com.google.common.base.c callback) {
        ArrayList arrayList = new ArrayList();
        this.threadUtils.createNewThread(new AlbumPlaylistTask(this, list, arrayList, callback)).start();
    }

    public final void setActionListener(ActionFilter actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Runs the action set through setActionListener.
     */
    public final ActionHandler actionHandler() {
        // The handler captures the listener held at this moment, so a later setActionListener or
        // startDownload does not change which action it runs.
        return new ActionHandler(this.actionListener);
    }

    /**
     * Downloads the items on a new thread, as downloadInBackground does, and then runs onDone on
     * the helper's looper.
     */
    public final void transferItems(List<? extends DescriptionItem> items, Function0<Unit> onDone) {
        // When the preconditions fail, onDone runs at once on the calling thread. Otherwise it is
        // posted to the looper once the task has finished, even if no download started.
        if (checkPreconditions(false)) {
            final ItemsDownloadTask task = new ItemsDownloadTask(this, items, false, false);
            // Runs the task inline on the new thread instead of starting another, so the post
            // happens only after startDownloads has returned.
            this.threadUtils.createNewThread(() -> {
                task.run();
                post(onDone::invoke);
            }).start();
        } else {
            onDone.invoke();
        }
    }

    /**
     * Executes an action on its arguments; the action reports to a listener, which hands the
     * result code on: Activity.RESULT_OK once performed, Activity.RESULT_CANCELED on error.
     */
    public static final class ActionHandler {
        private final ActionFilter action;

        ActionHandler(ActionFilter action) {
            this.action = action;
        }

        /**
         * Progress reports are dropped, and both result callbacks return true to the action.
         */
        public void execute(Bundle arguments, Function1<? super Integer, Unit> onResult) {
            action.accept(arguments, new ActionListener() {
                @Override
                public boolean actionError(ActionFilter filter) {
                    onResult.invoke(Activity.RESULT_CANCELED);
                    return true;
                }

                @Override
                public void actionProgress(ActionFilter filter, int progress) {
                }

                @Override
                public boolean actionPerformed(ActionFilter filter) {
                    onResult.invoke(Activity.RESULT_OK);
                    return true;
                }
            });
        }
    }
}
