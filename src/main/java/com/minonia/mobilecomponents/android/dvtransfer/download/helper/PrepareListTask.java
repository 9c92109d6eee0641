/*
 * Background job behind queryList. It fetches every item matching the query through the owner's
 * item loader and starts downloads for all fetched items that are not folders. It calls
 * onPrepareStart on this thread, and around the fetch it posts two runnables to the owner's
 * looper, both built from the owner and the same timestamp string.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.helper;

import androidx.core.content.res.h;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.workers.ItemDescriptionWorker;

import java.util.ArrayList;
import java.util.List;

final class PrepareListTask implements Runnable {
    final DownloadHelper owner;
    final ListQueryDto query;

    PrepareListTask(DownloadHelper downloadHelper, ListQueryDto listQueryDto) {
        this.owner = downloadHelper;
        this.query = listQueryDto;
    }

    @Override
    public final void run() {
        ListQueryDto listQueryDto = this.query;
        DownloadHelper downloadHelper = this.owner;
        downloadHelper.onPrepareStart();
        String valueOf = String.valueOf(System.currentTimeMillis());
        downloadHelper.post(new h(6, downloadHelper, valueOf));
        List list = null;
        // Only an item loader that is an ItemDescriptionWorker can fetch. With any other loader,
        // list stays null and nothing is started, though both runnables are still posted.
        if (DownloadHelper.getWorker(downloadHelper) instanceof ItemDescriptionWorker) {
            ItemDescriptionWorker itemDescriptionWorker = (ItemDescriptionWorker) DownloadHelper.getWorker(downloadHelper);
            try {
                list = itemDescriptionWorker.getAllItems(listQueryDto);
            } catch (ModelException e) {
                Object[] objArr = new Object[0];
                downloadHelper.logger.error(DownloadHelper.TAG, "ERROR in prepare()", e, objArr);
                downloadHelper.onError();
            }
        }
        if (valueOf != null) {
            downloadHelper.post(new androidx.fragment.app.d(4, downloadHelper, valueOf));
        }
        if (list != null) {
            ArrayList<DescriptionItem> arrayList = new ArrayList<>();
            for (DescriptionItem descriptionItem : (List<DescriptionItem>) list) {
                // Folders are left out, so subfolders are not descended into; startDownloads then
                // drops duplicates and items without a URL.
                if (!(descriptionItem instanceof FolderDescriptionItem)) {
                    arrayList.add(descriptionItem);
                }
            }
            downloadHelper.startDownloads(arrayList, false, false);
        }
    }
}
