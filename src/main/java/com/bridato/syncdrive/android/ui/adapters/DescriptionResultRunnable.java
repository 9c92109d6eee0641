/*
 * Applies one loaded DescriptionContainer to the paging mechanism behind a PagingCallback. It
 * first ends the request state. It then hands the items to the data listener, shows the
 * empty-search view, or reports that no data came back. For remote queries it logs an empty first
 * page. Every access to the mechanism, query, listener, log and configuration goes through
 * PagingCallback's static getters.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppPathListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism.PagingCallback;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;

final class DescriptionResultRunnable implements Runnable {
    final DescriptionContainer container;
    /**
     * Forwarded unchanged as the last argument of dataSetChanged.
     */
    final boolean keepExisting;
    final PagingCallback task;

    DescriptionResultRunnable(PagingCallback pagingTask, DescriptionContainer newContainer,
                                      boolean keepExisting) {
        task = pagingTask;
        container = newContainer;
        this.keepExisting = keepExisting;
    }

    @Override
    public void run() {
        // With no content adapter, nothing is unfrozen, reported or logged.
        if (PagingCallback.getMechanism(task).contentAdapter == null) {
            return;
        }
        // Cancellation is read once here and used only by the empty-page log check at the end.
        boolean isCancelled = task.isCancelled();
        boolean isMainMenu = PagingCallback.getMechanism(task).getHostActivity() instanceof MainMenuActivity;
        // Unfreezing and finishing the request happen for every delivered result, including empty
        // and cancelled ones, before any listener call.
        PagingCallback.getMechanism(task).contentAdapter.unfreezeActivity();
        PagingCallback.getMechanism(task).onRequestFinished();

        if (container.getTotalCount() <= 0) {
            PagingCallback.getConfiguration(task).getClass();
        }
        // A container with a total count of 25 goes to dataSetChanged as a non-initial page with
        // album id 0. A count of 0 or less for a search query shows the empty-search text and
        // returns before the remote logging. Any other empty result is reported with a
        // ModelException, flagged with whether the container is final.
        if (container.getTotalCount() > 0) {
            PagingCallback.getDataListener(task).dataSetChanged(false, 0, container, keepExisting);
        } else if (PagingCallback.getQuery(task) instanceof CloudAppSearchQueryDto) {
            PagingCallback.getDataListener(task).dataSetNotProvided(null, false);
            int resourceId = R.string.emptysearch_text1;
            PagingCallback.getMechanism(task).showEmptyView(PagingCallback.getMechanism(task).getString(resourceId));
            return;
        } else {
            PagingCallback.getDataListener(task).dataSetNotProvided(
                    new ModelException("err_need_clear_thumbnails"),
                    container.isFinalContainer());
        }

        // Reached for non-empty results and for empty non-search results; logging below still
        // needs a total of exactly 0.
        if (PagingCallback.getMechanism(task).isRemoteQuery()) {
            String folderPath;
            if (PagingCallback.getQuery(task) instanceof CloudAppPathListQueryDto) {
                folderPath = ((CloudAppPathListQueryDto)
                        PagingCallback.getQuery(task)).getPath();
            } else {
                folderPath = "";
            }
            int total = container.getTotalCount();
            if (total == 0) {
                PagingCallback.getConfiguration(task).getClass();
                // With total 0, type "ALL" and path "/Photos", nothing is logged. Type "ALL" with
                // path "/", or any other type with any path, logs, but only when not cancelled and
                // lastPosition is 0. A non-path query gets path "", so with type "ALL" it never
                // logs.
                if (!PagingCallback.getQuery(task).getTypeOfItem().equals("ALL") ||
                    "/".equals(folderPath)) {
                    if (!isCancelled && PagingCallback.getMechanism(task).lastPosition == 0) {
                        PagingCallback.getLog(task).d("DynamicListsPagingMechanism",
                                "empty remote: query: %s", PagingCallback.getQuery(task));
                    }
                }
            }
        }
    }
}
