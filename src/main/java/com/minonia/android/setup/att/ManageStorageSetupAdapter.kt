package com.minonia.android.setup.att

import android.view.Window
import androidx.fragment.app.FragmentActivity
import com.minonia.android.authentication.att.setup.AttSetupController
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.util.Logger2

class ManageStorageSetupAdapter(
    private val log: Logger2,
    private val attCloudSetup: AttSetupController
) : StorageSetupCallback {
    /**
     * Determine whether the app is in setup mode.
     *
     * @return true when setup mode is active.
     */
    override fun isSetupComplete(): Boolean {
        val setupDone = attCloudSetup.isSetupDone()
        log.debug("b", "isAppInSetupMode return $setupDone")
        return setupDone
    }

    /**
     * Determine whether the given activity is in night mode.
     *
     * @param activity the instance of attach activity.
     */
    override fun startSetup(activity: FragmentActivity?): Boolean = attCloudSetup.showDialog(activity)

    /**
     * When navigation bars can hide, apply the window flag
     * to decorView to hide the navigation bars.
     *
     * @param window the instance of window.
     */
    override fun applyWindowFlags(window: Window) = attCloudSetup.applyWindowFlags(window)
}
