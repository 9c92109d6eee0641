/*
 * When a preceding step reports success, runs the fragment's file action on just the one item
 * captured at construction, then ends action mode and refreshes unless the helper says it handled
 * the result.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.ui.util.SuccessCallback;

import java.util.ArrayList;

final class SingleItemActionCallback implements SuccessCallback {
    final AbstractDataFragment fragment;
    final DescriptionItem item;

    SingleItemActionCallback(AbstractDataFragment fragment, DescriptionItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onSuccess() {
        AbstractDataFragment abstractDataFragment = this.fragment;
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.item);
        boolean handled = abstractDataFragment.fileActionHelper.performAction(abstractDataFragment.getActivity(), arrayList, abstractDataFragment.queryDto, false, true, null, abstractDataFragment.getActionSource(), null);
        // A true result means performAction took care of the outcome, so action mode and the
        // refresh are left alone.
        if (handled) return;
        abstractDataFragment.finishActionMode();
        abstractDataFragment.refreshAfterAction();
    }
}
