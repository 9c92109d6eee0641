/*
 * Lists what a cleanup screen can show: progress, scan, confirmation and error dialogs, empty and
 * result screens, a result summary, and title accessibility focus.
 */
package com.minonia.android.contentcleanup.ui.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ContentCleanUpScreen {
    void customViewTitleAccessibilityFocus();

    void displayResult(long cleanedSize, int cleanedCount, int failedCount);

    void hideProgressDialog();

    void showConfirmationDialog(Function1<? super Boolean, Unit> callback);

    void showEmptyScreen();

    void showProcessingErrorDialog();

    void showProgressDialog();

    void showResultScreen();

    void showScanDialog();
}
