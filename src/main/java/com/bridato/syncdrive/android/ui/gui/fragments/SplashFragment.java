/*
 * Shows the splash layout. onCreate reads a show_history_view flag from the arguments, and
 * onCreateView uses that flag to give the root view a different background.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.personalcloud.R;

public class SplashFragment extends BaseInjectableFragment {

    private boolean showHistoryView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments or a missing key keep the default of false.
        if (getArguments() != null) {
            showHistoryView = getArguments().getBoolean
                    ("show_history_view", showHistoryView);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is created at all.
        if (container == null) {
            return null;
        }

        // The layout is inflated without a parent, so the layout parameters on its root come from
        // wherever the view is attached later.
        View v = inflater.inflate(R.layout.splashscreen, null);
        if (showHistoryView) {
            v.setBackgroundResource(R.drawable.statelist_custom_button);
        }
        return v;
    }

}
