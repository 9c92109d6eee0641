/*
 * Supplies the trash settings interface with values drawn from injected services: feature flags,
 * request headers, the signed-in user's id and a date parser. Nothing is cached, so each call
 * reads its source again.
 */
package com.minonia.android.features.trashcan

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.network.RequestHeaders
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.trash.interfaces.TrashSettings
import java.util.Date
import java.util.HashMap
import javax.inject.Provider

@Suppress("UNUSED")
class TrashCanManager(
    private val apiConfigManager: SncConfigManager,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val authenticationManager: AtpAuthSession,
    private val requestHeaderBuilder: RequestHeaders,
    private val converter: FormatUtils
) : TrashSettings {

    /**
     * Provider.get() runs on every check, so the flag's current state is read each time rather
     * than once at construction.
     */
    override fun isAutoTrashCleaningEnabled(): Boolean = featureManagerProvider.get().isFeatureEnabled(
        "autoTrashCleaning"
    )

    override fun getHeaders(): HashMap<String, String> {
            // Accept is put into the map obtained from keepAliveHeaders, replacing any Accept
            // value it already holds.
            val headers = requestHeaderBuilder.keepAliveHeaders
            headers["Accept"] = "application/vnd.bridato.dv-1.27+xml"
            return headers
        }

    override fun getUserId(): String = authenticationManager.userUid

    override fun getAccountName(): String {
            authenticationManager.isLoggedIn
            // Joins serverUrl, the user path and the user id with no separators added, so any
            // slashes must come from those values.
            return apiConfigManager.run {
                "${serverUrl}${getUserPath()}${authenticationManager.userUid}"
            }
        }

    override fun isOptedIn(): Boolean = featureManagerProvider.get().isFeatureEnabled(
        "autoTrashCleaningActivation"
    )

    override fun getQueryParams(): HashMap<String, String> = requestHeaderBuilder.simpleHeaders

    override fun getOptedInDate(dateString: String): Date = converter.stringToDate(dateString)
}
