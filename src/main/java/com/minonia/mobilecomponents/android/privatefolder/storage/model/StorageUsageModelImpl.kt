/*
 * Exposes plan and usage facts as properties that read their source on every access: plan data and
 * feature flags come from the UsageInfo, and total usage comes from the private vault database's
 * repository. The class is its own coroutine scope on the default dispatcher.
 */
package com.minonia.mobilecomponents.android.privatefolder.storage.model

import androidx.compose.ui.text.intl.a
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateVaultDatabase
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel
import com.minonia.mobilecomponents.android.privatefolder.auth.UsageInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StorageUsageModelImpl(
    private val privateVaultDatabase: PrivateVaultDatabase,
    private val storageQuotaProtocol: UsageInfo,
    dispatcherProvider: DispatcherProvider
) : CoroutineScope {

    override val coroutineContext = dispatcherProvider.defaultDispatcher

    fun fetchUsageDetails(storageUsagePresentable: a) {
        launch {
        }
    }

    val usageModel: UsageModel
        get() = storageQuotaProtocol.usageModel

    val planName: String
        get() = storageQuotaProtocol.label

    val totalUsage: Long
        get() = privateVaultDatabase.queryRepository()?.totalUsage!!

    val isUnlimited: Boolean
        get() = storageQuotaProtocol.feature?.let { it.isUnlimited } ?: false

    /**
     * Shareable when the plan is shareable and not VDrive, or is VDrive with a limit; an unlimited
     * VDrive plan (see isVDriveUnlimited) and a missing feature both give false.
     */
    val isShareableStorage: Boolean
        get() {
            return storageQuotaProtocol.feature?.let {
                (it.isShareable && !it.isVDrive) || (it.isVDrive && !it.isUnlimited)
            } ?: false
        }
    val isVDriveUnlimited: Boolean
        get() = storageQuotaProtocol.feature?.let {
            (it.isVDrive && it.isUnlimited)
        } ?: false
}
