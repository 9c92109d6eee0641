/*
 * Drives a storage plan selection flow: it starts provisioning, upgrade and plan-lookup requests
 * through the plans API, sends the flow's analytics, and holds loading and error flags as Compose
 * state. Each request method first sends its accept-button analytics, then hands an anonymous
 * callback to the API. That callback logs the result, sends follow-up analytics and reports the
 * outcome to the presenter. Every callback reaches the presenter through a safe call, so
 * setPresenter must run before requests are made or their outcomes are lost. Upgrade results
 * arrive as redirects whose query parameters handleRedirect decodes, and most analytics go to the
 * plan tracker, often twice, as a regular event and as a SIP event.
 */
package com.minonia.android.managestorage.plans.screens.storageselection.model

import android.content.Context
import android.net.Uri
import androidx.compose.animation.core.n
import androidx.compose.foundation.g
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.managestorage.plans.PlansApi
import com.minonia.android.managestorage.plans.analytics.PlanAnalyticsTracker
import com.minonia.android.managestorage.plans.analytics.events.ManageStorageUtils
import com.minonia.android.managestorage.plans.analytics.events.ProvisioningFlowEvent
import com.minonia.android.managestorage.plans.analytics.events.ProvisioningOfferSelectedEvent
import com.minonia.android.managestorage.plans.analytics.events.ScreenLinksEvent
import com.minonia.android.managestorage.plans.analytics.events.UnlimitedUpsellOfferErrorEvent
import com.minonia.android.managestorage.plans.analytics.events.UnlimitedUpsellOfferEvent
import com.minonia.android.managestorage.plans.analytics.events.UnlimitedUpsellOfferSelectedEvent
import com.minonia.android.managestorage.plans.models.BasicResponse
import com.minonia.android.managestorage.plans.models.DcpResponse
import com.minonia.android.managestorage.plans.models.Plans
import com.minonia.android.managestorage.plans.models.RetryModeStateException
import com.minonia.android.managestorage.plans.network.ManageStorageConfiguration
import com.minonia.android.managestorage.plans.network.ResponseCallback
import com.minonia.android.managestorage.plans.screens.common.model.BasePlanModel
import com.minonia.android.snc.Localization
import com.minonia.android.util.Logger2
import okhttp3.Response
import okhttp3.HttpUrl

/**
 * Collaborators come in through the constructor and the context and logger are also passed to
 * BasePlanModel; network work goes through manageStorageApi and screen outcomes through the
 * presenter set later.
 */
internal class StorageSelectionModel(
    private val manageStorageApi: PlansApi,
    private val log: Logger2,
    private val context: Context,
    private val analyticEventSender: PlanAnalyticsTracker,
    private val manageStorageConfiguration: ManageStorageConfiguration,
    private val analyticsService: AnalyticsService,
    featureManager: BaseFeatureConfig,
    private val localization: Localization,
) : BasePlanModel(context, log) {
    private val tag = "a"
    /**
     * Null until setPresenter is called; callbacks check it with a safe call, so results that
     * arrive while it is null are dropped without error.
     */
    private var presenter: androidx.compose.ui.text.intl.a? = null
    /**
     * Held as Compose MutableState so composables that read loading or error through the getters
     * recompose when the setters change them; both start false.
     */
    private val loading: MutableState<Boolean> = mutableStateOf(false)
    private val error: MutableState<Boolean> = mutableStateOf(false)

    fun trackScreenOpen() {
        analyticEventSender.trackEvent(g())
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setPresenter(presenter: androidx.compose.ui.text.intl.a) {
        this.presenter = presenter
    }

    fun setError(error: Boolean) {
        this.error.value = error
    }

    fun createAccount(planId: String, planSelected: String, token: String, msisdn: String) {
        // Track accept button click
        analyticEventSender.trackEvent(
            ProvisioningFlowEvent.AcceptButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )

        // Also send as a provisioning SIP event
        analyticEventSender.trackSipEvent(
            ProvisioningFlowEvent.AcceptButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )

        // Success reads no flag from the body: any delivered BasicResponse records the caller's
        // planSelected as the storage tier and then calls n on the presenter.
        val callback =
            object : ResponseCallback<BasicResponse> {
                override fun onResponse(response: BasicResponse) {
                    response as BasicResponse
                    log.debug(tag, response.toString())
                    recordPlanSelected(planSelected)
                    presenter?.n()
                }

                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, "createAccount() onFailure: ${throwable.message}")
                    // A RetryModeStateException is routed to the presenter's o, and every other
                    // failure to m.
                    if (throwable is RetryModeStateException) {
                        presenter?.o()
                    } else {
                        presenter?.m()
                    }
                }
            }
        // Arguments go msisdn, token, planId, callback, then a fixed false.
        manageStorageApi.upgradePlan(msisdn, token, planId, callback, false)
    }

    /**
     * Sends the same analytics as createAccount, but provisions through fetchStorageOptions with
     * only the token and reads the outcome from the DcpResponse body.
     */
    fun createAccountFromDcp(token: String) {
        analyticEventSender.trackEvent(
            ProvisioningFlowEvent.AcceptButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
        // Also send as a provisioning SIP event
        analyticEventSender.trackSipEvent(
            ProvisioningFlowEvent.AcceptButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
        val callback =
            object : StorageSelectionCallback {
                override fun onResponse(response: DcpResponse) {
                    response as DcpResponse
                    log.debug(tag, "dcpCreateAccount:onResponse = $response")
                    // A delivered response with success false is reported through m, the same as a
                    // failure that is not a RetryModeStateException.
                    if (response.success) {
                        // Here the tier and selected-plan events use the name returned by the
                        // server, unlike createAccount, which uses the caller's value.
                        recordPlanSelected(response.selectedUiName)
                        sendPlanSelectedEvent(response.selectedUiName)
                        // Compared with true, so false or absent values skip the see-details
                        // events; when sent, they go out before n is called.
                        if (response.clickSeeDetails == true) {
                            trackSeeDetailsClick()
                        }
                        presenter?.n()
                    } else {
                        presenter?.m()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, "createAccount() onFailure: ${throwable.message}")
                    if (throwable is RetryModeStateException) {
                        presenter?.o()
                    } else {
                        presenter?.m()
                    }
                }
            }

        manageStorageApi.fetchStorageOptions(token, callback)
    }

    fun updateAccount(
        lcid: String,
        token: String,
    ) {
        // Only the upsell accept event is sent here, to the regular tracker, with no SIP event.
        analyticEventSender.trackEvent(
            UnlimitedUpsellOfferSelectedEvent.AcceptButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
        // Only the lcid goes into the path, so lcid ABC gives lcid/ABC; the result comes back as a
        // redirect rather than a response body.
        val redirectUrl = "lcid/$lcid"
        val callback =
            object : StorageRedirectCallback {
                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, " updateaccount call failed.. reason => ${throwable.message}")
                    // Transport failures here and failed redirects in handleRedirect both end in
                    // the presenter's C.
                    presenter?.C()
                }

                override fun onRedirect(
                    url: HttpUrl,
                    response: Response,
                ) {
                    log.debug(tag, " redirect url => $url")
                    log.debug(tag, " response code => ${response.code}")
                    // The redirect URL and raw response are handed on whole, so handleRedirect can
                    // read the query string and the HTTP code.
                    handleRedirect(url, response)
                }
            }
        manageStorageApi.selectStorageOption(redirectUrl, token, callback)
    }

    /**
     * Prefers the localization entry for key; when the localization map is null or lacks the key,
     * falls back to the Android string resource stringRes.
     */
    fun getLocalizedString(
        stringRes: Int,
        key: String,
    ): String = localization.localization?.get(key) ?: context.getString(stringRes)

    /**
     * Reads the state value, so a caller in composition subscribes to later changes.
     */
    fun getError(): Boolean = error.value

    /**
     * Passes a null third argument to refreshPlans and uses the reply only for analytics:
     * clickSeeDetails true sends the see-details events, failures are only logged, and the
     * presenter is never called.
     */
    fun fetchUserEvents(token: String) {
        val callback =
            object : ResponseCallback<DcpResponse> {
                override fun onResponse(response: DcpResponse) {
                    response as DcpResponse
                    log.debug(tag, "getUserEventsFromDcp:onResponse = $response")
                    if (response.clickSeeDetails == true) {
                        trackSeeDetailsClick()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, "getUserEventsFromDcp() onFailure: ${throwable.message}")
                }
            }
        manageStorageApi.refreshPlans(callback, token, null)
    }

    fun getLoading(): Boolean = loading.value

    /**
     * Turns the redirect URL's query into an ordered map and decides the outcome from it. Example:
     * ?status=update-success&code=2002&clickTnC=true gives three entries, sends the status event,
     * sends a links event with an empty see-details value and true for TnC, then calls n.
     */
    fun handleRedirect(
        location: HttpUrl,
        response: Response,
    ) {
        val uri = Uri.parse(location.toString())
        // queryParameterNames lists each name once; for a repeated name getQueryParameter returns
        // the first value, and a name present without a value maps to an empty string.
        val keys = uri.queryParameterNames
        val params = linkedMapOf<String, String>()

        for (key in keys) {
            val value = uri.getQueryParameter(key) ?: ""
            params[key] = value
        }
        // The update result is reported through the redirect's query parameters
        if (params.count() > 0 && params.containsKey("status")) {
            // The whole parameter map goes into the status event, not just the status value.
            analyticEventSender.trackEvent(UnlimitedUpsellOfferEvent.AcceptStatusEvent(params))
            // A missing "clickSeeDetails" or "clickTnC" is reported as an empty string, the same
            // as a parameter that appears without a value.
            val seeDetailsClicked = params["clickSeeDetails"] ?: ""
            val tncLinkClicked = params["clickTnC"] ?: ""
            sendSeeDetailsAndTncEvent(seeDetailsClicked, tncLinkClicked)
            val code = params["code"]
            val status = params["status"]
            // Both checks are exact string matches, so any other code or status, including a
            // missing code, takes the failure branch and calls C.
            if (code == "2002" && status == "update-success") {
                presenter?.n()
            } else {
                log.debug(tag, " updateAccount call failed")
                presenter?.C()
            }
        } else {
            // Without a status parameter, the HTTP code and the response's text form are sent as
            // an error event before C is called.
            analyticEventSender.trackEvent(
                UnlimitedUpsellOfferErrorEvent.AcceptErrorDetails(
                    manageStorageConfiguration.getAnalyticsScreenName(),
                    mapOf(
                        "code" to response.code.toString(),
                        "message" to response.toString(),
                    ),
                ),
            )
            presenter?.C()
        }
    }

    /**
     * Like fetchUserEvents, but passes lcid to refreshPlans and always sends the links event
     * instead of checking for true.
     */
    fun fetchUserEventsForLcid(
        token: String,
        lcid: String,
    ) {
        val callback =
            object : ResponseCallback<DcpResponse> {
                override fun onResponse(response: DcpResponse) {
                    response as DcpResponse
                    // These strings come from toString on the response fields, while
                    // handleRedirect passes raw query strings.
                    val seeDetailsClicked = response.clickSeeDetails.toString()
                    val tncLinkClicked = response.clickTnC.toString()
                    sendSeeDetailsAndTncEvent(seeDetailsClicked, tncLinkClicked)
                }

                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, "getUserEventsFromDcp() onFailure: ${throwable.message}")
                }
            }
        manageStorageApi.refreshPlans(callback, token, lcid)
    }

    /**
     * Used by the redirect path and the lcid path; both values are sent as text along with the
     * current analytics screen name.
     */
    fun sendSeeDetailsAndTncEvent(
        seeDetailsClicked: String,
        tncLinkClicked: String,
    ) {
        analyticEventSender.trackEvent(
            ScreenLinksEvent.ScreenLinksClickEvent(
                seeDetailsClicked,
                tncLinkClicked,
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
    }

    /**
     * Looks up plans for msisdn through the path msisdn/<msisdn>; fetchPlans takes the callback
     * first, then the path, then the token.
     */
    fun fetchCarrierAccountProfile(
        msisdn: String,
        token: String,
    ) {
        val redirectUrl = "msisdn/$msisdn"
        val callback =
            object : ResponseCallback<Plans> {
                override fun onResponse(response: Plans) {
                    response as Plans

                    // The whole reply, including the log line, is handled only while a presenter
                    // is set.
                    presenter?.let { currentPresenter ->
                        log.debug(tag, response.toString())
                        // Holds the carrier's feature list; a null body, carrier or feature list
                        // leaves it null and leads to w.
                        val carrier =
                            response.body?.let { body ->
                                body.carrier?.let { carrier ->
                                    carrier.features
                                }
                            }

                        carrier?.let { features ->
                            val plan = findPlan(response.body!!.carrier!!.getOfferScreenPlanFeatureCode(), features)
                            plan?.let { dataPlan ->
                                currentPresenter.v(
                                    dataPlan,
                                    response.body!!.carrier!!,
                                )
                            } ?: currentPresenter.w()
                        } ?: currentPresenter.w()
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    log.debug(tag, "carrierAccountProfile() onFailure: ${throwable.message}")
                    // Request failures also end in w, the same call used for missing data.
                    presenter?.w()
                }
            }
        manageStorageApi.fetchPlans(callback, redirectUrl, token)
    }

    fun sendPlanSelectedEvent(planName: String) {
        analyticEventSender.trackEvent(ProvisioningOfferSelectedEvent(planName))
    }

    /**
     * Sends the provisioning skip-button event to both the regular tracker and the SIP tracker.
     */
    fun trackPlanConfirm() {
        analyticEventSender.trackEvent(
            ProvisioningFlowEvent.SkipButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )

        // Also send as a provisioning SIP event
        analyticEventSender.trackSipEvent(
            ProvisioningFlowEvent.SkipButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
    }

    fun recordPlanSelected(planSelected: String) {
        // Forwards the name unchanged as the tracker's cloud storage tier.
        analyticEventSender.trackCloudStorageTier(planSelected)
    }

    /**
     * Called from the DCP and user-events paths whenever clickSeeDetails is true, and sends to
     * both trackers.
     */
    fun trackSeeDetailsClick() {
        analyticEventSender.trackEvent(
            ProvisioningFlowEvent.SeeDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )

        // Also send as a provisioning SIP event
        analyticEventSender.trackSipEvent(
            ProvisioningFlowEvent.SeeDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
    }

    fun trackOfferShown() {
        analyticEventSender.trackEvent(n(0))
    }

    fun trackSeeDetailsOption() {
        // Goes through AnalyticsService rather than the plan tracker, naming the event by string
        // resource and setting Option to See Details.
        analyticsService.logEventWithAttributes(R.string.event_provisioning_static_offer, mapOf("Option" to "See Details"))
    }

    /**
     * accepted true logs Option Accept and false logs No Thanks, under the same event as
     * trackSeeDetailsOption.
     */
    fun trackOfferChoice(accepted: Boolean) {
        analyticsService.logEventWithAttributes(
            R.string.event_provisioning_static_offer,
            mapOf("Option" to if (accepted) "Accept" else "No Thanks"),
        )
    }

    fun trackOfferEvent() {
        analyticEventSender.trackEvent(ManageStorageUtils())
    }

    /**
     * Sends the terms and conditions event to both trackers.
     */
    fun trackCompletion() {
        analyticEventSender.trackEvent(
            ProvisioningFlowEvent.TermsAndConditionsDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )

        // Also send as a provisioning SIP event
        analyticEventSender.trackSipEvent(
            ProvisioningFlowEvent.TermsAndConditionsDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
    }

    /**
     * Sends the upsell skip-button event to the regular tracker only, while the provisioning
     * button events also go to the SIP tracker.
     */
    fun trackFinish() {
        analyticEventSender.trackEvent(
            UnlimitedUpsellOfferSelectedEvent.SkipButtonDetails(
                manageStorageConfiguration.getAnalyticsScreenName(),
            ),
        )
    }
}
