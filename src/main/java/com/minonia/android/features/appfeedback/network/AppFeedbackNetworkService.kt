/*
 * Configures the network service that sends in-app feedback. The ConfiguredBuildService hooks set
 * up Retrofit with a single-threaded callback executor and the injected Gson converter. They set
 * up OkHttp with a token provider and header logging, and every service id maps to AppFeedbackApi.
 * For the feedback service id, configureRequest turns the user's message into a JSON body with the
 * account id, device build fields, display metrics, package name and installation id. It then adds
 * a JSON content type, a feature code header and query parameters that tag the call as a feedback
 * event with a fresh id, a send time and the app version.
 */
package com.minonia.android.features.appfeedback.network

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import com.att.personalcloud.R
import com.google.gson.JsonObject
import com.bridato.syncdrive.android.model.auth.AuthorizationInterceptor
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.network.interfaces.appfeedback.AppFeedbackApi
import com.torsavio.android.systeminfo.AndroidSystemInfo
import com.minonia.android.features.appfeedback.InstallationIdProvider
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.appfeedback.utils.AppInfo
import com.minonia.android.network.buildservices.ConfiguredBuildService
import com.minonia.android.network.buildservices.RequestHeaderDecorator
import com.minonia.android.network.core.NetworkConfigBuilder
import com.minonia.android.network.request.RequestBuilder
import com.minonia.android.network.utils.NetworkLogger
import com.minonia.android.network.wrapper.okhttp.OkHttpClientBuilder
import com.minonia.android.network.wrapper.retrofit.RetrofitProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import java.util.UUID
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Provider

/**
 * Constructor-injected collaborators; log, featureManagerProvider and apiConfigManager are passed
 * to the base class constructor, and the remaining ones are kept as properties for building the
 * feedback request.
 */
class AppFeedbackNetworkService @Inject constructor(log: NetworkLogger, featureManagerProvider: Provider<BaseFeatureConfig>, apiConfigManager: SncConfigManager, private val lenientGsonConverterFactory: GsonConverterFactory,
    private val dummyTokenProvider: AuthorizationInterceptor, private val utilities: AppInfo, private val context: Context,
    private val authenticationStorage: AuthTokenStorage, private val client: UserAgentBuilder, private val androidSystemInfo: AndroidSystemInfo, private val installation: InstallationIdProvider, private val networkRequestHelper: RequestHeaderDecorator, private val appFeedbackManager: AppFeedbackManager) : ConfiguredBuildService(log, featureManagerProvider, apiConfigManager) {
    override fun configureRetrofit(serviceId: Int, retrofitBuilder: RetrofitProvider) {
        // Each call creates a new single-thread executor, so Retrofit callbacks arrive one at a
        // time, in order, on a background thread instead of Retrofit's default main-thread
        // executor on Android.
        retrofitBuilder.setCallbackExecutor(Executors.newSingleThreadExecutor())
        retrofitBuilder.addConverterFactory(lenientGsonConverterFactory)
    }

    /**
     * No session-level settings are applied here; the empty override leaves the session builder as
     * it is.
     */
    override fun configureSession(okHttpSessionBuilder: NetworkConfigBuilder) {}
    override fun configureOkHttpBuilder(okHttpClientBuilder: OkHttpClientBuilder) {
        okHttpClientBuilder.setTokenProvider(dummyTokenProvider)
        // HEADERS level logs request and response lines and headers but not bodies, so the
        // feedback JSON is not written to the log under this tag.
        okHttpClientBuilder.addLoggingInterceptor(
            "APPFEEDBACK-OKHTTP",
            HttpLoggingInterceptor.Level.HEADERS
        )
        // The base configuration runs after the token provider and logger are set, so it works on
        // a builder that already carries them.
        super.configureOkHttpBuilder(okHttpClientBuilder)
    }

    override fun getResponseType(serviceId: Int): Class<*> {
        return AppFeedbackApi::class.java
    }

    /**
     * Only the feedback service id fills the builder; any other id leaves it untouched. For
     * feedback, customParams[0] must be the message String, otherwise the indexing or the cast
     * throws.
     */
    override fun configureRequest(serviceId: Int, builder: RequestBuilder, vararg customParams: Any?) {
        val context = context
        // feedback submission request
        if (serviceId == 318767104) {
            // The endpoint is read from AppFeedbackManager on every request rather than fixed when
            // the service is built.
            builder.setUrl(appFeedbackManager.feedbackUrl)
            val userFeedback = customParams[0] as String
            val feedbackRequestObject = JsonObject()
            feedbackRequestObject.addProperty("customer_name", context.getString(
                R.string.app_feedback_customer_name))
            feedbackRequestObject.addProperty("feedback_message", userFeedback)
            feedbackRequestObject.addProperty("lcid", authenticationStorage.dvUserUid)
            feedbackRequestObject.addProperty("client_identifier", client.getDeviceModel())
            feedbackRequestObject.addProperty("client_platform", client.getDeviceType())
            feedbackRequestObject.addProperty("android_version", Build.VERSION.RELEASE)
            feedbackRequestObject.addProperty("build_board", Build.BOARD)
            feedbackRequestObject.addProperty("build_brand", Build.BRAND)
            feedbackRequestObject.addProperty("build_cpuabi2", Build.CPU_ABI2)
            feedbackRequestObject.addProperty("build_cpuabi", Build.CPU_ABI)
            feedbackRequestObject.addProperty("build_device", Build.DEVICE)
            feedbackRequestObject.addProperty("build_display", Build.DISPLAY)
            feedbackRequestObject.addProperty("build_manufacturer", Build.MANUFACTURER)
            feedbackRequestObject.addProperty("build_model", Build.MODEL)
            feedbackRequestObject.addProperty("build_radio", Build.getRadioVersion())
            // On tablets the mdn and device_id keys are left out of the body entirely; they are
            // only sent from non-tablet devices.
            if (!apiConfigManager.isTablet) {
                feedbackRequestObject.addProperty("mdn", androidSystemInfo.getDeviceInfo("device_mdn")!!)
                feedbackRequestObject.addProperty("device_id", androidSystemInfo.getDeviceInfo("device_id")!!)
            }
            val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics()
            // Numeric metrics are stored as JSON strings, so a 1080x2340 screen gives "2340" here
            // and "1080" for the width key.
            feedbackRequestObject.addProperty("display_height", displayMetrics.heightPixels.toString())
            feedbackRequestObject.addProperty("display_pixel_format", displayMetrics.density.toString())
            // Density values carry an "X" prefix: a densityDpi of 420 becomes "X420", and a
            // scaledDensity of 2.625 becomes "X2.625".
            feedbackRequestObject.addProperty("display_metrics_density", "X" + displayMetrics.densityDpi)
            feedbackRequestObject.addProperty("display_metrics_width_pixels", displayMetrics.widthPixels.toString())
            feedbackRequestObject.addProperty("display_metrics_scale_density", "X" + displayMetrics.scaledDensity)
            feedbackRequestObject.addProperty("display_metrics_xdpi", displayMetrics.xdpi.toString())
            feedbackRequestObject.addProperty("display_metrics_ydpi", displayMetrics.ydpi.toString())
            feedbackRequestObject.addProperty(
                "package_name",
                context.getPackageName()
            )
            feedbackRequestObject.addProperty("installation_id", installation.getInstallationId())
            // The body is serialised once into compact JSON, with keys in the order of the
            // addProperty calls above.
            val feedbackObject: String = feedbackRequestObject.toString()
            builder.setBody(feedbackObject.toRequestBody("application/json".toMediaType()))
            // The Content-Type header is set explicitly in addition to the media type already
            // attached to the body.
            builder.addHeader("Content-Type", "application/json")
            networkRequestHelper.addFeatureCodeHeader(builder)
            builder.addQueryParameter("APP_KEY", "YOUR_APP_KEY")
            builder.addQueryParameter("APP_MODULE", "FEEDBACK")
            // A new random UUID per request gives every submission its own event id, and
            // EVENT_DATE carries the send time in epoch milliseconds.
            builder.addQueryParameter("EVENT_ID", UUID.randomUUID().toString())
            builder.addQueryParameter("EVENT_TYPE", "FEEDBACK")
            builder.addQueryParameter("EVENT_DATE", System.currentTimeMillis().toString())
            builder.addQueryParameter("APP_VERSION", utilities.getVersionString())
        }
    }
}
