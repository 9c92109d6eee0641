/*
 * Base dialog fragment with a helper that builds an AlertDialog.Builder on the host activity; use
 * it only while the fragment is attached.
 */
package com.minonia.android.managestorage.plans.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class BaseAlertDialogFragment extends DialogFragment {
 public final AlertDialog.Builder createAlertBuilder() {
    return new AlertDialog.Builder(requireActivity());
 }
}
