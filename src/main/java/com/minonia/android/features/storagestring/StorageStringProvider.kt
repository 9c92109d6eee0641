package com.minonia.android.features.storagestring

/**
 * Texts of the storage upgrade and storage management screens, read where they are shown.
 */
interface StorageStringProvider {

    val moreStorageText: String

    val storageUpgradeAddStorageText: String

    val storageUpgradeText: String

    val storageUpgradeTitle: String

    val contactOnlySettingsText: String

    val upgradeScreenTitle: String

    /** Title of the settings row that opens storage management. */
    val manageStorageTitle: String

    /** Title of the settings row that opens the plan change. */
    val changePlanTitle: String

    /** Upgrade text of the closable (alert) storage meter; the link part stands between "##" markers. */
    val alertUpgradeText: String

    /** Upgrade text of the permanent storage meter; the link part stands between "##" markers. */
    val permanentUpgradeText: String
}
