/*
 * View contract for the trash list: loading indicator, loaded response, or empty state.
 */
package com.minonia.android.trash.interfaces;

import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse;

public interface TrashCanView {
    void showLoading();

    void hideLoading();

    void showResponse(TrashCanResponse response);

    void showEmptyState();
}
