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
}
