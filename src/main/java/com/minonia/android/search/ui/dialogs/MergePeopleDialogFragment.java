/*
 * Builds a dialog that lets the user pick one name from a spinner before merging people. The names
 * come from the string array argument under ARG_NAMES. The inflated layout holds the spinner, and
 * its adapter supplies the entries. The positive button hands this fragment and the spinner to
 * MergeClickListener. The negative button gets a DialogClickListener.
 */
package com.minonia.android.search.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.minonia.android.features.move.activity.DialogClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MergePeopleDialogFragment extends BaseDialogFragment {

    private static final String ARG_NAMES = "namedPersonsNames";

    /**
     * Public callback that takes an Integer. Callers assign it directly.
     */
    public Function1<? super Integer, Unit> onNameSelected;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments or no array under ARG_NAMES, an empty array is used below, so the
        // spinner shows no entries instead of failing.
        String[] names = args != null ? args.getStringArray(ARG_NAMES) : null;
        if (names == null) {
            names = new String[]{};
        }

        final LayoutInflater inflater = requireActivity().getLayoutInflater();
        // The root is null because AlertDialog attaches the view itself through setView. The
        // suppression covers the lint warning about that.
        @SuppressLint("InflateParams") final View namePickingDialog = inflater.inflate(R.layout.search_ui_merge_people_dialog, null);
        Spinner namesSpinner = namePickingDialog.findViewById(R.id.search_ui_names_spinner);
        // simple_list_item_1 lays out the collapsed spinner row. The next line sets a separate
        // layout for the open drop-down list.
        ArrayAdapter<String> namesAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names);
        namesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        namesSpinner.setAdapter(namesAdapter);

        AlertDialog.Builder builder = createBuilder();
        builder.setView(namePickingDialog);
        builder.setTitle(R.string.search_ui_merge_people_dialog_title);
        builder.setMessage(R.string.search_ui_multi_named_merge_people_dialog_message);
        builder.setPositiveButton(R.string.search_ui_merge_people_dialog_positive_button, new MergeClickListener(this, namesSpinner));
        builder.setNegativeButton(R.string.search_ui_cancel, new DialogClickListener(1));
        return builder.create();
    }
}
