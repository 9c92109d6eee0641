/*
 * Supplies the labels for storage and plan upgrades. Each property reads a string resource from
 * the injected Resources when it is accessed, and nothing is cached, so every read resolves the
 * resource again.
 */
package com.minonia.android.features.storagestring

import android.content.res.Resources

import com.att.personalcloud.R

public class ResourceStorageStrings(private val resources: Resources) : StorageStringProvider {

    override val moreStorageText: String
        get() = resources.getString(R.string.get_more_storage)

    override val storageUpgradeAddStorageText: String
        get() = resources.getString(R.string.storage_upgrade_add_storage)

    override val storageUpgradeText: String
        get() = resources.getString(R.string.storage_upgrade)

    /**
     * Reads the same resource as storageUpgradeText, so the title and the body text always show
     * identical wording.
     */
    override val storageUpgradeTitle: String
        get() = resources.getString(R.string.storage_upgrade)

    override val contactOnlySettingsText: String
        get() = resources.getString(R.string.contact_only_settings_screen)

    override val upgradeScreenTitle: String
        get() = resources.getString(R.string.screen_title_upgrade)

    override val manageStorageTitle: String
        get() = resources.getString(R.string.settings_manage_storage_title)

    override val changePlanTitle: String
        get() = resources.getString(R.string.settings_change_plan_title)

    override val alertUpgradeText: String
        get() = resources.getString(R.string.storage_meter_alert_upgrade_text)

    override val permanentUpgradeText: String
        get() = resources.getString(R.string.storage_meter_permanent_upgrade_text)
}
