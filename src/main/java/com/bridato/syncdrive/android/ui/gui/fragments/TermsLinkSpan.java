/*
 * Clickable text span placed on the terms header message. A tap first records the link click
 * through the fragment's tracker. It then asks the fragment's ActivityLauncher to open the terms
 * update screen from the fragment's current activity.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

final class TermsLinkSpan extends ClickableSpan {
    final TermsHeaderFragment fragment;

    TermsLinkSpan(TermsHeaderFragment termsHeaderFragment) {
        this.fragment = termsHeaderFragment;
    }

    @Override
    public final void onClick(View view) {
        TermsHeaderFragment termsHeaderFragment = this.fragment;
        termsHeaderFragment.termsHeaderHelper.trackLinkClicked();
        termsHeaderFragment.activityLauncher.launchTermsOfServiceUpdate(termsHeaderFragment.getActivity());
    }
}
