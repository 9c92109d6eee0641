/*
 * Handles a tap on Yes by logging, then holding the NetworkSwitchingDialogs lock while closing the
 * dialog and calling onSwitchConfirmed on the outer object. It matches the No handler except for
 * the outcome it reports.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.view.View;

/**
 * Class implementing the OnClickListener added to the 'Yes' button of NetworkSwitching dialogs
 */
final class YesClickListener implements View.OnClickListener {
    final NetworkSwitchingDialogs.SwitchingDialog dialog;

    YesClickListener(NetworkSwitchingDialogs.SwitchingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NetworkSwitchingDialogs.getLog(dialog.outer).debug(NetworkSwitchingDialogs.SwitchingDialog.getTag(dialog), "onClick(Yes)");
        synchronized (NetworkSwitchingDialogs.getLock()) {
            dialog.close();
            dialog.outer.onSwitchConfirmed();
        }
    }
}
