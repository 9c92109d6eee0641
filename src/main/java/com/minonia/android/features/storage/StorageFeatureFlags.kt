/*
 * Maps storage-meter queries onto feature keys. Every call reads a fresh FeatureConfig from the
 * provider, so a changed configuration applies without rebuilding this object. attachMeterFragment
 * shows storage management when either the "allowStorageManagement" or the
 * "pwaManageAccountEnabled" key is on; with both off it calls hideStorageManagement.
 */
package com.minonia.android.features.storage

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.storage.fragments.StorageMeterFragment
import javax.inject.Provider

/**
 * StorageMeter Feature Flags Controller Impl.
 */
class StorageFeatureFlags(
    private val featureManagerProvider: Provider<FeatureConfig>
) : StorageMeterFeature {

    companion object {
        private const val SHOW_ANDROID_STORAGE_METER = "allowStorageManagement"
        private const val SHOW_ANDROID_STORAGE_OVERQUOTA = "showStorageMeter"
        private const val MANAGE_ACCOUNT_ENABLE = "pwaManageAccountEnabled"
    }

    override fun isEnabled(): Boolean = featureManagerProvider.get().isFeatureEnabled(MANAGE_ACCOUNT_ENABLE)

    override fun isLowStorage(): Boolean = featureManagerProvider.get().isFeatureEnabled(SHOW_ANDROID_STORAGE_METER)

    override fun isOverQuota(): Boolean = featureManagerProvider.get().isFeatureEnabled(SHOW_ANDROID_STORAGE_OVERQUOTA)

    override fun attachMeterFragment(fragment: StorageMeterFragment) {
        if (isLowStorage() || featureManagerProvider.get().isFeatureEnabled(MANAGE_ACCOUNT_ENABLE)) fragment.showStorageManagement()
        else fragment.hideStorageManagement()
    }
}
