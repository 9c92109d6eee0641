/*
 * Overrides the splash activity's passcode-prompt hook, handing it to a prompt manager that
 * decides whether to show the prompt.
 */
package com.minonia.android.passcodeprompt

import com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity

class AttSplashConnectingActivity : SplashConnectingActivity() {

    /**
     * Must be assigned before handleSecurityPasscodePrompt runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attDeviceSecurityManager: DeviceSecurityPromptManager

    override fun handleSecurityPasscodePrompt() {
        attDeviceSecurityManager.showSecurityPasscodePromptIfNeeded()
    }

    companion object {
        private const val LOG_TAG = "AttSplashConnectingActivity"
    }
}
