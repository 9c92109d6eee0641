/*
 * Routes a dialog button click to one of two handlers chosen by kind, and casts the two stored
 * targets to the types that handler expects. Kind 0 sends the click to
 * BaseFragment.onConfirmClick. Any other kind, such as 1 or -1, goes to
 * LogoutSettingsModel.onLogoutConfirmed together with the dialog and the button index.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.ui.gui.fragments.DataViewItemSelector;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object secondTarget;

    public ActivityClickListener(int i, Object obj, Object secondTarget) {
        this.kind = i;
        this.target = obj;
        this.secondTarget = secondTarget;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            BaseFragment.onConfirmClick((DataViewItemSelector) this.target, (BaseFragment) this.secondTarget);
        } else {
            LogoutSettingsModel.onLogoutConfirmed((LogoutSettingsModel) this.target, (FragmentActivity) this.secondTarget,
                    dialogInterface, i);
        }
    }
}
