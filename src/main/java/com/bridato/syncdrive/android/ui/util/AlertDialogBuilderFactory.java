package com.bridato.syncdrive.android.ui.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import javax.inject.Inject;

/**
 * Builds AppCompat alert dialogs and their builders, so callers can be given a factory instead of
 * creating builders themselves. Holds no state.
 */
public class AlertDialogBuilderFactory {

    @Inject
    public AlertDialogBuilderFactory() {
    }

    /**
     * A builder for the given context that uses the given dialog theme.
     */
    public AlertDialog.Builder newBuilder(Context context, int themeResId) {
        return new AlertDialog.Builder(context, themeResId);
    }

    public AlertDialog.Builder createAlertDialogBuilder(Context context, int themeResId) {
        return newBuilder(context, themeResId);
    }

    /**
     * An empty dialog in the context's default alert dialog theme; callers set title, message and
     * buttons.
     */
    public AlertDialog createDefaultStyleAlertDialog(Context context) {
        return new AlertDialog.Builder(context).create();
    }
}
