/*
 * A clickable span for the settings link in the contact sync note. A tap opens the data-class
 * settings screen through the ActivityLauncher, using the host view's context rather than the
 * stored activity. The link is drawn without an underline, in commonux_link_color read from the
 * activity.
 */
package com.minonia.android.features.restore.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;

final class SettingsLinkSpan extends ClickableSpan {
    final RestoreActionView view;
    final ActivityLauncher launcher;
    final FragmentActivity activity;

    SettingsLinkSpan(RestoreActionView view, ActivityLauncher launcher, FragmentActivity activity) {
        this.view = view;
        this.launcher = launcher;
        this.activity = activity;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        this.launcher.launchSettingDataClassWithoutFlags(this.view.getContext());
    }

    @Override
    public final void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the default link look first, so the two overrides after it must
        // stay below this call to take effect.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(this.activity.getColor(R.color.commonux_link_color));
    }
}
