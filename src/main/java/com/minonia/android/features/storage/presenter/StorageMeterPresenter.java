/*
 * Storage meter presenter contract: supplies usage, package name and user agent, and handles back,
 * learn-more, manage-storage, PWA-info and error actions.
 */
package com.minonia.android.features.storage.presenter;

import com.minonia.android.model.usage.Usage;

public interface StorageMeterPresenter {
    String getPackageName();

    Usage getUsage();

    String getUserAgent();

    void onBackPressed();

    void onLearnMoreClicked();

    void onManageStorageClicked();

    void onPwaInfoClicked();

    void refreshUsage();

    void showErrorDialog();
}
