/*
 * Implements TaggingSettingsView on a BottomBarActivity. Toggle updates are pushed into the
 * settings fragment's label-flag view model. Dialogs are created, shown through the given
 * FragmentManager under fixed tags and returned to the caller. Both toggle methods look up the
 * fragment in a fixed container on every call and do nothing when it is absent or of another type.
 */
package com.minonia.android.tagging.spm.views;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.att.personalcloud.R;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.tagging.spm.dialogs.OptInChoiceDialog;
import com.minonia.android.tagging.spm.dialogs.OptInErrorDialog;
import com.minonia.android.tagging.spm.dialogs.OptOutErrorDialog;
import com.minonia.android.tagging.spm.dialogs.TaggingProgressDialog;
import com.minonia.android.tagging.spm.ui.activities.DescriptionActivity;
import com.minonia.android.tagging.spm.ui.fragments.TaggingSettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomBarSettingsView implements TaggingSettingsView {

    /**
     * Used only to launch DescriptionActivity.
     */
    private final BottomBarActivity activity;

    /**
     * Used both to show dialogs and to find the settings fragment.
     */
    private final FragmentManager fragmentManager;

    public BottomBarSettingsView(BottomBarActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void setCheckTagAndSearchToggle(boolean optedIn) {
        // The fragment is looked up each time rather than cached, so a recreated fragment is still
        // found. The instanceof test yields null for an empty container.
        Fragment fragmentSettings = fragmentManager.findFragmentById(R.id.fragment_container_spm_settings);
        TaggingSettingsFragment taggingSettingsFragment = fragmentSettings instanceof TaggingSettingsFragment ? (TaggingSettingsFragment) fragmentSettings : null;
        if (taggingSettingsFragment != null) {
            // Sets the checked value on the fragment's view model rather than on a widget
            // directly.
            taggingSettingsFragment.getLabelFlagViewModel().getChecked().setValue(optedIn);
        }
    }

    @Override
    public final void enableTagAndSearchToggle(boolean enabled) {
        Fragment fragmentSettings = fragmentManager.findFragmentById(R.id.fragment_container_spm_settings);
        TaggingSettingsFragment taggingSettingsFragment = fragmentSettings instanceof TaggingSettingsFragment ? (TaggingSettingsFragment) fragmentSettings : null;
        if (taggingSettingsFragment != null) {
            // Sets the enabled flag held by the view model, which controls whether the user can
            // change the toggle.
            taggingSettingsFragment.getLabelFlagViewModel().toggleEnabledState().setValue(enabled);
        }
    }

    @Override
    public final TaggingProgressDialog showProgressDialog() {
        TaggingProgressDialog progressDialog = new TaggingProgressDialog();
        // show commits its transaction asynchronously and throws IllegalStateException if the
        // manager has already saved its state.
        progressDialog.show(fragmentManager, "main.progress");
        return progressDialog;
    }

    @Override
    public final OptInErrorDialog showOptInErrorDialog() {
        OptInErrorDialog dialog = new OptInErrorDialog();
        dialog.show(fragmentManager, "OptInErrorDialogTag");
        return dialog;
    }

    @Override
    public final OptInChoiceDialog showOptOutDialog(Function1<? super Boolean, Unit> onConfirmCallback) {
        OptInChoiceDialog dialog = new OptInChoiceDialog();
        // The Boolean callback is set before show, so it is in place before the dialog is created.
        dialog.setResultCallback(onConfirmCallback);
        dialog.show(fragmentManager, "OptOutDialogTag");
        return dialog;
    }

    @Override
    public final OptOutErrorDialog showOptOutErrorDialog() {
        OptOutErrorDialog dialog = new OptOutErrorDialog();
        dialog.show(fragmentManager, "OptOutErrorDialogTag");
        return dialog;
    }

    @Override
    public final void showDescription() {
        // Launches DescriptionActivity from the host with an explicit Intent; no result is
        // expected.
        activity.startActivity(new Intent(activity, DescriptionActivity.class));
    }
}
