/*
 * Declares the private-folder operations that act on a ModelViewPresenter item. These cover moving
 * items to and from the private repository, deleting them from the cloud, syncing metadata and
 * uploading a captured image into a target folder. It also covers the selected item list, through
 * setItems, clearItems and getItemCount, and whether a full sync should resume.
 */
package com.minonia.mobilecomponents.android.privatefolder.model;

import com.bridato.syncdrive.android.model.transport.xml.ModelViewPresenter;
import com.minonia.mobilecomponents.android.privatefolder.util.CapturedImageFileContainer;

import java.util.List;

public interface PrivateFolderModel {

    void clearItems();

    void deleteFilesFromCloud(ModelViewPresenter item);

    void moveFilesToPrivateRepo(ModelViewPresenter item);

    /**
     * Fills the selection only while it is empty.
     */
    void setItems(List<PrivateFolderItem> items);

    void requestMetaDataSync(ModelViewPresenter item);

    void uploadCapturedImage(CapturedImageFileContainer contents, ModelViewPresenter targetFolder);

    void moveFilesBackToPublicRepo(ModelViewPresenter item);

    boolean shouldResumeFullSync();

    int getItemCount();
}
