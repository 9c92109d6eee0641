package com.bridato.syncdrive.android.ui.gui.dialogs;

/**
 * Runnable that shows the network switching dialog, or skips it when there is nothing to show it on
 */
final class ShowDialogRunnable implements Runnable {
    final NetworkSwitchingDialogs.SwitchingDialog dialog;

    ShowDialogRunnable(NetworkSwitchingDialogs.SwitchingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Under the shared lock so showing cannot overlap a close from one of the listeners.
        synchronized (NetworkSwitchingDialogs.getLock()) {
            // Without an activity there is nothing to show on, so the dialog is skipped with only
            // a warning.
            if (NetworkSwitchingDialogs.getActivity(dialog.outer) != null) {
                NetworkSwitchingDialogs.getLog(dialog.outer).debug(NetworkSwitchingDialogs.SwitchingDialog.getTag(dialog), "show(): ok");
                NetworkSwitchingDialogs.SwitchingDialog.getDialog(dialog).show();
            } else {
                NetworkSwitchingDialogs.getLog(dialog.outer).warn(NetworkSwitchingDialogs.SwitchingDialog.getTag(dialog), "show(): skipped");
            }
        }
    }
}
