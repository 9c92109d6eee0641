package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.view.View;

/**
 * The 'No' button of the switching question: handled as the switching dialog's No button.
 */
final class SwitchingQuestionNegativeListener implements View.OnClickListener {
    final NetworkSwitchingDialogs.QuestionDialog question;

    SwitchingQuestionNegativeListener(NetworkSwitchingDialogs.QuestionDialog question) {
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        new NoClickListener(question.dialog).onClick(v);
    }
}
