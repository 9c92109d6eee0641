/*
 * Binds one selectable data-class row of a RecyclerView: an icon, a title, an optional details
 * line, a Compose-hosted selection flag and an optional settings link. setDataClass fills the row
 * from a DataClass each time the holder is recycled. It picks a two-line or one-line constraint
 * layout and sets up the settings link from feature flags. Toggling the flag runs
 * onCheckedChanged, which writes the new selection into the bound DataClass, updates the
 * FlagComposeModel that the Compose content reads and tells the adapter. onClick opens either the
 * sync settings or the photo/video source selection through the controller.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.nab.model.DataClassHelper;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel;
import com.minonia.android.util.FormattedSize;
import com.minonia.nab.settings.SyncSettings;

import java.text.NumberFormat;

public class SelectDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   SelectDataClassesAdapter listener;
   ImageView icon;
   TextView title;
   TextView details;
   TextView settingTitle;
   ConstraintLayout rootLayout;
   /**
    * Two snapshots of the row's constraints. Both stay null until initConstraintSet runs on the
    * first bind.
    */
   ConstraintSet constraintSetOriginal;
   ConstraintSet constraintSetOneLine;
   /**
    * The DataClass bound last. Selection changes are written straight into this object, and
    * onCheckedChanged ignores toggles while it is null.
    */
   DataClass dataClass;
   DataClassesInterfaces dataclassesInterfaces;
   ComposeView composeView;
   View divider;
   /**
    * Selected, enabled and content-description state handed to the Compose flag in the
    * constructor. Later binds change the flag only by setting values on these holders.
    */
   final FlagComposeModel model;
   /**
    * The title colours as inflated, kept so that a row recycled from a disabled class can be
    * restored to them.
    */
   private final ColorStateList defaultTitleColors;
   private FormatUtils converter;
   private javax.inject.Provider<FeatureConfig> featureManagerProvider;
   /**
    * Created only on tablets. When present, enabling the settings link after a toggle is posted
    * with a delay instead of being done at once.
    */
   Handler handler;
   /**
    * The sync settings last passed to setDataClass. When non-null, they take priority over the
    * photo and video source links in binding, toggling and clicks.
    */
   SyncSettings uiDataClassSetting;
   private static final int MILLI_SECONDS = 500;
   BackupPathHelper backupPathHelper;
   private DataClassHelper dataClassHelper;
   private javax.inject.Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider;

   public SelectDataViewHolder(
      final View itemView,
      final SelectDataClassesAdapter listener,
      final DataClassesInterfaces dataclassesInterfaces,
      final boolean isTablet,
      final FormatUtils converter,
      final javax.inject.Provider<FeatureConfig> featureManagerProvider,
      final javax.inject.Provider<BackUpStatusCardViewModel> backUpStatusCardViewModelProvider,
      final BackupPathHelper backupPathHelper,
      DataClassHelper dataClassHelper,
      boolean didSetData
   ) {
      // Views are looked up once here and reused for every bind. The Compose flag is set up once
      // with the model's state holders and the progress alpha from a freshly provided view model;
      // its toggle callback goes to onCheckedChanged.
      super(itemView);
      this.icon = itemView.findViewById(R.id.imgIcon);
      this.title = itemView.findViewById(R.id.txtTitle);
      this.defaultTitleColors = this.title.getTextColors();
      this.details = itemView.findViewById(R.id.txtDetails);
      this.settingTitle = itemView.findViewById(R.id.txtSetting);
      this.rootLayout = (ConstraintLayout) itemView;
      this.divider = itemView.findViewById(R.id.divider);
      this.composeView = itemView.findViewById(R.id.cbxSelected);
      this.model = new FlagComposeModel();
      this.backUpStatusCardViewModelProvider = backUpStatusCardViewModelProvider;
      FlagContentComposableKt.setFlagComposeContent(
         this.composeView,
         this.model.isSelected(),
         this.model.isEnabled(),
         this.backUpStatusCardViewModelProvider.get().getProgressAlpha(),
         didSetData,
         this.model.getContentDescription(),
         checked -> {
            onCheckedChanged(this.composeView, checked);
            return null;
         }
      );
      this.listener = listener;
      this.converter = converter;
      this.featureManagerProvider = featureManagerProvider;
      this.dataclassesInterfaces = dataclassesInterfaces;
      this.backupPathHelper = backupPathHelper;
      this.dataClassHelper = dataClassHelper;
      if (isTablet) {
         this.handler = new Handler();
      }
   }

   private void updateSettingEnabled() {
      // Reads dataClass when it runs, not when it was posted. A delayed call after a rebind
      // therefore applies the newly bound class's selection.
      this.settingTitle.setEnabled(this.dataClass.selected);
   }

private boolean isScanPathFolderAlbumEnabled() {
      return this.featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup");
   }

   private boolean isShowContactsSyncUIImprovementsEnabled() {
      return this.featureManagerProvider.get().isFeatureEnabled("showContactsSyncUIImprovements");
   }

   private void setContentDescriptionForCheckbox(DataClass dataClass, Resources resources) {
      // The accessibility label uses the selected or unselected template, filled with the class's
      // title string.
      if (dataClass.selected) {
         this.model.getContentDescription().setValue(resources.getString(R.string.selected, resources.getString(dataClass.title)));
      } else {
         this.model.getContentDescription().setValue(resources.getString(R.string.unselected, resources.getString(dataClass.title)));
      }
   }

   /**
    * A non-zero stored time is used as is. Otherwise the time is maxSize divided by 40 on Wi-Fi or
    * by 16 otherwise; for example, maxSize 100 gives 2 on Wi-Fi and 6 otherwise.
    */
   int calculateTime(DataClass dataClass, boolean pIsWifi) {
      int min = dataClass.time;
      if (min == 0) {
         min = dataClass.maxSize / (pIsWifi ? 40 : 16);
      }

      // For call logs, messages and contacts with a positive count, the count-based value replaces
      // anything computed above, including a stored time. For example, 150 messages give 0 on
      // Wi-Fi (150/200) and 1 otherwise (150/100).
      if (dataClass.count > 0) {
         switch (dataClass.type) {
            case "calllogs.sync":
               min = dataClass.count / 500;
               break;
            case "messages.sync":
               min = dataClass.count / (pIsWifi ? 200 : 100);
               break;
            case "contacts.sync":
               min = dataClass.count / 200;
               break;
            default:
               break;
         }
      }

      // A data class that has any content never reports less than one
      if (min < 1 && (dataClass.maxSize > 0 || dataClass.count > 0)) {
         // This raises the 150-message Wi-Fi case from 0 to 1. A class with no size and no count
         // can still return 0.
         min = 1;
      }

      return min;
   }

   /**
    * Both sets are cloned from the layout's current constraints, so this must run before either
    * set is applied. The one-line set hides the details, takes the title out of its vertical chain
    * and pins its top and bottom to the parent.
    */
   void initConstraintSet() {
      this.constraintSetOriginal = new ConstraintSet();
      this.constraintSetOneLine = new ConstraintSet();
      this.constraintSetOriginal.clone(this.rootLayout);
      this.constraintSetOneLine.clone(this.rootLayout);
      this.constraintSetOneLine.setVisibility(R.id.txtDetails, View.GONE);
      this.constraintSetOneLine.removeFromVerticalChain(R.id.txtTitle);
      this.constraintSetOneLine.connect(R.id.txtTitle, 3, ConstraintSet.PARENT_ID, 3);
      this.constraintSetOneLine.connect(R.id.txtTitle, 4, ConstraintSet.PARENT_ID, 4);
   }

   boolean isRefineBackupPathsAllowed(DataClass dataClass, String feature, String type) {
      // True only when the given flag is on, scan-path folder backup is off and the type matches
      // ignoring case. For example, a photos class with refineBackupPaths on and
      // scanPathFolderBackup off qualifies.
      return this.featureManagerProvider.get().isFeatureEnabled(feature) && !this.isScanPathFolderAlbumEnabled() && type.equalsIgnoreCase(dataClass.type);
   }

   /** The flag's toggle (as the compose content's callback), for adapters that hold the view holder. */
   public static Object handleCheckedChanged(SelectDataViewHolder holder, Boolean checked) {
      holder.onCheckedChanged(holder.composeView, checked);
      return kotlin.Unit.INSTANCE;
   }

   public void onCheckedChanged(ComposeView pipv, boolean pChecked) {
      // Nothing happens when no class is bound or the value equals the stored selection, so
      // repeated callbacks do nothing. Nothing happens either while a backup is reported in
      // progress, and then the model keeps the stored selection.
      if (this.dataClass != null && this.dataClass.selected != pChecked && !this.backUpStatusCardViewModelProvider.get().hasBackupStatusInProgress()) {
         // The old selection is saved before it is overwritten.
         this.dataClass.previousSelectedState = this.dataClass.selected;
         this.dataClass.selected = pChecked;
         this.model.isSelected().setValue(this.dataClass.selected);
         Resources resources = pipv.getResources();
         this.setContentDescriptionForCheckbox(this.dataClass, resources);
         if (this.settingTitle != null) {
            // Same priority as in setDataClass. A sync-settings link is enabled after 500 ms on
            // tablets and at once otherwise; photo or video source links are enabled at once.
            if (this.uiDataClassSetting != null) {
               if (this.handler != null) {
                  this.handler.postDelayed(this::updateSettingEnabled, 500L);
               } else {
                  this.updateSettingEnabled();
               }
            } else if (this.isRefineBackupPathsAllowed(this.dataClass, "refineBackupPaths", "photos.sync") || this.isRefineBackupPathsAllowed(this.dataClass, "refineVideosBackupPaths", "videos.sync")) {
               this.settingTitle.setEnabled(this.dataClass.selected);
            }
         }

         // The adapter is told last, after the class and the row state already hold the new
         // selection.
         this.listener.onDataClassSelectionChange(this.dataClass);
      }
   }

   @Override
   public void onClick(View pView) {
      // Nothing happens without a controller.
      DataClassesViewController controller = this.dataclassesInterfaces.getDataClassesViewController();
      if (controller != null) {
         if (this.uiDataClassSetting != null) {
            controller.showSettings(this.uiDataClassSetting);
         } else if (this.featureManagerProvider.get().isFeatureEnabled("refineBackupPaths") || this.featureManagerProvider.get().isFeatureEnabled("refineVideosBackupPaths")) {
            // Outside the sync-settings branch, setDataClass attaches this listener only in the
            // photo and video branches, which also set this tag.
            DataClass dataClass = (DataClass)pView.getTag();
            if ("photos.sync".equalsIgnoreCase(dataClass.type) || "videos.sync".equalsIgnoreCase(dataClass.type)) {
               controller.showSourcesSelectionSettings(dataClass.type);
            }
         }
      }
   }

   void selectConstraintSet(boolean isOriginal) {
      if (isOriginal) {
         this.constraintSetOriginal.applyTo(this.rootLayout);
      } else {
         this.constraintSetOneLine.applyTo(this.rootLayout);
      }
   }

   /**
    * Rebinds a recycled row. The title colour is greyed for disabled classes and restored to the
    * default otherwise.
    */
   public void setDataClass(DataClass pDataClass, boolean isTablet, boolean isOriginal, boolean isWifi, SyncSettings uiDataClassSetting) {
      Resources resources = this.rootLayout.getResources();
      this.uiDataClassSetting = uiDataClassSetting;
      if (!pDataClass.enabled) {
         this.title.setTextColor(resources.getColor(R.color.gradient_spacer_transparent_grey));
      } else {
         this.title.setTextColor(this.defaultTitleColors);
      }

      this.icon.setImageResource(pDataClass.icon);
      // On tablets in two-line mode, the title also carries the item count formatted for the
      // default locale; for example, 1234 reads 1,234 in an English locale.
      if (isTablet && isOriginal) {
         this.title
            .setText(
               resources.getString(R.string.signup_flow_dataclass_count, resources.getString(pDataClass.title), NumberFormat.getNumberInstance().format(pDataClass.count))
            );
      } else {
         this.title.setText(pDataClass.title);
      }

      // Bound here so that later toggles and any delayed settings update act on this class.
      this.dataClass = pDataClass;
      this.model.isSelected().setValue(pDataClass.selected);
      this.model.isEnabled().setValue(pDataClass.enabled);
      this.setContentDescriptionForCheckbox(pDataClass, resources);
      // Two-line mode builds the details as size then time. For example, maxSize 3 becomes round(3
      // × 1,048,576) = 3145728 passed to formatFileSize. With maxSize 0 the size is left out and
      // the text starts with the space.
      if (isOriginal) {
         StringBuilder stringBuilder = new StringBuilder();
         if (pDataClass.maxSize > 0) {
            FormattedSize size = this.converter.formatFileSize(Math.round(pDataClass.maxSize * 1.048576E06));
            size.normalize();
            stringBuilder.append(size.toString());
         }

         stringBuilder.append(" ")
            .append(
               SelectDataClassesAdapter.getTimeSequence(
                  this.details.getResources(), this.calculateTime(pDataClass, isWifi), true
               )
            );
         this.details.setText(stringBuilder.toString());
      } else if (pDataClass.details != -1) {
         this.details.setText(pDataClass.details);
         isOriginal = true;
      }

      // Constraint sets are captured on the first bind only, from the layout as it is then.
      if (this.constraintSetOriginal == null) {
         this.initConstraintSet();
      }

      this.selectConstraintSet(isOriginal);
      // Before login, the divider is shown and the settings link is left untouched. Otherwise one
      // of four setups is applied; the last hides and detaches the link so a recycled row does not
      // keep another class's link.
      if (this.dataClassHelper.isShowDataClassBeforeLogin()) {
         this.divider.setVisibility(View.VISIBLE);
      } else if (this.settingTitle != null) {
         if (uiDataClassSetting != null) {
            this.settingTitle.setEnabled(pDataClass.selected);
            // With scan-path folder backup on, the link shows a fixed label instead of the account
            // name.
            if (this.isScanPathFolderAlbumEnabled()) {
               this.settingTitle.setText(R.string.filter_sources_contacts);
            } else {
               this.settingTitle.setText(uiDataClassSetting.getAccountName());
            }

            this.settingTitle.setOnClickListener(this);
            this.settingTitle.setVisibility(View.VISIBLE);
         } else if (this.isRefineBackupPathsAllowed(pDataClass, "refineBackupPaths", "photos.sync")) {
            this.settingTitle.setEnabled(pDataClass.selected);
            this.settingTitle.setText(R.string.filter_sources_photos);
            this.settingTitle.setContentDescription(resources.getString(R.string.source_selection_photos_sources));
            this.settingTitle.setOnClickListener(this);
            this.settingTitle.setVisibility(View.VISIBLE);
            this.settingTitle.setTag(pDataClass);
            // Called on every bind of a qualifying photos row, not just once.
            this.backupPathHelper.saveAllowedSources("photosSources");
         } else if (this.isRefineBackupPathsAllowed(pDataClass, "refineVideosBackupPaths", "videos.sync")) {
            this.settingTitle.setEnabled(pDataClass.selected);
            this.settingTitle.setText(R.string.filter_sources_videos);
            this.settingTitle.setContentDescription(resources.getString(R.string.source_selection_videos_sources));
            this.settingTitle.setOnClickListener(this);
            this.settingTitle.setVisibility(View.VISIBLE);
            this.settingTitle.setTag(pDataClass);
            this.backupPathHelper.saveAllowedSources("videosSources");
         } else {
            this.settingTitle.setEnabled(false);
            this.settingTitle.setText("");
            this.settingTitle.setOnClickListener(null);
            this.settingTitle.setVisibility(View.GONE);
         }
      }
   }


}
