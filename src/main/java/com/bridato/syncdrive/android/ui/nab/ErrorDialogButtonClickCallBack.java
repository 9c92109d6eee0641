package com.bridato.syncdrive.android.ui.nab;

/**
 * Told when the positive button of an error dialog shown by ErrorDisplayer is clicked.
 */
public interface ErrorDialogButtonClickCallBack {

    void onPositiveButtonClick();
}
