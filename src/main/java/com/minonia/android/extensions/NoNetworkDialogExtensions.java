/*
 * Static helper that builds the no-network alert from string resources and shows it through the
 * passed dialog factory; the private constructor keeps the class from being instantiated.
 */
package com.minonia.android.extensions;

import android.app.Activity;
import android.app.Dialog;

import com.att.personalcloud.R;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

/**
 * Shows the dialog that tells there is no network.
 */
public final class NoNetworkDialogExtensions {

    private NoNetworkDialogExtensions() {
    }

    public static void showNoNetworkDialog(DialogFactory dialogFactory, Activity activity) {
        // A null or finishing activity gets no dialog, and the call then does nothing.
        if (activity != null && !activity.isFinishing()) {
            Dialog dialog = DialogFactory.createAlertDialog(activity, activity.getString(R.string.search_ui_no_network_title),
                    activity.getString(R.string.search_ui_no_network_message), activity.getString(R.string.ok), null);
            dialogFactory.showDialog(activity, dialog);
        }
    }
}
