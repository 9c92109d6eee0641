package com.bridato.syncdrive.android.ui.appfeedback.view;

import android.view.View;
import android.widget.EditText;

/*
 * Click listener for the send button in the feedback dialog
 */
public final class SendFeedbackClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;
    public final EditText messageField;

    /**
     * @param dialog       the FeedbackDialog
     * @param messageField the EditText field where the message is written.
     */
    public SendFeedbackClickListener(FeedbackDialog dialog, EditText messageField) {
        this.dialog = dialog;
        this.messageField = messageField;
    }

    @Override
    public void onClick(View view) {
        FeedbackDialog localDialog = dialog;
        // Trimmed so leading and trailing whitespace never reaches the listener; the send button
        // is only enabled after more than one non-space character.
        String message = messageField.getText().toString().trim();
        // The analytics step is logged even when no listener is set.
        localDialog.trackStep("Send Feedback");
        if (localDialog.listener != null) {
            localDialog.listener.onFeedbackSent(message);
        }
    }
}
