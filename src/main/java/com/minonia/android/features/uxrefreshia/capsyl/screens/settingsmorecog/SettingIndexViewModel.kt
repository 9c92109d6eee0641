/*
 * Builds the entries of a settings index screen, registers them in a shared CapabilityRegistry,
 * and later reads them back grouped into sections. The init block reads feature flags, an
 * AppConfig and boolean resources to decide which entries exist. It wraps most entries through
 * createCapability and registers the collected list in one pass at the end. The send-logs entry is
 * the exception: it is registered directly, either during init or later from the logo's tap
 * handler. Within a section, the header and its items share one identifier string, and
 * getAllCapabilities queries the registry by those strings in a fixed order. Item clicks pass the
 * item's settingLabel to settingItemActionCapability, and onCleared removes the registered
 * ContentCapability entries by identifier.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import androidx.compose.foundation.layout.DebugBuild
import androidx.compose.runtime.collection.CapabilityGroup
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.ViewModel
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.AppFeature
import com.minonia.android.features.uxrefreshia.capsyl.util.DiagnosticLogsHelper
import com.minonia.android.util.PackageNameHelper
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.ViewableData
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import javax.inject.Provider
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingIndexModel

/**
 * Only the parameters marked val are properties. context and settingStorageMeterCapability are
 * plain constructor parameters, so they can be used only in the init block and property
 * initializers, not in later methods.
 */
open class SettingIndexViewModel(context: Context, private val fontFamily: FontFamily,
                                 private val placeholderHelper: ResourceFormatter, private val featureManagerProvider: Provider<FeatureManager>,
                                 private val settingItemActionCapability: SettingItemActionCapability, private val taggingOptInManagerAppFeatureProvider: Provider<AppFeature>,
                                 val apiConfigManagerProvider: dagger.internal.Provider<*>, private val packageNameHelperProvider: Provider<PackageNameHelper>,
                                 private val localizedUrlHelper: LocalizationUrlProvider, private val capabilityManager: CapabilityRegistry,
                                 private val clientLoggingHelper: DiagnosticLogsHelper, settingStorageMeterCapability: SettingStorageMeterCapability,
                                 private val analyticsService: AnalyticsService) : ViewModel() {
    /**
     * Declared above the init block because Kotlin runs property initializers and init blocks in
     * declaration order. If this line came after init, every resources call inside init would run
     * before it was assigned.
     */
    val resources: Resources = context.resources
    /**
     * Guards against registering the send-logs entry twice. It must be declared before init: a
     * later declaration would reset it to false after init had already set it, and the next call
     * would then register a second entry.
     */
    private var sendLogsAdded = false

    init {
        // Collects every entry built during init; nothing reaches the registry until the loop at
        // the end. The storage meter is added first, unconditionally, before any flag is read.
        val allCapabilities = ArrayList<ContentCapability>()
        allCapabilities.add(settingStorageMeterCapability)
        val featureManager = featureManagerProvider.get()

        val isContentRestoreVisible = featureManager.isContentRestoreEnabled()
        val isContentCleanupVisible = featureManager.isContentCleanupEnabled()
        val isSpaceSaverVisible = featureManager.isSpaceSaverEnabled()

        // The UTILITIES header exists only when at least one of its three items will. For example,
        // restore off, cleanup on and space saver off gives true, producing the header plus one
        // cleanup item.
        val anyUtilitiesItemVisible = isContentRestoreVisible || isContentCleanupVisible || isSpaceSaverVisible

        if (anyUtilitiesItemVisible) {
            // Section headers are non-clickable entries: an all-zero ViewableData, isEnabled false
            // and an empty click lambda. They carry only a groupTitle string and the separator
            // flag. The first argument is the section key that getAllCapabilities queries, and
            // every item in the section passes the same string.
            allCapabilities += createCapability(
                "UTILITIES",
                ViewableData(0, 0, 0),
                SettingIndexModel(
                    isEnabled = false,
                    settingLabel = "UTILITIES",
                    addSeparatorLine = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
                    groupTitle = R.string.group_title_utilities
                )
            ) { }

            if (isContentRestoreVisible) {
                // Utilities items are the only ones here with a real labelDescription string.
                // Later sections pass 0. The model is held in a val so the click lambda below
                // reads the settingLabel of this exact instance.
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_content_restore),
                    settingLabel = "more_content_restore",
                    labelDescription = R.string.more_description_content_restore,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.content_restore_image_icon,
                    buttonContentDescription = R.string.content_restore_label_button
                )
                // The click lambda forwards the activity and the label string
                // "more_content_restore" to performAction. Renaming the label therefore changes
                // what performAction receives, not only what is displayed.
                allCapabilities += createCapability(
                    "UTILITIES",
                    ViewableData(R.drawable.asset_setting_restore,
                        R.color.asset_nav_documents,
                        R.string.more_content_restore),
                    settingLabelModel
                ) { activity ->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            // Same pattern as the restore item: the model's settingLabel is the action key passed
            // on click.
            if (isContentCleanupVisible) {
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_content_cleanup),
                    settingLabel = "more_content_cleanup",
                    labelDescription = R.string.more_description_content_cleanup,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.content_cleanup_image_icon,
                    buttonContentDescription = R.string.content_cleanup_label_button
                )
                allCapabilities += createCapability(
                    "UTILITIES",
                    ViewableData(R.drawable.asset_setting_cleanup,
                        R.color.asset_nav_documents,
                        R.string.more_content_cleanup),
                    settingLabelModel
                ) { activity ->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            // Space saver uses the label "space_saver" as its action key. Its display text comes
            // from R.string.more_space_saver, separately from that key.
            if (isSpaceSaverVisible) {
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_space_saver),
                    settingLabel = "space_saver",
                    labelDescription = R.string.more_description_space_saver,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription =  R.string.space_saver_image_icon,
                    buttonContentDescription = R.string.space_saver_label_button
                )
                allCapabilities += createCapability(
                    "UTILITIES",
                    ViewableData(R.drawable.asset_setting_spacesaver,
                        R.color.asset_nav_documents,
                        R.string.more_space_saver),
                    settingLabelModel
                ) { activity ->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
        }

    // The feature manager is fetched from its Provider again here rather than reusing the earlier
    // local value. The same happens once more for the logout check further down.
    val featureConfigurationProvider = featureManagerProvider.get()
    // The value from apiConfigManagerProvider is cast to AppConfig. Any other type throws
    // ClassCastException here.
    val isBackupVisible = (apiConfigManagerProvider.get() as AppConfig).isBackupEnabled() //backup
    val isPrivateFolderVisible = featureConfigurationProvider.isFeatureEnabled("private_folder") //private folder
    val isTagAndSearchVisible = taggingOptInManagerAppFeatureProvider.get().isAvailable() //tag & search
    val isNotificationVisible = featureConfigurationProvider.isNotificationSettingsEnabled() //Notification
    // As with utilities, any single true flag is enough to add the SETTINGS header. For example,
    // backup on with the other three off yields the header plus the backup item.
    val settingSectionVisible =
        isBackupVisible || isPrivateFolderVisible || isTagAndSearchVisible || isNotificationVisible
        if (settingSectionVisible) {
            allCapabilities += createCapability(
                "SETTINGS",
                ViewableData(0, 0, 0),
                SettingIndexModel(
                    isEnabled = false,
                    settingLabel = "SETTINGS",
                    addSeparatorLine = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
                    groupTitle = R.string.settings
                )
            ) { }
            if (isBackupVisible) {
                // From this section on, every item model sets labelDescription to 0. Each takes
                // isEnabled from the same boolean resource,
                // R.bool.more_description_backup_setting.
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "backup",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.backup_image_icon,
                    buttonContentDescription = R.string.backup_label_button
                )
                allCapabilities += createCapability(
                    "SETTINGS",
                    ViewableData(R.drawable.asset_setting_backup,
                        R.color.asset_nav_documents,
                        R.string.what_to_backup_title),
                    settingLabelModel
                ) { activity ->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            if (isPrivateFolderVisible) {
                // The private folder item is keyed "private_folder", the same string used as the
                // feature flag name above.
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "private_folder",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.secure_folder_image_icon,
                    buttonContentDescription = R.string.secure_folder_label_button
                )
                allCapabilities += createCapability(
                    "SETTINGS",
                    ViewableData(R.drawable.asset_setting_secure,
                        R.color.asset_nav_documents,
                        R.string.library_private_folder),
                    settingLabelModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            if (isTagAndSearchVisible) {
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "tag_and_search",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.tag_and_search_image_icon,
                    buttonContentDescription = R.string.tag_and_search_label_button
                )
                allCapabilities += createCapability(
                    "SETTINGS",
                    ViewableData(R.drawable.asset_setting_search,
                        R.color.asset_nav_documents,
                        R.string.settings_tag_and_search),
                    settingLabelModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            if (isNotificationVisible) {
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "notification",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.notification_setting_image_icon,
                    buttonContentDescription = R.string.notification_setting_label_button
                )
                allCapabilities += createCapability(
                    "SETTINGS",
                    ViewableData(R.drawable.asset_setting_notification,
                        R.color.asset_nav_documents,
                        R.string.settings_notification_manager),
                    settingLabelModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
        }

        // Runs through an open method, so a subclass can change the ABOUT section. The override
        // executes during this base constructor, before any subclass properties are initialized.
        addAboutCapabilities(allCapabilities)


        // Either the "logOut" feature flag or the settings_display_logout resource is enough to
        // show logout. Only both being false hides it.
        if(featureManagerProvider.get().isFeatureEnabled("logOut") || resources.getBoolean(R.bool.settings_display_logout)) {
            // Logout is the only item that also sets textTopDescription and a dividerHeightSize.
            // It sits in its own LOGOUT group, and no header entry is created for that group.
            val settingLabelModel =  SettingIndexModel(
                isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                settingLabel = "logout",
                labelDescription = 0,
                addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                groupTitle = 0,
                imageContentDescription = R.string.logout_image_icon,
                buttonContentDescription = R.string.logout_label_button,
                textTopDescription = 0,
                dividerHeightSize = R.dimen.standard_36dp
            )
            allCapabilities += createCapability(
                "LOGOUT",
                ViewableData(R.drawable.asset_setting_logout,
                    R.color.asset_nav_documents,
                    R.string.settings_logout),
                settingLabelModel
            ) { activity->
                settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
            }
        }

        // The debug section, a header plus four items, is added only when
        // DebugBuild.isDebuggable(context) returns true. All four items share the
        // asset_setting_info icon and differ only in label and strings.
        if (DebugBuild.isDebuggable(context)){
            allCapabilities += createCapability(
                "DEBUG_OPTIONS",
                ViewableData(0,0,0),
                SettingIndexModel(
                    isEnabled = false,
                    settingLabel = "DEBUG_OPTIONS",
                    addSeparatorLine = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
                    groupTitle = R.string.settings_screen_debug_title_text
                )
            ) { }
            // Each debug item passes its settingLabel, for example "invalidate_access_token", to
            // performAction as its action key, like the regular items.
            val settingLabelModel =  SettingIndexModel(
                isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                settingLabel = "invalidate_access_token",
                labelDescription = 0,
                addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                groupTitle = 0,
                imageContentDescription = R.string.invalid_access_token_image_icon,
                buttonContentDescription = R.string.invalid_access_token_label_button
            )
            allCapabilities += createCapability(
                "DEBUG_OPTIONS",
                ViewableData(R.drawable.asset_setting_info,
                    R.color.asset_nav_documents,
                    R.string.settings_invalidate_access_token),
                settingLabelModel
            ) { activity->
                settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
            }
            // Separate model vals per item keep each click lambda bound to its own label. Reusing
            // one variable name across items would not change that, because each lambda captures
            // the val it was created with.
            val refreshTokenModel =  SettingIndexModel(
                isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                settingLabel = "invalidate_refresh_token",
                labelDescription = 0,
                addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                groupTitle = 0,
                imageContentDescription = R.string.invalid_refresh_token_image_icon,
                buttonContentDescription = R.string.invalid_refresh_token_label_button
            )
            allCapabilities += createCapability(
                "DEBUG_OPTIONS",
                ViewableData(R.drawable.asset_setting_info,
                    R.color.asset_nav_documents,
                    R.string.settings_invalidate_refresh_token),
                refreshTokenModel
            ) { activity->
                settingItemActionCapability.performAction(activity, refreshTokenModel.settingLabel)
            }
            val rebuildNetworkModel =  SettingIndexModel(
                isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                settingLabel = "rebuild_network",
                labelDescription = 0,
                addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                groupTitle = 0,
                imageContentDescription = R.string.rebuild_network_image_icon,
                buttonContentDescription = R.string.rebuild_network_label_button
            )
            allCapabilities += createCapability(
                "DEBUG_OPTIONS",
                ViewableData(R.drawable.asset_setting_info,
                    R.color.asset_nav_documents,
                    R.string.settings_rebuild_network),
                rebuildNetworkModel
            ) { activity->
                settingItemActionCapability.performAction(activity, rebuildNetworkModel.settingLabel)
            }
            // The label "toggleProfileCompletion" is camel-cased, unlike the snake-cased debug
            // labels above. The string is passed through unchanged as the action key.
            val profileCompletionModel =  SettingIndexModel(
                isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                settingLabel = "toggleProfileCompletion",
                labelDescription = 0,
                addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                groupTitle = 0,
                imageContentDescription = R.string.toggle_profile_image_icon,
                buttonContentDescription = R.string.toggle_profile_label_button
            )
            allCapabilities += createCapability(
                "DEBUG_OPTIONS",
                ViewableData(R.drawable.asset_setting_info,
                    R.color.asset_nav_documents,
                    R.string.settings_toggle_profile_completion),
                profileCompletionModel
            ) { activity->
                settingItemActionCapability.performAction(activity, profileCompletionModel.settingLabel)
            }
        }

        // Called before the final registration loop, so the send-logs entry reaches the registry
        // ahead of the others. This does not affect display order, because getAllCapabilities
        // orders results by group string.
        addSendLogsCapability()
        allCapabilities += SettingLogoCopyrightCapability(ViewableData(
            R.drawable.asset_setting_powered,
            0,
            R.string.settings_powered_by), fontFamily,
            SettingIndexModel(
                false,
                "logo_copyright",
                0,
                isVersionVisible = false,
                dividerHeightSize = R.dimen.standard_24dp
            ),
            resources
        ) {
            // Each tap on the logo goes to the diagnostics helper first. The follow-up call then
            // adds the send-logs entry if that tap turned diagnostic mode on; once the entry
            // exists, later taps add nothing.
            clientLoggingHelper.handleDiagnosticTap()
            addSendLogsCapability()
        }

        // Registers everything gathered above in list order. Entries added to allCapabilities
        // after this point would never reach the registry.
        allCapabilities.forEach { contentCapability ->
            capabilityManager.addCapability(contentCapability)
        }
    }

    /**
     * Does nothing unless sending logs is enabled, nor once the entry is registered. It registers on capabilityManager directly
     * instead of taking the init list, so it can also be called after init.
     */
    private fun addSendLogsCapability() {
        // Both conditions must hold: the entry is not yet added and diagnostic mode is on. If
        // diagnostic mode is off during init, the logo tap handler is the only remaining path that
        // can add it.
        if (!sendLogsAdded && clientLoggingHelper.isDiagnosticModeEnabled()) {
                // Set before the entry is built, so any later call, from init or a logo tap,
                // returns at the check above.
                sendLogsAdded = true

                val settingLabelModel = SettingIndexModel(
                    isEnabled = false,
                    settingLabel = "send_logs",
                    labelDescription = 0,
                    addSeparatorLine = false,
                    groupTitle = 0,
                    imageContentDescription = R.string.send_Logs_image_icon,
                    buttonContentDescription = R.string.send_Logs_label_button
                )
                // Goes straight to the registry instead of the init list. This lets the
                // post-construction call from the logo handler still take effect.
                capabilityManager.addCapability(
                    createCapability(
                        "SEND_LOGS",
                        ViewableData(
                            R.drawable.asset_setting_info,
                            R.color.asset_nav_documents,
                            R.string.settings_send_logs
                        ),
                        settingLabelModel
                    ) { activity ->
                        clientLoggingHelper.sendLogsByEmail(activity)
                        // Tracked only after sendLogsByEmail returns. If that call throws, the
                        // "Send Logs" action is not recorded.
                        settingItemActionCapability.trackAction("Send Logs")
                    }
                )

        }
    }


    /**
     * The default adds the ABOUT header and its conditional items, then licenses, so licenses
     * always comes last among what this method adds. An override can call either protected helper
     * selectively.
     */
    open fun addAboutCapabilities(allCapabilities: ArrayList<ContentCapability>)
    {
        addAboutItemCapabilities(allCapabilities)
        addLicensesCapability(allCapabilities)
    }
    protected fun addAboutItemCapabilities(allCapabilities: ArrayList<ContentCapability>){
        // Applies the same AppConfig cast as the backup check in init. Roaming hides both terms
        // and privacy policy, whatever their URLs.
        val configurationRoaming = (apiConfigManagerProvider.get() as AppConfig).isConfigurationRoaming()
        val isHelpEnabled = resources.getBoolean(R.bool.settings_display_help)
        // Terms of service need roaming to be off and localizedUrlHelper.value to be non-null and
        // non-empty. For example, roaming off with a URL present gives true.
        val isTermsConditionEnabled = !configurationRoaming && !TextUtils.isEmpty(localizedUrlHelper.value)
        val isPrivacyPolicyEnabled = !configurationRoaming && !TextUtils.isEmpty(localizedUrlHelper.getPrivacyPolicyUrl())
        // The ABOUT header alone turns on isVersionVisible and carries the app version. A null
        // version from getAppVersion becomes an empty string.
        allCapabilities += createCapability(
            "ABOUT",
            ViewableData(0,0,0),
            SettingIndexModel(
                isEnabled = false,
                settingLabel = "ABOUT",
                addSeparatorLine = resources.getBoolean(R.bool.is_group_title_enabled_for_utilities),
                groupTitle = R.string.about,
                isVersionVisible = true,
                packageHelper  =  packageNameHelperProvider.get().getAppVersion() ?: ""
            )
        ) { }
        // This outer check only skips the three inner checks; the ABOUT header above is added
        // regardless. For example, with roaming on and help off, ABOUT gets the header plus the
        // licenses entry from addLicensesCapability.
        if(isHelpEnabled || isTermsConditionEnabled || isPrivacyPolicyEnabled)
        {
            if(isHelpEnabled)
            {
                val settingLabelModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "help",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.help_image_icon,
                    buttonContentDescription = R.string.help_label_button
                )
                allCapabilities += createCapability(
                    "ABOUT",
                    ViewableData(R.drawable.asset_setting_help,
                        R.color.asset_nav_documents,
                        R.string.settings_help),
                    settingLabelModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
                }
            }
            if(isTermsConditionEnabled)
            {
                val termsModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "termsAndConditions",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.terms_and_conditions_image_icon,
                    buttonContentDescription = R.string.terms_and_conditions_label_button
                )
                allCapabilities += createCapability(
                    "ABOUT",
                    ViewableData(R.drawable.asset_setting_info,
                        R.color.asset_nav_documents,
                        R.string.terms_of_service),
                    termsModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, termsModel.settingLabel)
                }
            }
            if(isPrivacyPolicyEnabled)
            {
                val privacyPolicyModel = SettingIndexModel(
                    isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
                    settingLabel = "privacyPolicy",
                    labelDescription = 0,
                    addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
                    groupTitle = 0,
                    imageContentDescription = R.string.privacy_policy_image_icon,
                    buttonContentDescription = R.string.privacy_policy_label_button
                )
                allCapabilities += createCapability(
                    "ABOUT",
                    ViewableData(R.drawable.asset_setting_info,
                        R.color.asset_nav_documents,
                        R.string.privacy_policy),
                    privacyPolicyModel
                ) { activity->
                    settingItemActionCapability.performAction(activity, privacyPolicyModel.settingLabel)
                }
            }
        }
    }

    /**
     * Adds a licenses entry unconditionally under the ABOUT key. No flag or resource gates it.
     */
    protected fun addLicensesCapability(allCapabilities: ArrayList<ContentCapability>){
        val settingLabelModel = SettingIndexModel(
            isEnabled = resources.getBoolean(R.bool.more_description_backup_setting),
            settingLabel = "licenses",
            labelDescription = 0,
            addSeparatorLine = resources.getBoolean(R.bool.group_title_required),
            groupTitle = 0,
            imageContentDescription = R.string.licenses_image_icon,
            buttonContentDescription = R.string.licenses_label_button
        )
        allCapabilities += createCapability(
            "ABOUT",
            ViewableData(R.drawable.asset_setting_info,
                R.color.asset_nav_documents,
                R.string.license),
            settingLabelModel
        ) { activity->
            settingItemActionCapability.performAction(activity, settingLabelModel.settingLabel)
        }
    }
    /**
     * Builds a new list on each call by querying the registry once per group string. Sections
     * appear in this list's order, not in registration order. Every call also tags the
     * settings-icon analytics event, so repeated calls record repeated events.
     */
    fun getAllCapabilities(): ArrayList<ContentCapability> {
        val capabilities = ArrayList<ContentCapability>()
        // A group string missing from this list is never returned, even if entries with that
        // identifier are registered.
        listOf("STORAGE_METER", "UTILITIES", "SETTINGS", "ABOUT", "LOGOUT","DEBUG_OPTIONS","SEND_LOGS", "LOGO")
            .forEach { capabilityGroups ->
                capabilities.addAll(CapabilityGroup(capabilityGroups).entries(capabilityManager))
            }
        analyticsService.tagEvent(R.string.event_settings_icon_clicked)
        return capabilities
    }

    fun getActionState(): CompositionLocalMap {
        // Delegates directly; the state comes from the shared action capability that item clicks
        // also go through.
        return settingItemActionCapability.getActionState()
    }

    /**
     * Gives every item the view model's shared fontFamily and placeholderHelper. Only the
     * identifier, display data, model and click handler vary per call.
     */
    fun createCapability(uniqueIdentifier: String,
        viewableData: ViewableData,
        settingLabelModel: SettingIndexModel,
        onClickEventHandler: (Activity) -> Unit
    ): SettingItemViewableCapability {
        return SettingItemViewableCapability(
            uniqueIdentifier,
            viewableData,
            fontFamily,
            settingLabelModel,
            placeholderHelper,
            onClickEventHandler
        )
    }
    override fun onCleared() {
        // Removes each ContentCapability found in the registry by its identifier. Because items in
        // a section share one identifier, each removal call is keyed by a section string rather
        // than by a single entry.
        capabilityManager.getCapabilities(ContentCapability::class.java).forEach { contentCapability ->
            capabilityManager.removeCapability(contentCapability.identifier)
        }
    }
}
