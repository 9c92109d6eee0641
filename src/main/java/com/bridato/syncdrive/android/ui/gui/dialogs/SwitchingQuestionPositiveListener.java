package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.view.View;

/**
 * The 'Yes' button of the switching question: handled as the switching dialog's Yes button.
 */
final class SwitchingQuestionPositiveListener implements View.OnClickListener {
    final NetworkSwitchingDialogs.QuestionDialog question;

    SwitchingQuestionPositiveListener(NetworkSwitchingDialogs.QuestionDialog question) {
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        new YesClickListener(question.dialog).onClick(v);
    }
}
