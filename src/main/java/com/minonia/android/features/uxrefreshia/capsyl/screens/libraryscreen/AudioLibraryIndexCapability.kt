/*
 * Supplies the audio entry of the library index on top of LibraryIndexCapabilityImpl, with its
 * route, item count and screen content. One feature flag, newFilesUxEnabled, decides two things:
 * whether a FilesCapability sub-service is created, and how Content renders. With the flag on, the
 * sub-services draw the screen. With it off, a legacy music view pager is inflated, and the page
 * nav argument picks its tab. openLegacyLibrary throws rather than opening anything.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.databinding.MusicViewPagerFragmentContainerBinding
import com.bridato.syncdrive.android.ui.gui.fragments.MusicViewPagerFragment
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapability
import com.minonia.composables.navigation.LocalNavArguments
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class AudioLibraryIndexCapability(
    libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val cloudAppFeatureManager: FeatureConfig,
    private val filesCapabilityFactory: FilesCapability.Factory,
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    false,
    CapabilityLayout(
        iconResId = R.drawable.asset_nav_audio,
        titleResId = R.color.asset_nav_audio,
        dimension = R.string.library_audio
    ),
    LibraryIndexModel(
        R.bool.library_description_audio,
        true
    )
) {
    /**
     * The {page} placeholder declares the optional nav argument that Content later reads under the
     * key "page".
     */
    override fun getName() = "audio?page={page}"

    /**
     * Returns an empty list when the flag is off, which leaves Content's new-UX branch with
     * nothing to draw; the number 16L is passed to the factory as is.
     */
    override fun getSubServices(): List<MobileService> = if (cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            listOf(filesCapabilityFactory.create(16L))
        } else emptyList()

    /**
     * Reads the current audio value once, so the count is a snapshot of the view model rather than
     * an observed stream.
     */
    override fun getItemCount(viewModel: LibraryScreenViewModel): Int? =
        viewModel.audio.value

    @Composable
    override fun Content() {
        if (cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            // The safe cast skips any sub-service that is not a FilesCapability instead of
            // failing.
            subServices.forEach { (it as? FilesCapability)?.Content() }
        } else {
            val navArguments = LocalNavArguments.current

            // The update block runs after inflation and again on recomposition, so the tab
            // selection can be applied more than once.
            AndroidViewBinding(MusicViewPagerFragmentContainerBinding::inflate,
                update = {
                    val musicViewPagerFragment =
                        container.getFragment<MusicViewPagerFragment>()

                    // Selects the tab named by the "page" nav argument, if one is given.
                    val selectedPlaylistName: String? = navArguments?.getString(
                        "page",
                        ""
                    )
                    if (!selectedPlaylistName.isNullOrEmpty() && musicViewPagerFragment != null) {
                        musicViewPagerFragment.selectTabByName(selectedPlaylistName)
                    }
                }
            )
        }
    }

    override fun openLegacyLibrary(activity: Activity) {
        throw UnsupportedOperationException()
    }
}
