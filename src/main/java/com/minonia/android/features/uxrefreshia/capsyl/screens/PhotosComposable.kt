/*
 * Shows the photos fragment container in Compose and hands onStart to OnLifecycle. Whenever the
 * binding's update block runs, it gives the helper the contained PhotosAndVideosFragment and the
 * current back stack entry's arguments, which the helper consumes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.bridato.syncdrive.android.ui.databinding.PhotosFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment
import com.minonia.android.features.uxrefreshia.capsyl.util.OnLifecycle
import com.minonia.composables.LocalNavController

@Composable
fun PhotosComposable(
    photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
    onStart: () -> Unit
) {
    OnLifecycle(onStart = onStart)

    val navController = LocalNavController.current
    // A null entry gives null arguments, and the helper then does nothing.
    val entry = navController.currentBackStackEntry
    AndroidViewBinding(PhotosFragmentContainerBinding::inflate) {
        val fragment = container.getFragment<PhotosAndVideosFragment>()
        photosAndVideosCapabilityHelper.initializeFragment(fragment, entry?.arguments)
    }
}
