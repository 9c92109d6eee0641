/*
 * Builds the settings-and-more menu by registering header and item capabilities with a
 * CapabilityRegistry in display order. The class takes twenty-four item capabilities and forwards
 * twenty-three of them to the parent set, which is imported under the alias SettingsCapabilitySet;
 * the privacy-choices capability is kept here only. The overridden register then adds everything
 * itself. Before each group's items it adds a SettingsGroupCapability that wraps that group's
 * identifier from SettingsMoreCapabilities, so registration runs group header, then title, then
 * entries. A caller only needs to construct the set and call register with a registry.
 */
package com.minonia.android.features.settingsmorecog

import com.minonia.android.features.uxrefreshia.capability.SettingsMoreCapabilities as SettingsCapabilitySet
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCapabilities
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
 * Every argument up to logoCopyrightCapability is forwarded to the parent in the same order. The
 * last one, doNotSellCapability, is not passed up and is used only by this class's register.
 */
class SettingsMoreCogCapabilitySet(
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
    private val logoCopyrightCapability: SettingLogoCopyrightCapability,
    private val doNotSellCapability: DoNotSellCapability,
) : SettingsCapabilitySet(
    settingStorageMeterCapability,
    utilitiesTitleGroupCapability,
    contentRestoreCapability,
    contentCleanupCapability,
    spaceSaverCapability,
    settingsTitleGroupCapability,
    backupSettingsCapability,
    secureFolderSettingsCapability,
    tagAndSearchSettingsCapability,
    notificationSettingsCapability,
    aboutTitleGroupCapability,
    helpSettingsCapability,
    termsAndConditionsSettingsCapability,
    privacyPolicySettingsCapability,
    licensesSettingsCapability,
    logoutSettingsCapability,
    debugTitleGroupCapability,
    invalidateAccessTokenSettingsCapability,
    invalidateRefreshTokenSettingsCapability,
    rebuildNetworkSettingsCapability,
    toggleProfileCompletionSettingsCapability,
    sendLogsCapability,
    logoCopyrightCapability
) {

    // Makes thirty-two tryAddCapability calls, eight for group headers and twenty-four for items,
    // and does not call super. The order of the calls is the order in which the registry receives
    // the entries, so moving a line changes that order.
    override fun register(capabilityManager: CapabilityRegistry) {
        // The storage meter group comes first and holds only the meter capability, which is given
        // as a plain SettingsCapabilityDefault.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getStorageMeter()))
        // Each item follows its header immediately; adding an item before its
        // SettingsGroupCapability would put it ahead of the header in registration order.
        capabilityManager.tryAddCapability(settingStorageMeterCapability)
        // The utilities header comes next, followed by its title capability and then the restore,
        // cleanup and space saver entries.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getUtilities()))
        capabilityManager.tryAddCapability(utilitiesTitleGroupCapability)
        capabilityManager.tryAddCapability(contentRestoreCapability)
        capabilityManager.tryAddCapability(contentCleanupCapability)
        capabilityManager.tryAddCapability(spaceSaverCapability)
        // The settings group holds its title, then backup, secure folder, tag and search, and
        // notifications.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getSettings()))
        capabilityManager.tryAddCapability(settingsTitleGroupCapability)
        capabilityManager.tryAddCapability(backupSettingsCapability)
        capabilityManager.tryAddCapability(secureFolderSettingsCapability)
        capabilityManager.tryAddCapability(tagAndSearchSettingsCapability)
        capabilityManager.tryAddCapability(notificationSettingsCapability)
        // The about group uses the same getAbout identifier that DoNotSellCapability returns from
        // getSettingsIndex, which ties that row to this group.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getAbout()))
        capabilityManager.tryAddCapability(aboutTitleGroupCapability)
        capabilityManager.tryAddCapability(helpSettingsCapability)
        capabilityManager.tryAddCapability(termsAndConditionsSettingsCapability)
        capabilityManager.tryAddCapability(privacyPolicySettingsCapability)
        // Only here does doNotSellCapability enter the registry, because the parent constructor
        // never receives it; it sits between privacy policy and licenses.
        capabilityManager.tryAddCapability(doNotSellCapability)
        // Licenses is placed last in About, even though the parent's argument list puts it right
        // after privacy policy.
        capabilityManager.tryAddCapability(licensesSettingsCapability)
        // Logout gets its own group holding a single item.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getLogout()))
        capabilityManager.tryAddCapability(logoutSettingsCapability)
        // The debug group holds its title and the token, network and profile-completion entries.
        // Nothing here filters them, so any hiding is left to each capability or to the registry.
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getDebugOptions()))
        capabilityManager.tryAddCapability(debugTitleGroupCapability)
        capabilityManager.tryAddCapability(invalidateAccessTokenSettingsCapability)
        capabilityManager.tryAddCapability(invalidateRefreshTokenSettingsCapability)
        capabilityManager.tryAddCapability(rebuildNetworkSettingsCapability)
        capabilityManager.tryAddCapability(toggleProfileCompletionSettingsCapability)
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getSendLogs()))
        capabilityManager.tryAddCapability(sendLogsCapability)
        capabilityManager.tryAddCapability(SettingsGroupCapability(SettingsMoreCapabilities.getLogo()))
        capabilityManager.tryAddCapability(logoCopyrightCapability)
    }

}
