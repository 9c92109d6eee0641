/*
 * Shows the app version layout and, when diagnostic logging is on, turns taps on the logo into
 * diagnostic taps handled by capsylUtil.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper;

/**
 * Shows the app version screen.
 */
public class AppVersionFragment extends BaseInjectableFragment {

	DiagnosticLogsHelper capsylUtil;

    /**
     * {@inheritDoc}
     */

	@SuppressLint("InflateParams")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // No container means no UI, so nothing is inflated.
        if (container == null) {
            return null;
        }
		View view = inflater.inflate(R.layout.app_version, null);

		ImageView logoView = (ImageView) view.findViewById(R.id.logo);

		// The flag is read once per view creation; with logging off the logo gets no listener, so
		// taps on it do nothing.
		if (capsylUtil.isLoggingEnabled() == true ) {
			logoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					capsylUtil.handleDiagnosticTap();

				}
			});
		}
		return view;
    }

}
