/*
 * Handles a cancel of the network switching dialog by logging, then closing the dialog and
 * reporting the switch as declined to the outer object. Both steps run under the
 * NetworkSwitchingDialogs lock, which the Yes and No listeners also take.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs;

import android.content.DialogInterface;

/**
 * Class implementing the OnCancelListener added to the network switching dialogs
 */
final class CancelClickListener implements DialogInterface.OnCancelListener {
    final NetworkSwitchingDialogs.SwitchingDialog dialog;

    CancelClickListener(NetworkSwitchingDialogs.SwitchingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NetworkSwitchingDialogs.getLog(this.dialog.outer).debug(NetworkSwitchingDialogs.SwitchingDialog.getTag(this.dialog), "onCancel()");
        synchronized (NetworkSwitchingDialogs.getLock()) {
            this.dialog.close();
            this.dialog.outer.onSwitchDeclined();
        }
    }
}
