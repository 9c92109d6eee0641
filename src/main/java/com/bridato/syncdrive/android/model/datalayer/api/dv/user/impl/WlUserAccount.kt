/*
 * Tracks the user's service level, called the feature code here: it keeps it in memory and in
 * preferences, refreshes it from the user-profile endpoint and reports it as an analytics custom
 * dimension. Construction loads the last saved code and registers for configuration changes. On
 * each change, if the featureCodeReporting flag is on and the throttle interval has passed since
 * the saved timestamp, the new timestamp is stored first and the profile is then fetched in a
 * background coroutine. A failed fetch resets the timestamp to 0 so the next change retries. The
 * updateUserIfNeeded extension runs the same refresh on the caller's thread without flag or
 * throttle checks.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl

import android.text.TextUtils
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.mobilecomponents.android.dvapi.di.`DvApiModule_ProvideDvApi$dvapi_releaseFactory`
import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

class WlUserAccount(internal val log: Logger2,
            private val textUtils: TextWrapper,
            private val preferencesEndPoint: PreferencesApi,
            private val authManProvider: dagger.internal.Provider<*>,
            private val dvApiProvider: `DvApiModule_ProvideDvApi$dvapi_releaseFactory`,
            private val remoteFileRequestBuilderProvider: ProviderSwitch,
            private val featureManagerProvider: javax.inject.Provider<BaseFeatureConfig>,
            private val apiConfigManager: SncConfigManager,
            private val analyticsService: AnalyticsService,
            private val contextPool: DispatcherProvider) : FeatureAvailability, SncConfigManager.ConfigChangeListener {
    /**
     * In-memory copy of the service level: it starts as the saved preference (empty when none) and
     * is replaced by setFeatureCode or by the background refresh.
     */
    private var featureCode: String

    /**
     * Read from preferences on every access, so it always reflects the latest saved or reset
     * timestamp.
     */
    private val lastSavedFeatureTime: Long
        get() = preferencesEndPoint.getLong2(0, PREF_LAST_DV_USER_TIMESTAMP_KEY)

    init {
        log.debug(TAG, METHOD_INIT)
        featureCode = preferencesEndPoint.getStringOrDefault(PREF_LAST_DV_USER_FEATURE_CODE_KEY, "")
        // Registering here is what makes onConfigChanged drive refreshes; nothing in this class
        // removes the listener.
        apiConfigManager.addConfigChangeListener(this)
    }

    private fun saveRequestTimeStampPreference(requestTime: Long) {
        log.debug(TAG, METHOD_SAVE_REQUEST_TIME_STAMP_PREFERENCE + requestTime)
        preferencesEndPoint.putLong(requestTime, PREF_LAST_DV_USER_TIMESTAMP_KEY)
    }

    internal fun resetRequestTimeStamp() {
        // With 0 stored, the next check computes currentTime minus 0, which exceeds any realistic
        // throttle interval, so the following config change fetches again.
        saveRequestTimeStampPreference(0)
    }

    internal fun tagAnalyticsProfileAttribute() {
        log.debug(TAG, METHOD_TAG_ANALYTICS_PROFILE_ATTRIBUTE + featureCode)
        // Sends whatever featureCode holds now, so callers update the code before tagging.
        analyticsService.setCustomDimension(FEATURE_CODE_ANALYTICS_KEY, featureCode)
    }

    /**
     * Returns null when the user id or location URI is empty, when the response is not successful,
     * or when an IOException is thrown; other exception types propagate. The request waits for the
     * response in place, which is why onConfigChanged calls it inside a coroutine.
     */
    internal fun fetchUserProfile(): User? {
        var responseData: User? = null
        val userId = authSession.getUserUid()
        val userIdEmpty = TextUtils.isEmpty(userId)
        // A null location URI is treated like an empty one and stops the request.
        val sncLocationUri = apiConfigManager.locationUri ?: ""
        val sncLocationUriEmpty = sncLocationUri.isEmpty()
        if (userIdEmpty || sncLocationUriEmpty) {
            log.error(TAG, "ERROR in " + METHOD_GET_USER_PROFILE_CALL + ", userId empty = " + userIdEmpty +
                    ", sncLocationUri empty = " + sncLocationUriEmpty)
        } else {
            // Called before the request; its result is not used.
            authSession.isLoggedIn()
            try {
                // The URL is plain concatenation of server URL, user path and user id, with no
                // separator added.
                val url = apiConfigManager.serverUrl + apiConfigManager.getUserPath() + userId
                val remoteFileRequestBuilder = remoteFileRequestBuilderProvider.get() as DvRequestBuilder
                val headers = remoteFileRequestBuilder.getDefaultHeaders()
                val api = dvApiProvider.get()
                val call = api.getUserProfile(url, headers as Map<String, String>)
                val response = call.execute()
                log.debug(TAG, METHOD_GET_USER_PROFILE_CALL + ", responseData: %s", response.body())
                if (response.isSuccessful) {
                    // A successful response can still carry a null body; every caller treats null
                    // as a failed fetch.
                    responseData = response.body()
                } else {
                    log.error(TAG, "ERROR in " + METHOD_GET_USER_PROFILE_CALL + ", response code: %d", response.code())
                }
            } catch (ioe: IOException) {
                log.exception(TAG, "ERROR in " + METHOD_GET_USER_PROFILE_CALL, ioe)
            }

        }
        return responseData
    }

    /**
     * Resolved from the provider on every access; the provider must yield an AtpAuthSession or the
     * cast fails.
     */
    private val authSession: AtpAuthSession
        get() = authManProvider.get() as AtpAuthSession

    /**
     * A missing service level is kept as an empty string, the same as in onConfigChanged.
     */
    internal fun setFeatureCode(serviceLevel: String?) {
        featureCode = serviceLevel ?: ""
    }

    internal fun readFeatureCode(): String {
        return featureCode
    }

    internal fun saveServiceLevelPreference(serviceLevel: String) {
        // Writes only the preference; featureCode in memory is not changed.
        preferencesEndPoint.putString(PREF_LAST_DV_USER_FEATURE_CODE_KEY, serviceLevel)
    }

    override fun isFeatureEnabled(): Boolean {
        return TextUtils.equals("", featureCode)
    }

    override fun getFeatureCode(): String {
        return featureCode
    }

    override fun onConfigChanged() {
        // Nothing happens unless the featureCodeReporting flag is on, checked through
        // BaseFeatureConfig's flag rule.
        if(featureManagerProvider.get().isFeatureEnabled(FEATURE_CODE_REPORTING)) {
            log.debug(TAG, METHOD_UPDATE_USER_IF_NEEDED)
            val currentTime = System.currentTimeMillis()
            val lastTimeStamp = lastSavedFeatureTime
            log.debug(TAG, METHOD_UPDATE_USER_IF_NEEDED + ", lastTimeStamp: " + lastTimeStamp + " and currentTime: " + currentTime)
            val difference = currentTime - lastTimeStamp
            // The interval is in hours and converted to milliseconds. With 12 hours (43,200,000
            // ms), a change 5 hours after the last request is ignored and one 13 hours after it
            // refreshes. Because the test is >=, exactly 12 hours also refreshes.
            if (difference >= apiConfigManager.featureCodeReportingThrottleIntervalHours * 3600_000L) {
                log.debug(TAG, METHOD_UPDATE_USER_IF_NEEDED + ", updating...")
                // The timestamp is saved before the fetch starts, so another config change during
                // the fetch is throttled instead of starting a second request.
                saveRequestTimeStampPreference(currentTime)
                // GlobalScope ties the coroutine to no lifecycle; it runs on the dispatcher
                // supplied by contextPool.
                GlobalScope.launch(contextPool.defaultDispatcher) {
                    // Refreshes the stored feature code from the user profile
                    val user = fetchUserProfile()
                    if (user == null) {
                        resetRequestTimeStamp()
                    } else {
                        // A null service level becomes an empty string, matching setFeatureCode.
                        // The preference and field are written only when the value changed, but
                        // analytics is tagged after every successful fetch.
                        val serviceLevel = user.serviceLevel ?: ""
                        if (serviceLevel != featureCode) {
                            preferencesEndPoint.putString(PREF_LAST_DV_USER_FEATURE_CODE_KEY, serviceLevel)
                            featureCode = serviceLevel
                        }
                        tagAnalyticsProfileAttribute()
                    }
                }
            } else {
                log.debug(TAG, METHOD_UPDATE_USER_IF_NEEDED + ", ignored time is not crossed")
            }
        }
    }

    companion object {
        private const val TAG = "m"
        private const val FEATURE_CODE_REPORTING = "featureCodeReporting"
        private const val FEATURE_CODE_ANALYTICS_KEY = "Feature-Code"
        /**
         * The feature-code and timestamp preference keys are shared by init, the save methods and
         * both refresh paths; renaming them loses values already stored.
         */
        private const val PREF_LAST_DV_USER_FEATURE_CODE_KEY = "dv_user_service_level"
        private const val PREF_LAST_DV_USER_TIMESTAMP_KEY = "dv_user_service_level_time_stamp"
        private const val METHOD_UPDATE_USER_IF_NEEDED = "updateUserIfNeeded()"
        private const val METHOD_SAVE_REQUEST_TIME_STAMP_PREFERENCE = "saveRequestTimeStampPreference(), requestTime: "
        private const val METHOD_TAG_ANALYTICS_PROFILE_ATTRIBUTE = "tagAnalyticsProfileAttribute() FeatureCodeValue = "
        private const val METHOD_INIT = "init"
        private const val METHOD_GET_USER_PROFILE_CALL = "getUserProfileCall()"
    }
}

/**
 * Unlike onConfigChanged, this runs on the caller's thread and skips the flag check and the
 * throttle. It writes the preference even when the value has not changed.
 */
internal fun WlUserAccount.updateUserIfNeeded() {
    val user = fetchUserProfile()
    log.d("m", "updateUserIfNeeded(), user: %s", user)
    if (user != null) {
        setFeatureCode(user.serviceLevel)
        // Saves the value read back through readFeatureCode, so a null service level is stored as
        // an empty string.
        saveServiceLevelPreference(readFeatureCode())
        tagAnalyticsProfileAttribute()
    } else {
        log.d("m", "updateUserIfNeeded(), user value is null, reset timestamp")
        resetRequestTimeStamp()
    }
}
