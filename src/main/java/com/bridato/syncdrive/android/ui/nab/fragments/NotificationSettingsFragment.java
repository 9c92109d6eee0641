/*
 * Shows the notification settings screen. onCreateView inflates the notification_settings layout
 * and fills its ListView with a NotificationSettingsAdapter, built from the channels that
 * notificationManager returns and from notificationAnalytics. Both fields are package-private and
 * are set by NotificationSettingsFragment_MembersInjector, which must run before the view is
 * created.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.adapters.NotificationSettingsAdapter;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;

/**
 * Fragment for Notification Settings.
 * This fragment will build UI with Items fetched from {@link NotificationManager}
 * and pass {@link NotificationAnalytics} on to the list adapter.
 */
public class NotificationSettingsFragment extends BaseInjectableFragment {
    public static final String LOG_TAG = "NotificationSettingsActivity";

    NotificationManager notificationManager;

    NotificationAnalytics notificationAnalytics;

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The base class's onCreateView runs only for its side effects. Its returned view is
        // discarded, and the view inflated below is returned instead.
        superOnCreateView(layoutInflater, container, savedInstanceState);
        View view = layoutInflater.inflate(R.layout.notification_settings, null);
        ListView listView = view.findViewById(R.id.list_view);
        // notificationManager must already be injected here, or this line throws a
        // NullPointerException. Its channel list is read once, when the view is built.
        listView.setAdapter(new NotificationSettingsAdapter(getActivity(), notificationManager,
                R.layout.notification_settings_item,
                layoutInflater, notificationManager.getChannels(), notificationAnalytics));
        return view;
    }

    void superOnCreateView(LayoutInflater layoutInflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, container, savedInstanceState);
    }

}
