/*
 * Shows the files listing screen as a settings capability whose view model factory is chosen by
 * source id: 16 gets the audio factory, 4 the document factory, and any other id the general files
 * factory. Content obtains that view model, shows each of its toast messages while the screen is
 * composed, obtains an offline banner view model, and passes both to FilesViewComposable. The
 * capability reports itself as not visible, always enabled, and with no sub-services.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.capabilities

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.FilesViewComposable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.OfflineBannerViewModel
import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.MobileService
import com.minonia.mobilecomponents.android.common.ux.capabilities.CapabilityLayout
import com.minonia.mobilecomponents.android.common.ux.capabilities.SettingsCapability2
import com.minonia.mobilecomponents.android.common.ux.capabilities.UxCapability
import com.minonia.mockable.android.widget.ToastMaker

/**
 * [FilesCapability] shows the files listing screen for the given source.
 */
class FilesCapability(
    private val sourceId: Long,
    private var filesViewModelFactory: ViewModelProvider.Factory,
    private var audioViewModelFactory: ViewModelProvider.Factory,
    private var documentViewModelFactory: ViewModelProvider.Factory,
    private var offlineBannerViewModelFactory: ViewModelProvider.Factory,
    private val toastFactory: ToastMaker,
) : SettingsCapability2 {
    override fun isVisible(): Boolean = false

    override fun getName(): String = "files"

    /** Always enabled; assigning a value has no effect. */
    override fun isEnabled(): Boolean = true
    override fun setEnabled(value: Boolean) {}

    @Composable
    override fun Content() {
        // All three branches request FilesViewModel with no key, so within one ViewModelStoreOwner
        // the first instance created is returned on later compositions and the factory passed then
        // is not used.
        val filesViewModel = when (sourceId) {
            16L -> {
                //section for Music
                viewModel<FilesViewModel>(
                    factory = audioViewModelFactory
                )
            }

            4L -> viewModel<FilesViewModel>(
                factory = documentViewModelFactory
            )

            else -> viewModel<FilesViewModel>(
                factory = filesViewModelFactory
            )
        }

        // Keyed on Unit, the effect starts once when Content enters composition and is cancelled
        // when it leaves, so recomposition does not restart the collection; each message becomes a
        // long toast.
        LaunchedEffect(Unit) {
            filesViewModel.toastMessages.collect { message ->
                toastFactory.makeToastFromText(Toast.LENGTH_LONG, message).show()
            }
        }

        // Stored by the surrounding ViewModelStoreOwner, so recompositions reuse the same banner
        // view model rather than creating a new one.
        val offlineBannerViewModel: OfflineBannerViewModel = viewModel(
            factory = offlineBannerViewModelFactory
        )

        FilesViewComposable(
            filesViewModel = filesViewModel,
            offlineBannerViewModel = offlineBannerViewModel
        )
    }

    /**
     * Supplies the navigation title resource; the two -1 arguments are passed to CapabilityLayout
     * unchanged.
     */
    override fun getMoreSettings(): CapabilityLayout = CapabilityLayout(-1, -1, R.string.files_listing_nav_title)

    override fun getSubServices(): List<MobileService> = UxCapability.Defaults.emptyCapabilities()

    override fun getIdentifier(): CapabilityIdentifier = UxCapability.Defaults.identifierOf(this)

    interface Factory {
        /**
         * Creates an instance of [FilesCapability] for the given sourceId.
         *
         * @param sourceId The ID of the source to display (_music/files/document_).
         * @return A new instance of [FilesCapability]
         */
        fun create(sourceId: Long): FilesCapability
    }
}
