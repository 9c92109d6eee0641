/*
 * Handles the two outcomes of the feedback dialog on behalf of a RatingManager. Both paths reset
 * the stored rating screen state to NONE and dismiss the dialog, which also clears the manager's
 * in-flow flag. Sending then forwards a non-blank message and marks the user as rated. Cancelling
 * reopens the rating dialog instead.
 */
package com.bridato.syncdrive.android.ui.appfeedback;

import com.bridato.syncdrive.android.ui.appfeedback.view.FeedbackDialog;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.features.appfeedback.config.Config;

final class FeedbackDialogListener implements FeedbackDialog.FeedbackListener {
    final RatingManager ratingManager;
    final FeedbackDialog dialog;
    final MainMenuActivity activity;

    FeedbackDialogListener(final RatingManager ratingManager, final FeedbackDialog dialog, final MainMenuActivity activity) {
        this.ratingManager = ratingManager;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onFeedbackSent(final String message) {
        final RatingManager ratingManager = this.ratingManager;
        RatingManager.getLogger(ratingManager).debug("AppEnrich.RatingManager", "FeedbackDialog: onSend: message = " + message);
        ratingManager.updateRatingScreenState(Config.RatingScreenState.NONE);
        RatingManager.hideDialog(ratingManager, dialog);
        // A null or blank message is not sent, but the user is still marked as rated below.
        if (message != null && !message.trim().isEmpty()) {
            RatingManager.getRules(ratingManager).sendFeedback(message);
        }
        RatingManager.getConfigStore(ratingManager).markRated();
    }

    @Override
    public final void onCancel() {
        final RatingManager ratingManager = this.ratingManager;
        ratingManager.updateRatingScreenState(Config.RatingScreenState.NONE);
        RatingManager.getLogger(ratingManager).debug("AppEnrich.RatingManager", "FeedbackDialog: onCancel");
        RatingManager.hideDialog(ratingManager, dialog);
        // Cancelling returns the user to the rating dialog instead of ending the flow.
        ratingManager.showRatingDialog(activity);
    }
}
