/*
 * Handles the result of a container request made for a StoryPagingMechanism and writes it back
 * into that owner's state. onSuccess stops the owner's request throttle and hands the container to
 * handleResponse on the host activity's UI thread. handleResponse merges the container into the
 * owner's container list, updates the total count, dismisses the progress dialog and reports the
 * outcome to the owner's paging listener. onError unwinds the same UI state and reports the
 * failure, warning the user only when the request was neither cancelled nor a quiet query. The
 * state it reads and changes lives in the owner, reached through the owner's package-visible
 * fields.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppSearchQueryDto;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.util.Logger2;

final class ContainerCallback extends AbstractListGuiCallback {
    /**
     * Paging mechanism whose query, throttle, listener, adapter, dialog and container list this
     * callback reads and updates; set once at construction.
     */
    final StoryPagingMechanism owner;

    ContainerCallback(StoryPagingMechanism owner, Logger2 logger) {
        super(logger);
        this.owner = owner;
    }

    /**
     * The teardown runs in a fixed order before anything else is decided: stop the throttle, tell
     * the listener no data came (isFinal false), unfreeze the adapter, then dismiss the progress
     * dialog. Because these steps come first, they also apply to the error codes that return early
     * below.
     */
    @Override
    public final void onError(Exception cause) {
        Object[] params = {cause};
        logger.debug("m","onError(%s)", params);
        // isError holds the query's quiet flag; when it is true, the warning below is replaced by
        // a log line.
        boolean isError = owner.query.isQuietQuery();
        boolean isCanceled = isCancelled();
        owner.requestThrottle.stop();
        if (owner.pagingCallback != null) {
            owner.pagingCallback.dataSetNotProvided(cause, false);
        }
        if (owner.contentAdapter != null) {
            owner.contentAdapter.unfreezeActivity();
        }
        if (StoryPagingMechanism.isInitialized(owner)) {
            owner.commonDialogFactory.dismissOnUiThread(owner.getHostActivity(), owner.progressDialog);
        }
        if (cause != null) {
            String errorMessage = cause.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                logger.debug("m", "onError(), msg: %s", errorMessage);
            }
        }
        // Login and missing-share failures end here with no warning; only the teardown above
        // applies to them.
        if (cause instanceof ModelException
                && "err_cannot_login".equals(((ModelException)cause).getCode())) {
            return;
        }
        if (cause instanceof ModelException
                && "err_share_not_found".equals(((ModelException)cause).getCode())) {
            return;
        }

        // A cancelled request never warns; otherwise triggerWarning receives the cause unless the
        // query is quiet.
        if (!isCanceled) {
            if (!isError) {
                owner.triggerWarning(cause);
            } else {
                logger.debug("m", "onError, entered offline mode, silent it");
            }
        }
    }

    /**
     * Runs on the UI thread, posted there by onSuccess. Does nothing at all, not even unfreezing,
     * when the owner has no paging listener or no adapter. Otherwise it merges the container and
     * recomputes the owner's total count. It ends with one outcome: fillSwimLaneItems or
     * dataSetChanged when the container has items, or dataSetNotProvided when it does not.
     */
    public static void handleResponse(ContainerCallback containerCallback, DescriptionContainer container) {
        if (containerCallback.owner.pagingCallback == null
                || containerCallback.owner.contentAdapter == null) {
            return;
        }
        boolean flashbackError = containerCallback.owner.getHostActivity()
                instanceof MainMenuActivity;
        containerCallback.owner.contentAdapter.unfreezeActivity();
        // The dialog is dismissed here only when a container arrived or the throttle is still
        // active; the null-container branch below dismisses it on its own.
        if (StoryPagingMechanism.isInitialized(containerCallback.owner)
                && (null != container || containerCallback.owner.requestThrottle.isActive())) {
            containerCallback.owner.commonDialogFactory.dismissOnUiThread(containerCallback.owner
                    .getHostActivity(), containerCallback.owner.progressDialog);
        }
        if (container == null) {
            containerCallback.owner.commonDialogFactory.dismissOnUiThread(containerCallback.owner
                    .getHostActivity(), containerCallback.owner.progressDialog);
            // A null container is reported as final (isFinal true) with no exception.
            containerCallback.owner.pagingCallback.dataSetNotProvided(null, true);
            Object[] params = new Object[0];
            containerCallback.logger.debug("m", "response is null, return", params);
            return;
        }

        // For a positive total the page is merged first, so the count checks below see the updated
        // list.
        if (container.getTotalCount() > 0) {
            containerCallback.owner.addOrUpdateContainer(container);
            // Total count carried by the last stored container, or -1 when the list is empty,
            // which skips the total update.
            int toalCount = !containerCallback.owner.containers.isEmpty()
                    ? containerCallback.owner.containers.get(
                    containerCallback.owner.containers.size() - 1).getTotalCount() : -1;
            if (toalCount > 0) {
                // A total smaller than the stored one, together with a page shorter than pageSize,
                // is taken as a shrunk item set. Every stored container starting after this one is
                // dropped and the new total is adopted. Example: stored total 120, pageSize 50,
                // new container start 51, total 90, 40 results; the container starting at 101 goes
                // and the total becomes 90.
                if (container.getTotalCount() < toalCount
                        && null != container.getResultList()
                        && container.getResultList().size() < containerCallback.owner.pageSize) {
                    containerCallback.owner.logger.debug("m", "items modified, invalidate older ones");
                    for (int i = 0; i < containerCallback.owner.containers.size(); i++) {
                        if (containerCallback.owner.containers.get(i).getStartItem()
                                > container.getStartItem()) {
                            containerCallback.owner.containers.remove(i);
                            // Stepping i back after a remove keeps the next element from being
                            // skipped. Example: removing index 2 of starts [1, 51, 101, 151] moves
                            // 151 to index 2, which is checked next.
                            i--;
                        }
                    }
                    containerCallback.owner.setTotalCount(container.getTotalCount());
                } else {
                    // Otherwise the owner's total follows the last stored container.
                    containerCallback.owner.setTotalCount(containerCallback.owner.containers.get(
                            containerCallback.owner.containers.size() - 1).getTotalCount());
                }
            }
            if (null != container.getResultList()) {
                int CurrentResultSize = container.getResultList().size();
            }

                containerCallback.owner.logger.debug("m", "containers: %s",
                        new androidx.paging.f(containerCallback.owner.containers));

        } else if (1 >= container.getStartItem()) {
            containerCallback.owner.logger.debug("m", "empty share content.");
            containerCallback.owner.setTotalCount(0);
            containerCallback.owner.containers.clear();
        } else {
            containerCallback.owner.logger.debug("m", "reach the end, start: %d, containers: %s",
                    container.getStartItem(), new androidx.paging.f(containerCallback.owner.containers));
        }
        // Reporting step: the flashback gallery type sends items to fillSwimLaneItems instead of
        // the listener.
        if (container.getTotalCount() > 0) {
            if (containerCallback.owner.query.getTypeOfItem()
                    .equals("TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK")) {
                containerCallback.owner.fillSwimLaneItems(container);
            } else {
                containerCallback.owner.pagingCallback.dataSetChanged(false, 0, container, false);
            }
        } else if (containerCallback.owner.query instanceof CloudAppSearchQueryDto) {
            containerCallback.owner.pagingCallback.dataSetNotProvided(null, false);
            containerCallback.owner.showEmptyView(
                    containerCallback.owner.getString(R.string.emptysearch_text1));
        } else if (1 >= container.getStartItem()) {
            containerCallback.owner.pagingCallback.dataSetNotProvided(
                    new ModelException("err_need_clear_thumbnails"), container.isFinalContainer());
        } else {
            containerCallback.owner.pagingCallback.dataSetNotProvided(null, container.isFinalContainer());
        }

    }

    /**
     * Stops the throttle on the calling thread, then moves all container handling to the UI
     * thread. When the owner has no host activity the response is dropped: the dialog is not
     * dismissed here and the listener is not called.
     */
    @Override
    public final void onSuccess(Object response) {
        final DescriptionContainer container = (DescriptionContainer) response;
        owner.requestThrottle.stop();
        Object[] noParams = new Object[0];
        logger.debug("m","onSuccess consumeOnSuccessCallback", noParams);
        Activity activity = owner.getHostActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                ContainerCallback.handleResponse(ContainerCallback.this, container);
            });
        }
    }

}
