/*
 * View contract for the storage meter: close the fragment, or show an error, the manage-storage
 * web view, PWA storage info or storage info.
 */
package com.minonia.android.features.storage.view;

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel;

public interface StorageMeterView {
    void closeCurrentFragment();

    void showErrorDialog();

    void showManageStorageWebView(String str);

    void showPwaStorageInfoView(PwaFeatureModel pwaFeatureModel);

    void showStorageInfoView();
}
