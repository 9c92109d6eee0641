/*
 * Hosts a Compose screen for one file. onCreate runs the superclass setup, fills the injected
 * fields, reads a FileDetails parcel from the intent extras under FOLDER_ITEM_DETAILS_KEY and
 * hands it to the file capability before setting content. The composed tree draws the capability's
 * Content inside a full-size centered Box, with the injected top bar state provided through
 * LocalTopAppBarData. Activity results with request code 15 go to the photo edit helper.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.bridato.syncdrive.android.ui.adapters.paging.ActivityHost
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper
import com.minonia.android.extensions.getParcelableCompat
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FileCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import com.minonia.mobilecomponents.android.common.ux.topbar.LocalTopAppBarData
import com.minonia.mockable.android.os.SdkVersion
import javax.inject.Inject

class FileViewComposeActivity : ComponentActivity(), ActivityHost {

    @Inject
    lateinit var build: SdkVersion

    @Inject
    lateinit var fileDetailsCapability: FileCapability

    @Inject
    lateinit var imageEditorHelper: PhotoEditHelper

    @Inject
    lateinit var topAppBarData: TopBarState

    private fun inject() = ManageStorageUtils.injectActivity(activity = this)

    override fun getActivity(): Activity = this

    override fun getExtras(): Bundle? = intent.extras

    override fun unfreezeActivity() {
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass setup runs first, then injection, so the capability exists before the
        // intent's file is handed to it.
        superOnCreate(savedInstanceState)
        inject()
        val fileDetailsBundle = intent.extras
        // With no extras at all this activity sets no content; with extras but no FileDetails
        // under the key, content is still set, without a current file.
        if (fileDetailsBundle != null) {
            // Reads the parcel with its class type; a null result falls into the empty branch, so
            // nothing is stored on the capability.
            when (val fileDetails = fileDetailsBundle.getParcelableCompat(FOLDER_ITEM_DETAILS_KEY, FileDetails::class.java)) {
                null -> {}
                is FileDetails -> {
                    // Stored before setComposeContent runs, so Content() can find this file when
                    // it first composes.
                    fileDetailsCapability.setCurrentFile(file = fileDetails)
                    if ("PRIVATE_REPO" == fileDetails.repository) {
                        // Keep private repository content out of screenshots and the recent tasks preview
                        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    }
                }
            }
            setComposeContent()
        }
    }

    fun superOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    internal fun setComposeContent() {
        setContent {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Makes the injected top bar state available to the composables that read
                // LocalTopAppBarData.
                CompositionLocalProvider(LocalTopAppBarData provides topAppBarData) {
                    fileDetailsCapability.Content()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 15 goes to the photo edit helper, with a null result replaced by an
        // empty Intent; every result, handled or not, still reaches the superclass afterwards.
        when (requestCode) {
            15 -> {
                imageEditorHelper.onEditActivityResult(
                    activity = this,
                    requestCode,
                    resultCode,
                    resultData = data ?: Intent(),
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Extras key under which callers put the FileDetails parcel that onCreate reads.
         */
        const val FOLDER_ITEM_DETAILS_KEY = "folder_item_details"
    }
}
