/*
 * Routes a dialog button click to one of eight handlers picked by an integer kind, and casts the
 * single stored target to the type that handler expects. Each case returns right after its
 * handler, so exactly one handler runs per click.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.ui.nab.AbstractSncConfigActivity;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity;
import com.minonia.android.contentcleanup.ui.dialogs.CleanUpConfirmDialog;
import com.minonia.android.features.freecloudservice.FreeCloudServiceFeature;
import com.minonia.android.features.hibernation.HibernationDialogActivity;
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target then kind, the reverse of the field order. A target whose type
     * does not match the kind throws ClassCastException on click, not here.
     */
    public DialogButtonClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                WarningButtonsActivity.onGetStorageClick((WarningButtonsActivity) this.target, dialogInterface, i);
                return;
            case 1:
                // Case 1 handles the click inline: it dismisses the dialog first and then finishes
                // the hosting configuration activity.
                AbstractSncConfigActivity abstractSncConfigActivity = (AbstractSncConfigActivity) this.target;
                dialogInterface.dismiss();
                abstractSncConfigActivity.finish();
                return;
            case 2:
                ErrorDisplayer.onConstructErrorMessageClick((ErrorDisplayer) this.target, dialogInterface, i);
                return;
            case 3:
                PermissionDialogActivity.onSettingsClick((PermissionDialogActivity) this.target, dialogInterface, i);
                return;
            case 4:
                CleanUpConfirmDialog.onConfirmClicked((CleanUpConfirmDialog) this.target, dialogInterface);
                return;
            case 5:
                FreeCloudServiceFeature.onDialogDismiss((FreeCloudServiceFeature) this.target, dialogInterface);
                return;
            case 6:
                HibernationDialogActivity.onSettingsClick((HibernationDialogActivity) this.target, dialogInterface, i);
                return;
            // Any kind outside 0 to 6, for example 7 or -1, falls through to the opt-in error
            // dialog's dismiss handling.
            default:
                OptInErrorDialog.handleDismiss((OptInErrorDialog) this.target, dialogInterface);
                return;
        }
    }
}
