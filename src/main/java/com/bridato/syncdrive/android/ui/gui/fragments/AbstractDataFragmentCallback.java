/*
 * Receives the loaded description items, closes the given dialog on the UI thread if it is still
 * showing, and then passes the items to the fragment through
 * AbstractDataFragment.onDescriptionItemsLoaded.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

import java.util.List;

final class AbstractDataFragmentCallback extends com.google.common.base.c {

    final Dialog dialog;
    final FragmentActivity activity;
    final AbstractDataFragment fragment;

    AbstractDataFragmentCallback(AbstractDataFragment frag,
                                 Dialog dialog,
                                 FragmentActivity activity) {
        this.fragment = frag;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object param) {
        @SuppressWarnings("unchecked")
        List<DescriptionItem> descriptionItems = (List<DescriptionItem>) param;
        // The dismissal is only posted for a showing dialog whose activity exists and is not
        // finishing, but the items are handed on in every case.
        if (dialog != null && dialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new DismissDialogRunnable(this));
            }
        }
        AbstractDataFragment.onDescriptionItemsLoaded(fragment, descriptionItems);
    }
}
