package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;

/**
 * Shown by NotificationSettingsActivity instead of NotificationSettingsFragment while the system
 * notification setting of the app is off; a tap opens that system setting.
 */
public class NotificationSettingsDisabledFragment extends BaseInjectableFragment {

    /** Set by NotificationSettingsDisabledFragment_MembersInjector. */
    IntentFactory intentFactory;

    /** Set by NotificationSettingsDisabledFragment_MembersInjector; hides the base field. */
    ResourceFormatter placeholderHelper;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setText(placeholderHelper.formatResource(R.string.notification_turn_on_all));
        view.setOnClickListener(v -> {
            Intent intent = intentFactory.createIntent(Settings.ACTION_APP_NOTIFICATION_SETTINGS, true);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, v.getContext().getPackageName());
            startActivity(intent);
        });
        return view;
    }
}
