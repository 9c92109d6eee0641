/*
 * Presents a hidden, always-enabled file details screen as a settings capability. Its owner stores
 * the file to show through setCurrentFile. Content then picks a FileViewModel factory based on
 * that file's uri, binds a menu view model to this capability, and shows toasts from the view
 * model's flow. It renders either the refreshed or the older file view, depending on a feature
 * flag. setCurrentFile has to run before Content composes, because Content reads the stored file
 * each time it recomposes.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.features.capsyl.settings.backup.scanpath.factories.FileProviderViewModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.menu.MenuViewModelImpl
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.MenuViewModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.factories.FileViewModelFactory
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.model.FileDetails
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.FileViewComposeRefresh
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.showFileView
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.menu.MenuViewOverflowVisibility
import com.minonia.mockable.android.widget.ToastMaker

class FileCapability(
    private val logger: Logger2,
    private var scanPathFactory: FileProviderViewModelFactory?,
    private var viewModelFactory: FileViewModelFactory?,
    private var menuFactory: MenuViewModelFactory?,
    private val featureManager: BaseFeatureConfig,
    private val toastFactory: ToastMaker
) : SettingsCapability2 {


    private var currentFile: FileDetails? = null

    override fun getMoreSettings(): CapabilityLayout = CapabilityLayout(
        iconResId = -1,
        titleResId = -1,
        dimension = R.string.files_details_nav_title
    )

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    override fun isEnabled(): Boolean = true

    /**
     * The body is empty because isEnabled always returns true, so this call has no effect.
     */
    override fun setEnabled(enabled: Boolean) {
    }

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)

    override fun getName(): String = "file"

    override fun isVisible(): Boolean = false


    @Composable
    override fun Content() {
        val uri = currentFile?.uri?.toString()
        // A file with a non-empty uri string uses the scan-path factory; a null file, a null uri
        // or an empty uri falls back to the general factory.
        val viewModel : FileViewModel = if (!uri.isNullOrEmpty()) {
            viewModel(factory = scanPathFactory)
        } else {
            viewModel(factory = viewModelFactory)
        }

        // The extras give the menu view model this capability as its mobile service and ask for a
        // visible overflow menu.
        val menuViewModel: MenuViewModelImpl = viewModel(factory = menuFactory, extras = MutableCreationExtras().apply {
            set(MenuViewModelFactory.getMobileServiceKey(), this@FileCapability)
            set(MenuViewModelFactory.getVisibilityKey(), MenuViewOverflowVisibility.VISIBLE)

        })

        // Keyed on Unit, the collection starts once when Content enters composition and lasts
        // until it leaves; each emitted message becomes a long toast.
        LaunchedEffect(Unit) {
            viewModel.getToastFlow().collect { message ->
                toastFactory.makeToastFromText(Toast.LENGTH_LONG, message).show()
            }
        }

        // Runs on every recomposition and passes the current file, which may be null, to the view
        // model.
        viewModel.setFolderData(currentFile)

        // The flag is read each time Content composes, so the choice between the two views follows
        // its value at that moment.
        if (featureManager.isFeatureEnabled("newFileDetailsUxEnabled")) {
            FileViewComposeRefresh(fileViewModel = viewModel, menuViewModel = menuViewModel)
        } else {
            showFileView(viewModel = viewModel)
        }
    }

    /**
     * Only stores the reference and triggers no recomposition, so the new file reaches the view
     * model the next time Content composes.
     */
    fun setCurrentFile(file: FileDetails?) {
        currentFile = file
    }
}
