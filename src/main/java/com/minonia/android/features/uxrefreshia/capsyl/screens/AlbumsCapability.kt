/*
 * Provides the albums entry of a bottom bar: a route with page and key placeholders, a fixed icon,
 * color and label layout, and content that inflates a fragment container through view binding.
 * Each binding update looks up the PhotosAndVideosFragment in that container and passes it, with
 * the current navigation arguments, to the helper's initializeFragment.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.databinding.AlbumsFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment
import com.minonia.composables.bottombar.BottomBarItem
import com.minonia.composables.navigation.LocalNavArguments
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class AlbumsCapability(private val photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper) : BottomBarItem {
    override fun getRoute(): String = "albums?page={page}&key={key}"

    private val navItem = CapabilityLayout(
        R.drawable.asset_nav_albums,
        R.color.asset_nav_albums_selected,
        R.string.navigation_menu_albums
    )

    override fun getBottomBarItem(): CapabilityLayout = navItem

    @Composable
    override fun ContentView() {
        // Read during composition because the update callback is not composable and cannot read
        // composition locals, so it captures this value instead.
        val localNavArguments = LocalNavArguments.current
        AndroidViewBinding(
            factory = AlbumsFragmentContainerBinding::inflate,
            update = {
                val fragment = container.getFragment<PhotosAndVideosFragment>()
                with(photosAndVideosCapabilityHelper) {
                    initializeFragment(fragment, localNavArguments)
                }
            }
        )
    }
}
