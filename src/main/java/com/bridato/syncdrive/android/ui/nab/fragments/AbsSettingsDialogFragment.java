/*
 * Base for settings dialogs that wrap a subclass-built view in a custom alert builder with OK and
 * Cancel buttons. onAttach stores the activity and injects the keyboard helper, then
 * onCreateDialog reads the "title" argument, asks the subclass for its view and wires OK to onOk.
 * show(activity) runs onAttach and onCreateDialog itself rather than going through the fragment
 * manager.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.nab.util.NabCustomAlertDialogBuilder;
import com.minonia.android.analytics.api.AnalyticsEventTagger;
import com.minonia.android.common.injection.DependencyInjector;
import com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper;

public abstract class AbsSettingsDialogFragment<A extends BaseActivity>
        extends DialogFragment
        implements View.OnClickListener, AnalyticsEventTagger {
    /**
     * Set by the injector during onAttach; onClick uses it, so clicks require a prior onAttach.
     */
    SoftKeyboardHelper mKeyboardHelper;

    /**
     * The {@link BaseActivity} for this fragment.
     */
    protected A mActivity;

    /**
     * Assigned in onCreateDialog; dismiss relies on it while showsDialog is true.
     */
    protected NabCustomAlertDialogBuilder dialog;

    public AbsSettingsDialogFragment()
    {
        // Because showsDialog stays true, dismiss closes the builder's dialog instead of the
        // fragment.
        setShowsDialog(true);
    }

    @Override
    public void dismiss()
    {
        if (getShowsDialog())
        {
            dialog.dismiss();
        }
        else
        {
            super.dismiss();
        }
    }

    protected NabCustomAlertDialogBuilder getNabCustomAlertDialogBuilder()
    {
        return new NabCustomAlertDialogBuilder(mActivity);
    }

    @Override
    public void onAttach(Activity activity)
    {
        // The cast erases to BaseActivity, so only that bound is checked here.
        mActivity = (A)activity;
        super.onAttach(activity);
        DependencyInjector.inject(this, activity);

    }

    @Override
    public void onClick(View v)
    {
        final Activity activity = getActivity();
        if (activity != null)
        {
            // The keyboard is hidden from the focused view before either button action runs.
            mKeyboardHelper.hideKeyboard(activity.getCurrentFocus());
        }

        // android.R.id.button1 is the positive button; a click on any other view dismisses.
        if (v.getId() == android.R.id.button1)
        {
            onOk();
        }
        else
        {
            dismiss();
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Arguments must be set before this runs; a missing or empty title leaves the dialog
        // untitled.
        String title = getArguments().getString("title");
        dialog = getNabCustomAlertDialogBuilder();
        if (!TextUtils.isEmpty(title))
        {
            dialog.setTitle(title);
        }
        // Called directly with a null container, so every subclass must override onCreateView.
        View vi = onCreateView(mActivity.getLayoutInflater(), null, null);
        dialog.setView(vi);
        dialog.setPositiveButton(mActivity.getString(R.string.ok), (dialog, which) ->
        {
            // OK makes the dialog non-cancelable before onOk, while Cancel only restores
            // cancelable.
            this.dialog.setDialogCancelable(false);
            onOk();
        });
        dialog.setNegativeButton(mActivity.getString(R.string.cancel), (dialog, which) -> this.dialog.setDialogCancelable(true));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        throw new RuntimeException("You must override onCreateView.");
    }

    @Override
    public void onDetach()
    {
        // Cleared so the detached fragment holds no activity reference.
        mActivity = null;
        super.onDetach();
    }

    public abstract void onOk();

    public void show(A activity)
    {
        onAttach(activity);
        // savedInstanceState is null here because nothing has been saved.
        Dialog dialog = onCreateDialog(null);
        dialog.show();
    }

}
