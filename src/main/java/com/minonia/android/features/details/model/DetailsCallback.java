/*
 * Callback for a details load that keeps the owning TagInfoAction's progress dialog in step with
 * the outcome. On success it dismisses the dialog and passes the DetailItem to applyDetails. On
 * error it moves to the activity's UI thread to log, dismiss and forward the exception. On cancel
 * it only dismisses. It reaches the owner's activity, dialog, factory and logger through
 * TagInfoAction's static accessors.
 */
package com.minonia.android.features.details.model;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.TaskBoundCallback;

final class DetailsCallback extends TaskBoundCallback {
    final TagInfoAction owner;

    DetailsCallback(final TagInfoAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void cancel() {
        super.cancel();
        final TagInfoAction tagInfoAction = this.owner;
        TagInfoAction.getDialogFactory(tagInfoAction).dismissDialog(TagInfoAction.getActivity(tagInfoAction),
                TagInfoAction.getDialog(tagInfoAction));
    }

    @Override
    public final boolean handleError(final Exception e) {
        // Logging, dismissal and error forwarding are posted to the activity's UI thread rather
        // than run on the calling thread.
        TagInfoAction.getActivity(this.owner).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                TagInfoAction.getLogger(DetailsCallback.this.owner).error("l", e.getMessage());
                final TagInfoAction tagInfoAction = DetailsCallback.this.owner;
                TagInfoAction.getDialogFactory(tagInfoAction).dismissDialog(TagInfoAction.getActivity(tagInfoAction),
                        TagInfoAction.getDialog(tagInfoAction));
                TagInfoAction.handleError(DetailsCallback.this.owner, e);
            }
        });
        return false;
    }

    @Override
    public final void onSuccess(final Object o) {
        // DetailsTask calls onSuccess only with a non-null DetailItem, so the cast holds for that
        // caller.
        final DetailItem detailItem = (DetailItem)o;
        final TagInfoAction tagInfoAction = this.owner;
        TagInfoAction.getDialogFactory(tagInfoAction).dismissDialog(TagInfoAction.getActivity(tagInfoAction),
                TagInfoAction.getDialog(tagInfoAction));
        TagInfoAction.applyDetails(tagInfoAction, detailItem);
    }
}
