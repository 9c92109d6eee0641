/*
 * Reads and writes two onboarding booleans through the preference manager, each reading as false
 * when unset.
 */
package com.bridato.syncdrive.android.model.auth

import com.bridato.syncdrive.android.model.util.PreferenceManager

class OnboardingAuthPreferences(private val preferenceManager: PreferenceManager) {

    fun getOnBoardingFlowStatus(): Boolean = preferenceManager.getBoolean3("onBoardingFlowStatus", false)

    fun isOnboardingAuthenticationFlow(): Boolean=preferenceManager.getBoolean3("onboarding_authentication_flow", false)

    /**
     * Clearing writes false rather than removing the key, which reads the same as unset given the
     * false default.
     */
    fun clearOnboardingAuthenticationFlow() { preferenceManager.saveBoolean("onboarding_authentication_flow",false) }

    fun setOnBoardingFlowStatus(flag: Boolean) { preferenceManager.saveBoolean("onBoardingFlowStatus", flag) }
}
