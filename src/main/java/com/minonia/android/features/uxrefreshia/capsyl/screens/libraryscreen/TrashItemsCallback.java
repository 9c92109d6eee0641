/*
 * Routes trash-can callbacks to a LibraryScreenViewModel. A non-null response passes its
 * totalCount to updateTrashCount, and hideLoading writes a fixed message through the view model's
 * log with its tag. showLoading and showEmptyState do nothing.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen;

import com.minonia.android.trash.interfaces.TrashCanView;
import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse;

public final class TrashItemsCallback implements TrashCanView {
    final LibraryScreenViewModel presenter;

    TrashItemsCallback(LibraryScreenViewModel presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
        LibraryScreenViewModel viewModel = this.presenter;
        LibraryScreenViewModel.getLog(viewModel).d(LibraryScreenViewModel.getTag(), "Failed to get trash items");
    }

    @Override
    public final void showEmptyState() {
    }

    @Override
    public final void showResponse(TrashCanResponse trashCanResponse) {
        // A null response is ignored and leaves the trash count unchanged.
        if (trashCanResponse!= null) {
            int totalCount = trashCanResponse.totalCount;
            this.presenter.updateTrashCount(totalCount);
        }
    }
}
