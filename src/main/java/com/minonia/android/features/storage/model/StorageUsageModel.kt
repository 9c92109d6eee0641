/*
 * Gathers what the storage management presenter needs: user agent, current usage, package name,
 * the manage-account PWA settings from the configuration SDK, and a personalised upgrade URL.
 * Construction registers the ManageAccount type with a default instance under "account", so the
 * key is registered before any read through this object. Each getter logs at verbose level and
 * delegates to one injected helper. getUpdateStorageUrl is the exception: it fills placeholders in
 * a localized template with session and locale values.
 */
package com.minonia.android.features.storage.model

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.util.SessionTimer
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.features.storage.presenter.StorageManagementPresenter
import com.minonia.android.model.usage.Usage
import com.minonia.android.model.usage.UsageHelper
import com.minonia.android.util.AppInfo
import com.minonia.android.util.Logger2
import com.minonia.android.utils.localization.LocalizationUrlProvider
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mockable.android.text.TextWrapper
import java.util.Locale

/**
 * Model that supplies storage usage, manage account data and the storage upgrade URL
 * to the {@link StorageManagementPresenter}
 */
class StorageUsageModel(
    private val log: com.minonia.android.util.Logger2,
    private val authenticationManager: AtpAuthSession,
    private val apiConfigManager: AppConfig,
    private val authenticationStorage: SessionTimer,
    activityRuntimeState: ActivityRuntimeState,
    private val client: UserAgentBuilder,
    private val packageNameHelper: AppInfo,
    private val usageManager: UsageProvider,
    private val usageHelper: UsageHelper,
    private val textUtils: TextWrapper,
    private val localizedUrlHelper: LocalizationUrlProvider,
    private val configurationSdk: com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        configurationSdk.registerConfigType(ManageAccount::class.java, "account", ManageAccount())
    }

    fun getUserAgent(): String {
        log.v("b", "getUserAgent()")
        return client.getUserAgent()
    }

    fun getStorageInfo(): Usage {
        log.v("b", "getStorageInfo()")
        return usageManager.get()
    }

    /**
     * An empty template is returned unchanged. Otherwise each replace substitutes every occurrence
     * of its ${...} token, and a null user UID, opco or session id becomes an empty string. For
     * example, a template ending "lang=${language}" with an English default locale yields
     * "lang=en".
     */
    fun getUpdateStorageUrl(): String {
        log.v("b", "getUpdateStorageUrl()")
        var updateStorageUrl: String = localizedUrlHelper.getUpgradeUrl()

        if (!textUtils.isEmpty(updateStorageUrl)) {
            log.v("b", "getDvUserUid()")
            val dvUserUid = authenticationManager.getUserUid()
            updateStorageUrl = updateStorageUrl.replace("\${lcid}", dvUserUid ?: "")

            log.v("b", "getOpco()")
            val opco = apiConfigManager.opcoKey
            updateStorageUrl = updateStorageUrl.replace("\${natco}", opco ?: "")

            log.v("b", "getEmail()")
            val email = authenticationStorage.getSessionId()
            // The ${username} token is filled from the session timer's session id.
            updateStorageUrl = updateStorageUrl.replace("\${username}", email ?: "")

            val language = Locale.getDefault().language
            updateStorageUrl = updateStorageUrl.replace("\${language}", language ?: "")

            log.v("b", "getShortLivedToken()")
            val shortLivedToken = authenticationStorage.getShortLivedToken()
            // The short-lived token is substituted as returned, with no null fallback.
            updateStorageUrl = updateStorageUrl.replace("\${token}", shortLivedToken)

            val redirectUrl = getPackageName() + "://close_current_view"
            updateStorageUrl = updateStorageUrl.replace("\${redirect_url}", redirectUrl)
            updateStorageUrl = updateStorageUrl.replace("\${cancel_url}", redirectUrl)
        }

        return updateStorageUrl
    }

    fun getPackageName(): String {
        log.v("b", "getPackageName()")
        return packageNameHelper.getPackageName()
    }

    fun getManageAccountData(): PwaFeatureModel {
        log.v("b", "getManageAccountData()")
        // The cast throws if the value under "account" is not a ManageAccount. The object's
        // pwaFeatureModel property is returned directly.
        return (configurationSdk.getConfigValue("account") as ManageAccount).pwaFeatureModel
    }

    fun refreshUsage(presenter: StorageManagementPresenter) {
        log.v("b", "refreshUsage()")
        // The presenter is handed to the usage helper, and the completion callback given here only
        // logs.
        usageHelper.updateUsage(presenter) {
            log.v("b", "refreshUsage() completed")
        }
    }
}
