/*
 * Shows or hides the fragment's whole root view according to a boolean preference. It applies the
 * stored value when the activity is created and then follows changes through a shared-preferences
 * listener, posting prebuilt runnables with runOnUiThread. The listener is registered in
 * onActivityCreated and removed in onDestroy, and tapping the view shows a warning dialog.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

public class WaitingForWifiFragment extends BaseInjectableFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Used only as the log tag.
     */
    private static final String DEFAULT_WAITING_FOR_WIFI = "WaitingForWifiFragment";

    /**
     * Read both at startup and in the change listener, so the two reads must use this same key.
     */
    private static final String KEY_WAITING_FOR_WIFI = "waiting_for_wifi";

    /**
     * getView() returns null once the view is gone, so the check keeps a late post from failing.
     */
    private class HideWaitingRunnable implements Runnable
    {
        public void run()
        {
            final View view = getView();
            if (view != null)
            {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of HideWaitingRunnable that makes the root view visible again.
     */
    private class ShowWaitingRunnable implements Runnable
    {
        public void run()
        {
            final View view = getView();
            if (view != null)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    PreferencesApi preferences;

    WarningDialogFactory errorDialogHelper;

    ResourceFormatter textStyler;

    /**
     * Created once per fragment and reused for every preference change instead of allocating a
     * runnable each time.
     */
    private Runnable showRunnable = new ShowWaitingRunnable();
    private Runnable hideRunnable = new HideWaitingRunnable();

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final TextView textView;
        // Inflated with a null parent, so the layout root's parameters are not resolved against
        // the container.
        final View view = inflater.inflate(R.layout.waiting_for_wifi, null);
        textView = (TextView)view.findViewById(R.id.text);
        textStyler.formatTextView(textView);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Sets the initial state from the stored value, because the listener registered below only
        // reports later changes.
        boolean wifi = preferences.getBoolean2(KEY_WAITING_FOR_WIFI);
        if (wifi)
        {
            mLog.debug(DEFAULT_WAITING_FOR_WIFI, "onCreateView:VISIBLE");
            View view = getView();
            if (view != null)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mLog.debug(DEFAULT_WAITING_FOR_WIFI, "onCreateView:GONE");
            View view = getView();
            if (view != null)
            {
                view.setVisibility(View.GONE);
            }
        }
        // Registered after the initial visibility is applied, so every change from this point
        // reaches onSharedPreferenceChanged.
        preferences.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onClick(View v)
    {
        errorDialogHelper.showWarningNewTask2(getActivity(), "err_backup_on_mobile");
    }

    @Override
    public final void onDestroy()
    {
        // preferences is null if injection never happened, and this guard lets onDestroy still
        // reach super.
        if(preferences !=null ){
            preferences.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key)
    {
        mLog.debug(DEFAULT_WAITING_FOR_WIFI, "onSharedPreferenceChanged:%s", key);
        Activity activity = getActivity();
        if (activity != null)
        {
            // Changes to other keys are ignored, and a null key fails equals and is ignored too.
            if (KEY_WAITING_FOR_WIFI.equals(key))
            {
                // Defaults to false, so removing the key hides the view.
                boolean value = sharedPreferences.getBoolean(KEY_WAITING_FOR_WIFI, false);
                if (value)
                {
                    activity.runOnUiThread(showRunnable);
                }
                else
                {
                    activity.runOnUiThread(hideRunnable);
                }
            }
        }
        else
        {
            // Without an activity there is nothing to post to, so the change is dropped and the
            // view keeps its current state.
            mLog.debug(DEFAULT_WAITING_FOR_WIFI, "onSharedPreferenceChanged:activity is null!");
        }
    }
}
