/*
 * Hosts the inbox composable in a ComposeView and links it to the detail screen. Dependencies are
 * injected in onAttach, before onCreateView reads them. onCreateView then registers an
 * activity-result launcher and sets the composable content. Tapping a campaign that has a creative
 * starts LocalyticsInboxDetailActivity through that launcher, and when that activity returns, the
 * view model reloads the list. A campaign without a creative is passed to Localytics as a list tap
 * instead.
 */
package com.minonia.android.analytics.service.localytics.appInbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.localytics.androidx.InboxCampaign
import com.localytics.androidx.Localytics
import com.minonia.android.analytics.service.localytics.LocalyticsInboxDetailActivity
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.util.DateParser
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader
import javax.inject.Inject

class CustomLocalyticsInboxFragment : Fragment() {

    @Inject
    lateinit var thumbnailService: ThumbnailLoader

    @Inject
    lateinit var stringToDateConverter: DateParser

    @Inject
    lateinit var customLocalyticsInboxViewModel: CustomLocalyticsInboxViewModel

    /**
     * This stays null until onCreateView registers it, and the safe call in openCampaign means a
     * tap before then launches nothing.
     */
    private var campaignLauncher: ActivityResultLauncher<Intent>? = null

    protected fun openCampaign(inboxCampaign: InboxCampaign) {
        if (inboxCampaign.hasCreative()) {
            inboxCampaign.isRead = true

            // The detail activity must read these same keys, "campaign" and "delete", from the
            // bundle stored under "bundleExtras".
            val bundle = Bundle()
            bundle.putParcelable("campaign", inboxCampaign)
            bundle.putBoolean("delete", true)

            val intent = Intent(context, LocalyticsInboxDetailActivity::class.java).apply {
                putExtra("bundleExtras", bundle)
            }
            campaignLauncher?.launch(intent)
        } else {
            // With no creative to show, the tap is handed to the Localytics SDK's own list-item
            // handling instead of the detail screen.
            Localytics.inboxListItemTapped(inboxCampaign)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here sets the lateinit fields before onCreateView reads them, and reading them
        // any earlier would throw UninitializedPropertyAccessException.
        DependencyInjector.inject(this, activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The launcher is registered during view creation, before the fragment starts, as the
        // Activity Result API requires. Its callback ignores the result code and reloads every
        // time the detail screen closes.
        campaignLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { customLocalyticsInboxViewModel.loadInboxCampaigns() }

        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CustomLocalyticsInbox(
                    customLocalyticsInboxViewModel,
                    thumbnailService,
                    stringToDateConverter
                ) { openCampaign(it) }
            }
        }
    }
}
