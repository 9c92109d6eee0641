package com.bridato.syncdrive.android.ui.gui.dialogs;

/**
 * Shows the switching question's dialog on the UI thread.
 */
final class ShowSwitchingQuestionRunnable implements Runnable {
    final NetworkSwitchingDialogs.QuestionDialog question;

    ShowSwitchingQuestionRunnable(NetworkSwitchingDialogs.QuestionDialog question) {
        this.question = question;
    }

    @Override
    public void run() {
        new ShowDialogRunnable(question.dialog).run();
    }
}
