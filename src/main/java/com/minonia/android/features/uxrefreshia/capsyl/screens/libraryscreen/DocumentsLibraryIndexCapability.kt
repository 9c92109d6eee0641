/*
 * Supplies the documents entry of the library index, switched by the newFilesUxEnabled flag. When
 * the flag is on, a FilesCapability sub-service is created and ContentView draws it. When it is
 * off, a legacy documents fragment container is inflated with no update step, so no nav arguments
 * reach it. openLegacyLibrary throws rather than opening anything.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.databinding.DocumentsFragmentContainerBinding
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities.FilesCapability
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout

class DocumentsLibraryIndexCapability(
    libraryScreenViewModelFactory: LibraryScreenViewModelFactory,
    fontFamily: FontFamily,
    util: GridSizeUtils,
    private val cloudAppFeatureManager: FeatureConfig,
    private val filesCapabilityFactory: FilesCapability.Factory
) : LibraryIndexCapabilityImpl(
    libraryScreenViewModelFactory,
    fontFamily,
    util,
    false,
    CapabilityLayout(
        iconResId = R.drawable.asset_nav_documents,
        titleResId = R.color.asset_nav_documents,
        dimension = R.string.library_documents
    ),
    LibraryIndexModel(
        R.bool.library_description_documents,
        true
    )
) {
    /**
     * Unlike a route with a {page} placeholder, this route declares no nav arguments.
     */
    override fun getName(): String = "documents"

    /**
     * Here and in ContentView the flag is read at call time, so both the sub-service list and the
     * branch drawn follow the flag's value at each call; 4L is passed to the factory as is.
     */
    override fun getSubServices(): List<MobileService> = if (cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            listOf(filesCapabilityFactory.create(4L))
        } else emptyList()

    /**
     * Reads the current documents value once, as a snapshot of the view model.
     */
    override fun getItemCount(viewModel: LibraryScreenViewModel): Int? =
        viewModel.documents.value

    @Composable
    override fun ContentView() {
        if (cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")) {
            subServices.forEach { (it as? FilesCapability)?.Content() }
        } else {
            AndroidViewBinding(DocumentsFragmentContainerBinding::inflate)
        }
    }

    override fun openLegacyLibrary(activity: Activity) {
        throw UnsupportedOperationException()
    }
}
