package com.bridato.syncdrive.android.ui.appfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.astb.lib.ui.ClickDispatcherB;
import com.att.astb.lib.ui.ClickDispatcherC;
import com.att.astb.lib.ui.ClickDispatcherD;
import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import java.util.HashMap;

import unnamed.MultiFunctionAdapter;

/**
 * First prompt of the rating flow with three choices (rate, decline, give feedback), each reported
 * through RateUsListener, which may be null.
 */
public final class RateUsDialog extends Dialog {
    private final Logger2 eventLogger;
    private final AnalyticsService analytics;
    private RateUsListener listener;
    private ResourceFormatter dialogHelper;

    /**
     * Constructor.
     *  @param context          activity context
     * @param eventLogger      logger
     * @param analyticsService analytics event logging
     * @param dialogHelper     provides html formatting in the dialog text.
     */
    public RateUsDialog(MainMenuActivity context, Logger2 eventLogger, AnalyticsService analyticsService, ResourceFormatter dialogHelper) {
        super(context);
        this.eventLogger = eventLogger;
        analytics = analyticsService;
        setOwnerActivity(context);
        this.dialogHelper = dialogHelper;
    }

    /**
     * Interface for handling the user prompts
     */
    public interface RateUsListener {

        /**
         * Called when user clicks the rate us button
         */
        void onRateFiveStars();

        /**
         * Called when user clicks the no thanks button
         */
        void onNoThanks();

        /**
         * Called when user clicks the feedback button
         */
        void onFeedback();
    }

    /**
     * Set the RateUsListener that will receive the events
     *
     * @param listener the RateUsListener
     */
    public void setListener(RateUsListener listener) {
        this.listener = listener;
    }

    /**
     * Same event and attribute key as FeedbackDialog, so both dialogs' steps fall under one
     * analytics event.
     */
    protected void trackStep(String message) {
        HashMap params = MultiFunctionAdapter.createMap("Step", message);
        analytics.logEventWithAttributes(R.string.event_rate_us_flow_step, params);
        Object[] logArgs = {R.string.event_rate_us_flow_step, "Step", message};
        eventLogger.debug("AppEnrich.InitialPromptDialog", "tagEvent : eventName = %s , params { %s = %s }", logArgs);
    }

    /**
     * Handles a click on the rate 5 stars button in the dialog
     */
    public static void onRateFiveStarsClick(RateUsDialog dialog) {
        // These static handlers are the targets of the click dispatchers set in onCreate; each
        // logs its step before calling the listener.
        RateUsDialog localDialog = dialog;
        localDialog.trackStep("Rate Us 5 Stars");
        if (localDialog.listener != null) {
            localDialog.listener.onRateFiveStars();
        }
    }

    /**
     * Handles a click on the "No Thanks" button in the dialog
     */
    public static void onNoThanksClick(RateUsDialog dialog) {
        RateUsDialog localDialog = dialog;
        localDialog.trackStep("No Thanks");
        if (localDialog.listener != null) {
            localDialog.listener.onNoThanks();
        }
    }

    /**
     * Handles a click on the feedback button in the dialog
     */
    public static void onFeedbackClick(RateUsDialog dialog) {
        // Unlike the other two handlers, this one logs no analytics step before calling the
        // listener.
        RateUsDialog localDialog = dialog;
        if (localDialog.listener != null) {
            localDialog.listener.onFeedback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the request to drop the title is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appenrich_rating_initial_dialog);
        android.view.WindowManager.LayoutParams params2 = getWindow().getAttributes();
        params2.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params2);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        analytics.setUserSegment(R.string.screen_rate_us);
        Button rateUsBtn = findViewById(R.id.rate_5_stars);
        Button doNotRateBtn = findViewById(R.id.no_thanks);
        Button feedbackBtn = findViewById(R.id.feedback);
        final Context context = getContext();
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoBold.ttf");
        rateUsBtn.setTypeface(bold);
        Typeface medium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        doNotRateBtn.setTypeface(medium);
        feedbackBtn.setTypeface(medium);
        TextView dialogText = findViewById(R.id.inital_dialog_body);
        // The body text is formatted through the supplied helper rather than set directly, so the
        // layout text alone is not what the user sees.
        dialogHelper.formatTextView(dialogText);
        // Each dispatcher receives this dialog and the value 1; which static handler it calls
        // follows from the dispatcher class, not from the button id.
        rateUsBtn.setOnClickListener(new ClickDispatcherB(this, 1));
        feedbackBtn.setOnClickListener(new ClickDispatcherC(this, 1));
        doNotRateBtn.setOnClickListener(new ClickDispatcherD(this, 1));
    }
}
