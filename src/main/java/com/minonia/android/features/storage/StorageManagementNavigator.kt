/*
 * Gates and launches the storage management screen. The gate is always enabled, but it is
 * available only while the storage feature reports low storage. openForResult builds the intent
 * through the factory and starts it for a result, doing nothing when the activity is null.
 */
package com.minonia.android.features.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.storage.view.StorageManagementActivity
import com.minonia.mockable.android.content.IntentFactory

/**
 * Class implements {@link FeatureGate} interface.
 *
 * This class creates an Intent to start the storage management screen.
 */
internal class StorageManagementNavigator(
    private val storageInfoUpdateController: StorageMeterFeature,
    private val intentFactory: IntentFactory,

) : FeatureGate {
    override fun isEnabled() = true

    override fun isAvailable() = storageInfoUpdateController.isLowStorage()

    override fun openForResult(activity: Activity?, requestCode: Int) {
        if (activity == null) return
        val startStorageManagement = createIntent(activity)
        // The assignment replaces any flags the factory set. Clear-top closes activities above an
        // existing StorageManagementActivity in the task.
        startStorageManagement.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivityForResult(startStorageManagement, requestCode)
    }

    override fun createIntent(context: Context) = intentFactory.createIntent(context, StorageManagementActivity::class.java)
}
