/*
 * On a click, opens the data-class settings screen through the ActivityLauncher using the
 * RestoreActionView's context. This is the same screen that SettingsLinkSpan opens.
 */
package com.minonia.android.features.restore.widget;

import android.view.View;

import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

public final class DataClassSettingsClickListener implements View.OnClickListener {
    public final RestoreActionView view;
    public final ActivityLauncher launcher;

    public DataClassSettingsClickListener(RestoreActionView view, ActivityLauncher launcher) {
        this.view = view;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        int i = RestoreActionView.DEFAULT_INDEX;
        this.launcher.launchSettingDataClassWithoutFlags(this.view.getContext());
    }
}
