/*
 * Shows the static storage offer as a setup-wizard GlifLayout: the centre is a Compose
 * StaticOfferScreen, and the footer holds accept and no-thanks buttons. Dependencies are injected
 * in onAttach. onCreateView picks texts by the consent flag and creates the view model inside the
 * Compose content. onViewCreated then builds the footer, whose button listeners call that view
 * model. When consent is active, the accept button starts disabled and the consent callback from
 * the Compose screen toggles it through setAcceptButtonEnabled, while the same callback keeps the
 * view model's checked state in step.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.personalcloud.R
import com.google.android.setupcompat.template.FooterBarMixin
import com.google.android.setupcompat.template.FooterButton
import com.google.android.setupdesign.GlifLayout
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.StaticOfferViewModel
import com.minonia.android.managestorage.plans.screens.storageselection.viewmodel.ViewModelFactory
import com.minonia.android.util.Logger2
import javax.inject.Inject

class StaticOfferScreenFragment : Fragment() {
    @Inject
    lateinit var log: Logger2
    @Inject
    lateinit var staticOfferScreenViewModelFactory: ViewModelFactory
    @Inject
    lateinit var setupModeHelper: StorageSetupCallback
    @Inject
    lateinit var manageStorageConfiguration: ManageStorageConfiguration
    /**
     * Assigned in the Compose content block, not in a lifecycle method. The footer listeners read
     * it only when a button is clicked, which is after composition has set it.
     */
    lateinit var staticOfferScreenViewModel: StaticOfferViewModel
    /**
     * Set in onCreateView. While it is null, setAcceptButtonEnabled and the header and footer
     * setup do nothing.
     */
    private var glifLayout: GlifLayout? = null
    /**
     * Called with false from onViewCreated when consent is active, and from the consent callback
     * with the checkbox value, so the accept button follows the consent choice.
     */
    fun setAcceptButtonEnabled(enable: Boolean) {
        glifLayout?.let { layout ->
            val footer = layout.getMixin(FooterBarMixin::class.java)
            // enables or disables the accept (primary) footer button
            footer.getPrimaryButton().setEnabled(enable)
        }
    }

    override fun onAttach(context: Context){
        super.onAttach(context)
        // Runs before onCreateView, so the lateinit injected fields are filled by the time the
        // view is built.
        DependencyInjector.inject(this, activity)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.manage_storage_static_offer_fragment_layout,
            container,
            false
        )
        glifLayout = view.findViewById(R.id.glifLayoutId)
        // One flag read drives three things: which plan and details strings are used, what
        // StaticOfferScreen receives, and (through isActive again in onViewCreated) whether accept
        // starts disabled.
        val consentFeature = manageStorageConfiguration.isActive
        // The layout's built-in title is hidden; the Compose content supplies the text instead.
        val titleView = view.findViewById(R.id.suc_layout_title) as TextView?
        titleView?.visibility = View.GONE
        val planDetails: String
        val seeDetails: String
        // Both strings are chosen together, so the plan text and the see-details text always come
        // from the same set, updated or original.
        if (consentFeature) {
            planDetails =
                getString(R.string.manage_storage_static_offer_screen_plan_details_text_updated)
            seeDetails =
                getString(R.string.manage_storage_static_offer_screen_plansubtitle_details_updated)
        } else {
            planDetails = getString(R.string.manage_storage_static_offer_screen_plan_details_text)
            seeDetails =
                getString(R.string.manage_storage_static_offer_screen_plansubtitle_details)
        }
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            // Created through the injected factory; viewModel returns the stored instance on
            // recomposition instead of building a new one.
            staticOfferScreenViewModel = viewModel<StaticOfferViewModel>(
                factory = staticOfferScreenViewModelFactory
            )
            StaticOfferScreen(
                this,
                staticOfferScreenViewModel,
                consentFeature,
                planDetails,
                seeDetails,
                { isConsentEnabled ->
                    staticOfferScreenViewModel.setCheckedState(isConsentEnabled)
                    setAcceptButtonEnabled(isConsentEnabled)
                })
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        log.debug("StaticOfferScreenFragment", " setup header and footer")
        val header =
            glifLayout?.getMixin(
                com.google.android.setupdesign.template.IconMixin::class.java
            )
        // Setup mode picks the dark-mode logo; otherwise the client logo is shown.
        if (setupModeHelper.startSetup(activity)) {
            header?.setIcon(R.drawable.app_logo_dark_mode)
        } else {
            header?.setIcon(R.drawable.client_app_logo)
        }

        val acceptButtonText = getString(R.string.manage_storage_static_offer_screen_accept_button_text)
        val noThanksButtonText = getString(R.string.manage_storage_static_offer_screen_no_thanks_button_text)
        log.debug("StaticOfferScreenFragment", "setup the bottom navigation buttons layout")
        if (context != null) {
            if (glifLayout != null) {
                val footer = glifLayout!!.getMixin(FooterBarMixin::class.java)

                requireContext()
                // The fragment itself is passed to the view model so it can act on the screen when
                // accept is pressed.
                val primaryFooterButton = FooterButton.Builder(requireContext())
                    .setText(acceptButtonText)
                    .setButtonType(5)
                    .setListener { staticOfferScreenViewModel.onAcceptPlanClicked(this) }
                    .build()
                footer.setPrimaryButton(primaryFooterButton)
                // With consent active, accept stays disabled until the Compose consent callback
                // enables it.
                if (manageStorageConfiguration.isActive) {
                    setAcceptButtonEnabled(false)
                }
                requireContext()
                val secondaryFooterButton = FooterButton.Builder(requireContext())
                    .setText(noThanksButtonText)
                    .setButtonType(2)
                    .setListener { staticOfferScreenViewModel.onNoThanksClicked(this) }
                    .build()
                footer.setSecondaryButton(secondaryFooterButton)
                // In setup mode both footer buttons get the same dark-mode text color.
                if (setupModeHelper.startSetup(activity)) {
                    val secondaryFooterBackgroundColor = getResources().getColor(
                        R.color.nav_button_in_dark_mode,
                        null
                    )
                    val dynamicTextView = footer.getPrimaryButtonView()
                    dynamicTextView?.setTextColor(secondaryFooterBackgroundColor)
                    val staticTextView = footer.getSecondaryButtonView()
                    staticTextView?.setTextColor(secondaryFooterBackgroundColor)
                }
            }
        }
        // Only the top padding of the setup content frame changes, to standard_8dp; the left,
        // right and bottom padding keep their current values.
        val contentParentFrameLayout = activity?.findViewById<FrameLayout>(R.id.sud_layout_content)
        activity?.getResources()?.getDimensionPixelSize(R.dimen.standard_8dp)?.let {
            contentParentFrameLayout?.setPadding(contentParentFrameLayout.paddingLeft,
                it, contentParentFrameLayout.paddingRight,
                contentParentFrameLayout.paddingBottom)
        }
    }
}
