/*
 * Registers the entries of the settings "more" screen with a CapabilityRegistry. The injected
 * capabilities are only stored and passed to the registry in register. That method walks eight
 * sections in a fixed sequence. Each section first adds a SettingsGroupCapability built from a
 * group that the aliased SettingsMoreGroups returns, then adds that section's own capabilities.
 * The calls run in the order written, so the registry receives groups and entries in that same
 * sequence, and moving a call changes what comes before what.
 */
package com.minonia.android.features.uxrefreshia.capability

import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogListener
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities as SettingsMoreGroups
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.AboutTitleGroupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.BackupSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentCleanupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentRestoreCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.DebugTitleGroupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.HelpSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateAccessTokenSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateRefreshTokenSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LicensesSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LogoutSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.NotificationSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.PrivacyPolicySettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.RebuildNetworkSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SecureFolderSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SendLogsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingLogoCopyrightCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsTitleGroupCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SpaceSaverCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TagAndSearchSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TermsAndConditionsSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ToggleProfileCompletionSettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.UtilitiesTitleGroupCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupCapability

/**
 * Takes twenty-three capabilities, one constructor parameter for each registered entry.
 * settingStorageMeterCapability is typed only as SettingsCapabilityDefault, while each of the
 * others has its own concrete type. SettingsMoreGroups is an import alias for a different class
 * that also has the name SettingsMoreCapabilities, and the alias lets both be referenced here.
 * Since the class is open and register is not final, a subclass can override the registration.
 */
open class SettingsMoreCapabilities(
    private val settingStorageMeterCapability: SettingsCapabilityDefault,
    private val utilitiesTitleGroupCapability: UtilitiesTitleGroupCapability,
    private val contentRestoreCapability: ContentRestoreCapability,
    private val contentCleanupCapability: ContentCleanupCapability,
    private val spaceSaverCapability: SpaceSaverCapability,
    private val settingsTitleGroupCapability: SettingsTitleGroupCapability,
    private val backupSettingsCapability: BackupSettingsCapability,
    private val secureFolderSettingsCapability: SecureFolderSettingsCapability,
    private val tagAndSearchSettingsCapability: TagAndSearchSettingsCapability,
    private val notificationSettingsCapability: NotificationSettingsCapability,
    private val aboutTitleGroupCapability: AboutTitleGroupCapability,
    private val helpSettingsCapability: HelpSettingsCapability,
    private val termsAndConditionsSettingsCapability: TermsAndConditionsSettingsCapability,
    private val privacyPolicySettingsCapability: PrivacyPolicySettingsCapability,
    private val licensesSettingsCapability: LicensesSettingsCapability,
    private val logoutSettingsCapability: LogoutSettingsCapability,
    private val debugTitleGroupCapability: DebugTitleGroupCapability,
    private val invalidateAccessTokenSettingsCapability: InvalidateAccessTokenSettingsCapability,
    private val invalidateRefreshTokenSettingsCapability: InvalidateRefreshTokenSettingsCapability,
    private val rebuildNetworkSettingsCapability: RebuildNetworkSettingsCapability,
    private val toggleProfileCompletionSettingsCapability: ToggleProfileCompletionSettingsCapability,
    private val sendLogsCapability: SendLogsCapability,
    private val logoCopyrightCapability: SettingLogoCopyrightCapability
) : SettingsMoreCogListener {
    /**
     * Register this list of capabilities to the [capabilityManager]
     */
    override fun register(capabilityManager: CapabilityRegistry) {
        // --------------------
        // Setting Storage Meter
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getStorageMeter()))
        // The storage meter section holds a single entry, added right after its group. The Logout,
        // Send Logs and Logo sections below do the same.
        capabilityManager.tryAddCapability(settingStorageMeterCapability)
        // --------------------
        // Utilities
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getUtilities()))
        // In a titled section, the section's title group capability is added directly after the
        // group wrapper and before the section's items. The same group, title, items pattern
        // repeats for Settings, About and Debug Options.
        capabilityManager.tryAddCapability(utilitiesTitleGroupCapability)
        capabilityManager.tryAddCapability(contentRestoreCapability)
        capabilityManager.tryAddCapability(contentCleanupCapability)
        // A new utilities entry belongs before the Settings group call below, so that it still
        // follows this section's group in the registration sequence.
        capabilityManager.tryAddCapability(spaceSaverCapability)
        // --------------------
        // Settings
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getSettings()))
        // Four entries follow the Settings title: backup, secure folder, tag and search, and
        // notification.
        capabilityManager.tryAddCapability(settingsTitleGroupCapability)
        capabilityManager.tryAddCapability(backupSettingsCapability)
        capabilityManager.tryAddCapability(secureFolderSettingsCapability)
        capabilityManager.tryAddCapability(tagAndSearchSettingsCapability)
        capabilityManager.tryAddCapability(notificationSettingsCapability)
        // --------------------
        // About
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getAbout()))
        // The About section adds four entries after its title, ending with licenses.
        capabilityManager.tryAddCapability(aboutTitleGroupCapability)
        capabilityManager.tryAddCapability(helpSettingsCapability)
        capabilityManager.tryAddCapability(termsAndConditionsSettingsCapability)
        capabilityManager.tryAddCapability(privacyPolicySettingsCapability)
        capabilityManager.tryAddCapability(licensesSettingsCapability)
        // --------------------
        // Logout
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getLogout()))
        // Logout is registered as its own one-entry section, so it sits between About and Debug
        // Options in the registration sequence.
        capabilityManager.tryAddCapability(logoutSettingsCapability)
        // --------------------
        // Debug Options
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getDebugOptions()))
        // The debug section is registered here just like every other section. These calls make no
        // build or flag check before adding the token invalidation, network rebuild and profile
        // completion entries.
        capabilityManager.tryAddCapability(debugTitleGroupCapability)
        capabilityManager.tryAddCapability(invalidateAccessTokenSettingsCapability)
        capabilityManager.tryAddCapability(invalidateRefreshTokenSettingsCapability)
        capabilityManager.tryAddCapability(rebuildNetworkSettingsCapability)
        capabilityManager.tryAddCapability(toggleProfileCompletionSettingsCapability)
        // --------------------
        // Send Logs
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getSendLogs()))
        // Send Logs follows Debug Options as a separate one-entry section rather than being part
        // of it.
        capabilityManager.tryAddCapability(sendLogsCapability)
        // --------------------
        // Copyright Logo and App Version
        // --------------------
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreGroups.getLogo()))
        capabilityManager.tryAddCapability(logoCopyrightCapability)
    }
}
