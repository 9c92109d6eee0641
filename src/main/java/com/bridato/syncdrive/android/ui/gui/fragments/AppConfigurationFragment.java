/*
 * Builds the screen that explains how to turn the app off and back on. It inflates one layout,
 * applies regular and bold fonts and resource formatting to its text views, then picks uninstall
 * and reinstall wording or extra enable steps depending on whether the app sits in system space.
 * Views are looked up without null checks except followEnableSteps, so the layout must contain
 * every other id used here.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;

/**
 * Contains instruction to disable the app.
 */
public class AppConfigurationFragment extends BaseInjectableFragment {
	NabUiUtils nabUiUtils;

	TypefaceLoader typefaceUtil;

	ResourceFormatter textUtil;

    /**
     * {@inheritDoc}
     */
	@SuppressLint("InflateParams")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // With no container the fragment shows no UI, so no view is built.
        if (container == null) {
            return null;
        }
		// Inflating with a null root leaves the layout root's params unset, which the lint
		// suppression above accepts.
		View view = inflater.inflate(R.layout.app_configuration_setting, null);
		Typeface robotoRegular = typefaceUtil.loadTypeface("RobotoRegular.ttf");
		Typeface robotoBold = typefaceUtil.loadTypeface("RobotoBold.ttf");
        TextView how_to_disable = (TextView) view.findViewById(R.id.how_to_disable);
		how_to_disable.setTypeface(robotoBold);
		TextView followSteps = (TextView) view.findViewById(R.id.followSteps);
		// Formatting runs before the typeface is set, and the uninstall branch later replaces this
		// text anyway.
		textUtil.formatTextView(followSteps);
		followSteps.setTypeface(robotoRegular);
		TextView app_disable_step_4 = (TextView) view.findViewById(R.id.app_disable_step_4);
		app_disable_step_4.setTypeface(robotoRegular);
		
		TextView how_to_enable = (TextView) view.findViewById(R.id.how_to_enable);
		how_to_enable.setTypeface(robotoBold);
		
		// Not every layout contains the enable steps header
		TextView followEnableSteps = (TextView) view.findViewById(R.id.followEnableSteps);
		if (followEnableSteps != null) {
			textUtil.formatTextView(followEnableSteps);
			followEnableSteps.setTypeface(robotoRegular);
		}
		
		// This view is only formatted and keeps the layout's own typeface.
		TextView NormalFontSize = (TextView) view.findViewById(R.id.NormalFontSize);
		textUtil.formatTextView(NormalFontSize);
		
		TextView app_enable_step_1 = (TextView) view.findViewById(R.id.app_enable_step_1);
		app_enable_step_1.setTypeface(robotoRegular);
		
		TextView app_enable_step_2 = (TextView) view.findViewById(R.id.app_enable_step_2);
		app_enable_step_2.setTypeface(robotoRegular);
		
		LinearLayout app_enable_step_3_layout = (LinearLayout) view.findViewById(R.id.app_enable_step_3);
		
		LinearLayout app_enable_step_4_layout = (LinearLayout) view.findViewById(R.id.app_enable_step_4);
		
		TextView step_3_text = (TextView) view.findViewById(R.id.step_3_text);
		step_3_text.setTypeface(robotoRegular);
		// step_3_text and disable_app_step3 both get the same formatted app_disable_step_3 string.
		step_3_text.setText(textUtil.formatResource(R.string.app_disable_step_3));
		
		TextView step_4_text = (TextView) view.findViewById(R.id.step_4_text);
		step_4_text.setTypeface(robotoRegular);
		
		TextView disable_app_step1 = (TextView) view.findViewById(R.id.disable_app_step1);
		disable_app_step1.setTypeface(robotoRegular);
		
		TextView disable_app_step2 = (TextView) view.findViewById(R.id.disable_app_step2);
		disable_app_step2.setTypeface(robotoRegular);
		
		TextView disable_app_step3 = (TextView) view.findViewById(R.id.disable_app_step3);
		disable_app_step3.setTypeface(robotoRegular);
		disable_app_step3.setText(textUtil.formatResource(R.string.app_disable_step_3));
		
		// getActivity() must be non-null here, so this must run while attached; a detached
		// fragment would throw NullPointerException.
		if (!nabUiUtils.isAppInSystemSpace(getActivity().getApplicationContext())) {
			// Outside system space the disable and enable texts are overwritten with uninstall and
			// reinstall wording, and the step 3 and 4 layouts are left as inflated.
			how_to_disable.setText(getString(R.string.how_to_uninstall));
			followSteps.setText(textUtil.formatResource(R.string.steps_to_follow_message_2));
			app_disable_step_4.setText(getString(R.string.app_uninstall_step_4));
			how_to_enable.setText(getString(R.string.how_to_reinstall));
			if (followEnableSteps != null) {
				followEnableSteps.setText(textUtil.formatResource(R.string.steps_to_follow_message_reinstall));
			}
			app_enable_step_1.setText(textUtil.formatResource(R.string.app_reinstall_step_1));
			app_enable_step_2.setText(getString(R.string.app_reinstall_step_2));
		} else {
			// Only in system space are the extra enable steps made visible.
			app_enable_step_3_layout.setVisibility(View.VISIBLE);
			app_enable_step_4_layout.setVisibility(View.VISIBLE);
		}
		return view;
    }

}
