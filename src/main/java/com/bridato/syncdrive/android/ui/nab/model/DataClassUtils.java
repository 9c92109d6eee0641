/*
 * Builds the list of backup data classes (contacts, photos, videos, music, documents, messages and
 * call logs) that the user can pick from, and reports each one's selection to analytics.
 * getDataClasses walks the string array chosen by getDataClassesStringArray and picks the type
 * from each entry's index alone, never from its text. For each index it combines feature flags,
 * app configuration, permissions, the cached size_map and count_map from the JsonStore, and int
 * settings from the settings database. Disabled types produce no entry, so positions in the result
 * need not match indices. While stay-logged-in is set, building the list also writes 0 to the
 * stored setting of every type except contacts, so reading has side effects.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.settings.provider.dataclasses.DataclassesContract;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no mutable state of its own, since every field is final; each result is recomputed from
 * the injected stores on every call.
 */
public class DataClassUtils {

    private static final String LOG_TAG = "DataClassUtils";
    private final DataClassHelper dataClassHelper;
    private final CloudAppNabUtil nabUtil;
    private final ActivityLayoutAndDialogHelper baseActivityUtils;
    private final JsonStore jsonStore;
    private final SettingsAnalyticsTracker analyticsSettings;
    private final SettingsDatabaseWrapper settingsDatabaseWrapper;
    private final PermissionChecker permissionManager;
    private final AuthTokenStorage authenticationStorage;
    private final AppConfig apiConfigManager;
    private final BaseFeatureConfig featureManager;
    private final Logger2 log;

    private final Context context;

    /**
     * Only stores references; none of the collaborators is consulted here, so settings and cached
     * maps are read fresh on each later call.
     */
    public DataClassUtils(Context appContext, AppConfig apiConfigManager, CloudAppNabUtil nabUtil,
                          ActivityLayoutAndDialogHelper baseActivityUtils, AuthTokenStorage authenticationStorage,
                          JsonStore jsonStore, SettingsAnalyticsTracker analyticsSettings,
                          PermissionChecker permissionManager, Logger2 log, DataClassHelper dataClassHelper,
                          BaseFeatureConfig featureManager, SettingsDatabaseWrapper settingsDatabaseWrapper) {
        this.context = appContext;
        this.apiConfigManager = apiConfigManager;
        this.nabUtil = nabUtil;
        this.baseActivityUtils = baseActivityUtils;
        this.authenticationStorage = authenticationStorage;
        this.jsonStore = jsonStore;
        this.analyticsSettings = analyticsSettings;
        this.permissionManager = permissionManager;
        this.log = log;
        this.dataClassHelper = dataClassHelper;
        this.featureManager = featureManager;
        this.settingsDatabaseWrapper = settingsDatabaseWrapper;
    }
    
    /**
     * Shorthand that honours the provisioning state, so before provisioning the selections come
     * from configured defaults.
     */
    public DataClass[] getDataClasses() {
        return getDataClasses(false);
    }
    
    /**
     * Maps index 0 to contacts, 2 to photos, 3 to videos, 4 to music, 5 to documents, 6 to
     * messages and 7 to call logs; index 1 and any index above 7 produce nothing. Passing true
     * makes the stored settings decide the selection even before provisioning.
     */
    public DataClass[] getDataClasses(boolean ignoreProvisioningState) {
        final String[] dataClasses = getDataClassesStringArray();
        String dataClassTypeStr;
        final List<DataClass> dataClassList = new ArrayList<>();
        boolean selectedState;
        int cloudItemsCount;
        int localItemsCount;
        // The icon, title and lock flag are not reset per index; each case that names a type sets
        // all three, so a value left from an earlier index never reaches an entry.
        int itemIconResourceId = -1;
        int itemDescResId = -1;
        int itemTitleResourceId = -1;
        boolean selectDisableState = true;
        // Each map is read once per call and can be null, which every lookup checks; values are
        // Doubles cut down by intValue, so a stored 12.7 becomes 12.
        final HashMap<String, Double> sizeMap = jsonStore
                .getObject("size_map", HashMap.class);
        final HashMap<String, Double> countMap = jsonStore
                .getObject("count_map", HashMap.class);
        // When set, the icons used without scan-path backup switch to their disabled variants.
        boolean isShowPreference = authenticationStorage.isStayLoggedIn();
        int changePendingTypeId;
        DataClass dataClass;
        for (int i = 0; i < dataClasses.length; i++) {
            // Per-index defaults: selected, both counts zero and no description, unless a case
            // changes them.
            selectedState = true;
            cloudItemsCount = 0;
            localItemsCount = 0;
            itemDescResId = -1;
            // The position in the data class array decides the type
            switch (i) {
            case 0: // Contacts
                // Because && binds tighter than ||, contacts are dropped when contacts are off in
                // the app configuration, or when baseActivityUtils.isEnabled() is true while the
                // contacts boolean resource is false.
                if (baseActivityUtils.isEnabled() && !context.getResources().getBoolean(R.bool.contacts) || !apiConfigManager.isContactsEnabled()) {
                    dataClassTypeStr = null;
                    break;
                }
                itemDescResId = -1;
                // With the scanPathFolderBackup feature on, contacts get the backup icon and a
                // description resource; otherwise the description stays -1.
                if (isScanPathEnabled()) {
                    itemIconResourceId = R.drawable.asset_dataclass_contacts_backup;
                    itemDescResId = R.string.what_to_backup_dataclass_contact_details;
                } else {
                    itemIconResourceId = R.drawable.asset_dataclass_contacts_enabled;
                }
                // A null result and a thrown exception both leave the cloud count at 0; the error
                // is only logged and the contacts entry is still added.
                try {
                    DataclassesContract.DataclassStats contactsStats = getContactDataClassStatistics();
                    cloudItemsCount = contactsStats != null ? contactsStats.getPendingItemsCount() : 0;
                } catch (Exception e) {
                    log.e(LOG_TAG, "Exception getting data class Contacts detail: ", e);
                }
                itemTitleResourceId = R.string.dataclass_contacts;
                dataClassTypeStr = "contacts.sync";
                // Before provisioning, unless told to ignore it, the configured default decides;
                // afterwards only a stored value of exactly 1 counts as selected, so 0 or any
                // other value means unselected.
                if (!ignoreProvisioningState && !nabUtil.isStateProvisioned()) {
                    selectedState = apiConfigManager.isContactsSelectedDefault();
                } else {
                    selectedState = 1 == getIntSetting("contacts.sync");
                }
                selectDisableState = true;
                break;
            // Index 1 never yields an entry.
            case 1:
                dataClassTypeStr = null;
                break;
            case 2: // Photos
                if (apiConfigManager.isPhotosEnabled()) {
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_photos_backup;
                    } else {
                        itemIconResourceId = isShowPreference ? R.drawable.asset_dataclass_photos_disabled : R.drawable.asset_dataclass_photos_enabled;
                    }
                    // Photos take their local count from size_map and their cloud count from
                    // count_map, both under the PICTURE key.
                    if (sizeMap != null && sizeMap.containsKey("PICTURE")) {
                        localItemsCount = sizeMap.get("PICTURE").intValue();
                    }
                    if (countMap != null && countMap.containsKey("PICTURE")) {
                        cloudItemsCount = countMap.get("PICTURE").intValue();
                    }
                    dataClassTypeStr = "photos.sync";
                    if (!ignoreProvisioningState && !nabUtil.isStateProvisioned()) {
                        selectedState = apiConfigManager.isPhotosSelected();
                    } else {
                        selectedState = 1 == getIntSetting(dataClassTypeStr);
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_photos;
                    // While stay-logged-in is set, the stored photos setting is overwritten with 0
                    // and the entry comes out unselected with its lock flag false, whatever was
                    // decided above; every type except contacts repeats this rule.
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    } 
                } else {
                    dataClassTypeStr = null;
                }
                break;
            case 3: // Videos
                if (apiConfigManager.isVideosEnabled()) {
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_videos_backup;
                    } else {
                        itemIconResourceId = isShowPreference ? R.drawable.asset_dataclass_videos_disabled : R.drawable.asset_dataclass_videos_enabled;
                    }
                    if (sizeMap != null && sizeMap.containsKey("MOVIE")) {
                        localItemsCount = sizeMap.get("MOVIE").intValue();
                    }
                    if (countMap != null && countMap.containsKey("MOVIE")) {
                        cloudItemsCount = countMap.get("MOVIE").intValue();
                    }
                    dataClassTypeStr = "videos.sync";
                    if (!ignoreProvisioningState && !nabUtil.isStateProvisioned()) {
                        selectedState = apiConfigManager.isVideosSelected();
                    } else {
                        selectedState = 1 == getIntSetting("videos.sync");
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_videos;
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    } 
                } else {
                    dataClassTypeStr = null;
                }
                break;
            case 4: // Audios
                if (apiConfigManager.isMusicEnabled()) {
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_audio_backup;
                    } else {
                        final int musicIconId;
                        musicIconId = isShowPreference ? R.drawable.asset_dataclass_music_disabled : R.drawable.asset_dataclass_music_enabled;
                        itemIconResourceId = musicIconId;
                    }
                    if (sizeMap != null && sizeMap.containsKey("SONG")) {
                        localItemsCount = sizeMap.get("SONG").intValue();
                    }
                    if (countMap != null && countMap.containsKey("SONG")) {
                        cloudItemsCount = countMap.get("SONG").intValue();
                    }
                    dataClassTypeStr = "music.sync";
                    if (!ignoreProvisioningState && !nabUtil.isStateProvisioned()) {
                        // With the readMediaAudioPermissionRequired feature on, the configured
                        // music default alone decides; with it off, media permission must also be
                        // granted.
                        if (featureManager.isFeatureEnabled("readMediaAudioPermissionRequired")) {
                            selectedState = apiConfigManager.isMusicSelected();
                        } else {
                            selectedState = permissionManager.hasMediaPermission() && apiConfigManager.isMusicSelected();
                        }
                    } else {
                        selectedState = 1 == getIntSetting(dataClassTypeStr);
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_musics;
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    } 
                } else {
                    dataClassTypeStr = null;
                }
                break;
            case 5: // Docs
                if (apiConfigManager.isDocumentsEnabled()) {
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_documents_backup;
                    } else {
                        itemIconResourceId = isShowPreference ? R.drawable.asset_dataclass_documents_disabled : R.drawable.asset_dataclass_documents_enabled;
                    }
                    if (sizeMap != null && sizeMap.containsKey("DOCUMENT")) {
                        localItemsCount = sizeMap.get("DOCUMENT").intValue();
                    }
                    if (countMap != null && countMap.containsKey("DOCUMENT")) {
                        cloudItemsCount = countMap.get("DOCUMENT").intValue();
                    }
                    dataClassTypeStr = "document.sync";
                    if (!ignoreProvisioningState && !nabUtil.isStateProvisioned()) {
                        // Without storage access, documents start unselected before provisioning,
                        // whatever the configured default says.
                        if (permissionManager.hasStorageAccess()) {
                            selectedState = apiConfigManager.isDocumentsSelected();
                        } else {
                            selectedState = false;
                        }
                    } else {
                        selectedState = 1 == getIntSetting(dataClassTypeStr);
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_docs;
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    } 
                } else {
                    dataClassTypeStr = null;
                }
                break;
            case 6: // Messages
                if (apiConfigManager.isMessagesEnabled()) {
                    itemDescResId = -1;
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_messages_backup;
                        itemDescResId = R.string.what_to_backup_dataclass_message_details;
                    } else {
                        itemIconResourceId = isShowPreference ? R.drawable.asset_dataclass_messages_disabled : R.drawable.asset_dataclass_messages_enabled;
                    }
                    // Messages, like call logs below, read their cloud count from size_map rather
                    // than count_map and keep a local count of 0.
                    if (sizeMap != null && sizeMap.containsKey("MESSAGES")) {
                        cloudItemsCount = sizeMap.get("MESSAGES").intValue();
                    }
                    dataClassTypeStr = "messages.sync";
                    // The same decision as the other types with the condition inverted: the stored
                    // setting when provisioned or ignored, the configured default otherwise.
                    if (ignoreProvisioningState || nabUtil.isStateProvisioned()) {
                        selectedState = 1 == getIntSetting(dataClassTypeStr);
                    } else {
                        selectedState = apiConfigManager.isMessagesSelectedDefault();
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_messages;
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    }                                          
                } else {
                    dataClassTypeStr = null;
                }
                break;
            case 7: // Calls 
                if(apiConfigManager.isCallsEnabled()) {
                    itemDescResId = -1;
                    if (isScanPathEnabled()) {
                        itemIconResourceId = R.drawable.asset_dataclass_calls_backup;
                        itemDescResId = R.string.what_to_backup_dataclass_call_details;
                    } else {
                        itemIconResourceId = isShowPreference ? R.drawable.asset_dataclass_calls_disabled : R.drawable.asset_dataclass_calls_enabled;
                    }
                    if (sizeMap != null && sizeMap.containsKey("CALL_LOGS")) {
                        cloudItemsCount = sizeMap.get("CALL_LOGS").intValue();
                    }
                    dataClassTypeStr = "calllogs.sync";
                    if (ignoreProvisioningState || nabUtil.isStateProvisioned()) {
                        selectedState = 1 == getIntSetting(dataClassTypeStr);
                    } else {
                        selectedState = apiConfigManager.isCallLogsSelectedDefault();
                    }
                    selectDisableState = true;
                    itemTitleResourceId = R.string.dataclass_calls;
                    if (authenticationStorage.isStayLoggedIn()) {
                        updateSettingsTable(context, dataClassTypeStr, 0);
                        selectDisableState = false;
                        selectedState = false;
                    }  
                } else {
                    dataClassTypeStr = null;
                }
                break;
            default:
                dataClassTypeStr = null;
                break;
            }
            
            // Indices that left the type null are skipped here, which is why the result can be
            // shorter than the resource array.
            if (!TextUtils.isEmpty(dataClassTypeStr)) {
                if ("photos.sync".equals(dataClassTypeStr)) {
                    // Only photos carry a pending-change value, read from the instant.photo.upload
                    // setting; every other type gets -1.
                    changePendingTypeId = getIntSetting("instant.photo.upload");
                } else {
                    changePendingTypeId = -1;
                }
                // Estimated upload time is always passed as 0 from this loop.
                dataClass = newDataClassInstance(itemIconResourceId,itemTitleResourceId,localItemsCount,
                        selectedState,
                        changePendingTypeId,
                        dataClassTypeStr,
                        0,
                        cloudItemsCount,
                        selectDisableState,
                        itemDescResId);
                dataClassList.add(dataClass);
            }
        }
        
        return dataClassList.toArray(new DataClass[dataClassList.size()]);
    }
    
    /**
     * The selected flag passed in is overridden to true whenever
     * dataClassHelper.isShowDataClassBeforeLogin() is true, even after the stay-logged-in rule
     * forced it false; the third constructor argument is always 0 here.
     */
    DataClass newDataClassInstance(final int itemIconResourceId, final int itemTitleResourceId,
            final int localItemsCount, final boolean selectedState,
            Integer changePendingTypeId, final String dataClassTypeStr,
            final int estimatedUploadTime, final int cloudItemsCount,
            final boolean selectDisableState, final int itemDescResId) {
        return new DataClass(itemIconResourceId,
                itemTitleResourceId,
                0,
                localItemsCount,
                dataClassHelper.isShowDataClassBeforeLogin() || selectedState,
                changePendingTypeId,
                dataClassTypeStr,
                estimatedUploadTime,
                cloudItemsCount,
                selectDisableState,
                itemDescResId);
    }

    /**
     * getDataClasses uses only this array's length, never its strings, so the entry count bounds
     * which indices are visited; a one-entry array, for example, can yield at most the contacts
     * entry.
     */
    protected String[] getDataClassesStringArray() {
        final Resources resources = context.getResources();
        return (nabUtil.shouldDisableMediaDataClass()) 
                ? resources.getStringArray(R.array.contact_dataclass)
                : resources.getStringArray(R.array.dataclasses);
    }

    /**
     * Reads an int setting by key from the settings database; getDataClasses treats only 1 as
     * selected.
     */
    public int getIntSetting(String subString) {
        return settingsDatabaseWrapper.getSettingAsInt(subString);
    }

    DataclassesContract.DataclassStats getContactDataClassStatistics() {
        return DataclassesContract.DataclassStats.findContactsStats(context);
    }

    /**
     * The context argument is not used; the wrapper takes the value first and the key second.
     */
    public void updateSettingsTable(Context context, String setting, int value) {
        settingsDatabaseWrapper.setSettingAsInt(value,setting);
    }

    /**
     * Builds the list with the provisioning state honoured and sends one toggle tag per entry with
     * its type and selected flag; because it goes through getDataClasses, it also performs the
     * stay-logged-in writes.
     */
    public void tagProfileAttributeForAnalyticsDataClassStatus() {
        final DataClass[] arrayOfDataClass = getDataClasses();
      
        for (DataClass dataclass : arrayOfDataClass) {
            analyticsSettings.tagSettingToggle(dataclass.type, dataclass.selected);
        }
    }

    /**
     * Read from the feature configuration on each call, so one getDataClasses pass queries it once
     * per enabled type.
     */
    public boolean isScanPathEnabled() {
        return featureManager.isFeatureEnabled("scanPathFolderBackup");
    }
}
