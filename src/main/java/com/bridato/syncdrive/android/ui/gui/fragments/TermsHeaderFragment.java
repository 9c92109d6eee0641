/*
 * Banner for a terms-of-service update. onCreateView inflates the header, wires the close image to
 * this fragment's onClick, and sets the message with a TermsLinkSpan applied to the text between
 * "##" markers. Tapping the link is handled in TermsLinkSpan; tapping close hides the fragment's
 * whole view and reports the dismissal. The four fields here are filled by
 * TermsHeaderFragmentMembersInjector, and mApiConfigManager and placeholderHelper come from the
 * base class, so all of them must be set before the view is created.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.analytics.termsandconditions.header.TosHeaderTracker;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

public class TermsHeaderFragment extends BaseInjectableFragment implements View.OnClickListener {

    ActivityLauncher activityLauncher;
    TosHeaderTracker termsHeaderHelper;
    com.minonia.android.tos.TermsOfServiceManager tosHelper;
    com.minonia.syncdrive.android.ui.util.TextStyleUtils textStyler;

    @Override
    @SuppressLint({"InflateParams"})
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container; the lint warning for this is suppressed above.
        View inflate = layoutInflater.inflate(R.layout.terms_and_conditions_header, null);
        inflate.findViewById(R.id.imageViewClose).setOnClickListener(this);
        TextView textView = (TextView) inflate.findViewById(R.id.textViewTermsAndConditions);
        // Disabling the TextView when the config turns the terms link off is the only place that
        // config value affects the header.
        textView.setEnabled(!this.mApiConfigManager.isTermsLinkDisabled());
        this.textStyler.getClass();
        TextStyleUtils.enableLinkMovement(textView);
        String formatResource = this.placeholderHelper.formatResource(R.string.terms_and_conditions_update_header_text);
        com.minonia.syncdrive.android.ui.util.TextStyleUtils textStyleUtils = this.textStyler;
        // The text between the "##" markers becomes a clickable link
        CharacterStyle[] styles = new CharacterStyle[]{new TermsLinkSpan(this)};
        textStyleUtils.getClass();
        textView.setText(TextStyleUtils.styleBetweenMarkers(formatResource, "##", styles));
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.tosHelper.getClass();
    }

    @Override
    public final void onClick(View view) {
        // Only the close image dismisses the header; clicks from any other view routed here do
        // nothing.
        if (view.getId() == R.id.imageViewClose) {
            View headerView = getView();
            if (headerView != null) {
                // GONE rather than INVISIBLE, so the header stops taking space in the layout.
                headerView.setVisibility(View.GONE);
                this.termsHeaderHelper.trackDismissed();
                this.tosHelper.getClass();
            }
        }
    }
}
