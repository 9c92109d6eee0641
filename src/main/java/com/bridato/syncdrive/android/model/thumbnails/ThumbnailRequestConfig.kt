/*
 * Supplies thumbnail requests with their settings by reading them from the injected configuration,
 * storage, client, account and token sources each time a getter is called. Nothing is cached in
 * this class. Nullable values from the configuration and the API manager are turned into empty
 * strings, and two answers depend on feature flags read through featureManagerProvider.
 */
package com.bridato.syncdrive.android.model.thumbnails

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.DataStorage
import com.minonia.android.di.ConfigurationProvider
import com.minonia.android.di.DescriptionNameProvider
import com.minonia.mobilecomponents.android.thumbnailmanager.interfaces.ThumbnailConfig
import javax.inject.Provider

/**
 * A [ThumbnailConfig] implementation that provides the settings used for thumbnail requests.
 *
 * @param apiConfigManager The application's API configuration manager.
 * @param featureManagerProvider The application's feature manager provider.
 * @param deviceProperties The application's device properties.
 * @param dataStorage The application's data storage provider.
 * @param debugProperties The application's debug configuration.
 * @param client The application's client information.
 * @param userAccount The application's user account provider.
 * @param authenticationStorage The application's authentication storage provider.
 */
public class ThumbnailRequestConfig(
    private val apiConfigManager: SncConfigManager,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val deviceProperties: MemoryConfig,
    private val dataStorage: DataStorage,
    private val debugProperties: ConfigurationProperties,
    private val client: UserAgentBuilder,
    private val userAccount: FeatureAvailability,
    private val authenticationStorage: AuthTokenStorage,
    private val descriptionNameProvider: DescriptionNameProvider,
    private val configurationProvider: ConfigurationProvider
) : ThumbnailConfig {

    override fun getBaseUrl(): String {
        // The base URL reported is the name of the description held by descriptionNameProvider,
        // read on each call.
        return descriptionNameProvider.description.name
    }

    override fun getAppVersion(): String {
        // Reports the configuration's saltUrl as the app version, with null turned into an empty
        // string.
        return configurationProvider.configuration.saltUrl.orEmpty()
    }

    override fun getApplicationIdentifier(): String {
        return apiConfigManager.getApplicationIdentifier().orEmpty()
    }

    override fun getAccept(): String {
        return apiConfigManager.headerAcceptName
    }

    override fun getPreviewFolderPath(): String {
        // Asks dataStorage on each call for a path built from an empty first argument, the
        // "_PREVIEW" argument and false.
        return dataStorage.generatePath2("", "_PREVIEW", false)
    }

    override fun getClientIdentifier(): String {
        return client.identifier
    }

    override fun getFeatureCode(): String {
        // The feature code is sent only while the "featureCodeReporting" flag is on; otherwise an
        // empty string is returned and userAccount is not read at all.
        return if (featureManagerProvider.get().isFeatureEnabled("featureCodeReporting")) {
            userAccount.featureCode
        } else ""
    }

    override fun getClientPlatform(): String {
        return client.platform
    }

    override fun getUserAgent(): String {
        return client.userAgent
    }


    override fun isDebug(): Boolean {
        // Debug mode here follows the memory configuration's thumbnail-swap switch.
        return deviceProperties.isThumbnailSwapEnabled
    }

    override fun isGzipDisabled(): Boolean {
        // Gzip stays enabled unless the "disable.gzip" property is set to true; a missing property
        // counts as false.
        return debugProperties.getBoolean("disable.gzip", false)
    }

    override fun isLoggedIn(): Boolean {
        // Logged-in state is taken from the "hybridConnectionType" feature flag, evaluated on each
        // call.
        return featureManagerProvider.get().isFeatureEnabled("hybridConnectionType")
    }

    override fun getShortLivedToken(): String {
        return authenticationStorage.getShortLivedToken()
    }

    /**
     * Creates a config from only descriptionNameProvider and configurationProvider, the two
     * sources that getBaseUrl and getAppVersion read.
     */
    public interface ThumbnailRequestConfigFactory {
        public fun create(
            descriptionNameProvider: DescriptionNameProvider,
            configurationProvider: ConfigurationProvider
        ): ThumbnailRequestConfig
    }
}
