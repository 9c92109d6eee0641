/*
 * Treats a tap on No like a cancel: it logs, then holds the NetworkSwitchingDialogs lock while
 * closing the dialog and calling onSwitchDeclined. Other holders of that lock cannot run between
 * the two steps.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.view.View;

/**
 * Class implementing the OnClickListener added to the 'No' button of NetworkSwitching dialogs
 */
final class NoClickListener implements View.OnClickListener {
    final NetworkSwitchingDialogs.SwitchingDialog dialog;

    NoClickListener(NetworkSwitchingDialogs.SwitchingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NetworkSwitchingDialogs.getLog(dialog.outer).debug(NetworkSwitchingDialogs.SwitchingDialog.getTag(dialog), "onClick(No)");
        synchronized (NetworkSwitchingDialogs.getLock()) {
            dialog.close();
            dialog.outer.onSwitchDeclined();
        }
    }
}
