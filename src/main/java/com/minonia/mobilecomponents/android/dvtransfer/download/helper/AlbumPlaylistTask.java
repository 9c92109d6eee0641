/*
 * Background job that gathers playlist entries for a list of items and hands them to a callback.
 * For each item that is non-null and has no share UID, it builds a query sorted by name ascending
 * from item 1. The query is sent through the owner's playlist worker only when its type of item is
 * non-empty, and this code sets a type only for GalleryAlbumsDescriptionItem. Non-empty results
 * are appended to the shared results list. A ModelException ends the loop and is logged and
 * reported through the owner's onError, but onSuccess still runs on this thread with whatever had
 * been gathered.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.GalleryAlbumsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl;
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto;

import java.util.ArrayList;
import java.util.List;

final class AlbumPlaylistTask implements Runnable {
    final com.google.common.base.c callback;
    final List items;
    final DownloadHelper owner;
    /**
     * Created fresh by loadAlbumPlaylists, filled in place by run and then passed to the callback.
     */
    final ArrayList results;

    AlbumPlaylistTask(DownloadHelper downloadHelper, List list, ArrayList arrayList, com.google.common.base.c cVar) {
        this.owner = downloadHelper;
        this.items = list;
        this.results = arrayList;
        this.callback = cVar;
    }

    @Override
    public final void run() {
        ArrayList arrayList = this.results;
        DownloadHelper downloadHelper = this.owner;
        try {
            for (DescriptionItem descriptionItem : (List<DescriptionItem>) this.items) {
                // The double negative keeps exactly the non-null items whose share UID is empty,
                // so shared items and nulls are skipped.
                if (!(descriptionItem == null || !TextUtils.isEmpty(descriptionItem.getShareUid()))) {
                    CloudAppListQueryDto cloudAppListQueryDtoImpl = new CloudAppListQueryDtoImpl();
                    SortInfoDto sortInfoDto = new SortInfoDto();
                    sortInfoDto.setField("name");
                    sortInfoDto.setSortType("asc");
                    cloudAppListQueryDtoImpl.setSorting(sortInfoDto);
                    cloudAppListQueryDtoImpl.setStartItem(1);
                    cloudAppListQueryDtoImpl.setCollectionName(descriptionItem.getCollectionName());
                    cloudAppListQueryDtoImpl.setCollectionName(descriptionItem.getGroupUID());
                    cloudAppListQueryDtoImpl.setAlbumName(descriptionItem.getCollectionName());
                    if (descriptionItem instanceof GalleryAlbumsDescriptionItem) {
                        cloudAppListQueryDtoImpl.setTypeOfItem("GALLERY_WITH_SPECIFIC_ALBUM");
                    }
                    if (!TextUtils.isEmpty(cloudAppListQueryDtoImpl.getTypeOfItem())) {
                        ArrayList fetchAllPlaylists = DownloadHelper.getListWorker(downloadHelper).fetchAllPlaylists(cloudAppListQueryDtoImpl);
                        if (!fetchAllPlaylists.isEmpty()) {
                            arrayList.addAll(fetchAllPlaylists);
                        }
                    }
                }
            }
        } catch (ModelException e) {
            downloadHelper.logger.error(DownloadHelper.TAG, "ERROR in prepareAlbumPlayLists().Thread().run()", e);
            downloadHelper.onError();
        }
        this.callback.onSuccess(arrayList);
    }
}
