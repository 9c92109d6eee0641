package com.minonia.android.contentcleanup.ui.views;

import kotlin.j;
import kotlin.jvm.functions.k;

public interface ContentCleanUpScreen {
    void customViewTitleAccessibilityFocus();

    void displayResult(long cleanedSize, int cleanedCount, int failedCount);

    void hideProgressDialog();

    void showConfirmationDialog(k<? super Boolean, j> callback);

    void showEmptyScreen();

    void showProcessingErrorDialog();

    void showProgressDialog();

    void showResultScreen();

    void showScanDialog();
}
