/*
 * Forwards every click on whichever view it is attached to into the owning fragment's handleClick,
 * without looking at which view was clicked.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
    final AbstractDataFragment fragment;

    FragmentClickListener(AbstractDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.handleClick();
    }
}
