/*
 * Shows a storage plan offer inside a setup-wizard GlifLayout, either as static text with accept
 * and decline footer buttons or as a pricing web page loaded into a SecureWebView. onCreateView
 * injects dependencies, picks the layout and looks up the views. onViewCreated then does one of
 * three things: it fills the offer from string resources, it loads the pricing page, or it calls
 * presenter.H(); bindOfferScreen fills the same views from a Carrier. View references are nullable
 * fields because the two layouts do not share every view, so every use goes through ?. calls.
 * setupModeHelper is checked again and again to switch colors, the URL query and the footer
 * theming.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.att.astb.lib.ui.ClickDispatcherA
import com.att.astb.lib.ui.ClickDispatcherB
import com.att.personalcloud.R
import com.google.android.setupcompat.template.FooterButton
import com.google.android.setupdesign.GlifLayout
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.common.injection.DependencyInjector
import com.minonia.android.managestorage.common.ui.model.DataPlan
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback
import com.minonia.android.managestorage.plans.dialogs.ErrorDialog
import com.minonia.android.managestorage.plans.dialogs.ManageStorageMessageDialog
import com.minonia.android.managestorage.plans.models.Carrier
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.screens.storageselectionflow.view.StorageSelectionFlowView
import com.minonia.android.util.Logger2
import com.minonia.android.utils.ValueProvider
import com.minonia.mobilecomponents.android.common.ux.webview.SecureWebView
import com.minonia.mobilecomponents.android.common.ux.webview.WebViewSettings
import com.minonia.mockable.java.lang.MockableString

import java.util.Locale

import unnamed.ConsentView
import androidx.compose.ui.text.font.FontWeight

/**
 * The view fields are set in onCreateView. The lateinit dependencies are filled by
 * DependencyInjector.inject, so reading any of them before that call throws
 * UninitializedPropertyAccessException.
 */
public class StorageSelectionFragment : Fragment() {

    /**
     * Root setup-wizard layout. Its mixins supply the header, the icon and the footer buttons, and
     * every header or footer method here does nothing while it is null.
     */
    private var glifLayout: GlifLayout? = null
    /**
     * Null when the inflated layout has no view with this id. In that case loadPricingUrl still
     * clears cookies and shows the progress dialog, but loads nothing.
     */
    private var webView: SecureWebView? = null
    private var descriptionView: TextView? = null
    private var planTitleView: TextView? = null
    private var planSubtitleView: TextView? = null
    private var planSubtitle2View: TextView? = null
    private var disclaimerView: TextView? = null
    /**
     * Found only when the static layout is inflated. The setupTermsLink calls run only while this
     * is non-null.
     */
    private var termsView: TextView? = null
    /**
     * Message for the details dialog, set by the static path of onViewCreated or by
     * bindOfferScreen. showOfferDetailsDialog shows nothing while it is null.
     */
    private var planSubTitle2Details: String? = null
    /**
     * Plan passed to bindOfferScreen; this class only stores it.
     */
    public var offerModel: DataPlan? = null

    private var progressDescriptionView: TextView? = null
    /**
     * Host for ConsentView. It gets content only from showConsentView, and only when the
     * configuration is active.
     */
    private var consentComposeView: ComposeView? = null

    public lateinit var presenter: androidx.compose.ui.text.intl.a

    public lateinit var manageStorageConfiguration: ManageStorageConfiguration

    public lateinit var log: Logger2

    public lateinit var dataHelper: PreferenceManager

    public lateinit var localizableUriHelper: ValueProvider

    public lateinit var accessibilityManager: AccessibilityManager

    public lateinit var webViewCookieManager: WebViewSettings

    public lateinit var stringBuilderFactory: MockableString

    public lateinit var setupModeHelper: StorageSetupCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Must run first, because manageStorageConfiguration and setupModeHelper are lateinit and
        // are read right below and in onViewCreated.
        DependencyInjector.inject(this, activity)

        // Determine layout based on the static offer flag and configuration
        val layoutResId = if (shouldUseStaticOffer(activity)) {
            // The static-offer extra wins over the configuration. This is the same layout as the
            // final branch, so only a renewable configuration without the static extra gets the
            // dynamic pricing layout.
            R.layout.manage_storage_selection_fragment_layout
        } else if (manageStorageConfiguration.isRenewable) {
            R.layout.manage_storage_selection_fragment_dynamic_pricing_layout
        } else {
            R.layout.manage_storage_selection_fragment_layout
        }

        val root = inflater.inflate(layoutResId, container, false)
        // The nullable casts turn a missing id into null instead of an exception, since the two
        // layouts do not share every view.
        glifLayout = root.findViewById(R.id.glifLayoutId) as GlifLayout?
        webView = root.findViewById(R.id.manage_storage_dynamic_pricing_view) as SecureWebView?
        if (manageStorageConfiguration.isActive) {
            // For an active configuration, the pricing view's height is switched to WRAP_CONTENT,
            // so it sizes to its page rather than to the height declared in the layout.
            val layoutParams = webView?.layoutParams
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            webView?.layoutParams = layoutParams
        }
        // This is the GlifLayout's description text; setHighlightedDescription and
        // applyHighlightSpan write to it.
        descriptionView = root.findViewById(R.id.sud_layout_description) as TextView?

        planTitleView = root.findViewById(R.id.manage_storage_data_plan_title) as TextView?
        planSubtitleView = root.findViewById(R.id.manage_storage_data_plan_subtitle) as TextView?
        planSubtitle2View = root.findViewById(R.id.manage_storage_data_plan_subtitle_2) as TextView?
        disclaimerView = root.findViewById(R.id.manage_storage_disclaimer) as TextView?
        val title = root.findViewById(R.id.suc_layout_title) as TextView?
        title?.visibility = View.GONE

        // The inline progress text is hidden both when loadPricingUrl starts and when
        // finishPageLoad runs.
        progressDescriptionView = root.findViewById(R.id.progress_description) as TextView?
        consentComposeView = root.findViewById(R.id.compose_view) as ComposeView?

        // Terms view only exists in the static offer layout
        if (layoutResId == R.layout.manage_storage_selection_fragment_layout) {
            // The check compares resource ids, so it holds both for the static-offer branch and
            // for the fallback branch of the layout choice above.
            termsView = root.findViewById(R.id.manage_storage_personal_cloud_terms) as TextView?
        }

        return root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Called with this fragment after super.onViewCreated and before any branch below, so the
        // view fields from onCreateView are already set when it runs.
        presenter.G(this)

        // Set up UI elements based on configuration
        if (shouldUseStaticOffer(activity)) {
            // Tapping the second subtitle opens the details dialog with planSubTitle2Details. That
            // field is set a few lines below, before any tap can happen.
            planSubtitle2View?.setOnClickListener {
                showOfferDetailsDialog(this@StorageSelectionFragment)
            }

            // Hide progress dialog
            getParentActivity()?.hideProgressDialog()

            // Static offer content
            activity?.title = resources.getString(R.string.manage_storage_static_offer_screen_title)

            // HeaderMixin and IconMixin are read from the GlifLayout; each use is skipped when
            // glifLayout is null.
            val header = glifLayout?.getMixin(com.google.android.setupdesign.template.HeaderMixin::class.java)
            header?.setText(resources.getString(R.string.manage_storage_static_offer_screen_title))
            val icon = glifLayout?.getMixin(com.google.android.setupdesign.template.IconMixin::class.java)
            icon?.setIcon(R.drawable.client_app_logo)

            val nextButtonText = resources.getString(R.string.manage_storage_static_offer_screen_accept_button_text)
            val skipButtonText = resources.getString(R.string.manage_storage_static_offer_screen_no_thanks_button_text)

            // Does nothing without a context or a GlifLayout.
            setupFooterButtons(nextButtonText, skipButtonText)

            // One span instance is shared by the description and the terms highlight;
            // setupTermsLink makes its own fresh span for the link range.
            val fontFamily = createBoldSpan()
            // setHighlightedDescription finds the first "." and sets the span from there to the
            // end of the text. For "Save more. Pay less" the index is 9 and the span covers 9..19.
            val hightlightText = "."

            val descriptionText = resources.getString(R.string.manage_storage_static_offer_screen_subtitle)
            setHighlightedDescription(descriptionText, hightlightText, fontFamily)

            // Apply dark mode styling after content is set up
            if (setupModeHelper.startSetup(activity)) {
                // getColor with a null theme resolves the plain resource color. It is applied
                // after the spanned description has been set.
                val textColor = resources.getColor(R.color.text_color_in_dark_mode, null)
                header?.getTextView()?.setTextColor(textColor)
                descriptionView?.setTextColor(textColor)
            }

            // Plan details
            planTitleView?.text = resources.getString(R.string.manage_storage_static_offer_screen_plantitle)
            planSubtitleView?.text = resources.getString(R.string.manage_storage_static_offer_screen_plansubtitle)
            planSubtitle2View?.text = resources.getString(R.string.manage_storage_static_storage_screen_see_details)
            disclaimerView?.text = resources.getString(R.string.manage_storage_static_offer_screen_disclaimer)
            planSubTitle2Details =
                resources.getString(R.string.manage_storage_static_offer_screen_plansubtitle_details)

            // Set up static offer terms with clickable link
            termsView?.let {
                // Runs only in the static layout, where termsView exists. The "." highlight is
                // bolded in the terms text as well, and localizableUriHelper.value is the link
                // target, so a blank value hides the whole terms view.
                val staticOfferTermsCopy =
                    resources.getString(R.string.manage_storage_static_offer_screen_tnc)
                val staticOfferTermsHighlightCopy =
                    resources.getString(R.string.manage_storage_static_offer_screen_tnc_link)
                setupTermsLink(
                    staticOfferTermsCopy,
                    staticOfferTermsHighlightCopy,
                    hightlightText,
                    it,
                    localizableUriHelper.value,
                    fontFamily,
                )
            }
        } else {
            if (manageStorageConfiguration.isRenewable) {
                // Adjust padding for dynamic pricing layout
                val fl =
                    activity?.findViewById(R.id.sud_layout_content) as FrameLayout?
                activity?.resources?.let {
                    // Only the top padding is replaced, with standard_8dp, and the other three
                    // sides are kept. The FrameLayout is searched in the activity's whole
                    // hierarchy, and the padding is skipped if it is not found.
                    val padding =
                        it.getDimensionPixelSize(R.dimen.standard_8dp)
                    fl?.setPadding(fl.paddingLeft, padding, fl.paddingRight, fl.paddingBottom)
                }
                // Makes the web view visible and shows the parent activity's progress dialog;
                // finishPageLoad later settles the visibility.
                loadPricingUrl()
            } else {
                planSubtitle2View?.setOnClickListener {
                    showOfferDetailsDialog(this@StorageSelectionFragment)
                }
                // No text is set on this branch, so the plan views keep their layout defaults
                // until bindOfferScreen fills them.
                presenter.H()
            }
        }

        // Setup wizard background outside dark mode
        if (setupModeHelper.startSetup(activity) && !setupModeHelper.isSetupComplete()) {
            // Applies only while startSetup is true and setup is not complete, the opposite of the
            // dark condition (isSetupComplete and startSetup) used elsewhere.
            glifLayout?.let {
                val backgroundColor = resources.getColor(R.color.activity_background, null)
                it.setBackgroundColor(backgroundColor)
            }
        }
    }

    /**
     * Whether the parent activity asks for the static offer
     */
    private fun shouldUseStaticOffer(activity: Activity?): Boolean =
        (activity as? StorageSelectionFlowView)?.getStaticOfferExtra() == true

    /**
     * Gets the parent activity if it hosts the storage selection flow
     */
    public fun getParentActivity(): StorageSelectionFlowView? = activity as? StorageSelectionFlowView

    /**
     * Check if activity is still alive and valid
     */
    public val isActivityAlive: Boolean
        get() {
            // Read once into a local, so the null check and isDestroyed refer to the same
            // activity.
            val currentActivity: Activity? = activity
            return currentActivity != null && !currentActivity.isDestroyed
        }

    /**
     * The pricing page of the plan with this identifier and title has loaded: the presenter
     * reports the offer as shown.
     */
    public fun onPlansPageLoaded(identifier: String, title: String) {
        log.d(TAG, "onPlansPageLoaded, $identifier $title")
        // Only logs and forwards; identifier and title are not passed on to the presenter.
        presenter.onPlansPageLoaded()
    }

    /**
     * The web view holds the loaded page, so the progress text loadPricingUrl hid stays hidden and
     * the web view stays shown.
     */
    public fun finishPageLoad() {
        progressDescriptionView?.visibility = View.GONE
        // The ?. calls skip any view the current layout lacks.
        webView?.visibility = View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    public fun loadPricingUrl() {
        // Each call clears the cache, including disk files, so every load fetches the page again.
        // It also enables DOM storage before the client is attached.
        webView?.run {
            // Clear cache
            clearCache(true)

            // Show the web view
            visibility = View.VISIBLE

            settings.domStorageEnabled = true

            // A new client bound to this fragment replaces the earlier one on every call.
            webViewClient = StorageSelectionWebViewClient(this@StorageSelectionFragment)
        }

        // Clear all web cookies; the injected cookie manager must be present
        val cookies = webViewCookieManager.let { _ -> CookieManager.getInstance() }
        // removeAllCookies(null) clears asynchronously with no callback, and flush writes the
        // cookie store to disk. The injected webViewCookieManager is only referenced; the
        // process-wide CookieManager is what gets cleared.
        cookies.removeAllCookies(null)
        cookies.flush()

        // Progress is shown by the parent activity's dialog instead of the inline text.
        progressDescriptionView?.visibility = View.GONE

        // Show progress dialog of the parent activity
        getParentActivity()?.showProgressDialog()

        // Dark background in dark setup mode
        if (setupModeHelper.startSetup(activity) && setupModeHelper.isSetupComplete()) {
            // Matches the &screenMode=dark query added under the same condition below.
            webView?.setBackgroundColor(resources.getColor(R.color.commonux_black, null))
        }

        // Build the pricing URL and headers, then load them
        webView?.also { web ->
            // The injected string builder factory must be present
            val urlBuilder = stringBuilderFactory.let { _ -> StringBuilder(manageStorageConfiguration.displayName) }

            // Null when the host is not a StorageSelectionFlowView. Then no lcid path, no upsell
            // flag and no Authorization header are added.
            val productList = getParentActivity()

            // Unlimited upsell adds the lcid path
            var isUnlimitedUpsell = false
            // A null extra counts as false. With base B, lcid 42, upsell on, default locale en_US,
            // an active configuration and no dark mode, the URL is B +
            // lcid/42?locale=en_US&upsell=true&autoRenewalOption=true.
            productList?.getUnlimitedUpsellExtra()?.also {
                if (it) {
                    urlBuilder.append("lcid/").append(productList.getLcid())
                    isUnlimitedUpsell = true
                }
            }

            // Append the default locale
            val localeString = Locale.getDefault().toString()
            // Locale.toString uses underscores, as in en_US. This is the only parameter added with
            // "?", so every later one is appended with "&".
            urlBuilder.append("?locale=").append(localeString)

            if (isUnlimitedUpsell) {
                urlBuilder.append("&upsell=true")
            }

            if (setupModeHelper.startSetup(activity) && setupModeHelper.isSetupComplete()) {
                // Same condition as the dark web view background set above.
                urlBuilder.append("&screenMode=dark")
            }

            // Attach the auto renewal option for active products
            if (manageStorageConfiguration.isActive) {
                urlBuilder.append("&autoRenewalOption=true")
            }

            // Logs the full URL, including the lcid path.
            log.d(TAG, "getUrl, $urlBuilder")

            val uri = urlBuilder.toString()

            // Request headers for the pricing page
            val headers = mutableMapOf<String, String>()
            productList?.run {
                // The token comes from the host activity; the header is absent when there is no
                // StorageSelectionFlowView host.
                headers["Authorization"] = getToken()
                // Sent for an active configuration or an unlimited upsell, using the same upsell
                // extra that adds the lcid path.
                if (manageStorageConfiguration.isActive || getUnlimitedUpsellExtra() == true) {
                    headers["x-redirect-url"] = "http://localhost:8080/api"
                }
            }
            // order-source is sent even without a host activity.
            headers["order-source"] = manageStorageConfiguration.description

            // Only header names are logged, so the Authorization value stays out of the log.
            log.d(TAG, "buildHeader, ${headers.keys}")

            // loadUrl with a header map sends these headers with this request.
            web.loadUrl(uri, headers)
        }
    }

    /**
     * Sets the description with the text from the highlight on in the given span
     */
    public fun setHighlightedDescription(
        description: String,
        textToHighlight: String,
        typefaceSpan: TypefaceSpan?,
    ) {
        // Finds the first case-sensitive match. A result of -1 leaves the text unspanned, and an
        // empty highlight matches at 0, so the whole text gets the span.
        val startIndex = description.indexOf(textToHighlight)
        descriptionView?.let {
            val ss = SpannableString(description)
            // The span runs from the match to the end of the description, not only over the
            // highlight text.
            if (startIndex > -1) {
                ss.setSpan(typefaceSpan, startIndex, description.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            it.text = ss
            // Posted so the text is laid out before applyHighlightSpan reads TextView.layout. If
            // the layout is still null when this runs, nothing is changed.
            it.post(Runnable {
                applyHighlightSpan(
                    it,
                    startIndex,
                    textToHighlight,
                    this@StorageSelectionFragment,
                    description,
                    typefaceSpan,
                )
            })
        }
    }

    /**
     * Sets up the footer's next and skip buttons
     */
    @SuppressLint("UseRequireInsteadOfGet", "VisibleForTests")
    public fun setupFooterButtons(nextButtonText: String, skipButtonText: String) {
        // Without a context nothing is built, which keeps requireContext below from throwing; a
        // null glifLayout also skips everything.
        if (context != null) {
            val layout = glifLayout
            if (layout != null) {
                // The primary button is set before its enabled state changes, because
                // updateNavButtonState reads getPrimaryButton from this same mixin.
                layout.getMixin(com.google.android.setupcompat.template.FooterBarMixin::class.java).run {
                    // Navigation Bar setup
                    setPrimaryButton(
                        FooterButton.Builder(requireContext()).apply {
                            setText(nextButtonText)
                            setButtonType(5)
                            setListener(
                                ClickDispatcherA(
                                    this@StorageSelectionFragment,
                                    3,
                                ),
                            )
                        }.build(),
                    )
                    if (manageStorageConfiguration.isActive) {
                        // For an active configuration, the accept button starts enabled or
                        // disabled as presenter.f() returns. The consent checkbox callback later
                        // passes each new value to the same method.
                        updateNavButtonState(presenter.f())
                    }
                    setSecondaryButton(
                        FooterButton.Builder(requireContext()).apply {
                            setText(skipButtonText)
                            setButtonType(2)
                            setListener(
                                ClickDispatcherB(
                                    this@StorageSelectionFragment,
                                    2,
                                ),
                            )
                        }.build(),
                    )

                    // Setup wizard navigation bar theming
                    if (setupModeHelper.startSetup(activity)) {
                        // When setup is complete, the secondary button gets the nav color as text.
                        // Otherwise it gets the color as a background tint, and the button
                        // container gets it as background.
                        val navTextColor = resources.getColor(R.color.nav_button_in_dark_mode, null)
                        getPrimaryButtonView()?.setTextColor(navTextColor)
                        if (setupModeHelper.isSetupComplete()) {
                            getSecondaryButtonView()?.setTextColor(navTextColor)
                        } else {
                            getSecondaryButtonView()?.setBackgroundTintList(ColorStateList.valueOf(navTextColor))
                            buttonContainer?.setBackgroundColor(navTextColor)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the consent view for active products
     */
    public fun showConsentView() {
        // Without an active configuration, the consent view keeps the visibility the layout
        // declares.
        if (manageStorageConfiguration.isActive) {
            consentComposeView?.visibility = View.VISIBLE
            consentComposeView?.setContent {
                // Declared as var so the dark palette below can overwrite each color within the
                // same composition.
                var linkColor = colorResource(R.color.manage_storage_link_color)
                var textColor = colorResource(R.color.commonux_black)
                var tncTextColor = colorResource(R.color.manage_storage_tnc_text_color)
                var checkedColor = colorResource(R.color.manage_storage_checkbox_checked_color)
                var uncheckedColor = colorResource(R.color.manage_storage_checkbox_unchecked_color)
                var checkmarkColor = colorResource(R.color.manage_storage_checkbox_checkmark_color)
                var dialogBackgroundColor = colorResource(R.color.alert_dialog_background_color)
                var dialogTextColor = colorResource(R.color.manage_storage_see_details_dialog_text_color)
                var buttonColor = colorResource(R.color.manage_storage_button_color)
                var dialogTitleStyle = TextStyle(
                    fontSize = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
                    color = colorResource(R.color.manage_storage_see_details_dialog_title_color),
                    lineHeight = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
                    fontWeight = FontWeight.W400,
                )
                // Dark setup mode uses the dark palette
                if (setupModeHelper.isSetupComplete() && setupModeHelper.startSetup(activity)) {
                    // Same dark condition as the web view background and the terms URL: setup
                    // complete and startSetup both true.
                    textColor = colorResource(R.color.text_white)
                    tncTextColor = colorResource(R.color.text_white)
                    linkColor = colorResource(R.color.manage_storage_button_color_dark_mode)
                    checkedColor = colorResource(R.color.manage_storage_checkbox_checked_color_dark_mode)
                    uncheckedColor = colorResource(R.color.manage_storage_checkbox_unchecked_color_dark_mode)
                    checkmarkColor = colorResource(R.color.manage_storage_checkbox_checkmark_color_dark_mode)
                    dialogBackgroundColor = colorResource(R.color.manage_storage_see_details_dialog_background_darkmode)
                    dialogTextColor = colorResource(R.color.manage_storage_see_details_dialog_text_color_dark_mode)
                    buttonColor = colorResource(R.color.manage_storage_button_color_dark_mode)
                    dialogTitleStyle = TextStyle(
                        fontSize = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
                        color = colorResource(R.color.manage_storage_see_details_dialog_text_color_dark_mode),
                        lineHeight = dimensionResource(R.dimen.manage_storage_static_offer_seedetails_title_font_size).value.sp,
                        fontWeight = FontWeight.W400,
                    )
                }
                // Arguments are positional. presenter.g receives a string resource and a key name
                // for each text, and presenter.f() is the same value that sets the accept button's
                // initial state.
                ConsentView(
                    textColor,
                    tncTextColor,
                    linkColor,
                    checkedColor,
                    uncheckedColor,
                    checkmarkColor,
                    presenter.g(R.string.manage_storage_consent_checkbox_text, "consentCheckboxText"),
                    presenter.g(R.string.manage_storage_consent_text, "consentText"),
                    presenter.f(),
                    presenter.j(),
                    presenter.g(R.string.manage_storage_consent_see_details_dialog_title, "seeDetailsDialogTitle"),
                    presenter.g(R.string.manage_storage_consent_see_details_dialog_text, "seeDetailsDialogText"),
                    dialogBackgroundColor,
                    dialogTitleStyle,
                    dialogTextColor,
                    buttonColor,
                    {
                        // Open the terms and conditions page
                        val parentActivity = activity as? StorageSelectionFlowView
                        // Does nothing if the host is not a StorageSelectionFlowView, and
                        // presenter.onLinkOpened is then not called either.
                        if (parentActivity != null) {
                            val termsUrl = localizableUriHelper.value
                            val url =
                                if (setupModeHelper.isSetupComplete() && setupModeHelper.startSetup(activity)) {
                                    // Adds the dark-mode query with "?", as the first parameter of
                                    // the terms URL.
                                    termsUrl + "?screenMode=dark"
                                } else {
                                    termsUrl
                                }
                            val title = resources.getString(R.string.manage_storage_terms_and_conditions_title)
                            parentActivity.loadWebView(url, title)
                            presenter.onLinkOpened()
                        }
                    },
                    { checked ->
                        presenter.q(checked)
                        // The presenter is told first, then the footer follows, so the accept
                        // button is enabled exactly while the box is checked.
                        updateNavButtonState(checked)
                    },
                    {
                        presenter.E(false)
                        // presenter.E gets false before the page reloads. The reload clears cache
                        // and cookies again and shows the progress dialog.
                        loadPricingUrl()
                    },
                )
            }
        }
    }

    /**
     * Binds the offer screen to the given carrier's texts
     */
    public fun bindOfferScreen(
        offerModel: DataPlan?,
        info: Carrier,
    ) {
        // Mirrors the static path of onViewCreated but takes every text from the Carrier; the
        // activity title and the header both use the offer title.
        this.offerModel = offerModel
        activity?.title = info.getOfferScreenTitle()
        val header = glifLayout?.getMixin(com.google.android.setupdesign.template.HeaderMixin::class.java)
        header?.setText(info.getOfferScreenTitle())
        val icon = glifLayout?.getMixin(com.google.android.setupdesign.template.IconMixin::class.java)
        icon?.setIcon(R.drawable.client_app_logo)
        setupFooterButtons(
            info.getOfferScreenNextButtonText(),
            info.getOfferScreenSkipButtonText(),
        )

        val fontFamily = createBoldSpan()

        // The highlight here comes from the carrier, so the span starts at the carrier's
        // highlight; a highlight that is not found leaves the description plain.
        setHighlightedDescription(
            info.getOfferScreenSubTitle(),
            info.getOfferScreenSubTitleHighlight(),
            fontFamily,
        )

        // Apply dark mode styling after content is set
        if (setupModeHelper.startSetup(activity)) {
            val textColor = resources.getColor(R.color.text_color_in_dark_mode, null)
            header?.getTextView()?.setTextColor(textColor)
            descriptionView?.setTextColor(textColor)
        }
        planTitleView?.text = info.getOfferScreenPlanTitle()
        planSubtitleView?.text = info.getOfferScreenPlanSubTitle()
        planSubtitle2View?.text = info.getOfferScreenPlanSubTitle2()
        disclaimerView?.text = info.getOfferScreenDisclaimer()
        // Before this call, a tap on the second subtitle in the non-renewable branch shows no
        // dialog.
        planSubTitle2Details = info.getOfferScreenPlanSubTitle2Details()

        termsView?.let {
            val tcText = info.getOfferScreenTcText()
            val tcLinkText = info.getOfferScreenTcLinkText()
            val tcHighlightText = info.getOfferScreenTcHighlight()

            // Passes the carrier's own highlight text, where the static path passes ".".
            setupTermsLink(
                tcText,
                tcLinkText,
                tcHighlightText,
                it,
                localizableUriHelper.value,
                fontFamily,
            )
        }
    }

    /**
     * Terms text with a clickable link; hidden when text, link or url is missing
     */
    @SuppressLint("SetTextI18n")
    public fun setupTermsLink(
        tcText: String?,
        tcTextLink: String?,
        textToHighlight: String,
        textView: TextView,
        url: String?,
        typefaceSpan: TypefaceSpan?,
    ) {
        // isNullOrBlank treats null, empty and whitespace-only alike. Past this check, tcTextLink
        // and url are smart-cast to non-null, which the length reads below rely on.
        if (tcText.isNullOrBlank() || tcTextLink.isNullOrBlank() || url.isNullOrBlank()) {
            textView.visibility = View.GONE
            return
        }
        // A tap anywhere on the view reaches WebLinkClickListener; taps on the link range also
        // reach LinkClickableSpan through LinkMovementMethod.
        textView.setOnClickListener(WebLinkClickListener(this@StorageSelectionFragment, url, tcTextLink))

        // Null when there is no context; the null is passed on to LinkClickableSpan.
        val linkColor = context?.let {
            ContextCompat.getColor(it, R.color.manage_storage_link_color)
        }

        val tcLink = LinkClickableSpan(this@StorageSelectionFragment, url, tcTextLink, linkColor)
        val ss = SpannableString(tcText)

        // Each indexOf finds the first match. "Read the Terms." with link "Terms" and highlight
        // "." gives a link span of 9..14 and a highlight span of 14..15.
        val boldTextStartIndex = ss.indexOf(textToHighlight)
        val linkTextStartIndex = ss.indexOf(tcTextLink)

        if (linkTextStartIndex >= 0) {
            ss.setSpan(
                tcLink,
                linkTextStartIndex,
                linkTextStartIndex + tcTextLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // A fresh span is needed because setting the same span object again on one Spannable
            // moves it; typefaceSpan is placed separately below.
            ss.setSpan(
                createBoldSpan(),
                linkTextStartIndex,
                linkTextStartIndex + tcTextLink.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        if (boldTextStartIndex >= 0) {
            ss.setSpan(
                typefaceSpan,
                boldTextStartIndex,
                boldTextStartIndex + textToHighlight.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The text is set last, after the movement method and all spans are in place.
        textView.text = ss
    }

    /**
     * Enables or disables the primary footer button
     */
    @SuppressLint("VisibleForTests")
    public fun updateNavButtonState(enabled: Boolean) {
        // Does nothing without glifLayout, and it relies on the primary button that
        // setupFooterButtons set.
        glifLayout?.let { layout ->
            layout.getMixin(com.google.android.setupcompat.template.FooterBarMixin::class.java).run {
                getPrimaryButton().setEnabled(enabled)
                // Apply setup wizard theming
                if (setupModeHelper.startSetup(activity)) {
                    // The nav text color is reapplied after each enable change while startSetup is
                    // true.
                    val navTextColor = resources.getColor(R.color.nav_button_in_dark_mode, null)
                    getPrimaryButtonView()?.setTextColor(navTextColor)
                }
            }
        }
    }

    /**
     * Shows the dialog for failed plan retrieval
     */
    public fun showRetrievePlansFailedDialog() {
        try {
            // Uses the manager this fragment is attached to; when it is null, no dialog is shown.
            fragmentManager?.let { fm ->
                ErrorDialog().show(fm, "RetrievePlansFailedDialog")
            }
        } catch (exp: IllegalStateException) {
            // show commits a transaction, which throws IllegalStateException once the host has
            // saved its state; here the exception is only logged.
            log.e(TAG, "ERROR in showRetrievePlansFailedDialog()", exp)
        }
    }

    public companion object {
        /**
         * Tag for every log call in this class.
         */
        private const val TAG = "StorageSelectionFragment"

        // Shows the plan details dialog
        public fun showOfferDetailsDialog(fragment: StorageSelectionFragment) {
            // A static helper, so it reads the private planSubTitle2Details and presenter through
            // the fragment it is given.
            val activity = fragment.activity
            val parentActivity = activity as? StorageSelectionFlowView

            // presenter.A() runs only for the static offer and before any dialog is shown.
            if (parentActivity?.getStaticOfferExtra() == true) {
                fragment.presenter.A()
            }

            // Show dialog with content
            fragment.planSubTitle2Details?.let { message ->
                val fragmentManager = fragment.fragmentManager
                if (fragmentManager != null) {
                    val bundle = Bundle()
                    // The title is empty, so the dialog's content is the message alone; the dialog
                    // is shown with an empty tag.
                    bundle.putString("dialog_title_key", "")
                    bundle.putString("dialog_message_key", message)
                    val dialog = ManageStorageMessageDialog()
                    dialog.arguments = bundle
                    dialog.show(fragmentManager, "")
                }
                // Runs whenever details exist, even if there is no fragment manager and no dialog
                // was shown.
                fragment.presenter.x()
            }
        }

        /**
         * Creates the medium-weight typeface span used for highlights
         */
        public fun createBoldSpan(): TypefaceSpan {
            // Creates a new span on each call; Typeface.create by family name picks the medium
            // sans-serif family in normal style.
            var typeFace = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            return TypefaceSpan(typeFace)
        }

        /**
         * Helper method to apply highlight span for multi-line text
         */
        public fun applyHighlightSpan(
            textView: TextView,
            startIndex: Int,
            textToHighlight: String,
            fragment: StorageSelectionFragment,
            description: String,
            typefaceSpan: TypefaceSpan?,
        ) {
            if (startIndex < 0) return
            // A null layout, as before the view is laid out, skips the rewrite.
            textView.layout?.let { layout ->
                val startLine = layout.getLineForOffset(startIndex)
                // The last highlighted character sits at startIndex + length - 1; for "." at index
                // 40 both lines come from offset 40. If startIndex is -1 (highlight not found),
                // nothing is changed.
                val endLine = layout.getLineForOffset(startIndex + textToHighlight.length - 1)

                // When the highlight wraps, break the line before it
                if (startLine != endLine) {
                    // One newline inserted before startIndex moves the highlight onto its own
                    // line. For startIndex 20 the match moves to 21 in newText, and the span again
                    // runs to the end of the text.
                    val newText =
                        buildString {
                            append(description.substring(0, startIndex))
                            append("\n")
                            append(description.substring(startIndex))
                        }

                    // Searches again from the start; since the text before the match is unchanged,
                    // this normally finds the same match shifted by one.
                    val newStartIndex = newText.indexOf(textToHighlight)

                    // Writes to the fragment's descriptionView rather than to textView, which is
                    // the same view when called from setHighlightedDescription. The new text is
                    // not checked for wrapping again.
                    fragment.descriptionView?.let {
                        val ss = SpannableString(newText)
                        if (newStartIndex > -1) {
                            ss.setSpan(
                                typefaceSpan,
                                newStartIndex,
                                newText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                        it.text = ss
                    }
                }
            }
        }
    }
}
