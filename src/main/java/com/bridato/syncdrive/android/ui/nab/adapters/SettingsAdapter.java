/*
 * Feeds a settings list from an array of SettingsRow items, inflating or recycling each row and
 * filling its title and an optional second line according to the row's id. Some ids pull live
 * values: the unread count from the message-center model, the sync interval from the settings
 * database and the UI preference setting. The adapter registers itself with the message-center
 * model on construction and redraws when the inbox count changes; clearData undoes that
 * registration. When an AB testing listener is supplied, the row with id 1 takes its text, colour
 * and style from the test and records the chosen values in its row holder.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterListener;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.SettingsRow;
import com.minonia.android.analytics.api.AbTestingListener;
import com.minonia.android.analytics.api.abtesting.AbAttribute;
import com.minonia.android.analytics.api.abtesting.AbScreen;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSetting;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingProvider;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class SettingsAdapter extends ArrayAdapter<SettingsRow> implements MessageCenterListener {
   private static final String TAG = "SettingsAdapter";
   private static final String AB_TESTING_DEFAULT_VALUE = "default";
   private static final String AB_TESTING_STYLE_BOLD = "bold";
   private DataClass[] dataClasses_data;
   private Logger2 log;
   private final int layoutResourceId;
   private final LayoutInflater inflater;
   private final Resources resources;
   private final ContentResolver resolver;
   private final UiPreferencesSettingProvider uiPreferencesModel;
   private final MessageCenterSettingsModel messageCenterSettingsModel;
   private final LogoutSettingsModel logoutSettingsModel;
   private final HelpSettingsModel helpSettingsModel;
   private final SettingsDatabaseWrapper settingsDatabaseWrapper;
   /**
    * Stays false when the shorter constructor is used.
    */
   private boolean isSfoBlocked;
   /**
    * Null when the shorter constructor is used, which turns the AB test for the id 1 row off.
    */
   private AbTestingListener abTesting;

   public SettingsAdapter(
      Activity pContext,
      int pLayoutResourceId,
      SettingsRow[] pSettingsRowData,
      DataClass[] pDataClasses,
      UiPreferencesSettingProvider pUiPreferencesModel,
      MessageCenterSettingsModel pMessageCenterSettingsModel,
      LogoutSettingsModel pLogoutSettingsModel,
      HelpSettingsModel pHelpSettingsModel,
      Logger2 pLog,
      SettingsDatabaseWrapper pSettingsDatabaseWrapper
   ) {
      // The row array goes to ArrayAdapter, which serves getItem. This adapter stays registered
      // with the message-center model until clearData is called.
      super(pContext, pLayoutResourceId, pSettingsRowData);
      this.layoutResourceId = pLayoutResourceId;
      this.inflater = pContext.getLayoutInflater();
      this.resources = pContext.getResources();
      this.resolver = pContext.getContentResolver();
      this.dataClasses_data = pDataClasses;
      this.log = pLog;
      this.uiPreferencesModel = pUiPreferencesModel;
      this.messageCenterSettingsModel = pMessageCenterSettingsModel;
      this.logoutSettingsModel = pLogoutSettingsModel;
      this.helpSettingsModel = pHelpSettingsModel;
      this.settingsDatabaseWrapper = pSettingsDatabaseWrapper;
      this.messageCenterSettingsModel.registerListener(this);
   }

   public SettingsAdapter(
      Activity pContext,
      int pLayoutResourceId,
      SettingsRow[] pSettingsRowData,
      DataClass[] pDataClasses,
      boolean pIsSfoBlocked,
      AbTestingListener pAbTesting,
      UiPreferencesSettingProvider pUiPreferencesModel,
      MessageCenterSettingsModel pMessageCenterSettingsModel,
      LogoutSettingsModel pLogoutSettingsModel,
      HelpSettingsModel pHelpSettingsModel,
      Logger2 pLog,
      SettingsDatabaseWrapper pSettingsDatabaseWrapper
   ) {
      // Delegates everything else, then sets the SFO flag and the AB testing listener.
      this(
         pContext,
         pLayoutResourceId,
         pSettingsRowData,
         pDataClasses,
         pUiPreferencesModel,
         pMessageCenterSettingsModel,
         pLogoutSettingsModel,
         pHelpSettingsModel,
         pLog,
         pSettingsDatabaseWrapper
      );
      this.isSfoBlocked = pIsSfoBlocked;
      this.abTesting = pAbTesting;
   }

   private void disableSfoBlockView(View pView, SettingsAdapter.SettingsRowHolder pHolder) {
      if (this.isSfoBlocked) {
         pView.setSelected(false);
         pView.setEnabled(false);
         pView.setOnClickListener(null);
         pHolder.txtTitle.setTextColor(this.resources.getColor(R.color.list_item_body_color));
      }
   }

   private String generateIntervalSubTitle() {
      // The switch unboxes this Integer, so the setting must be present. The values -86400, 3600
      // and 86400 map to their own labels; any other value also shows the hourly label.
      Integer interval = this.settingsDatabaseWrapper.getSettingAsInt("sync.interval.seconds");
      this.log.info("SettingsAdapter", "interval = " + interval);
      String resultString;
      switch (interval) {
         case -86400:
            resultString = this.resources.getString(R.string.setting_interval_once_at_night);
            break;
         case 3600:
            resultString = this.resources.getString(R.string.setting_interval_hourly);
            break;
         case 86400:
            resultString = this.resources.getString(R.string.setting_interval_once_a_day);
            break;
         default:
            resultString = this.resources.getString(R.string.setting_interval_hourly);
      }

      return resultString;
   }

   private String generateUiPreferencesSubTitle() {
      UiPreferencesSetting setting = this.uiPreferencesModel.getSetting();
      // Any setting other than NORMAL, including null, shows the rounded label.
      return setting == UiPreferencesSetting.NORMAL
         ? this.resources.getString(R.string.ui_preferences_normal_title)
         : this.resources.getString(R.string.ui_preferences_rounded_title);
   }

   private String vztSubTitle() {
      return this.resources.getString(R.string.vzt_login_sub_title);
   }

   /**
    * Undoes the registration made in the constructor; call it when the list is no longer used.
    */
   public void clearData() {
      this.messageCenterSettingsModel.unRegisterListener();
   }

   @Override
   public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
      // A new row is inflated and its holder stored as the view tag; a recycled row's holder is
      // read back from that tag. The holder also keeps the title's inflated colours and typeface.
      View row = pConvertView;
      SettingsAdapter.SettingsRowHolder holder;
      if (pConvertView == null) {
         row = this.inflater.inflate(this.layoutResourceId, pParent, false);
         holder = new SettingsAdapter.SettingsRowHolder();
         holder.txtTitle = row.findViewById(R.id.txtTitle);
         holder.txtSecondaryTitle = row.findViewById(R.id.txtSecondaryTitle);
         holder.defaultTitleColors = holder.txtTitle.getTextColors();
         holder.defaultTitleTypeface = holder.txtTitle.getTypeface();
         row.setTag(holder);
      } else {
         holder = (SettingsAdapter.SettingsRowHolder)pConvertView.getTag();
      }

      SettingsRow settingsRow = (SettingsRow)this.getItem(pPosition);
      holder.txtTitle.setText(settingsRow.getTitle());
      // Colour and typeface are reset on every bind, because the AB test may have changed them
      // when this view last showed the id 1 row.
      holder.txtTitle.setTextColor(holder.defaultTitleColors);
      holder.txtTitle.setTypeface(holder.defaultTitleTypeface);
      String subTitle = null;
      // Ids without a case keep only the plain title and get no second line.
      switch (settingsRow.getId()) {
         case 0:
            int unreadInboxCount = this.messageCenterSettingsModel.getUnreadInboxCount();
            // With zero unread, the title is the plain link text. With 3 unread, it is that text,
            // a space, and the count text formatted with 3.
            if (unreadInboxCount == 0) {
               holder.txtTitle.setText(R.string.smart_link_text);
            } else {
               holder.txtTitle
                  .setText(
                     this.resources.getString(R.string.smart_link_text)
                        + " "
                        + this.resources.getString(R.string.smart_link_count_text, unreadInboxCount)
                  );
            }
            break;
         case 1:
            this.setupChangePlanAbTest(holder);
            break;
         case 3:
            subTitle = this.generateIntervalSubTitle();
            break;
         case 11:
            subTitle = this.vztSubTitle();
            break;
         case 15:
            subTitle = this.generateUiPreferencesSubTitle();
      }

      // The second line is hidden whenever no subtitle was chosen, so a recycled row never keeps
      // another row's subtitle.
      if (subTitle != null) {
         holder.txtSecondaryTitle.setVisibility(View.VISIBLE);
         holder.txtSecondaryTitle.setText(subTitle);
      } else {
         holder.txtSecondaryTitle.setVisibility(View.GONE);
      }

      return row;
   }

   @Override
   public void inboxMessageCountUpdated(int pCount) {
      this.log.debug("SettingsAdapter", "inboxMessageCountUpdated, count = %d", pCount);
      // Rebinds the visible rows so that row 0 shows the new count; getView reads the count again
      // rather than using pCount.
      this.notifyDataSetChanged();
   }

   int parseColor(String pColor) {
      // Throws IllegalArgumentException for a string it cannot parse, which the colour setup
      // catches.
      return Color.parseColor(pColor);
   }

   void setupChangePlanAbTest(SettingsAdapter.SettingsRowHolder pHolder) {
      // Each setup step records its value in the holder's map. The map is therefore non-empty when
      // tagAbTestingImpression checks it, and the impression is reported on every bind of this
      // row.
      if (this.abTesting != null) {
         this.setupChangePlanAbTestText(pHolder);
         this.setupChangePlanAbTestTextColor(pHolder);
         this.setupChangePlanAbTestTextStyle(pHolder);
         this.tagAbTestingImpression(pHolder);
      }
   }

   void setupChangePlanAbTestText(SettingsAdapter.SettingsRowHolder pHolder) {
      // The title just set from the row is the fallback when the test gives no value.
      String defaultValue = pHolder.txtTitle.getText().toString();
      String value = this.abTesting.getAbTestingValue(AbScreen.SETTINGS, AbAttribute.BUTTON_TEXT, defaultValue);
      pHolder.txtTitle.setText(value);
      pHolder.addAbTestingMapItem(AbAttribute.BUTTON_TEXT.getAttribute(), value);
   }

   void setupChangePlanAbTestTextColor(SettingsAdapter.SettingsRowHolder pHolder) {
      String color = this.abTesting.getAbTestingValue(AbScreen.SETTINGS, AbAttribute.TEXT_COLOR, "default");

      try {
         pHolder.txtTitle.setTextColor(this.parseColor(color));
      } catch (IllegalArgumentException e) {
         this.log.error("SettingsAdapter", "AB test color parse exception", e);
         color = "default";
      }

      pHolder.addAbTestingMapItem(AbAttribute.TEXT_COLOR.getAttribute(), color);
   }

   void setupChangePlanAbTestTextStyle(SettingsAdapter.SettingsRowHolder pHolder) {
      String value = this.abTesting.getAbTestingValue(AbScreen.SETTINGS, AbAttribute.TEXT_STYLE, "default");
      // Only bold, in any case, changes the typeface (style 1 is bold); every other value is
      // recorded as default.
      if (value.equalsIgnoreCase("bold")) {
         pHolder.txtTitle.setTypeface(pHolder.txtTitle.getTypeface(), 1);
      } else {
         value = "default";
      }

      pHolder.addAbTestingMapItem(AbAttribute.TEXT_STYLE.getAttribute(), value);
   }

   public void swapDataClass(DataClass[] pDataClasses) {
      // Replaces the array without notifying the list.
      this.dataClasses_data = pDataClasses;
   }

   void tagAbTestingImpression(SettingsAdapter.SettingsRowHolder pHolder) {
      Map<String, String> abTestingMap = pHolder.getAbTestingMap(false);
      if (abTestingMap != null && !abTestingMap.isEmpty()) {
         this.abTesting.onScreenShown(AbScreen.SETTINGS);
      }
   }

   /**
    * Per-row view cache stored as the row's tag. The AB testing map lives as long as the row view
    * and is never cleared; each bind overwrites entries by key.
    */
   public static class SettingsRowHolder {
      TextView txtTitle;
      TextView txtSecondaryTitle;
      ColorStateList defaultTitleColors;
      Typeface defaultTitleTypeface;
      Map<String, String> abTestingMap;

      public void addAbTestingMapItem(String key, String value) {
         // The map is created lazily, so rows never bound with the AB test keep it null.
         if (this.abTestingMap == null) {
            this.abTestingMap = this.createHashMap();
         }

         this.abTestingMap.put(key, value);
      }

      public Map<String, String> createDefaultAbTestingMap() {
         Map<String, String> defaultMap = this.createHashMap();
         defaultMap.put(AbAttribute.BUTTON_TEXT.getAttribute(), "default");
         defaultMap.put(AbAttribute.TEXT_COLOR.getAttribute(), "default");
         defaultMap.put(AbAttribute.TEXT_STYLE.getAttribute(), "default");
         return defaultMap;
      }

      Map<String, String> createHashMap() {
         return new HashMap<>();
      }

      public Map<String, String> getAbTestingMap(boolean pGetDefaultIfEmpty) {
         // With the flag set, a null or empty map yields a new map with all three attributes set
         // to default. Otherwise the stored map, possibly null, is returned as is.
         if (pGetDefaultIfEmpty && (this.abTestingMap == null || this.abTestingMap.isEmpty())) {
            return this.createDefaultAbTestingMap();
         } else {
            return this.abTestingMap;
         }
      }
   }
}
