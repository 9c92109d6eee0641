/*
 * Fills the flag table from the app's boolean resources, layered on top of the fixed defaults of
 * the parent classes. loadDefaults calls the parent version first and then puts each resource
 * value, so a resource-backed key replaces any inherited fixed value with the same name. Inherited
 * keys not named here keep their fixed values. One entry also depends on the OS version and a
 * runtime permission read through the Context. Every stored value still passes through the
 * configuration check in getFlag, and a value stored as false cannot later be changed by
 * overrideFlag.
 */
package com.bridato.syncdrive.android.model.datalayer.snc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties;
import com.minonia.mockable.android.os.SdkVersion;

/**
 * Set default flag values using resources.
 */
public class ResourceFeatureFlags extends DefaultFeatureFlags {

    /**
     * Source of every R.bool value read in loadDefaults; the ids come from the app's generated R
     * class, so these Resources must belong to the app.
     */
    private final Resources resources;

    /**
     * Used only for the READ_SMS permission check behind readPhoneNumbersPermissionRequired.
     */
    private final Context context;

    private final SdkVersion androidOs;

    /**
     * Stores the collaborators but reads nothing. Values are read only when loadDefaults runs, so
     * a permission granted or a configuration change after that call is not reflected until
     * loadDefaults runs again.
     */
    public ResourceFeatureFlags(ConfigurationProperties configuration, Resources resources,
                                Context context, SdkVersion androidOs) {
        super(configuration);

        this.resources = resources;
        this.context = context;
        this.androidOs = androidOs;
    }

    @Override
    public void loadDefaults() {
        // Must come first, since the parent puts run before these. For a key such as rcsMessages,
        // which FeatureFlagsBase stores as true, the resource value put below is the one that
        // remains.
        super.loadDefaults();

        // Each getBoolean returns the value Android resolves for the current device configuration,
        // so one build can store different values on different devices or locales. Keys not named
        // in this method, such as clientContactsDedupe or network_android_2_0, keep the fixed
        // values from the parent classes.
        flags.put("smartAlbums", resources.getBoolean(R.bool.enable_smart_albums));
        flags.put("slideshowEnabled", resources.getBoolean(R.bool.enable_slideshow));
        flags.put("unifiedSearch", resources.getBoolean(R.bool.enable_unified_search));
        flags.put("allTabViewBySourcesEnabled",
                resources.getBoolean(R.bool.enable_filter_by_sources));
        flags.put("allFilesEditPhoto", resources.getBoolean(R.bool.enable_edit_image_feature));
        flags.put("moveFilesFoldersEnabled",
                resources.getBoolean(R.bool.enable_move_files_and_folders));
        flags.put("showStorageMeter",
                resources.getBoolean(R.bool.enable_storage_meter_display));
        flags.put("allowStorageManagement",
                resources.getBoolean(R.bool.enable_storage_management));
        flags.put("trashCan", resources.getBoolean(R.bool.enable_trash_can));
        flags.put("autoTrashCleaning", resources.getBoolean(R.bool.auto_trash_cleaning));
        flags.put("featureCodeReporting",
                resources.getBoolean(R.bool.enable_reporting_feature));
        // Replaces the fixed true that DefaultFeatureFlags set for this key. With the resource at
        // false, the flag reads false, and overrideFlag then leaves it alone.
        flags.put("PrivateRepoMigrationEnabled",
                resources.getBoolean(R.bool.enable_private_folder_migration));
        flags.put("tagging", resources.getBoolean(R.bool.enable_tagging));
        flags.put("autoTrashCleaningActivation",
                resources.getBoolean(R.bool.auto_trash_cleaning_activation));
        flags.put("localyticsNotificationsInbox",
                resources.getBoolean(R.bool.enable_localytics_notifications_inbox));
        flags.put("localyticsMessageDeletionEnabled",
                resources.getBoolean(R.bool.enable_localytics_message_deletion));
        flags.put("disableIndexingForJapanese",
                resources.getBoolean(R.bool.disable_indexing_for_japanese_names));
        // Replaces the true stored by FeatureFlagsBase, so the resource alone now decides the
        // stored value.
        flags.put("rcsMessages", resources.getBoolean(R.bool.enable_rcs_feature));
        // logOut and privacyPolicy were stored as true by DefaultFeatureFlags; from here on their
        // resources decide them.
        flags.put("logOut", resources.getBoolean(R.bool.enable_log_out));
        flags.put("privacyPolicy", resources.getBoolean(R.bool.enable_privacy_policy));
        flags.put("addStorage",
                resources.getBoolean(R.bool.add_storage_enabled));
        // This key, and renameAlbum below, likewise replace fixed true defaults from
        // DefaultFeatureFlags.
        flags.put("flashbacksConvertNumberToWord",
                resources.getBoolean(R.bool.enable_flashbacks_number_to_word_converter));
        flags.put("photosAndVideosLowMemoryCheck",
                resources.getBoolean(R.bool.photos_and_videos_low_memory_check));
        flags.put("renameAlbum", resources.getBoolean(R.bool.enable_rename_album));
        flags.put("halocEAP", resources.getBoolean(R.bool.enable_att_haloc_eap));
        flags.put("halocNSSO", resources.getBoolean(R.bool.enable_att_haloc_nsso));
        flags.put("halocBiometric",
                resources.getBoolean(R.bool.enable_att_haloc_biometric));
        flags.put("attPrepaid", resources.getBoolean(R.bool.enable_att_prepaid));
        flags.put("showPermissionsDisclaimer", resources.getBoolean(R.bool.show_permissions_disclaimer)
        );
        flags.put("bottomActionBarEnabled", resources.getBoolean(R.bool.enable_bottom_action_bar));
        flags.put("shareToEnabled", resources.getBoolean(R.bool.enable_share_to));
        flags.put("shareSheetEnabled", resources.getBoolean(R.bool.enable_share_sheet));
        flags.put("sharedStorageEnabled", resources.getBoolean(R.bool.enable_shared_storage));
        flags.put("spaceSaver", resources.getBoolean(R.bool.enable_space_saver));
        flags.put("private_folder", resources.getBoolean(R.bool.enable_private_folder));
        flags.put("userConsentCollection",
                resources.getBoolean(R.bool.enable_consent_collection));
        flags.put("screenshotAlbum",
                resources.getBoolean(R.bool.enable_screenshots_album_feature));
        // Resource names often differ from the keys they feed; here enable_resumable_full_sync
        // feeds resumableFullSyncEnabled. Search by the key string when tracing where a flag gets
        // its value.
        flags.put("resumableFullSyncEnabled", resources.getBoolean(R.bool.enable_resumable_full_sync));
        flags.put("notifier", resources.getBoolean(R.bool.enable_notifier));
        flags.put("highlightsNotification", resources.getBoolean(R.bool.enable_highlights_notification));
        flags.put("batchFileCreateEnabled", resources.getBoolean(R.bool.enable_batch_file_creating));
        flags.put("clientPlatformReportingEnabled", resources.getBoolean(R.bool.enable_client_platform_reporting));
        flags.put("contentCleanUpEnabled", resources.getBoolean(R.bool.enable_content_cleanup));
        flags.put("roundedCornersEnabled", resources.getBoolean(R.bool.enable_rounded_corners));
        flags.put("clientLogging", resources.getBoolean(R.bool.enable_client_logging));
        flags.put("showCloudInOOBE", resources.getBoolean(R.bool.show_cloud_in_OOBE));
        flags.put("showExistingUserLogin", resources.getBoolean(R.bool.enable_existing_user_feature));
        flags.put("hibernation", resources.getBoolean(R.bool.enable_hibernation));
        flags.put("sendHowToBackUpProfile", resources.getBoolean(R.bool.send_how_to_back_up_profile));
        flags.put("fcmNotificationEnabled",
                resources.getBoolean(R.bool.fcm_notification_enabled));
        flags.put("repositoryNodeIdMigration", resources.getBoolean(R.bool.repository_node_id_migration));
        flags.put("enableNativeLocalFilePathForStories",
                resources.getBoolean(R.bool.enable_native_local_file_path_for_stories));
        flags.put("highlightCollections", resources.getBoolean(R.bool.enable_highlight_collections));
        flags.put("startSyncServiceInForeground", resources.getBoolean(R.bool.start_sync_service_on_foreground));
        // searchFromAssistant and castFromAssistant both replace fixed true defaults from
        // DefaultFeatureFlags.
        flags.put("searchFromAssistant", resources.getBoolean(R.bool.search_from_assistant));
        flags.put("castFromAssistant", resources.getBoolean(R.bool.cast_from_assistant));
        flags.put("tagMediaFolderSize", resources.getBoolean(R.bool.enable_tag_media_folder_size));
        flags.put("taggingMultilingualEnabled",
                resources.getBoolean(R.bool.enable_tagging_multilingual));
        flags.put("shareViaLinkEnabled", resources.getBoolean(R.bool.enable_share_via_link));
        flags.put("lightweightBackupProgressEnabled",
                resources.getBoolean(R.bool.enable_display_light_weight_backup_progress));
        flags.put("displayLocalContents", resources.getBoolean(R.bool.enable_display_local_contents));
        flags.put("showBatteryOptimizationNotification",
                resources.getBoolean(R.bool.show_battery_optimization_notification));
        flags.put("batteryOptimizationAnalyticsEnabled",
                resources.getBoolean(R.bool.enable_battery_optimization_analytics));
        flags.put("batterySaverAnalyticsEnabled",
                resources.getBoolean(R.bool.enable_battery_saver_analytics));
        flags.put("notificationSettingsAnalyticsEnabled",
                resources.getBoolean(R.bool.enable_notification_settings_analytics));
        flags.put("atpAuthLocationUriEmpty",
                resources.getBoolean(R.bool.atp_auth_location_uri_empty));
        flags.put("sortAndFilterByDateRange",
                resources.getBoolean(R.bool.enable_sort_and_filter_by_date_range));
        flags.put("searchByDateRange",
                resources.getBoolean(R.bool.enable_search_by_date_range));
        flags.put("emailNicknameCollectionEnabled",
                resources.getBoolean(R.bool.enable_email_nickname_collection));
        flags.put("domStorageWebViewEnabled",
                resources.getBoolean(R.bool.enable_dom_storage_web_view));
        flags.put("taggingOptInPopup",
                resources.getBoolean(R.bool.tagging_opt_in_popup));
        flags.put("searchSuggestionEnabled",
                resources.getBoolean(R.bool.search_suggestion_enabled));
        flags.put("enhancedSearch",
                resources.getBoolean(R.bool.enhanced_search));
        flags.put("refineVideosBackupPaths",
                resources.getBoolean(R.bool.enable_refine_videos_backup_paths));
        // This key, scanPathAlbums and refineBackupPaths below all replace fixed true defaults
        // from FeatureFlagsBase. Here the key is fed by enable_download_path_albums, whose name
        // does not match it.
        flags.put("downloadFolderPath",
                resources.getBoolean(R.bool.enable_download_path_albums));
        flags.put("scanPathAlbumsNotifications",
                resources.getBoolean(R.bool.enable_scan_path_albums_notifications));
        flags.put("scanPathAlbums",
                resources.getBoolean(R.bool.enable_scan_path_albums));
        flags.put("refineBackupPaths",
                resources.getBoolean(R.bool.enable_refine_backup_paths));
        flags.put("contactBackupWiFiWarning",
                resources.getBoolean(R.bool.enable_contact_backup_wifi_warning));
        flags.put("spotlightTipCardsCarousel", resources.getBoolean(R.bool.spotlight_tip_card_enabled));
        flags.put("styleNotificationAttributeEnabled", resources.getBoolean(R.bool.enable_style_notification_attribute_enabled));
        flags.put("smartScanFeature",  resources.getBoolean(R.bool.smart_scan_feature));
        // True only when all three conditions hold: the device runs below API 29
        // (VERSION_CODES.Q), READ_SMS has not been granted, and the resource enables the check.
        // The && chain short-circuits, so on API 29 or later neither the permission nor the
        // resource is read. For example, API 28 with READ_SMS denied and the resource true gives
        // true; once READ_SMS is granted, the next loadDefaults gives false.
        flags.put("readPhoneNumbersPermissionRequired",
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkSelfPermission(Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED
                        && resources.getBoolean(R.bool.enable_read_phoneNumbers_permission));
        // This key, largeVideoPlayback and, further down, geniusAlbumEnabled and newFilesUxEnabled
        // replace false defaults from DefaultFeatureFlags, so a resource value of true turns them
        // on.
        flags.put("showPermissionDialogAlwaysEnabled", resources.getBoolean(R.bool.enable_should_request_permission_rationale));
        flags.put("largeVideoPlayback", resources.getBoolean(R.bool.large_video_playback));
        flags.put("disableUniqueFileNameForUpload", resources.getBoolean(R.bool.disable_unique_fileName_for_upload));
        flags.put("newFileDetailsUxEnabled", resources.getBoolean(R.bool.new_file_details_ux_enabled));
        flags.put("mobileDataAlertPromptEnabled", resources.getBoolean(R.bool.mobile_data_alert_prompt_enabled));
        flags.put("offlineBannerEnabled", resources.getBoolean(R.bool.offline_banner_enabled));
        flags.put("settingsMoreCogEnabled", resources.getBoolean(R.bool.enable_settings_more_cog));
        flags.put("geniusAlbumEnabled", resources.getBoolean(R.bool.enable_genius_sticky_album));
        flags.put("scanPathFolderBackup", resources.getBoolean(R.bool.scan_path_folder_backup));
        flags.put("localContentSizeWarningUX", resources.getBoolean(R.bool.enable_local_content_size_warning_ux));
        flags.put("cellularNetworkOptionForBackupEnabled", resources.getBoolean(R.bool.enable_cellular_network_option_for_backup));
        flags.put("analyticsPauseResumeEnabled", resources.getBoolean(R.bool.analyticsPauseResumeEnabled));
        flags.put("pwaManageAccountEnabled", resources.getBoolean(R.bool.enable_pwa_manage_account));
        // Keys are matched exactly and case-sensitively, so snake_case keys such as this one, and
        // capitalised ones such as DocumentScan, must be queried in exactly the form written here.
        flags.put("enable_url_file_check", resources.getBoolean(R.bool.enable_url_file_check));
        flags.put("newFilesUxEnabled", resources.getBoolean(R.bool.enable_new_files_ux_view));
        flags.put("geniusPhotoDetailView", resources.getBoolean(R.bool.enable_genius_photo_detail_view));
        flags.put("pwaMemoriesEnabled", resources.getBoolean(R.bool.pwa_memories_enabled));
        flags.put("recentHighlightsCarousel", resources.getBoolean(R.bool.show_recent_highlights));
        flags.put("showContactsSyncUIImprovements", resources.getBoolean(R.bool.show_contacts_sync_ui_improvements));
        // Replaces the true that FeatureFlagsBase set for this key.
        flags.put("showSignInNotification", resources.getBoolean(R.bool.enable_show_sign_in_notification));
        flags.put("backupStatusTitles", resources.getBoolean(R.bool.new_backup_status_enabled));
        flags.put("copyIfDifferentEnabled", resources.getBoolean(R.bool.enable_copy_if_different));
        flags.put("showZeroUsageNotifications", resources.getBoolean(R.bool.show_zero_usage_notifications));
        flags.put("autoBackUp", resources.getBoolean(R.bool.enable_auto_backup));
        flags.put("sipEnabled", resources.getBoolean(R.bool.enable_sip));
        flags.put("enableBackgroundSipAnalyticsFeed", resources.getBoolean(R.bool.enable_background_analytics_sip));
        flags.put("backgroundAnalyticsEnabled", resources.getBoolean(R.bool.enable_background_analytics));
        flags.put("localyticsEnabled", resources.getBoolean(R.bool.enable_localytics));
        flags.put("desktopAppLinkViewEnabled", resources.getBoolean(R.bool.enable_desktop_app_link));
        flags.put("restoreOnBoarding", resources.getBoolean(R.bool.restore_onboarding_enabled));
        // Unlike readPhoneNumbersPermissionRequired, this key and readMediaAudioPermissionRequired
        // below are plain resource reads, with no OS version check and no permission check.
        flags.put("readPhoneStatePermissionRequired", resources.getBoolean(R.bool.enable_phone_state_permission_required));
        flags.put("enableAlbumFlashBackNotificationClick", resources.getBoolean(R.bool.enable_album_flashBack_notification_click));
        flags.put("backgroundUploadCapabilityEnabled", resources.getBoolean(R.bool.background_upload_capability_enabled));
        flags.put("showOobeFinishSetupNotification", resources.getBoolean(R.bool.show_oobe_finish_setup_notification));
        flags.put("showHibernationDisableNotification", resources.getBoolean(R.bool.show_disable_hibernation_notification));
        flags.put("onboardingRefresh", resources.getBoolean(R.bool.enable_onboarding_refresh));
        flags.put("backupLimitInfoEnabled", resources.getBoolean(R.bool.backup_limit_notice_enabled));
        flags.put("finish_action_mode_after_deselect_all", resources.getBoolean(R.bool.finish_action_mode_after_deselect_all));
        flags.put("resumableUploadWithOffsetEnabled", resources.getBoolean(R.bool.resumable_upload_enabled));
        // Replaces the fixed true default from DefaultFeatureFlags.
        flags.put("show_album_picker_with_header", resources.getBoolean(R.bool.enable_show_album_picker_with_header));
        flags.put("storageMeterForUnlimitedPlan", resources.getBoolean(R.bool.enable_unlimited_plan_storage_meter));
        flags.put("serverHighlights", resources.getBoolean(R.bool.enable_server_highlights));
        flags.put("serverFlashbacks", resources.getBoolean(R.bool.server_flashbacks_enabled));
        // Replaces the fixed true flashBack default from DefaultFeatureFlags.
        flags.put("flashBack", resources.getBoolean(R.bool.flashback_enabled));
        flags.put("asyncUploadEnabled", resources.getBoolean(R.bool.enable_async_upload));
        flags.put("peopleAndThingsTipCardEnabled", resources.getBoolean(R.bool.enable_people_and_things_tip_card));
        flags.put("decoupledTagging", resources.getBoolean(R.bool.enable_decoupled_tagging));
        flags.put("mlkitHeroFaceDetection", resources.getBoolean(R.bool.enable_mlkit_hero_face_detection));
        flags.put("DocumentScan",resources.getBoolean(R.bool.enable_document_scan));
        flags.put("readMediaAudioPermissionRequired", resources.getBoolean(R.bool.enable_read_audio_permission_as_mandatory));
        flags.put("deleteAccountEnabled",resources.getBoolean(R.bool.enable_delete_account));
        flags.put("manageAccountEnabled",resources.getBoolean(R.bool.enable_manage_account));
        flags.put("newPrivateFolderEnabled",resources.getBoolean(R.bool.enable_private_folder_ux_refresh));
        flags.put("enableLocalyticsFunnel",resources.getBoolean(R.bool.enable_localytics_funnel));
        flags.put("contentRestoreEnabled", resources.getBoolean(R.bool.enable_content_restore));
        // freeCloudService, and cookiesRemovalEnabled and pwaVersioningEnabled below, replace
        // false defaults from DefaultFeatureFlags with their resource values.
        flags.put("freeCloudService", resources.getBoolean(R.bool.free_cloud_service));
        flags.put("single_story_deeplink_enabled", resources.getBoolean(R.bool.single_story_deeplink_enabled));
        flags.put("showSecureDevicePrompt", resources.getBoolean(R.bool.show_secure_device_prompt));
        flags.put("geniusEnabled", resources.getBoolean(R.bool.enable_genius));
        flags.put("file_size_check_one_touch_upload", resources.getBoolean(R.bool.enable_file_size_check_one_touch_upload));
        flags.put("dynamicPricing", resources.getBoolean(R.bool.enable_dynamic_pricing));
        flags.put("cookiesRemovalEnabled", resources.getBoolean(R.bool.enable_cookies_removal));
        flags.put("mapView", resources.getBoolean(R.bool.mapview_enabled));
        flags.put("detailsFloatingButtonEnabled", resources.getBoolean(R.bool.details_floating_button_enabled));
        flags.put("collectionPlaylistsEnabled", resources.getBoolean(R.bool.collection_playlists_enabled));
        flags.put("homeScreenFiltersEnabled", resources.getBoolean(R.bool.home_screen_filters_enabled));
        flags.put("pwaVersioningEnabled", resources.getBoolean(R.bool.pwa_versioning_enabled));
        // Not resource-backed: this key is always stored as true here, replacing the false from
        // DefaultFeatureFlags. Being true, it is also a flag that overrideFlag may later switch
        // off.
        flags.put("backupStatusCapabilityEnabled", true);
        // A key first introduced here, with no fixed fallback in the parents; before loadDefaults
        // runs, getFlag starts it from false.
        flags.put("heartbeatEventEnabled", resources.getBoolean(R.bool.enable_heartbeat_event));
    }
}
