/*
 * Drives the in-app rating flow for the main menu activity. showRatingFlowIfConditionsAreMet
 * checks the stored config's rated flag and evaluates its rating-logic expression against the
 * current parameters. It opens the rating dialog only when the stored screen state allows it and
 * no dialog flow is active. userInFlow is the shared state: the show methods set it, and
 * hideDialog clears it. The package-level static accessors give the dialog listeners access to the
 * config store, rules, logger and dialog handling.
 */
package com.bridato.syncdrive.android.ui.appfeedback;

import android.app.Activity;
import android.app.Dialog;

import com.bridato.syncdrive.android.ui.appfeedback.view.AppFeedbackViewFactory;
import com.bridato.syncdrive.android.ui.appfeedback.view.FeedbackDialog;
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.appfeedback.FeedbackDeviceInfo;
import com.minonia.android.features.appfeedback.config.Config;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.logic.Expression;
import com.minonia.android.features.appfeedback.param.ParamsManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

import java.math.BigDecimal;
import java.util.Map;

public final class RatingManager {
    private final ConfigManager configStore;
    private final FeedbackDeviceInfo appFeedback;
    private final ParamsManager paramProvider;
    private final Logger2 logger;
    private final AppFeedbackManager appFeedbackRules;
    private final AnalyticsService analyticsTracker;
    private final AppFeedbackViewFactory viewFactory;
    private final DialogFactory dialogFactory;
    /**
     * True while one of this manager's dialogs is in progress. It stops
     * showRatingFlowIfConditionsAreMet from starting a second rating dialog.
     */
    private boolean userInFlow;

    public RatingManager(final FeedbackDeviceInfo appFeedback,
                         final ConfigManager configStore,
                         final ParamsManager paramProvider,
                         final AppFeedbackManager appFeedbackRules,
                         final Logger2 logger,
                         final AnalyticsService analyticsTracker, final AppFeedbackViewFactory viewFactory,
                         final DialogFactory dialogFactory) {
        this.appFeedback = appFeedback;
        this.configStore = configStore;
        this.paramProvider = paramProvider;
        this.appFeedbackRules = appFeedbackRules;
        this.logger = logger;
        this.analyticsTracker = analyticsTracker;
        this.viewFactory = viewFactory;
        this.dialogFactory = dialogFactory;
    }

    static AppFeedbackManager getRules(final RatingManager ratingManager) {
        return ratingManager.appFeedbackRules;
    }

    static ConfigManager getConfigStore(final RatingManager ratingManager) {
        return ratingManager.configStore;
    }

    static FeedbackDeviceInfo getAppFeedback(final RatingManager ratingManager) {
        return ratingManager.appFeedback;
    }

    static Logger2 getLogger(final RatingManager ratingManager) {
        return ratingManager.logger;
    }

    /**
     * Clears userInFlow after dismissal, so a later showRatingFlowIfConditionsAreMet can prompt
     * again.
     */
    static void hideDialog(final RatingManager ratingManager, final Dialog dialog) {
        final Activity ownerActivity = dialog.getOwnerActivity();
        ratingManager.dialogFactory.dismissDialog(ownerActivity, dialog);
        ratingManager.userInFlow = false;
    }

    /**
     * Counterpart of hideDialog: it passes the dialog to postDismissOnUiThread and marks the user
     * as in flow.
     */
    static void showDialog(final RatingManager ratingManager, final androidx.appcompat.app.AlertDialog dialog) {
        final Activity ownerActivity = dialog.getOwnerActivity();
        ratingManager.dialogFactory.postDismissOnUiThread(ownerActivity, dialog);
        ratingManager.userInFlow = true;
    }

    public void showFeedbackDialog(final MainMenuActivity activity) {
        final FeedbackDialog dialog = new FeedbackDialog(activity, logger, analyticsTracker);
        dialog.setListener(new FeedbackDialogListener(this, dialog, activity));
        // Back presses and outside touches do not close this dialog. It ends through the
        // listener's send and cancel paths.
        dialog.setCancelable(false);
        dialogFactory.postDismissOnUiThread(dialog.getOwnerActivity(), dialog);
        userInFlow = true;
    }

    public void showRatingDialog(final MainMenuActivity activity) {
        final RateUsDialog dialog = viewFactory.createView(activity);
        // Unlike the feedback dialog, the rating dialog can be cancelled by a back press or an
        // outside touch.
        dialog.setCancelable(true);
        dialog.setListener(new RatingManagerDialogListener(this, dialog, this, activity));
        dialogFactory.postDismissOnUiThread(dialog.getOwnerActivity(), dialog);
        userInFlow = true;
    }

    public void updateRatingScreenState(final Config.RatingScreenState state) {
        final ConfigManager configManager = configStore;
        final Config config = configManager.getConfig();
        // Saves only on an actual change and stamps the current time. Repeating the same state
        // leaves the stored last-update time untouched.
        if (config.getRatingScreenState() != state) {
            configManager.saveConfig(config.setRatingScreenState(state).setLastUpdateTime(System.currentTimeMillis()));
        }
    }

    public void showRatingFlowIfConditionsAreMet(final MainMenuActivity activity) {
        ConfigManager configManager = configStore;
        Logger2 logger = this.logger;
        boolean conditionsMet;
        try {
            // A user who has already rated short-circuits to false without any expression being
            // evaluated.
            conditionsMet = configManager.getConfig().hasRated();
            logger.debug("AppEnrich.RatingManager", "doConditionsMeet: hasRated = " + conditionsMet);
            if (!conditionsMet) {
                String logic = configManager.getConfig().getRatingLogic();
                logger.info("AppEnrich.RatingManager", "Rating logic evaluation: expression = " + logic);
                if (logic != null) {
                    Expression expression = new Expression(logic);
                    for (final Map.Entry<String, String> pair : paramProvider.getParams().entrySet()) {
                        expression.setVariable(pair.getKey(), pair.getValue());
                        logger.debug("AppEnrich.RatingManager", "Param: " + pair.getKey() + " = " + pair.getValue());
                    }
                    logger.debug("AppEnrich.RatingManager", "RPN: " + expression.getRpn());
                    // Any non-zero result counts as met: 0.5 or -1 meet the conditions, while 0 or
                    // 0.00 do not, because compareTo ignores scale.
                    conditionsMet = expression.evaluate().compareTo(new BigDecimal(0)) != 0;
                    logger.info("AppEnrich.RatingManager", "Rating logic evaluation: result = " + conditionsMet);
                    // Records the outcome on the Config returned by getConfig. This method makes
                    // no saveConfig call for it.
                    configManager.getConfig().setDontIncrementEventScores(conditionsMet);
                } else {
                    logger.warn("AppEnrich.RatingManager", "### ==>> No Rating Logic Defined **** ");
                    conditionsMet = false;
                }

            } else {
                logger.info("AppEnrich.RatingManager", "### ==>> User has already rated!");
                conditionsMet = false;
            }

        } catch (Exception e) {
            logger.error("AppEnrich.RatingManager", "Error in evaluating rating logic.", e);
            conditionsMet = false;
        }
        logger.debug("AppEnrich.RatingManager", "showRatingFlowIfConditionsAreMet: conditionsMeet: " + conditionsMet);
        if (conditionsMet) {
            logger.debug("AppEnrich.RatingManager", "RatingManager: show: ratingScreenState = " + configManager.getConfig().getRatingScreenState());
            // An active dialog flow blocks a second prompt even when the conditions are met.
            if (userInFlow) {
                logger.debug("AppEnrich.RatingManager", "RatingManager: show: userInFlow true, User is already in flow!");
            } else {
                // Only the NONE and NOW_OR_LATER states open the rating dialog. Every other state
                // does nothing here.
                switch (configManager.getConfig().getRatingScreenState()) {
                    case NONE:
                        // Intentionally no break statement here
                    case NOW_OR_LATER:
                        showRatingDialog(activity);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
