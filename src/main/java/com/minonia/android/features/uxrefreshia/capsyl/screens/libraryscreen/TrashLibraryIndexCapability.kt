/*
 * Defines the trash tile of the library index: its layout and description settings go to
 * LibraryIndexCapabilityImpl, and it is enabled by the "trashCan" feature flag. Its count comes
 * from the view model's trash state, which stays null until updateTrashCount runs. Its content is
 * drawn by TrashScreenEntry rather than the base class.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.minonia.android.features.trashcan.TrashScreenEntry
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class TrashLibraryIndexCapability(
    libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val trashCanLaunchable: TrashScreenEntry,
    private val featureManager: FeatureConfig,
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    false,
    CapabilityLayout(
        R.drawable.asset_nav_trash,
        R.color.asset_nav_trash,
        R.string.library_trash,
    ),
    LibraryIndexModel(
        R.bool.library_description_trash,
        true,
    ),
) {
    override fun getName(): String = "trash"
    override fun isEnabled(): Boolean = featureManager.isFeatureEnabled("trashCan")
    /**
     * Enablement comes only from the feature flag, so this setter has no effect.
     */
    override fun setEnabled(enabled: Boolean) {
        // noop
    }

    /**
     * Reads the Compose state, so the tile recomposes when updateTrashCount assigns a new Count
     * with a different value.
     */
    override fun getItemCount(viewModel: LibraryScreenViewModel) = viewModel.trash.value

    /**
     * The tile is always reported visible, and only isEnabled depends on the feature flag.
     */
    override fun isVisible(): Boolean = true

    @Composable
    override fun ContentView() {
        trashCanLaunchable.Content()
    }

    override fun openLegacyLibrary(activity: Activity) {
        // There is no legacy screen for trash, so this throws UnsupportedOperationException on
        // every call.
        throw UnsupportedOperationException()
    }
}
