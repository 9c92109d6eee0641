/*
 * Lets the user choose whether backups run over Wi-Fi only or over Wi-Fi and mobile data, and
 * stores the choice as an int under the "is.wifi.on" key of the settings database. onCreateView
 * inflates the layout, checks the radio button that matches the stored value and styles the view
 * through setupView. onOk compares the stored value with the new choice for analytics before
 * writing it. It then may sync user preferences, tells the activity's settings fragment and closes
 * the dialog. The fragment works both as a dialog and embedded in a screen; when embedded, it
 * shows its own OK button instead.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;

import javax.inject.Provider;

public class SettingsNetworkDialog
  extends AbsSettingsDialogFragment<NabSettingsActivity>
{
  private static final int NETWORK_BOTH = 0;
  private static final int NETWORK_WIFI = 1;

  SettingsAnalyticsTracker analyticsSettings;

  Provider<FeatureConfig> featureManagerProvider;

  UxMarker fontNames;
  RadioGroup group;

  ActivityLayoutAndDialogHelper mBaseActivityUtils;

  TypefaceLoader mFontUtil;

  SettingsDatabaseWrapper settingsDatabaseWrapper;

  UserPreferencesService userPreferencesService;

  /**
   * Converts 15 dp to pixels for the radio buttons' left padding; at density 1.5 that gives 22.5,
   * which Math.round turns into 23.
   */
  private int calculatePadding()
  {
    return Math.round(this.mActivity.getResources().getDisplayMetrics().density * 15.0F);
  }

  // Stored setting: 1 = Wi-Fi only, 0 = Wi-Fi and mobile
  private boolean isSettingUnChanged(int currentSetting, int checkedId)
  {
    return ((1 == currentSetting) && (checkedId == R.id.network_wifi)) || ((currentSetting == 0) && (checkedId == R.id.network_both));
  }

  /**
   * Passes the title through the fragment arguments under the "title" key, so the title is kept if
   * the fragment is recreated.
   */
  public static SettingsNetworkDialog newSettingsNetworkDialog(String title)
  {
    SettingsNetworkDialog dialog = new SettingsNetworkDialog();
    Bundle bundle = new Bundle(1);
    bundle.putString("title", title);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * Reads the same key that updateSettingsTable writes, so during onOk it returns the value stored
   * before the save.
   */
  int getCurrentSetting()
  {
    return this.settingsDatabaseWrapper.getSettingAsInt("is.wifi.on");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.setting_network, container, false);
    // The explanatory text is made visible only when the helper reports enabled; otherwise it
    // keeps the visibility set in the layout.
    if (this.mBaseActivityUtils.isEnabled())
      view.findViewById(R.id.networkSettingsStaticText).setVisibility(View.VISIBLE);
    this.group = ((RadioGroup)view.findViewById(R.id.network_settings_group));
    int currentSetting = this.settingsDatabaseWrapper.getSettingAsInt("is.wifi.on");
    ((RadioButton)this.group.findViewById(1 == currentSetting ? R.id.network_wifi : R.id.network_both)).setChecked(true);
    setupView(view);
    return view;
  }

  @Override
  public void onOk()
  {
    // If no button is checked the id is -1: no analytics event matches it, and the write below
    // stores 0, Wi-Fi and mobile.
    int checkedId = this.group.getCheckedRadioButtonId();
    // Must run before updateSettingsTable, because after the write the stored value always matches
    // the choice and every save would be tagged as No Change.
    tagWiFiEvent(getCurrentSetting(), checkedId);
    updateSettingsTable(checkedId == R.id.network_wifi ? 1 : 0);
    // The feature config is fetched from its provider on every save, so the backup check reflects
    // its state at that moment.
    if (this.featureManagerProvider.get().isUserPreferencesBackupEnabled())
      this.userPreferencesService.syncUserPreferences(null);
    if (this.mActivity.getSettingsFragment() != null)
      this.mActivity.getSettingsFragment().onNetworkSettingUpdated();
    // When embedded rather than shown as a dialog, the fragment stays on screen after saving.
    if (getShowsDialog())
      dismiss();
  }

  protected void setupView(View view)
  {
    Typeface regularTypeface = this.mFontUtil.loadTypeface("RobotoRegular.ttf");
    TypefaceLoader boldLoader = this.mFontUtil;
    Typeface boldTypeface = boldLoader.loadTypeface("RobotoBold.ttf");
    TypefaceLoader mediumLoader = this.mFontUtil;
    Typeface mediumTypeface = mediumLoader.loadTypeface("Roboto-Medium.ttf");
    ((TextView)view.findViewById(R.id.networkSettingsStaticText)).setTypeface(mediumTypeface);
    ((RadioButton)view.findViewById(R.id.network_wifi)).setTypeface(regularTypeface);
    ((RadioButton)view.findViewById(R.id.network_both)).setTypeface(regularTypeface);
    ((Button)view.findViewById(android.R.id.button1)).setTypeface(boldTypeface);
    // An embedded fragment has no dialog buttons, so the layout's button1 is shown and its clicks
    // are routed to this fragment.
    if (!getShowsDialog())
    {
      view.findViewById(android.R.id.button1).setVisibility(View.VISIBLE);
      view.findViewById(android.R.id.button1).setOnClickListener(this);
    }
    int padding = calculatePadding();
    // Only the left padding is set; top, right and bottom become 0.
    view.findViewById(R.id.network_wifi).setPadding(padding, 0, 0, 0);
    view.findViewById(R.id.network_both).setPadding(padding, 0, 0, 0);
  }

  public void tagWiFiEvent(int currentSetting, int checkedId)
  {
    // Checking for no change first means reselecting the stored option never reports Wi-Fi or
    // Wi-Fi and Mobile; an id that matches neither button tags nothing.
    if (isSettingUnChanged(currentSetting, checkedId))
    {
      this.analyticsSettings.tagSettingModification("How To Back Up", "No Change");
      return;
    }
    if (checkedId == R.id.network_wifi)
    {
      this.analyticsSettings.tagSettingModification("How To Back Up", "Wi-Fi");
      return;
    }
    if (checkedId == R.id.network_both)
    {
      this.analyticsSettings.tagSettingModification("How To Back Up", "Wi-Fi and Mobile");
      return;
    }
  }

  void updateSettingsTable(int value)
  {
    this.settingsDatabaseWrapper.setSettingAsInt(value, "is.wifi.on");
  }
}
