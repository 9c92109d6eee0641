/*
 * A private-folder view contract for refreshing after sync, progress dialogs, the success toast
 * and error messages, including an upload error with an int reason.
 */
package com.minonia.mobilecomponents.android.privatefolder.view;

public interface PrivateFolderView {

    void refreshViewAfterSync();

    void updateView();

    void dismissProgressDialogForPrivateFolder();

    void showProgressDialog();

    void showMakePrivateErrorDialog();

    void showSuccessToastMessage();

    void showUploadErrorMessage(int reason);

    void showErrorDialog();
}
