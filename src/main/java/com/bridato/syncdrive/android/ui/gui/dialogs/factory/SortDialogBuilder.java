package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.app.Activity;
import android.app.AlertDialog;

import com.att.personalcloud.R;

import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;

/**
 * Builds the dialog that picks the sort order of a list of the given type.
 */
public class SortDialogBuilder {

    /** Hears the sort option picked. */
    public interface Listener {
        void onSortSelected(int option);
    }

    private final DialogFactory dialogFactory;
    private final Activity activity;
    private final String type;
    private final int selectedOption;

    public SortDialogBuilder(DialogFactory dialogFactory, Activity activity, String type, int selectedOption) {
        this.dialogFactory = dialogFactory;
        this.activity = activity;
        this.type = type;
        this.selectedOption = selectedOption;
    }

    /** Shows the dialog; the listener hears the option picked. */
    public void show(Listener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.sort_by)
                .setSingleChoiceItems(R.array.file_sort_by_list, selectedOption, (d, which) -> {
                    d.dismiss();
                    listener.onSortSelected(which);
                })
                .create();
        dialogFactory.showDialog(activity, dialog);
    }
}
