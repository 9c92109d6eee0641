/*
 * One-shot global layout listener. Once the section fragment's content view exists, it unregisters
 * itself and calls calculateSpanWidths.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.view.ViewTreeObserver;

final class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AllSectionFragment fragment;

    FragmentLayoutListener(AllSectionFragment allSectionFragment) {
        this.fragment = allSectionFragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.fragment.contentView != null) {
            // Removing itself first keeps the recalculation from repeating on every later layout
            // pass. While contentView is null, the listener stays registered and waits for the
            // next pass.
            this.fragment.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.fragment.calculateSpanWidths();
        }
    }
}
