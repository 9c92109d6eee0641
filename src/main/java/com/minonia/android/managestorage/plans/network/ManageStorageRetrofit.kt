/*
 * Carries out the manage-storage plan operations of PlansApi as asynchronous Retrofit calls. Each
 * public method takes the default headers from requestHeaderBuilder, adds an order-source entry
 * and the given authorization value, casts the service from upgradePlanServiceProvider to
 * ManageStorageApi, builds the target from a ManageStorageConfiguration value and enqueues the
 * call. Transport failures go straight to the caller's onFailure. Most HTTP responses pass through
 * processBasicResponse, processDcpBasicResponse or processFetchPlans. The first two turn a 202
 * whose body code is 5005 into a RetryModeStateException, and all three turn a missing body into
 * an IllegalStateException.
 */
package com.minonia.android.managestorage.plans.network

import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.managestorage.plans.PlansApi
import com.minonia.android.managestorage.plans.models.BasicResponse
import com.minonia.android.managestorage.plans.models.CreateAccountRequest
import com.minonia.android.managestorage.plans.models.DcpRedirectResponse
import com.minonia.android.managestorage.plans.models.DcpResponse
import com.minonia.android.managestorage.plans.models.Plans
import com.minonia.android.managestorage.plans.models.RetryModeStateException
import com.minonia.android.managestorage.plans.models.UpdateAccountRequest
import com.minonia.android.managestorage.plans.screens.select.model.PlanSelectionCallback
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageRedirectCallback
import com.minonia.android.managestorage.plans.screens.storageselection.model.StorageSelectionCallback
import com.minonia.android.util.Logger2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Locale

/**
 * A [PlansApi] implementation with Retrofit.
 */
class ManageStorageRetrofit(
    private val upgradePlanServiceProvider: ThumbnailProviderFactory2,
    private val manageStorageConfiguration: ManageStorageConfiguration,
    private val requestHeaderBuilder: RequestHeaders,
    private val log: Logger2,
    private val contextPool: DispatcherProvider) : PlansApi {

    /**
     * TAG labels every log line written here. CONFIRMATION_DEFAULT_BEHAVIOR_CODE is the body code
     * that, together with HTTP 202, is reported as a RetryModeStateException instead of a result.
     */
    companion object {
        private const val TAG = "ManageStorageRetrofit"
        private const val CONFIRMATION_DEFAULT_BEHAVIOR_CODE = 5005
    }

    /**
     * Writes the configuration's description into the map it is given. Every request method
     * therefore calls it on its own header map before the call is built.
     */
    private fun putOrderSource(headers: HashMap<String, String>) {
        headers.put("order-source", manageStorageConfiguration.getDescription())
    }

    /**
     * Posts to the getSubtitle() target and hands the result to processDcpBasicResponse, so
     * storageSelectionCallback must be a ResponseCallback<DcpResponse>. The cast throws
     * ClassCastException if the provider returns anything other than a ManageStorageApi.
     */
    override fun fetchStorageOptions(authorizationHeader: String, storageSelectionCallback: StorageSelectionCallback) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)
        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            // apply adds Authorization to the same map and returns it, so the header is in place
            // before Retrofit builds the request.
            postDcpRequest(manageStorageConfiguration.getSubtitle(), defaultHeaders.apply {
                put("Authorization", authorizationHeader)
            }).enqueue(object : Callback<DcpResponse> {
                // Network and conversion errors skip response processing and reach the caller
                // unchanged.
                override fun onFailure(call: Call<DcpResponse>, t: Throwable) {
                    storageSelectionCallback.onFailure(t)
                }

                override fun onResponse(call: Call<DcpResponse>, response: Response<DcpResponse>) {
                    processDcpBasicResponse(response, storageSelectionCallback)
                }
            })
        }
    }

    /**
     * Requests the plan list at getJoinUrl() followed directly by msisdn. The default locale's
     * string form, such as en_US, is passed as the third argument.
     */
    override fun fetchPlans(responseCallback: ResponseCallback<Plans>, msisdn: String, authorizationHeader: String) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)
        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            getPlans(manageStorageConfiguration.getJoinUrl() + msisdn, defaultHeaders.apply {
                put("Authorization", authorizationHeader)
            }, Locale.getDefault().toString())
                    .enqueue(object : Callback<Plans> {
                        override fun onFailure(call: Call<Plans>, t: Throwable) {
                            // Unlike the other requests, both outcomes are delivered inside a
                            // coroutine on the IO dispatcher. The callback, and the error-body
                            // read in processFetchPlans, therefore run off the Retrofit callback
                            // thread.
                            GlobalScope.launch(contextPool.ioDispatcher) {
                                responseCallback.onFailure(t)
                            }
                        }

                        override fun onResponse(call: Call<Plans>, response: Response<Plans>) {
                            GlobalScope.launch(contextPool.ioDispatcher) {
                                processFetchPlans(response, responseCallback)
                            }
                        }
                    })
        }
    }

    /**
     * Creates the account at getClientId() followed by "msisdn/" and the number. The body is
     * processed by processBasicResponse.
     */
    override fun upgradePlan(msisdn: String, authorizationHeader: String, refId: String?,
                             responseCallback: ResponseCallback<BasicResponse>,
                             isOobeStaticOfferPurchase: Boolean) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)

        // The static-offer header is added only when the flag is true.
        if (isOobeStaticOfferPurchase) {
            defaultHeaders["x-oobe-static-offer"] = "true"
        }

        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            createAccount(manageStorageConfiguration.getClientId() + "msisdn/$msisdn",
                    defaultHeaders.apply {
                        put("Authorization", authorizationHeader)
                    }, CreateAccountRequest(msisdn, refId ?: "")).enqueue(object : Callback<BasicResponse> {
                override fun onFailure(call: Call<BasicResponse>, error: Throwable) {
                    responseCallback.onFailure(error)
                }

                override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                    processBasicResponse(response, responseCallback)
                }
            })
        }
    }

    /**
     * Requests the redirect for lcid at getHeaderText() + lcid + "?upsell=true". The
     * x-redirect-url header is sent alongside order-source and Authorization.
     */
    override fun selectStorageOption(lcid: String, authorizationHeader: String,
                                     storageRedirectCallback: StorageRedirectCallback) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)
        defaultHeaders["x-redirect-url"] = "http://localhost:8080/api"
        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            getDcpRedirect("${manageStorageConfiguration.getHeaderText()}$lcid?upsell=true",
                    defaultHeaders.apply {
                        put("Authorization", authorizationHeader)
                    })
                    .enqueue(object : Callback<DcpRedirectResponse> {
                        override fun onFailure(call: Call<DcpRedirectResponse>, t: Throwable) {
                            storageRedirectCallback.onFailure(t)
                        }

                        override fun onResponse(call: Call<DcpRedirectResponse>,
                                                response: Response<DcpRedirectResponse>) {
                            // Neither the status nor the body is examined, so any HTTP response,
                            // an error status included, is reported as a redirect. The URL comes
                            // from the request behind the raw OkHttp response, which is the last
                            // request made if redirects were followed.
                            storageRedirectCallback.onRedirect(response.raw().request.url, response.raw())
                        }

                    })
        }
    }

    /**
     * Fetches the status from getFooterText(). lcid is sent as a header only when it is non-null,
     * so a null lcid leaves the header out.
     */
    override fun refreshPlans(responseCallback: ResponseCallback<DcpResponse>, authorizationHeader: String, lcid: String?) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)
        lcid?.let { defaultHeaders["lcid"] = it }

        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            getDcpStatus(manageStorageConfiguration.getFooterText(), defaultHeaders.apply {
                put("Authorization", authorizationHeader)
            }).enqueue(object : Callback<DcpResponse> {
                override fun onFailure(call: Call<DcpResponse>, error: Throwable) {
                    responseCallback.onFailure(error)
                }

                override fun onResponse(call: Call<DcpResponse>, response: Response<DcpResponse>) {
                    processDcpBasicResponse(response, responseCallback)
                }
            })
        }
    }

    /**
     * Updates the account at getClientId() + msisdn, with no "msisdn/" segment, to planId. token
     * is used as the Authorization value exactly as given.
     */
    override fun purchasePlan(msisdn: String, token: String, planId: String,
                              planSelectionCallback: PlanSelectionCallback) {
        val defaultHeaders = requestHeaderBuilder.defaultHeaders
        putOrderSource(defaultHeaders)
        with (upgradePlanServiceProvider.get() as ManageStorageApi) {
            updateAccount(manageStorageConfiguration.getClientId() + msisdn,
                    defaultHeaders.apply {
                        put("Authorization", token)
                    }, UpdateAccountRequest(planId)).enqueue(object : Callback<BasicResponse> {
                override fun onFailure(call: Call<BasicResponse>, error: Throwable) {
                    planSelectionCallback.onFailure(error)
                }

                override fun onResponse(call: Call<BasicResponse>, response: Response<BasicResponse>) {
                    processBasicResponse(response, planSelectionCallback)
                }
            })
        }
    }

    /**
     * Only a body whose success flag is true is delivered. A null body (Retrofit returns null for
     * non-2xx responses) or success false is logged with status, message and error body, then
     * reported as an IllegalStateException.
     */
    private fun processFetchPlans(response: Response<Plans>, responseCallback: ResponseCallback<Plans>) {
        val fetchPlans = response.body()
        if (fetchPlans?.success == true) {
            responseCallback.onResponse(fetchPlans) // correct data
        } else {
            val code = response.code()
            val message = response.message()
            val errorBody: ResponseBody? = response.errorBody()
            log.error(TAG, "Code: $code message: $message, errorBody: ${errorBody?.string()}")
            responseCallback.onFailure(IllegalStateException("No success state found"))
        }
    }

    /**
     * The retry check runs before the success check. A 202 with body code 5005 fails with
     * RetryModeStateException even if success is true. A 200 with success true reaches onResponse,
     * while a 200 with success false falls through to the IllegalStateException path.
     */
    internal fun processBasicResponse(response: Response<BasicResponse>,
                                     responseCallback: ResponseCallback<BasicResponse>) {
        log.debug(TAG, "processBasicResponse(), response: $response")
        // return inside apply leaves processBasicResponse itself. Reaching the logging below
        // therefore means the body was null or was neither a retry case nor a success.
        response.body()?.apply {
            if (response.code() == HttpURLConnection.HTTP_ACCEPTED && code == CONFIRMATION_DEFAULT_BEHAVIOR_CODE) {
                responseCallback.onFailure(RetryModeStateException("Needs wait for retry"))
                return
            }
            if (success) {
                responseCallback.onResponse(this) // correct data
                return
            }
        }
        val code = response.code()
        val message = response.message()
        val errorBody: ResponseBody? = response.errorBody()
        log.error(TAG, "processBasicResponse(), code: $code " +
                "message: $message, errorBody: ${errorBody?.string()}")
        responseCallback.onFailure(IllegalStateException("No success state found"))
    }

    /**
     * Unlike processBasicResponse, no success flag is checked. Any non-null body is delivered
     * unless the status is 202 with body code 5005, so a 200 whose body has code 5005 still
     * reaches onResponse.
     */
    internal fun processDcpBasicResponse(response: Response<DcpResponse>, responseCallback: ResponseCallback<DcpResponse>) {
        log.debug(TAG, "processDcpBasicResponse(), response: $response")
        val body = response.body()
        if (body != null) {
            if (response.code() == HttpURLConnection.HTTP_ACCEPTED && body.code == CONFIRMATION_DEFAULT_BEHAVIOR_CODE) {
                responseCallback.onFailure(RetryModeStateException("Needs wait for retry"))
            } else {
                responseCallback.onResponse(body)
            }
        } else {
            // Only a null body fails here, and the error body is neither read nor logged.
            val code = response.code()
            val message = response.message()
            log.error(TAG, "processDcpBasicResponse(), code: $code message: $message")
            responseCallback.onFailure(IllegalStateException("No success state found"))
        }
    }
}
