/*
 * A storage screen contract: it shows a UsageReport with an int plan level, shows an error dialog
 * and dismisses progress.
 */
package com.minonia.mobilecomponents.android.privatefolder.storage.view;

import com.minonia.mobilecomponents.android.privatefolder.storage.model.UsageReport;

public interface StorageView {
    void showUsage(UsageReport report, int planLevel);

    void showErrorDialog();

    void dismissProgressDialog();
}
