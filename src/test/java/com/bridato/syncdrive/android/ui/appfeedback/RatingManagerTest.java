package com.bridato.syncdrive.android.ui.appfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication;
import com.bridato.syncdrive.android.ui.appfeedback.view.RateUsDialog;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.features.appfeedback.config.Config;
import com.minonia.android.features.appfeedback.config.ConfigManager;
import com.minonia.android.features.appfeedback.param.ParamsManager;
import com.minonia.android.features.appfeedback.param.ParamsStore;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main menu offers the rating prompt only when the server's rating logic holds for the user's counts, and once. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the manager, its config and its counts come from it as the main menu gets them.
public class RatingManagerTest {

    private final BaseSyncDriveApplication application = (BaseSyncDriveApplication) RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final RatingManager ratingManager = ApplicationComponentImpl.getRatingManagerProvider(component).get();
    private final ConfigManager config = ApplicationComponentImpl.getAppFeedbackConfigProvider(component).get();
    private final ParamsManager params = new ParamsManager(
            new ParamsStore(application, ApplicationComponentImpl.getLogProvider(component).get()));
    private final MainMenuActivity mainMenu = Robolectric.buildActivity(MainMenuActivity.class).get();

    private Dialog offer() {
        ratingManager.showRatingFlowIfConditionsAreMet(mainMenu);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePromptIsOfferedOnlyWhenTheLogicHoldsForAnUnratedUndecidedUserAndOnlyOnce() {
        params.setParam("count[UPLOAD]", "2");
        params.setParam("total[ALL]", "20");
        // no rating logic configured
        assertNull(offer());
        // a variable the counts do not hold makes the logic fail, which counts as not met
        config.saveConfig(config.getConfig().setRatingLogic("count[SHARE] >= 1"));
        assertNull(offer());

        config.saveConfig(config.getConfig().setRatingLogic("count[UPLOAD] >= 3 && total[ALL] > 10"));
        assertNull(offer());
        assertFalse(config.getConfig().getDontIncrementEventScores());
        params.setParam("count[UPLOAD]", "3");
        // a user who rated or declined is not asked
        config.saveConfig(config.getConfig().setHasRated(true));
        assertNull(offer());
        config.saveConfig(config.getConfig().setHasRated(false));
        ratingManager.updateRatingScreenState(Config.RatingScreenState.CANCEL);
        assertEquals(Config.RatingScreenState.CANCEL, config.getConfig().getRatingScreenState());
        assertNull(offer());

        // "later" asks again: the prompt is handed to show (the project holds no fonts/ assets, so
        // its own onCreate stops short of drawing it)
        ratingManager.updateRatingScreenState(Config.RatingScreenState.NOW_OR_LATER);
        assertTrue(offer() instanceof RateUsDialog);
        // once the logic holds, the event scores stop counting up
        assertTrue(config.getConfig().getDontIncrementEventScores());
        ShadowDialog.reset();
        assertNull("a prompt already up blocks another", offer());
    }
}
