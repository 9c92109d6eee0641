/*
 * Defines the private-folder tile of the library index on top of LibraryIndexCapabilityImpl,
 * passing its icon, colour and title, plus a LibraryIndexModel. The second value of that model is
 * read from a boolean resource once, at construction. Whether the tile is enabled comes from the
 * "private_folder" feature flag, and setEnabled has no effect. Opening the tile goes through
 * PrivateFolderNavigator, both for the legacy path and for unlock. The tile shows a fixed
 * description in place of a number.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.minonia.android.features.privatefolder.PrivateFolderNavigator
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class PrivateFolderLibraryIndexCapability(
    libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val privateFolderManagerApi: PrivateFolderNavigator,
    private val featureManager: FeatureConfig,
    context: Context,
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    false,
    CapabilityLayout(
        R.drawable.asset_nav_privatefolder,
        R.color.asset_nav_private_folder,
        R.string.library_private_folder,
    ),
    LibraryIndexModel(
        R.bool.library_description_private_folder,
        context.resources.getBoolean(R.bool.use_nav_controller_private_folder),
    ),
) {

    override fun getName(): String = "private_folder"

    /**
     * The flag is queried on each call, so a change to the feature configuration is picked up
     * without rebuilding the tile.
     */
    override fun isEnabled(): Boolean = featureManager.isFeatureEnabled("private_folder")

    override fun setEnabled(enabled: Boolean) {
    }

    @Composable
    override fun Content() {
        super.Content()
    }

    override fun openLegacyLibrary(activity: Activity) {
        // Because of the safe call, nothing is written when the activity has no intent.
        activity.intent?.putExtra("isPrivateFolderSetting", false)
        // Each opening from here reports its source as "Hamburger Menu", whichever screen calls
        // it.
        val trackingBundle = hashMapOf("Source" to "Hamburger Menu")

        // Passing this capability lets the navigator call back into the tile.
        privateFolderManagerApi.openLibraryIndex(activity, trackingBundle, this)
    }

    /**
     * Locked while the private folder still needs authorization, which the navigator reports as
     * isPrivateFolderEnabled.
     */
    fun lockState(): LockState =
        if (privateFolderManagerApi.isPrivateFolderEnabled()) LockState.LOCKED else LockState.UNLOCKED

    /**
     * Opens the private folder, which asks for authorization before showing it.
     */
    fun unlock(activity: Activity) {
        // Unlock uses the same path as a legacy open, so it reports the same tracking source.
        openLegacyLibrary(activity)
    }

    /**
     * The count argument is ignored, so the label never changes with item numbers.
     */
    override fun formatCount(resources: Resources, count: Int?): String =
        resources.getString(R.string.library_private_folder_description)

    override fun getItemCount(viewModel: LibraryScreenViewModel): Int? {
        // Returning null means the view model's privateFolder count is never used for this tile.
        return null
    }

    enum class LockState {
        LOCKED,
        UNLOCKED;

        /**
         * Only UNLOCKED returns true, and LOCKED returns false.
         */
        fun isUnlocked(): Boolean = this == UNLOCKED
    }
}
