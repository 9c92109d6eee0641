/*
 * Replaces the paging mechanism's progress dialog. It dismisses and forgets the current dialog,
 * then builds a new one and stores it back on the mechanism. A data fragment as content adapter
 * gets a list progress dialog, and any other content adapter gets a transparent styled one.
 * Nothing changes while no content adapter is set.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.app.Activity;
import android.app.Dialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

final class PagingProgressDialogTask implements Runnable {
    final Activity activity;
    final AbstractListPagingMechanism mechanism;

    PagingProgressDialogTask(AbstractListPagingMechanism abstractListPagingMechanism, Activity activity) {
        this.mechanism = abstractListPagingMechanism;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AbstractListPagingMechanism abstractListPagingMechanism = this.mechanism;
        if (abstractListPagingMechanism.contentAdapter == null) {
            return;
        }
        Activity currentActivity = abstractListPagingMechanism.getHostActivity();
        Dialog dialog = abstractListPagingMechanism.progressDialog;
        DialogFactory dialogFactory = abstractListPagingMechanism.commonDialogFactory;
        // Dismissal goes through the mechanism's current host activity, while the new dialog is
        // built on the activity given at construction.
        dialogFactory.dismissOnUiThread(currentActivity, dialog);
        abstractListPagingMechanism.progressDialog = null;
        boolean isDataFragment = abstractListPagingMechanism.contentAdapter instanceof AbstractDataFragment;
        Activity activity = this.activity;
        if (isDataFragment) {
            AbstractListPagingMechanism.DialogCancelListener listener = new AbstractListPagingMechanism.DialogCancelListener(true, abstractListPagingMechanism);
            Dialog createListProgressDialog = DialogFactory.createListProgressDialog(activity, false, null, listener);
            abstractListPagingMechanism.progressDialog = createListProgressDialog;
            return;
        }
        AbstractListPagingMechanism.DialogCancelListener transparentListener = new AbstractListPagingMechanism.DialogCancelListener(false, abstractListPagingMechanism);
        Dialog createTransparentProgressDialogWithStyle = DialogFactory.createTransparentProgressDialogWithStyle(activity, transparentListener, R.style.photo_detail_transparent_progress_dialog);
        abstractListPagingMechanism.progressDialog = createTransparentProgressDialogWithStyle;
        // Only the transparent dialog is told to stay open when touched outside it.
        createTransparentProgressDialogWithStyle.setCanceledOnTouchOutside(false);
    }
}
