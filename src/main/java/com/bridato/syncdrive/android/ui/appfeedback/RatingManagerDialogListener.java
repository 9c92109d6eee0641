/*
 * Routes each choice of the rating dialog to the rating manager: every handler logs the choice and
 * hides the dialog through RatingManager's static accessors, rate and no-thanks record the new
 * rating screen state, rate also marks the app rated in the config store and opens the store page,
 * and feedback moves on to the feedback dialog instead.
 */
package com.bridato.syncdrive.android.ui.appfeedback;

import android.content.Intent;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.features.appfeedback.config.Config;

/**
 * Receives the three choices of the RateUsDialog that RatingManager.showRatingDialog shows.
 */
final class RatingManagerDialogListener implements RateUsDialog.RateUsListener {
    final RatingManager manager;
    final RateUsDialog dialog;
    /**
     * Kept apart from manager: manager feeds the static accessors (logger, hideDialog, config
     * store), while this one takes the state updates and shows the feedback dialog.
     */
    final RatingManager ratingManager;
    final MainMenuActivity activity;

    RatingManagerDialogListener(final RatingManager manager, final RateUsDialog dialog, final RatingManager ratingManager, final MainMenuActivity activity) {
        this.manager = manager;
        this.dialog = dialog;
        this.ratingManager = ratingManager;
        this.activity = activity;
    }

    /**
     * Marks the app as rated and opens its store page.
     */
    @Override
    public final void onRateFiveStars() {
        RatingManager.getLogger(manager).debug("AppEnrich.RatingManager", "RateUsDialog: onRateFiveStars");
        ratingManager.updateRatingScreenState(Config.RatingScreenState.RATED);
        RatingManager.hideDialog(manager, dialog);
        RatingManager.getConfigStore(manager).markRated();
        // The market URI opens the app's own store listing, with the activity's package name as
        // the id.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    @Override
    public final void onNoThanks() {
        RatingManager.getLogger(manager).debug("AppEnrich.RatingManager", "RateUsDialog: onNoThanks");
        ratingManager.updateRatingScreenState(Config.RatingScreenState.CANCEL);
        RatingManager.hideDialog(manager, dialog);
    }

    /**
     * hideDialog runs before showFeedbackDialog, so userInFlow ends up true for the feedback dialog.
     */
    @Override
    public final void onFeedback() {
        RatingManager.getLogger(manager).debug("AppEnrich.RatingManager", "RateUsDialog: onFeedback");
        RatingManager.hideDialog(manager, dialog);
        ratingManager.showFeedbackDialog(activity);
    }
}
