/*
 * Screen actions for the data-class flow: header removal, folder, time, details and settings
 * views, plus back handling.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.minonia.nab.settings.SyncSettings;

public interface DataClassesViewController {

    void removeHeader();

    void showDeviceFolders(String listUsersOutput);

    void showEstimatedCalculatedTimeDialog();

    boolean onBack();

    void showDetails();

    void showSettings(SyncSettings syncSettings);

    void showSourcesSelectionSettings(final String categoryName);

}
