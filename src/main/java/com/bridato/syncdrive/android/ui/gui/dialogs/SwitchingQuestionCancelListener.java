package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.content.DialogInterface;

/**
 * Cancelling the switching question: handled as a cancel of the switching dialog.
 */
final class SwitchingQuestionCancelListener implements DialogInterface.OnCancelListener {
    final NetworkSwitchingDialogs.QuestionDialog question;

    SwitchingQuestionCancelListener(NetworkSwitchingDialogs.QuestionDialog question) {
        this.question = question;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        new CancelClickListener(question.dialog).onCancel(dialog);
    }
}
