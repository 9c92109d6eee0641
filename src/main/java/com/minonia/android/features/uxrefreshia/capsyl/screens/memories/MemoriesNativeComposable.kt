/*
 * Embeds the native photos and videos fragment in Compose by inflating a container layout and
 * passing that container's fragment, along with the current navigation arguments, to the helper.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.bridato.syncdrive.android.ui.databinding.AlbumsFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.composables.navigation.LocalNavArguments

@Composable
fun MemoriesNativeComposable(photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper) {
    // This is read during composition because the update block below is not composable and cannot
    // read composition locals itself.
    val localNavArguments = LocalNavArguments.current

    AndroidViewBinding(factory = AlbumsFragmentContainerBinding::inflate) {
        photosAndVideosCapabilityHelper.initializeFragment(
            container.getFragment<PhotosAndVideosFragment>(),
            localNavArguments,
        )
    }
}
