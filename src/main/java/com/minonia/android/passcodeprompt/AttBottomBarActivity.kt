/*
 * Extends the bottom-bar screen so that each time it resumes, it also asks the injected prompt
 * manager whether to show the device passcode prompt.
 */
package com.minonia.android.passcodeprompt

import android.annotation.SuppressLint
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import javax.inject.Inject

class AttBottomBarActivity: BottomBarActivity() {
    @Inject
    lateinit var attDeviceSecurityManager : DeviceSecurityPromptManager

    internal fun attBottomBarActivityonResume()  {
        super.onResume()
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        // The required super.onResume call runs inside this helper, which is why the missing-super
        // lint check is suppressed.
        attBottomBarActivityonResume()
        attDeviceSecurityManager.showSecurityPasscodePromptIfNeeded()
    }

}
