package com.bridato.syncdrive.android.ui.appfeedback.view;

import android.view.View;

/*
 * Click listener for the cancel button in the feedback dialog
 */
public final class CancelFeedbackClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    /**
     * @param dialog  the FeedbackDialog
     */
    public CancelFeedbackClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FeedbackDialog localDialog = dialog;
        // Tracked before the listener call, and logged even with no listener.
        localDialog.trackStep("Cancel Feedback");
        if (localDialog.listener != null) {
            localDialog.listener.onCancel();
        }
    }
}
