/*
 * Hosts the settings screens in a Compose activity that also serves as their data-classes host and
 * permission notifier. onCreate sets content to a Box holding a Scaffold with a generic top bar,
 * whose body is a NavHost with one route per item from the injected SettingsItemsProvider.
 * Permission results go to the one registered PermissionResultListener. A result with request code
 * 8 sets a flag that makes onResume send code 8 to that listener again.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.settings

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity
import com.bridato.syncdrive.android.ui.nab.model.DataClassesData
import com.bridato.syncdrive.android.ui.nab.model.DataClassesDataImpl
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces
import com.bridato.syncdrive.android.ui.nab.model.DataClassesViewController
import com.bridato.syncdrive.android.ui.nab.model.PermissionStatusNotifier
import com.bridato.syncdrive.android.ui.permission.listener.PermissionResultListener
import com.minonia.composables.LocalNavController
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mobilecomponents.android.common.ux.topbar.GenericTopBar
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import javax.inject.Inject

open class SettingsComposableActivity : BaseActivity(), DataClassesInterfaces, PermissionStatusNotifier {

    @Inject
    lateinit var dataclassesDataImplFactory: DataClassesDataImpl.Factory
    @Inject
    lateinit var settingsCapabilityInitializer: SettingsItemsProvider
    @Inject
    lateinit var vzNabUtil: VzNabUtil
    @Inject
    lateinit var topAppBarData: TopBarState

    /**
     * Built on first access with the injected sign-up object and false, so the lateinit factory
     * and vzNabUtil must already be set by then or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    val dataClasses by lazy { dataclassesDataImplFactory.create(vzNabUtil.signUpObject, false) }
    var permissionStatusListener: PermissionResultListener? = null
    /**
     * Replaced on every permission result: true only when the latest request code was 8, and read
     * by setPermissionListener during onResume.
     */
    var checkAllFilesAccessPermissionOnResume = false

    companion object {
        private val LOG_TAG = "SettingsComposableActivity"
        const val ROUTE = "home_settings_index_view"
    }

    override fun getDataClassesData(): DataClassesData = dataClasses

    override fun getDataClassesViewController(): DataClassesViewController? = null

    /**
     * The activity is its own notifier, so screens register their listener here through
     * registerPermissionStatusListener.
     */
    override fun getPermissionStatusNotifier(): PermissionStatusNotifier = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs through this open helper before any Compose content is set.
        superSettingsComposableActivityOnCreate(savedInstanceState)
        log.debug(LOG_TAG, "onCreate")
        setComposableContent()
    }

    fun superSettingsComposableActivityOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        log.debug(LOG_TAG, "onRequestPermissionsResult requestCode $requestCode")
        // Only the most recently registered listener hears results, because registration
        // overwrites rather than adds.
        permissionStatusListener?.onPermissionResults(requestCode)
        checkAllFilesAccessPermissionOnResume = requestCode == 8
    }

    /**
     * The platform action bar is hidden because the Scaffold draws its own top bar. The super call
     * runs before the flag check, so the listener is notified after the activity has resumed.
     */
    override fun onResume() {
        supportActionBar?.hide()
        onSettingsComposeActivityResume()
        setPermissionListener()
    }

    fun onSettingsComposeActivityResume() {
        super.onResume()
    }

    override fun registerPermissionStatusListener(listener: PermissionResultListener) {
        permissionStatusListener = listener
    }

    override fun releaseDataClasses() {
        // No	op
    }

    fun setComposableContent() {
        // rememberNavController keeps the same controller across recompositions, so navigation
        // state is not reset when the content redraws.
        setContent {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                SetUpComposableContent(
                    navController = rememberNavController()
                )
            }
        }
    }

    @Composable
    private fun SetUpComposableContent(navController: NavHostController) {
        // Child composables can read the nav controller and top-bar state from these locals
        // without passing them as parameters.
        CompositionLocalProvider(
            LocalNavController provides navController,
            LocalTopAppBarData provides topAppBarData
        ) {
            SetUpScaffoldComposableView(navController)
        }
    }

    @Composable
    private fun SetUpScaffoldComposableView(navController: NavHostController) {
        // innerPadding keeps the column clear of the top bar. Items in the column are spaced 16dp
        // apart.
        Scaffold(
            topBar = { GenericTopBar(topAppBarData = topAppBarData) },
            containerColor = colorResource(id = R.color.activity_background),
            content = { innerPadding ->
                Column(
                    modifier = Modifier
                        .padding(innerPadding),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    SetUpActivity(
                        navController = navController
                    )
                }
            }
        )
    }

    @Composable
    open fun SetUpActivity(navController: NavHostController) {
        log.debug(LOG_TAG, "setUpActivity()")

        val capabilitiesList = settingsCapabilityInitializer.items
        if (capabilitiesList.isNotEmpty()) {
            // The first item's name is the start destination. For example, with items named a and
            // b, the screen opens on route a, and b is reached by navigating to the route b.
            NavHost(navController, startDestination = capabilitiesList[0].name) {
                capabilitiesList.forEach { capability ->
                    composable(route = capability.name) {
                        capability.Content()
                    }
                }
            }
        } else {
            // With no items, no NavHost is built and the area below the top bar stays empty.
            log.warn(LOG_TAG, "Capabilities list is empty.")
        }
    }

    /**
     * Code 8 is sent again only when the latest permission result carried that code. Nothing is
     * sent if no listener is registered.
     */
    fun setPermissionListener() {
        if (checkAllFilesAccessPermissionOnResume)
            permissionStatusListener?.onPermissionResults(8)
    }
}
