/*
 * Steps the user through the ordered onboarding capabilities held by a capability registry,
 * sending a navigation controller to each capability's route. The coordinator keeps a cursor
 * (currentCapability) and a startCapability. getNextCapability, selectPreviousCapability and
 * getStartDestination all move the cursor as a side effect, so the order of calls matters. Moving
 * forward skips capabilities whose isRequired() is true, unless next is called with optional set.
 * setNavController must run before navigation has any effect, and onComplete saves the finished
 * state, resets the cursor and drops the controller.
 */
package com.minonia.android.features.capsyl.onboarding

import android.app.Activity
import android.content.Context
import androidx.navigation.NavHostController
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager
import com.bridato.syncdrive.android.ui.nab.fragments.SignUpFlowSelectDataClassesListener
import com.minonia.android.features.capsyl.onboarding.screens.authentication.AuthenticationOnboardingCapability
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import java.util.AbstractList

class OnboardingCoordinator(
    private val logger: Logger2,
    private val context: Context,
    private val capabilityManager: CapabilityRegistry,
    private val signUpFlowListener: SignUpFlowSelectDataClassesListener,
    private val onboardingAuthPreference: OnboardingAuthPreferences,
    private val permissionManager: PermissionRequestManager
    ) {

    companion object {
        private const val TAG = "OnboardingCoordinator"

        const val START_INDEX = 0

    }

    /**
     * Null until setNavController runs, and null again after onComplete; while it is null, every
     * navigation call here does nothing.
     */
    private var navController: NavHostController? = null

    /**
     * Capabilities are matched by identifier; null means the cursor has run past either end of the
     * list.
     */
    private var currentCapability: OnboardingCapability? = null

    private var startCapability: OnboardingCapability? = null

    /**
     * Both fields start on the registry's first onboarding capability, even a required one.
     */
    init {
        startCapability = capabilityManager.getFirstCapabilityOfType(OnboardingCapability::class.java)
        currentCapability = startCapability
    }

    fun getCapabilities(): List<OnboardingCapability> {
        logger.d(TAG, "getCapabilities()")
        return capabilityManager.getCapabilities(OnboardingCapability::class.java)
    }

    /**
     * The cursor becomes null if it is already first, is null, or has no identifier match in the
     * list.
     */
    private fun selectPreviousCapability() {
        logger.d(TAG, "getPreviousCapability()")
        val allCaps = getCapabilities()
        currentCapability =
            allCaps.find { c -> c.identifier == currentCapability?.identifier }?.let {
                allCaps.getOrNull(allCaps.indexOf(currentCapability) - 1)
            }
    }

    /**
     * With list [A, B, C] and the cursor on B, this sets and returns C; called from C, it returns
     * null.
     */
    fun getNextCapability(): OnboardingCapability? {
        logger.d(TAG, "getNextCapability()")
        val allCaps = getCapabilities()
        currentCapability =
            allCaps.find { c -> c.identifier == currentCapability?.identifier }?.let {
                allCaps.getOrNull(allCaps.indexOf(currentCapability) + 1)
            }

        return currentCapability
    }

    /**
     * Recursion moves startCapability past leading required capabilities and leaves the cursor on
     * the result. For example, with [A required, B required, C], the start moves from A to B, then
     * to C, and C is returned. Each call updates startCapability itself, so the recursive call's
     * return value is not needed.
     */
    fun getStartDestination(): OnboardingCapability? {
        logger.d(TAG, "getStartDestination()")
        if (startCapability?.isRequired() == true) {
            currentCapability = startCapability
            startCapability = getNextCapability()
            getStartDestination()
        }

        return startCapability
    }

    fun setNavController(controller: NavHostController) {
        navController = controller
    }

    fun resetStartCapability() {
        startCapability = capabilityManager.getFirstCapabilityOfType(OnboardingCapability::class.java)
        currentCapability = startCapability
    }

    fun requestPermissions(){
        permissionManager.requestPermissions()
    }

    fun exitApp() {
        logger.d(TAG, "exitApp()")
        navController?.context.let {
            if (it is Activity) {
                it.finish()
            }
        }
    }

    /**
     * When optional is false, required capabilities are skipped by recursing until a non-required
     * one or the end is reached. When optional is true, the next capability is shown even if it is
     * required.
     */
    fun next(optional: Boolean = false) {
        currentCapability = getNextCapability()

        logger.d(TAG, "next(), currentCapability route = %s", currentCapability?.capabilityName)

        // Completes onboarding when there is no further capability or no controller to navigate with
        currentCapability?.let {
            if (!optional && it.isRequired()) {
                next(optional = false)
            } else {
                try {
                    navController?.navigate(it.capabilityName)
                } catch (ex: IllegalStateException) {
                    restartOnboarding(optional)
                }
            }
        } ?: onComplete()
    }

    /**
     * Steps back once, and once more only if that step lands on a required capability. Falling off
     * the front finishes the Activity; otherwise one back-stack entry is popped.
     */
    fun previous() {
        logger.d(TAG, "previous()")
        selectPreviousCapability()

        if(currentCapability?.isRequired() == true) {
            selectPreviousCapability()
        }

        if(currentCapability == null) {
            exitApp()
        }
        else {
            navController?.popBackStack()
        }
    }

    /**
     * Does nothing if no authentication capability is registered.
     */
    fun onAuthenticationCallback(enable: Boolean) {
        val message = "onAuthenticationCallback($enable)"
        logger.d(TAG, message)
        capabilityManager
            .getFirstCapabilityOfType(AuthenticationOnboardingCapability::class.java)
            ?.onAuthenticationComplete(enable)
    }

    /**
     * restartOnboarding(true) only resets the cursor and start without navigating. Clearing the
     * controller last keeps later calls from navigating with it.
     */
    fun onComplete() {
        logger.d(TAG, "onComplete()")
        onboardingAuthPreference.setOnBoardingFlowStatus(true)
        restartOnboarding(true)
        signUpFlowListener.onScreenFinishedSuccess(context)

        navController = null
    }

    /**
     * When optional is false, this navigates to the start and clears the back stack up to and
     * including the graph's start route.
     */
    fun restartOnboarding(optional: Boolean) {
        logger.d(TAG, "restartOnboarding()")

        currentCapability = getStartDestination()?.also {
            if (!optional) {
                navController?.let { navHostController ->
                    try {
                        navHostController.navigate(it.capabilityName) {
                            popUpTo(navHostController.graph.startDestinationRoute!!) {
                                inclusive = true
                            }
                        }
                    }
                    catch (ex: IllegalStateException) {
                        logger.e(TAG, "ERROR in restartOnboarding()", ex)
                        // Resets the start before retrying; it retries only when the recomputed
                        // start differs from the one that failed.
                        startCapability = capabilityManager.getFirstCapabilityOfType(OnboardingCapability::class.java)
                        if (getStartDestination()?.identifier != it.identifier) {
                            restartOnboarding(false)
                        }
                    }
                }
            }
        } ?: capabilityManager.getFirstCapabilityOfType(OnboardingCapability::class.java).also {
            // Reached when no start destination exists; the cursor and start fall back to the
            // registry's first capability.
            startCapability = it
        }
    }
}
