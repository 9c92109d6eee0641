package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * Builds and shows the app's plain alert and progress dialogs.
 */
public class DialogFactory {

    /**
     * Told which entry of an options dialog the user picked.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int position, String option);
    }

    /**
     * A one-button alert: title, message and a positive button with the given text and listener.
     */
    public AlertDialog createDialog(Activity activity, String title, String message, String buttonText,
                                    DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, listener)
                .create();
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * An alert built from the details; the one-button constructors of DialogDetails carry the button's
     * text as the extra message, so that text is used when no positive text is set.
     */
    public AlertDialog createDialog(DialogDetails details) {
        AlertDialog.Builder builder = new AlertDialog.Builder(details.getActivity())
                .setTitle(details.getTitle())
                .setMessage(details.getMessage())
                .setPositiveButton(positiveText(details), details.getPositiveListener());
        if (details.getNegativeText() != null) {
            builder.setNegativeButton(details.getNegativeText(), details.getNegativeListener());
        }
        AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(details.getActivity());
        return dialog;
    }

    /**
     * Builds the alert from the details, shows it and returns it.
     */
    public androidx.appcompat.app.AlertDialog showStandardAlertDialog(DialogDetails details) {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(details.getActivity())
                        .setTitle(details.getTitle())
                        .setMessage(details.getMessage())
                        .setPositiveButton(positiveText(details), details.getPositiveListener());
        if (details.getNegativeText() != null) {
            builder.setNegativeButton(details.getNegativeText(), details.getNegativeListener());
        }
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(details.getActivity());
        showDialog(details.getActivity(), dialog);
        return dialog;
    }

    public Dialog createProgressDialog(Activity activity, boolean indeterminate, String message,
                                       DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(indeterminate);
        dialog.setMessage(message);
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOwnerActivity(activity);
        return dialog;
    }

    /**
     * Shows the dialog unless the activity is gone or finishing, or the dialog already shows.
     */
    public void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses the dialog if it shows and its activity is still there.
     */
    public void dismissDialog(Activity activity, Dialog dialog) {
        if (activity != null && dialog != null && !activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static String positiveText(DialogDetails details) {
        return details.getPositiveText() != null ? details.getPositiveText() : details.getExtraMessage();
    }
}
