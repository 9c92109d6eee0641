/*
 * Hosts the memories PWA inside Compose. Lifecycle callbacks initialise the view model with the
 * version string and an optional collection id, attach the navigation controller and clear the
 * pending-key flag on resume, and clean up on destroy. While the PWA is reachable and the activity
 * is not finishing, a container layout is inflated and the view model's fragment is placed into
 * it.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.databinding.MemoriesFragmentContainerBinding
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.composables.LocalNavController

@Composable
fun MemoriesPwaComposable(
    viewModel: MemoriesPwaViewModel,
    collectionId: String?,
) {
    val navController = LocalNavController.current
    val context = LocalContext.current

    // Without an AppCompatActivity there is no supportFragmentManager to place the fragment with,
    // so nothing is composed.
    val activity = context as? AppCompatActivity
    if (activity == null) {
        return
    }

    OnLifecycle(
        onCreate = {
            val versionAndOrigin = activity.getString(R.string.memories_version)
            viewModel.initPwaView(versionAndOrigin, collectionId)
        },
        onResume = {
            viewModel.attachNavController(navController)
            MemoriesCapability.keyPending.set(false)
        },
        onDestroy = viewModel::performCleanup
    )

    if (viewModel.isReachable && !activity.isFinishing) {
        AndroidViewBinding(MemoriesFragmentContainerBinding::inflate) {
            val view = viewModel.getPwaView()
            if (view != null) {
                // Places the PWA fragment into the binding's container.
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(container.id, view, null)
                // Allowing state loss lets the replace go through even after the activity has
                // saved its state, where a plain commit would throw.
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
