/*
 * GUI callback that shows a progress dialog as soon as it is constructed, then updates the section
 * fragment and dismisses that dialog when section locations arrive. On success the steps run in a
 * fixed order. First it finishes section loading if the view still exists, then hands the sparse
 * array to the section adapter. It then dismisses the dialog, and finally recomputes scroll
 * offsets if the fragment is still usable.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Dialog;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallbackBase;

final class ProgressDismissCallback extends GuiCallbackBase {
    final AllSectionFragment fragment;
    final Dialog dialog;

    ProgressDismissCallback(AllSectionFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        // Creating this callback is itself what puts the progress dialog on screen; onSuccess is
        // the place it is dismissed.
        this.dialog = fragment.dialogFactory.showProgress(activity, "");
    }

    @Override
    public void onSuccess(Object result) {
        SparseArray mapLocations = (SparseArray) result;
        AllSectionFragment allSectionFragment = this.fragment;
        allSectionFragment.mLog.debug(allSectionFragment.getLogTag("y"), "SimpleGuiCallback.onSuccess");
        if (this.fragment.getView() != null) {
            AllSectionFragment.onSectionsLoaded(this.fragment);
        }
        // A null result or a missing adapter skips the section update, but the dialog is still
        // dismissed below.
        if (this.fragment.sectionAdapter != null && mapLocations != null) {
            this.fragment.sectionAdapter.setSections(mapLocations);
        }
        this.fragment.dialogFactory.dismissDialog(this.fragment.getActivity(), this.dialog);
        if (com.minonia.android.features.sectiontitle.SectionTitleHelper.isFragmentUsable(this.fragment)) {
            this.fragment.calculateScrollOffSetValues();
        }
    }
}
