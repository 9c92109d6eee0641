/*
 * Lets the user choose from three radio options how often backup runs, and stores that choice as a
 * number of seconds. onCreateView reads the current value from SyncConfigurationPrefHelper, keeps
 * it in interval and checks the matching button. onOk maps the checked button back to seconds,
 * tags analytics against the kept value, writes the setting and tells the host's settings
 * fragment. Shown as a dialog, it dismisses itself on OK; embedded, it shows its own OK button
 * instead.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

public class SettingsIntervalDialog extends AbsSettingsDialogFragment<NabSettingsActivity> {

    private static final String TAG = "SettingsIntervalDialog";
    Logger2 mLog;
    TypefaceLoader mFontUtil;
    UxMarker fontNames;
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;
    ActivityLayoutAndDialogHelper mBaseActivityUtils;
    SettingsAnalyticsTracker analyticsSettings;

    SettingsDatabaseWrapper settingsDatabaseWrapper;

    /**
     * Value loaded in onCreateView; tagIntervalEvent compares against it to report "No Change".
     */
    private int interval;
    RadioGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.setting_interval, container, false);
        final TypefaceLoader fu = mFontUtil;
        final Typeface fontMedium = fu.loadTypeface("Roboto-Medium.ttf");
        // The static header text is shown only when the helper reports enabled.
        if (mBaseActivityUtils.isEnabled()) {
            final TextView staticTextView = (TextView) root.findViewById(R.id.intervalSettingsStaticText);
            staticTextView.setVisibility(View.VISIBLE);
            staticTextView.setTypeface(fontMedium);
        }
        group = (RadioGroup) root.findViewById(R.id.interval_settings_group);
        interval = mSyncConfigurationPrefHelper.getSyncIntervalSeconds();
        mLog.debug(TAG, "interval = %d", interval);
        // getAttributeValue always returns one of the three ids in the group, so the cast and
        // setChecked find a button. A stored value it does not recognise selects hourly.
        int checkedId = getAttributeValue(interval);
        ((RadioButton) group.findViewById(checkedId)).setChecked(true);

        final Typeface fontRegular = mFontUtil.loadTypeface("RobotoRegular.ttf");
        final Typeface fontBold = mFontUtil.loadTypeface("RobotoBold.ttf");

        ((RadioButton) root.findViewById(R.id.sync_interval_hourly)).setTypeface(fontRegular);
        ((RadioButton) root.findViewById(R.id.sync_interval_once_a_day)).setTypeface(fontRegular);
        ((RadioButton) root.findViewById(R.id.sync_interval_once_at_night)).setTypeface(fontRegular);
        ((Button) root.findViewById(android.R.id.button1)).setTypeface(fontBold);

        // When embedded, the OK button is revealed and this fragment becomes its click listener.
        if (!getShowsDialog()) {
            root.findViewById(android.R.id.button1).setVisibility(View.VISIBLE);
            root.findViewById(android.R.id.button1).setOnClickListener(this);
        }
        final int leftPadding = getPadding();
        root.findViewById(R.id.sync_interval_hourly).setPadding(leftPadding, 0, 0, 0);
        root.findViewById(R.id.sync_interval_once_a_day).setPadding(leftPadding, 0, 0, 0);
        root.findViewById(R.id.sync_interval_once_at_night).setPadding(leftPadding, 0, 0, 0);
        return root;
    }

    /**
     * Returns -1 when no button is checked. getAttributeValue would map -1 to hourly, and
     * tagIntervalEvent sends no tag for it unless the stored value was also -1.
     */
    protected int getInterval() {
	int interval = -1;
	int checkedId = group.getCheckedRadioButtonId();

	if (checkedId == R.id.sync_interval_hourly) {
	    interval = 3600;

	} else if (checkedId == R.id.sync_interval_once_a_day) {
	    interval = 86400;

	} else if (checkedId == R.id.sync_interval_once_at_night) {
	    // Night uses the negative of the daily value, so the sign alone tells it apart from once a
	    // day.
	    interval = -86400;
	}
	return interval;
    }

    private int getAttributeValue(int interval) {
	int checkedId;
	switch (interval) {
	case 3600:
	    checkedId = R.id.sync_interval_hourly;
	    break;
	case 86400:
	    checkedId = R.id.sync_interval_once_a_day;
	    break;
	case -86400:
	    checkedId = R.id.sync_interval_once_at_night;
	    break;
	default:

	    // no setting specified, default is hourly
	    checkedId = R.id.sync_interval_hourly;
	}

	return checkedId;
    }

    public static SettingsIntervalDialog newSettingsIntervalDialog(String title) {
	final SettingsIntervalDialog id = new SettingsIntervalDialog();
	final Bundle b = new Bundle(1);
	b.putString("title", title);
	id.setArguments(b);
	return id;
    }

    /**
     * Converts 15 dp to pixels. Density 2.0 gives 30; density 1.5 gives 22.5, which Math.round
     * makes 23.
     */
    private int getPadding() {
	final Resources resources = mActivity.getResources();
	final DisplayMetrics metrics = resources.getDisplayMetrics();
	return Math.round(15 * metrics.density);
    }

    @Override
    public void onOk() {

	// Tagging compares with the value kept at load time, not with the store, so writing after it
	// does not change the result.
	int intervalSec = getInterval();
	tagIntervalEvent(intervalSec);
	settingsDatabaseWrapper.setSettingAsInt(intervalSec,
		"sync.interval.seconds");
	// Informs the host's settings fragment after the new value is written; mActivity is typed
	// NabSettingsActivity through the class's type parameter.
	mActivity.getSettingsFragment().onIntervalSettingUpdated();
	if (getShowsDialog()) {
	    // called from dialog
	    dismiss();
	}
    }

    protected void tagIntervalEvent(int intervalSec) {
	if (intervalSec == interval) {
	    analyticsSettings.tagSettingModification("When To Back Up",
		    "No Change");
	} else {

	    switch (intervalSec) {
	    case 3600:
		analyticsSettings.tagSettingModification("When To Back Up",
			"Hourly");
		break;
	    case 86400:
		analyticsSettings.tagSettingModification("When To Back Up",
			"During The Day");
		break;
	    case -86400:
		analyticsSettings.tagSettingModification("When To Back Up",
			"At Night");

		break;
	    // A changed value outside the three options sends no tag.
	    default:

	    }
	}

    }

}
