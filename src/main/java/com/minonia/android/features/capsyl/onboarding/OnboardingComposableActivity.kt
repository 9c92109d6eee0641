/*
 * Hosts the onboarding flow as a Compose navigation graph whose routes and start destination come
 * from onboardingCoordinator. onCreate sets the Compose content, then lays the window out edge to
 * edge; each resume asks the coordinator to request permissions. Once the graph is composed, the
 * navigation controller is handed to the coordinator, and an authentication result flag on the
 * launching intent is passed on to it. The lateinit fields must be assigned before the content is
 * composed, or reading them throws.
 */
package com.minonia.android.features.capsyl.onboarding

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.bridato.syncdrive.android.ui.gui.activities.AbstractActivity
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mockable.android.os.SdkVersion

class OnboardingComposableActivity : AbstractActivity() {


    lateinit var topAppBarData: TopBarState

    lateinit var onboardingCoordinator: OnboardingCoordinator

    lateinit var build: SdkVersion

    override fun onCreate(savedInstanceState: Bundle?) {
        superOnboardingComposableActivityOnCreate(savedInstanceState)
        log.d(LOG_TAG, "onCreate")
        supportActionBar?.hide()
        setComposableContent()
        setFullScreen()
        fitToWindow()
    }

    fun superOnboardingComposableActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        superOnboardingComposableActivityOnResume()
        // Runs on every resume, including the first, after the superclass has resumed.
        onboardingCoordinator.requestPermissions()
    }

    fun superOnboardingComposableActivityOnResume() {
        super.onResume()
    }

    fun redirectAfterAuth() {
        // A missing intent or extras counts as no error; the error flag alone is enough to report
        // back, with true passed to the coordinator.
        val isAuthenticationErrored = this.intent?.extras?.getBoolean(AUTHENTICATION_COMPLETED_WITH_ERROR) ?: false
        if (this.intent?.extras?.getBoolean(AUTHENTICATION_COMPLETED) == true
            || isAuthenticationErrored) {
            log.d(LOG_TAG, "onCreate AUTHENTICATION_COMPLETED")
            onboardingCoordinator.onAuthenticationCallback(isAuthenticationErrored)
        }
    }

    fun setComposableContent() {
        setContent {
            val navController = rememberNavController()
            CompositionLocalProvider(
                LocalNavController provides navController,
                LocalTopAppBarData provides topAppBarData
            ) {
                SetUpActivity(navController)
            }
        }
    }

    fun fitToWindow() {
        WindowCompat.setDecorFitsSystemWindows(
            window,
            false
        )
    }

    fun setFullScreen() {
        // FLAG_LAYOUT_NO_LIMITS is only applied on Android R (API 30) and later.
        if (isDeviceCompatibleWithAndroidR()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            )
        }
    }

    internal fun isDeviceCompatibleWithAndroidR(): Boolean =
        SdkVersion.isAtLeastR()

    @Composable
    fun SetUpActivity(navController: NavHostController) {
        log.d(LOG_TAG, "setUpActivity()")
        // With no start destination, the function returns onComplete's result before building the
        // graph, so no controller is handed over and redirectAfterAuth does not run.
        NavHost(
            navController = navController,
            startDestination = onboardingCoordinator.getStartDestination()?.capabilityName
                ?: return onboardingCoordinator.onComplete()
        ) {
            // One route per capability, named by capabilityName; the start destination must match
            // one of these names.
            onboardingCoordinator.getCapabilities().forEach { feature ->
                composable(feature.capabilityName) {
                    feature.Content()
                }
            }
        }
        // Reached only after the graph is built with a start destination.
        onboardingCoordinator.setNavController(navController)
        redirectAfterAuth()
    }

    companion object {
        const val AUTHENTICATION_COMPLETED = "authentication_completed"
        const val AUTHENTICATION_COMPLETED_WITH_ERROR = "authentication_completed_with_error"
        private val LOG_TAG = "OnboardingComposableActivity"
    }
}
