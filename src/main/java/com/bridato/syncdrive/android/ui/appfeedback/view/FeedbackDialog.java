/*
 * Shows a full-width dialog with a message field plus send and cancel buttons, and forwards the
 * user's choices to a FeedbackListener. onCreate wires the widgets to EnableOnTextWatcher,
 * SendFeedbackClickListener and CancelFeedbackClickListener; those listeners call trackStep and
 * read the listener field through package access. The back key also reports a cancel before the
 * dialog handles it normally.
 */
package com.bridato.syncdrive.android.ui.appfeedback.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import java.util.HashMap;

import unnamed.MultiFunctionAdapter;

public final class FeedbackDialog extends Dialog {
    protected AnalyticsService analytics;
    /**
     * When this is null, cancel and send clicks still record analytics, but no callback is made.
     */
    protected FeedbackListener listener;
    private final Logger2 eventLogger;

    /**
     * Constructor.
     *
     * @param context          owner activity
     * @param eventLogger      logger
     * @param analyticsService analytics event logging
     */
    public FeedbackDialog(@NonNull MainMenuActivity context, @NonNull Logger2 eventLogger, @NonNull AnalyticsService analyticsService) {
        super(context);
        this.eventLogger = eventLogger;
        setOwnerActivity(context);
        analytics = analyticsService;
    }

    /**
     * Interface for handling the user prompts
     */
    public interface FeedbackListener {
        /**
         * Called when user sends the rate us feedback.
         * @param message The feedback string gotten from the text field in the rate us feedback
         */ 
        void onFeedbackSent(String message);

        /**
         * Called when user cancels the rate us feedback
         */
        void onCancel();
    }

    /**
     * Set the FeedbackListener that will receive the events
     *
     * @param listener the FeedbackListener
     */
    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /**
     * Records the same step twice: once as an analytics event with a single "Step" attribute, and
     * once as a debug log line with the event's resource id, the key and the step text.
     */
    protected void trackStep(String message) {
        HashMap params = MultiFunctionAdapter.createMap("Step", message);
        analytics.logEventWithAttributes(R.string.event_rate_us_flow_step, params);
        Object[] logArgs = {R.string.event_rate_us_flow_step, "Step", message};
        eventLogger.debug("c", "tagEvent : eventName = %s, params { %s = %s }", logArgs);
    }

    @Override
    public void onBackPressed() {
        // The listener is notified before super.onBackPressed(), so it sees the cancel while the
        // dialog is still showing.
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests made after the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appenrich_rating_feedback_dialog);
        // The width is set to MATCH_PARENT only after the content view is set, because the
        // window's attributes are read back, changed and then written again.
        android.view.WindowManager.LayoutParams params2 = getWindow().getAttributes();
        params2.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params2);
        // A transparent window background lets the layout's own background and shape show without
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        analytics.setUserSegment(R.string.screen_rate_us_feedback);
        EditText messageField = findViewById(R.id.discard_message);
        Button okBtn = findViewById(R.id.send);
        Button cancelBtn = findViewById(R.id.cancel);
        final Context context = getContext();
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoBold.ttf");
        okBtn.setTypeface(bold);
        Typeface medium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        cancelBtn.setTypeface(medium);
        messageField.setGravity((Gravity.TOP | Gravity.LEFT));
        // The send button is enabled or disabled only when the text changes, so its state before
        // the first edit comes from the layout.
        messageField.addTextChangedListener(new EnableOnTextWatcher(okBtn));
        // The click listener reads the field when clicked and trims the text before passing it to
        // onFeedbackSent.
        okBtn.setOnClickListener(new SendFeedbackClickListener(this, messageField));
        cancelBtn.setOnClickListener(new CancelFeedbackClickListener(this));
    }
}
