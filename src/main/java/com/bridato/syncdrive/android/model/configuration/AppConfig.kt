/*
 * Holds the app-facing configuration of the client on top of SncConfigManager. Most getters fetch
 * a typed section from the polling config provider by class and key, then cast it. Others read
 * sncConfig, the featureFlags overrides, sncStore flags, Android resources or the "ch_prefs"
 * shared preferences. Many values fall back in a fixed order: the typed section's own value, then
 * either a service URL with a fixed suffix or an app config value, then an empty string. The init
 * block reads a crash marker from session preferences to set applicationState, which
 * updateApplicationState keeps at CRASHED once reached. refreshConfig reloads the app configs
 * before it notifies the registered listeners.
 */
package com.bridato.syncdrive.android.model.configuration

import android.os.Build
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.permission.PermissionSets
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.AppVersionStore
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.DataStorage
import com.bridato.syncdrive.android.model.util.FeatureUtils
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.appconfigs.AppConfigManager
import com.minonia.android.network.NetworkManager
import com.minonia.android.preferences.session.SessionStore
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.snc.provider.PollingConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar
import com.minonia.mobilecomponents.android.snc.model.config.Account
import com.minonia.mobilecomponents.android.snc.model.config.BatteryOptimization
import com.minonia.mobilecomponents.android.snc.model.config.ClientLogging
import com.minonia.mobilecomponents.android.snc.model.config.CloudShare
import com.minonia.mobilecomponents.android.snc.model.config.CollectionManager
import com.minonia.mobilecomponents.android.snc.model.config.DeleteAccount
import com.minonia.mobilecomponents.android.snc.model.config.Hibernation
import com.minonia.mobilecomponents.android.snc.model.config.ImageEnrichment
import com.minonia.mobilecomponents.android.snc.model.config.PrintService
import com.minonia.mobilecomponents.android.snc.model.config.PrivateFolder
import com.minonia.mobilecomponents.android.snc.model.config.PublicShare
import com.minonia.mobilecomponents.android.snc.model.config.RealTimes
import com.minonia.mobilecomponents.android.snc.model.config.Salt
import com.minonia.mobilecomponents.android.snc.model.config.Search
import com.minonia.mobilecomponents.android.snc.model.config.ServiceLevelUploadSizeLimit
import com.minonia.mobilecomponents.android.snc.model.config.Sip
import com.minonia.mobilecomponents.android.snc.model.config.Spm
import com.minonia.mobilecomponents.android.snc.model.config.Storage
import com.minonia.mobilecomponents.android.snc.model.config.Stories
import com.minonia.mobilecomponents.android.snc.model.config.TaggingManager
import com.minonia.mobilecomponents.android.snc.model.config.Trash
import com.minonia.mobilecomponents.android.snc.model.config.Urls
import com.minonia.mobilecomponents.android.snc.model.config.UserExperience
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.text.TextWrapper
import java.net.URL
import java.util.Arrays
import java.util.Collections
import javax.inject.Provider

/**
 * Most constructor arguments go straight to SncConfigManager. Only the polling config provider,
 * network provider, upload size limit provider, data layer provider, the FeatureUtils instance and
 * transportStateProvider are kept here. transportStateProvider becomes a private property. The
 * others are copied into private fields in the init block. The data layer provider is resolved
 * once, during construction, so it must already be able to supply an instance by then.
 */
class AppConfig(context: Context, resources: Resources, dataStorage: DataStorage, storageManager: StorageManager2, preferencesApi: PreferencesApi, logger: Logger2, sncStoreProvider: dagger.internal.Provider<com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase>, configurationProperties: ConfigurationProperties, authTokenStorage: AuthTokenStorage, contentResolver: ContentResolver, permissionCheckerProvider: dagger.internal.Provider<*>, configValue: Int, textWrapper: TextWrapper, appConfigManager: AppConfigManager, sessionStore: SessionStore, preferenceManager: PreferenceManager, analyticsProvider: Provider<com.bridato.syncdrive.android.model.device.DeviceDetails>, deviceProvider: Provider<MemoryConfig>, userProvider: Provider<com.bridato.syncdrive.android.model.configuration.storage.PinsStore>, configObjectProvider: PollingConfigProvider, appVersionStore: AppVersionStore, sessionHelperProvider: dagger.internal.Provider<com.minonia.android.analytics.api.AnalyticsService>, backgroundTaskProvider: Provider<com.minonia.salt.configuration.modules.BasicConfiguration>, networkProvider: Provider<NetworkManager>, uploadSizeLimitProvider: UploadSizeLimitProvider, dataLayerProvider: Provider<*>, capabilityRegistrar: CloudSdkCapabilityRegistrar, fileTypeHelper: FeatureUtils, sdkVersion: SdkVersion, settingsDatabaseWrapper: SettingsDatabaseWrapper, analyticsTracker: AnalyticsTracker, private val transportStateProvider: Provider<DownloadDescriptionItemHolder>) : SncConfigManager(context, resources, dataStorage, storageManager, preferencesApi, logger, sncStoreProvider, configurationProperties, authTokenStorage, contentResolver, permissionCheckerProvider, configValue, textWrapper, appConfigManager, sessionStore, preferenceManager, analyticsProvider, deviceProvider, userProvider, configObjectProvider, appVersionStore, sessionHelperProvider, backgroundTaskProvider, capabilityRegistrar, settingsDatabaseWrapper, sdkVersion, analyticsTracker) {
    // The request parameter, header and path names from here down start as null. initDefaults is
    // their only writer, so they stay null until it runs; for example, startParam becomes "start"
    // and fileUrlPath becomes "/file/".
    var startParam: String? = null
        private set
    var countParam: String? = null
        private set
    var fileUrlPath: String? = null
        private set
    var contentParam: String? = null
        private set
    var sysAttrParam: String? = null
        private set
    var uriPath: String? = null
        private set
    var playlistPath: String? = null
        private set
    var dvContentType: String? = null
        private set
    var pathParam: String? = null
        private set
    var filenameParam: String? = null
        private set
    var contentTypeHeader: String? = null
        private set
    var contentLengthHeader: String? = null
        private set
    var transferEncodingHeader: String? = null
        private set
    var thumbnailWidthParam: String? = null
        private set
    var thumbnailHeightParam: String? = null
        private set
    var folderPath: String? = null
        private set
    var moveOperationPath: String? = null
        private set
    var copyOperationPath: String? = null
        private set
    var ifNoneMatchHeader: String? = null
        private set
    var ifModifiedSinceHeader: String? = null
        private set
    var andOperator: String? = null
        private set
    var orOperator: String? = null
        private set
    var nameParam: String? = null
        private set
    var titleParam: String? = null
        private set
    var sessionFlag = false
    // These five fields are assigned only in the init block. Any getter that uses them therefore
    // depends on construction having finished.
    private val configObjectProvider: PollingConfigProvider
    private val networkProvider: Provider<NetworkManager>
    private val uploadSizeLimits: UploadSizeLimitProvider
    private val sncDataLayer: DefaultFeatureFlags
    private val fileTypeHelper: FeatureUtils
    // Set to CRASHED or RUNNING in the init block; it stays null only if the crash check there
    // throws. The setter is public, so a direct assignment skips the CRASHED rule that
    // updateApplicationState keeps.
    var applicationState: ApplicationState? = null
    // Read only from the featureFlags overrides, with null when no override is stored; the service
    // configuration plays no part.
    val analyticsTestKey: String?
        get() = featureFlags.getString("analytics.test.key", null)
	
    /**
     * @return URL of the Tagging Manager service REST API
     * example: http://host:port/tm/
     */
    val taggingManagerUrl: String?
        get() {
            val url: String? = (configObjectProvider.getConfig(TaggingManager::class.java, "taggingManager") as TaggingManager).url
            if (url != null) {
                return withTrailingSlash(url)
            }
            return when {
                sncConfig.urls.serviceUrl != null -> "${sncConfig.urls.serviceUrl}/tm/"
                else -> ""
            }
        }

    // Holds the default and tablet repository names in that order. Arrays.asList gives a
    // fixed-size list of two, so either entry may be null but the list itself never is.
    val urlList: List<String?>?
        get() = Arrays.asList(defaultRepositoryName2, defaultTabletRepositoryName2)
    val appBackgroundingInterval: Long
        get() = sncConfig.core.timeIntervalForAppBackgrounding
    // A missing deleteAccount block gives an empty string; a present block returns its url
    // unchanged, even when that url is null.
    val deleteAccountUrl: String?
        get() {
            val deleteAccount: DeleteAccount? = (configObjectProvider.getConfig(Account::class.java, "account") as Account).deleteAccount
            return if (deleteAccount != null) deleteAccount.url else ""
        }
    val daysUntilTrashDeletion: Long
        get() = (configObjectProvider.getConfig(Trash::class.java, "trash") as Trash).daysUntilTrashItemDeletion
    val enoughPeopleTimelapse2: Long
        get() = (configObjectProvider.getConfig(TaggingManager::class.java, "taggingManager") as TaggingManager).enoughPeopleTimelapse
    // The logged number is the raw service value. The returned number comes from
    // featureFlags.getInt, which receives that value together with the override key
    // "unsuccessful.backup.notification.days".
    val unsuccessfulBackupNotificationDays2: Int
        get() {
            val unsuccessfulBackupNotificationDays: Int = sncConfig.upload.unsuccessfulBackupNotificationDays
            logger.d("d", "getUnsuccessfulBackupNotificationDays() %d", unsuccessfulBackupNotificationDays)
            return featureFlags.getInt(unsuccessfulBackupNotificationDays, 1, "unsuccessful.backup.notification.days")
        }
    // Fetches the print service section once for the null check and again for the value. When the
    // section has no url, the app config entry for the print base URL is used instead.
    val printServiceUrl: String?
        get() = if ((configObjectProvider.getConfig(PrintService::class.java, "printService") as PrintService).url != null) {
            (configObjectProvider.getConfig(PrintService::class.java, "printService") as PrintService).url
        } else appConfigs.getConfigValue("fuji_print_base_url")

    /** The most photos one print shop order takes: the print service's maxPhotos (100 unless configured). */
    val maxPrintShopItems: Int
        get() = (configObjectProvider.getConfig(PrintService::class.java, "printService") as PrintService).maxPhotos

    // The match is a case-sensitive substring check. "SONG_ALBUM_ART_LARGE" and "PROFILE_PICTURE"
    // both count as pictures, while "picture" in lower case does not.
    override fun isPictureType(str: String): Boolean {
        return str!!.contains("SONG_ALBUM_ART") || str.contains("PICTURE")
    }

    val urlsConfig: Urls
        get() = sncConfig.urls
    val hibernationReminderDuration: Int
        get() = (configObjectProvider.getConfig(Hibernation::class.java, "hibernation") as Hibernation).reminderDuration
    // Unlike the other section reads, this one takes the salt section from sncConfig.getConfig
    // rather than from the polling config provider.
    val videoMimeType2: String?
        get() = (sncConfig.getConfig(Salt::class.java, "salt") as Salt).videoMimeType
    val webpageHost: String
        get() = try {
            URL(configObjectProvider.urls.webpageUrl).toURI().host
        } catch (e: Exception) {
            logger.e("d", "Exception while fetching the hostName :  %s", e)
            ""
        }
    val whenToBackup2: String?
        get() = sncConfig.upload.whenToBackup
    val id3BaseUrl2: String?
        get() {
            // The private folder section's id3BaseUrl wins; only a null value falls through to the
            // "id3_base_url" app config entry. An empty string is returned as it is.
            val id3BaseUrl: String? = (configObjectProvider.getConfig(PrivateFolder::class.java, "privateFolder") as PrivateFolder).id3BaseUrl
            return id3BaseUrl ?: appConfigs.getConfigValue("id3_base_url")
        }

    val isNetworkAvailable: Boolean
        get() = networkProvider.get().hasBlockedDomains()
    val id3ClientIdentifier2: String?
        get() {
            // Same fallback as id3BaseUrl2: the section's client identifier when it is not null,
            // otherwise the "id3_client_id" app config entry.
            val id3ClientIdentifier: String? = (configObjectProvider.getConfig(PrivateFolder::class.java, "privateFolder") as PrivateFolder).id3ClientIdentifier
            return id3ClientIdentifier ?: appConfigs.getConfigValue("id3_client_id")
        }

    // Compares the stored "authtype" preference with "CID", ignoring case, so "cid" also gives
    // true. A missing preference reads as null and gives false.
    val isCidAuthType: Boolean
        get() = "CID".equals(context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getString("authtype", null as String?), ignoreCase = true)
    // Comes only from the app configs, with no section override, unlike the other id3 values.
    val id3RedirectUri: String?
        get() = appConfigs.getConfigValue("id3_redirect_uri")
    val isCallLogsSelectedDefault: Boolean
        get() {
            // The permission check comes before the data class setting. Without call log
            // permission the default is false, whatever the service configuration selects.
            if (!(permissionChecker.get() as PermissionChecker).checkPermissions(context, PermissionSets.callLogPermissions)) {
                logger.d("d", "isCallLogsSelectedDefault: false, Please check call logs permission")
                return false
            }
            return sncConfig.dataClasses.calls.isSelected
        }
    // Both resource switches are fixed at build time by the boolean resources; the service
    // configuration cannot change them.
    val isCompanionAppDeepLinkEnabled: Boolean
        get() = resources.getBoolean(R.bool.enable_companion_app_deep_link_view)

    val isConnectionDataClassEnabled: Boolean
        get() = resources.getBoolean(R.bool.enable_connection_dataclass_feature)
    // The section's batchSize is converted with toInt() before it is returned.
    val imageEnrichmentBatchSize: Int
        get() = (configObjectProvider.getConfig(ImageEnrichment::class.java, "imageEnrichment") as ImageEnrichment).batchSize.toInt()

    val isContactsSelectedDefault: Boolean
        get() {
            // As with call logs, missing contact permission forces false before the configured
            // contacts selection is read.
            if (!(permissionChecker.get() as PermissionChecker).checkPermissions(context, PermissionSets.accountContactPermissions)) {
                logger.d("d", "isContactsSelectedDefault: false, Please check contact permission")
                return false
            }
            return sncConfig.dataClasses.contacts.isSelected
        }
    val maxSystemAttrBatchSize2: Long
        get() = sncConfig.digitalVault.maxSystemAttrBatchSize

    // Comes from the app configs' debug switch, not from the build type constant.
    val isDebugBuild: Boolean
        get() = appConfigs.isDebugEnabled()
    val mostUsedTagsExcludedValues2: List<String>
        get() = (configObjectProvider.getConfig(TaggingManager::class.java, "taggingManager") as TaggingManager).mostUsedTagsExcludedValues
    val isDocumentsSelected: Boolean
        get() = sncConfig.dataClasses.documents.isSelected

    val mostUsedTagsMinimumOccurences2: Int
        get() = (configObjectProvider.getConfig(TaggingManager::class.java, "taggingManager") as TaggingManager).mostUsedTagsMinimumOccurences

    val isSyncAllowed: Boolean
        get() = handsetStatus.isSyncAllowed

    /** The handset's account status (deactivated but kept logged in, sync allowed). */
    val deviceStatus: AuthTokenStorage
        get() = handsetStatus
    val mostUsedTagsResultsCount2: Int
        get() = (configObjectProvider.getConfig(TaggingManager::class.java, "taggingManager") as TaggingManager).mostUsedTagsResultsCount

    // fileCheckEnabled is tested first, so when it is false the MIME map is never consulted.
    fun isPdfUrl(url: String?, fileCheckEnabled: Boolean): Boolean {
        // Returns true only when fileCheckEnabled is set and the extension of the url maps to
        // application/pdf in the platform MIME map. A url with no extension gives false.
        if (fileCheckEnabled && "application/pdf" == MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))) {
            return true
        }
        return false
    }

    // Reads through context.resources instead of the injected resources; both normally resolve the
    // same boolean.
    val isHighlightsSaveAsAlbumEnabled: Boolean
        get() = context.resources.getBoolean(R.bool.enable_highlights_save_as_album_option)

    // Falls back to the literal "default" when the session store has no "opcokey" entry.
    val opcoKey2: String?
        get() = sessionHelper.getString3("opcokey", "default")

    val isMessagesSelectedDefault: Boolean
        get() {
            // Tablets return false before any permission check, so messages are never selected by
            // default on a tablet.
            if (isTablet) {
                return false
            }
            // On phones, missing SMS receive permission also forces false; only then is the
            // configured messages selection used.
            if (!(permissionChecker.get() as PermissionChecker).checkPermissions(context, PermissionSets.smsReceivePermissions)) {
                logger.d("d", "isMessagesSelectedDefault: false, Please check message permission")
                return false
            }
            return sncConfig.dataClasses.messages.isSelected
        }
    val recentlyUploadedCount: Int
        get() = sncConfig.pageSize.recentlyUploaded

    val isMusicSelected: Boolean
        get() = sncConfig.dataClasses.music.isSelected

    val premiumStorageRemindMeInterval2: Long
        get() = (configObjectProvider.getConfig(Storage::class.java, "storage") as Storage).premiumStorageRemindMeInterval

    val isPhotosSelected: Boolean
        get() = sncConfig.dataClasses.photos.isSelected

    // super.initDefaults runs first, so the superclass defaults exist before these names are set.
    // Every field in the list above is filled here and nowhere else.
    override fun initDefaults() {
        super.initDefaults()
        startParam = "start"
        countParam = "count"
        fileUrlPath = "/file/"
        contentParam = "content"
        sysAttrParam = "sysattr"
        uriPath = "/uri"
        playlistPath = "/playlist/"
        // The versioned XML content type that DV requests name. getDvDefaultContentType returns
        // plain "application/xml" for other requests.
        dvContentType = "application/vnd.bridato.dv-1.10+xml"
        pathParam = "path"
        filenameParam = "filename"
        contentTypeHeader = "content-type"
        contentLengthHeader = "content-length"
        transferEncodingHeader = "Transfer-Encoding"
        thumbnailWidthParam = "tw"
        thumbnailHeightParam = "th"
        folderPath = "/folder"
        moveOperationPath = "/operations/move"
        copyOperationPath = "/operations/copy"
        ifNoneMatchHeader = "If-None-Match"
        ifModifiedSinceHeader = "If-Modified-Since"
        // The operators keep their surrounding spaces, so joining "a" and "b" with andOperator
        // gives "a AND b" without further padding.
        andOperator = " AND "
        orOperator = " OR "
        nameParam = "name"
        titleParam = "title"
    }

    val id3SessionExpirySeconds: Int
        get() {
            // A non-null sessionExpiryInSeconds in the private folder section wins. Otherwise the
            // "id3_login_session" app config text is parsed, and text that is not a number throws
            // NumberFormatException.
            val sessionExpiryInSeconds: Int? = (configObjectProvider.getConfig(PrivateFolder::class.java, "privateFolder") as PrivateFolder).sessionExpiryInSeconds
            return if (sessionExpiryInSeconds != null) {
                sessionExpiryInSeconds
            } else {
                appConfigs.getConfigValue("id3_login_session").toInt()
            }
        }
    // The section's id3Authorization wins when it is not null. The fallback app config text gives
    // true only for "true", in any letter case; any other text gives false.
    val isId3Authorized: Boolean
        get() = (configObjectProvider.getConfig(PrivateFolder::class.java, "privateFolder") as PrivateFolder).id3Authorization ?: appConfigs.getConfigValue("id3_authorization").toBoolean()

    // The superclass applies the flag first. Then only the third argument, z2, is copied into the
    // data layer's user flag under the same name str; z is not forwarded there.
    override fun applyFeatureFlag(str: String, z: Boolean, z2: Boolean) {
        super.applyFeatureFlag(str, z, z2)
        this.sncDataLayer.setUserFlag(str, z2)
    }

    // One sncStore flag chooses between the two repository names: "SECURE_REPO" when
    // privateFolderInSecureRepo is set, otherwise "PRIVATE_REPO".
    val privateRepoName: String
        get() = if (sncStore.getFlag("privateFolderInSecureRepo")) {
            "SECURE_REPO"
        } else "PRIVATE_REPO"

    val privateFolderInSecureRepo: Boolean
        get() = sncStore.getFlag("privateFolderInSecureRepo")
    val shareExpirySeconds: Int
        get() = (configObjectProvider.getConfig(PublicShare::class.java, "publicShare") as PublicShare).shareExpirySecs
    val isPublicShareOptionsEnabled: Boolean
        get() = context.resources.getBoolean(R.bool.enable_public_share_options)

    val collageMaxPhotos2: Int
        get() = (configObjectProvider.getConfig(RealTimes::class.java, "realTimes") as RealTimes).collageMaxPhotos

    val isSingleStoryDeeplinkEnabled: Boolean
        get() = sncStore.getFlag("single_story_deeplink_enabled")

    val ssoLoginUrl: String?
        get() = sncConfig.urls.ssoLoginURL
    val isVideosSelected: Boolean
        get() = sncConfig.dataClasses.videos.isSelected

    val saltUrl2: String?
        get() = (configObjectProvider.getConfig(Salt::class.java, "salt") as Salt).url
    val nabGetTokensInterval2: Long
        get() = sncConfig.core.nabGetTokensInterval

    val searchAndTagLearnMoreUrl: String?
        get() {
            // TextUtils.isEmpty treats both null and "" as missing. In either case the URL comes
            // from the string resource, and an absent resource gives an empty string.
            val searchAndTagLearnMoreURL: String? = sncConfig.urls.searchAndTagLearnMoreURL
            if (!TextUtils.isEmpty(searchAndTagLearnMoreURL)) {
                return searchAndTagLearnMoreURL
            }
            return try {
                resources.getString(R.string.search_and_tag_learn_more_url)
            } catch (e: Resources.NotFoundException) {
                ""
            }
        }

    // The net effect is initialized = localOnly && !isLoggedOut. Passing true while logged out
    // gives false, true while logged in gives true, and false always gives false.
    fun setLocalOnlyMode(localOnly: Boolean) {
        initialized = if (localOnly && isLoggedOut) {
            false
        } else {
            localOnly
        }
    }

    val localyticsApiKey2: String?
        get() {
            val localyticsApiKey: String? = sncConfig.connections.localyticsApiKey
            // An empty config key counts as missing. The fallback reads LOCALYTICS_APP_KEY from
            // the manifest meta-data, which GET_META_DATA fills. Returns null if the package is not
            // found.
            if (!TextUtils.isEmpty(localyticsApiKey)) {
                return localyticsApiKey
            }
            val appContext: Context = context
            return try {
                appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_META_DATA).applicationInfo.metaData.getString("LOCALYTICS_APP_KEY")
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

    // CRASHED is sticky here. Once applicationState is CRASHED, every later call is ignored, so
    // CRASHED followed by RUNNING stays CRASHED. Any other state is replaced by the argument,
    // including null.
    fun updateApplicationState(applicationState: ApplicationState?) {
        if (ApplicationState.CRASHED != this.applicationState) {
            this.applicationState = applicationState
        }
    }

    fun setDeviceTablet(isTablet: Boolean) {
        // Stored in session preferences under "device_tablet_type"; the value is logged, but
        // isTablet is not updated in this method.
        sessionPreferences.putBoolean("device_tablet_type", isTablet)
        logger.d("d", "Setting isTablet %s - %b: ", "device_tablet_type", isTablet)
    }

    val autoBackUpMinDelayInHours2: Int
        get() = sncConfig.upload.autoBackUpMinDelayInHours

    // Works out the effective upload limit in KB and only logs it; nothing is returned or stored.
    fun logUploadMaxSize(str: String?) {
        var uploadLimitKb: Long
        // With resumable uploads enabled, the limit is uploadMaxFileSizeKb and the
        // per-service-level limits are not consulted.
        if (sncStore.getFlag("resumableUploadWithOffsetEnabled")) {
            uploadLimitKb = sncConfig.upload.uploadMaxFileSizeKb
        } else {
            // Starts from sizeLimitKb and can only lower it. For example, with sizeLimitKb 2000000
            // and a matching limit of 500000, the logged value is 500000.
            uploadLimitKb = sncConfig.upload.sizeLimitKb
            var limits: List<ServiceLevelUploadSizeLimit>? = uploadSizeLimits.uploadSizeLimits
            // A null limit list is treated as empty, which leaves sizeLimitKb unchanged.
            if (limits == null) {
                limits = Collections.emptyList()
            }
            if (!limits.isEmpty() && str != null) {
                for (limit in limits) {
                    // A limit counts only when its serviceLevel contains str, it is not zero and
                    // it is below the current value. Zero limits are skipped, and a larger limit
                    // never raises the result.
                    if (limit.serviceLevel.contains(str) && limit.uploadLimitKb != 0L && limit.uploadLimitKb < uploadLimitKb) {
                        uploadLimitKb = limit.uploadLimitKb
                    }
                }
            }
        }
        logger.d("d", "uploadMaxSize = %d", uploadLimitKb)
    }

    val averageCallSize2: Long
        get() = sncConfig.connections.averageCallSize.toLong()

    // Reads "MANDATORY_UPGRADE_FLAG" from "ch_prefs"; an absent entry means no mandatory upgrade.
    val isMandatoryUpgrade: Boolean
        get() = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getBoolean("MANDATORY_UPGRADE_FLAG", false)
    val averageMmsSize2: Long
        get() = sncConfig.connections.averageMmsSize.toLong()

    // Unlike the SMS, MMS and call sizes, this value needs no toLong conversion before it is
    // returned.
    val averageRcsSize2: Long
        get() = sncConfig.connections.averageRcsSize

    val averageSmsSize2: Long
        get() = sncConfig.connections.averageSmsSize.toLong()

    val isBackgroundInitialSync2: Boolean
        get() = sncConfig.digitalVault.isBackgroundInitialSync

    val searchUrl: String?
        get() {
            // Unlike the tagging manager, spm and collection manager URLs, there is no serviceUrl
            // fallback. A null section URL gives an empty string.
            val url: String? = (configObjectProvider.getConfig(Search::class.java, "search") as Search).url
            return if (url != null) withTrailingSlash(url) else ""
        }

    val batteryOptimizationNotificationDuration: Int
        get() = (configObjectProvider.getConfig(BatteryOptimization::class.java, "batteryOptimization") as BatteryOptimization).notificationDuration

    /**
     * @return returns Sip Url(Search Indexing Processor).
     * example: http://host:port/sip/
     */
    val sipUrl: String?
        get() {
            // Same rule as searchUrl: the section URL with a trailing slash, or an empty string
            // when it is null.
            val url: String? = (configObjectProvider.getConfig(Sip::class.java, "sip") as Sip).url
            return if (url != null) withTrailingSlash(url) else ""
        }

    val carouselAutoScrollInterval2: Long
        get() = (configObjectProvider.getConfig(UserExperience::class.java, "userExperience") as UserExperience).carouselAutoScrollInterval

    // The stories section value wins when it is not null; otherwise the "savedStoriesVideoUrl" app
    // config entry is used.
    val savedStoriesVideoUrl2: String?
        get() = (configObjectProvider.getConfig(Stories::class.java, "stories") as Stories).savedStoriesVideoUrl ?: appConfigs.getConfigValue("savedStoriesVideoUrl")

    val ccpaUrl2: String
        get() {
            val ccpaUrl: String? = sncConfig.urls.ccpaUrl
            val ccpaUrlEsUs: String? = sncConfig.urls.ccpaUrl_es_US
            val currentLocale: String? = resources.getString(R.string.current_locale)
            // The es_US URL is used only when it is non-empty and the current_locale resource is
            // exactly "es". If current_locale is "es" but the es_US URL is empty, the default
            // ccpaUrl is used instead.
            val str = if (!TextUtils.isEmpty(ccpaUrlEsUs) && !TextUtils.isEmpty(currentLocale) && TextUtils.equals(currentLocale, "es")) {
                ccpaUrlEsUs
            } else {
                ccpaUrl
            }
            // Null and empty both collapse to an empty string, so callers always get a non-null
            // String.
            return if (TextUtils.isEmpty(str)) "" else str!!
        }
    // The cast is to non-null Spm, so a null from getConfig throws here rather than being
    // returned.
    val spmConfig: Spm?
        get() = configObjectProvider.getConfig(Spm::class.java, "spm") as Spm
    val clientLoggingEmailRecipient: String?
        get() {
            val emailRecipient: String? = (configObjectProvider.getConfig(ClientLogging::class.java, "clientLogging") as ClientLogging).emailRecipient
            // An empty or null recipient in the clientLogging section is replaced by the default
            // recipient resource. That value then goes to featureFlags.getString under
            // "clientLoggingEmailRecipient".
            return featureFlags.getString("clientLoggingEmailRecipient", if (TextUtils.isEmpty(emailRecipient)) {
                logger.d("d", "getClientLoggingEmailRecipient: config/email is null, assigning value of default_client_logging_email_recipient")
                resources.getString(R.string.default_client_logging_email_recipient)
                } else {
                emailRecipient
            })
        }

    val spmUrl: String?
        get() {
            // Same order as the tagging manager URL: the section URL with a trailing slash, then
            // serviceUrl plus "/spm/", then an empty string.
            val url: String? = (configObjectProvider.getConfig(Spm::class.java, "spm") as Spm).url
            if (url != null) {
                return withTrailingSlash(url)
            }
            return when {
                sncConfig.urls.serviceUrl != null -> "${sncConfig.urls.serviceUrl}/spm/"
                else -> ""
            }
        }

    // The clientLogging section's timeOutDays is passed to featureFlags.getInt with the key
    // "clientLoggingTimeOut". getClientLoggingTimeOutHours multiplies the result by 24, so 3 days
    // gives 72 hours.
    val clientLoggingTimeOutDays: Int
        get() = featureFlags.getInt((configObjectProvider.getConfig(ClientLogging::class.java, "clientLogging") as ClientLogging).timeOutDays, 1, "clientLoggingTimeOut")

    val storiesLocationReminderInterval: Long
        get() = (configObjectProvider.getConfig(Stories::class.java, "stories") as Stories).locationReminderInterval

    val cloudShareUrl: String
        get() = withTrailingSlash((configObjectProvider.getConfig(CloudShare::class.java, "cloudShare") as CloudShare).url)!!

    val storiesNotificationDay: Int
        get() = (configObjectProvider.getConfig(Stories::class.java, "stories") as Stories).notificationDay
    val collectionManagerUrl: String?
        get() {
            val url: String? = (configObjectProvider.getConfig(CollectionManager::class.java, "collectionManager") as CollectionManager).url
            if (url != null) {
                return withTrailingSlash(url)
            }
            return when {
                sncConfig.urls.serviceUrl != null -> "${sncConfig.urls.serviceUrl}/cm/"
                else -> ""
            }
        }

    // Together with storiesRandomizationStartHour, this gives the hours of the day configured in
    // the stories section for randomization.
    val storiesRandomizationEndHour: Int
        get() = (configObjectProvider.getConfig(Stories::class.java, "stories") as Stories).randomizationEndHourOfDay
    val copyBatchSize2: Int
        get() = sncConfig.digitalVault.copyBatchSize
    val storiesRandomizationStartHour: Int
        get() = (configObjectProvider.getConfig(Stories::class.java, "stories") as Stories).randomizationStartHourOfDay

    val searchSuggestionsCount: Int
        get() = (configObjectProvider.getConfig(Search::class.java, "search") as Search).suggestionsCount

    companion object {
        init {
            java.lang.Boolean.toString(false)
            java.lang.Boolean.toString(true)
        }
    }

    // The fields are copied before the crash check, and nothing below reads them. The local
    // sessionPreferences takes the inherited session store once for the try block.
    init {
        this.configObjectProvider = configObjectProvider
        this.networkProvider = networkProvider
        this.uploadSizeLimits = uploadSizeLimitProvider
        // The provider is resolved once, here, and cast to DefaultFeatureFlags. applyFeatureFlag
        // then writes user flags through this single instance.
        this.sncDataLayer = dataLayerProvider.get() as DefaultFeatureFlags
        this.fileTypeHelper = fileTypeHelper
        val sessionPreferences: SessionStore = sessionPreferences
        try {
            // The comparison with true treats a missing or null marker as not crashed.
            if (sessionPreferences.getBoolean("applicationCrashed") == true) {
                applicationState = ApplicationState.CRASHED
                // Clearing the marker after reading it means only the first start after a crash
                // sees CRASHED; the next start sees RUNNING.
                sessionPreferences.putBoolean("applicationCrashed", false)
            } else {
                applicationState = ApplicationState.RUNNING
            }
        } catch (e: Throwable) {
            this.logger.e("d", "Failed to check for crash", e)
        }
    }

    // The configuration as the app's callers name it (formerly reached as ApiConfigManager).

    /** The repository new content goes to: the tablet or the default repository. */
    val defaultRepoName: String?
        get() = repositoryName

    // Same value as defaultRepoName, exposed as a function.
    fun defaultRepositoryName(): String? = repositoryName

    /** The names of the repositories the app reads and writes. */
    fun getRepositoryNames(): List<String?> = urlList ?: emptyList()

    // The thumbnail width and height come from the superclass recipe dimensions.
    val thumbnailWidth: Int
        get() = getRecipeWidth()

    val thumbnailHeight: Int
        get() = getRecipeHeight()

    /** Delay between the carousel's automatic page changes. */
    val autoScrollInterval: Long
        get() = carouselAutoScrollInterval2

    /** How many images one reprocessing (enrichment) batch holds. */
    val batchSize: Int
        get() = imageEnrichmentBatchSize

    /** Below this battery level background transfers wait. */
    val batteryLevelThreshold: Float
        get() = batteryLevel

    /** Items of this size (KB) or larger are not cast. */
    val castSizeLimitKb: Long
        get() = featureFlags.getLong(maxDownloadSizeKb, "cast.size.limit.kb")

    // Returns the same httpRetryLimit that uploadRetryCount hands to featureFlags.getInt.
    val httpRetryLimit2: Int
        get() = httpRetryLimit

    /** How many uploads may be retried in one run. */
    fun uploadRetryCount(): Int = featureFlags.getInt(httpRetryLimit, 1, "upload.retry.count")

    /** A feature switch of the service configuration by name. */
    fun isFeatureEnabled(featureName: String): Boolean = sncStore.getFlag(featureName) == true

    /** The account's cloud access is blocked (account status 4546 or 4548). */
    fun isAccessBlocked(): Boolean = isDvAccountStatus4546 || isDvAccountStatus4548

    /** The account's cloud access is restricted (account status 4552). */
    fun isAccessRestricted(): Boolean = isDvAccountStatus4552

    // Locked only when the "app.locked" override is stored as true; the default is false.
    fun isAppLocked(): Boolean = featureFlags.getBoolean("app.locked", false)

    // The inverse of isContactsEnabled, so contacts sync counts as restricted whenever contacts
    // are not enabled.
    val isContactsSyncRestricted: Boolean
        get() = !isContactsEnabled

    val isSyncSettingsEnabled: Boolean
        get() = isSyncEnabled

    val isDocumentSyncSupported: Boolean
        get() = isDocumentsEnabled

    val isMusicSyncSupported: Boolean
        get() = isMusicEnabled

    val isPhotoSyncSupported: Boolean
        get() = isPhotosEnabled

    val isVideoSyncSupported: Boolean
        get() = isVideosEnabled

    // Defaults to true, so a full sync is required unless the "full.sync.required" override says
    // otherwise.
    val isFullSyncRequired: Boolean
        get() = featureFlags.getBoolean("full.sync.required", true)

    fun isContentBackupEnabled(): Boolean = isBackupContentEnabled

    fun isFlashbacksEnabled(): Boolean = isFeatureEnabled("flashbacks")

    /** Flashbacks are built from backed-up content, so they need a backup first. */
    fun isBackupRequiredForFlashbacks(): Boolean = featureFlags.getBoolean("flashbacks.backup.required", true)

    fun isHeaderLinksDisabled(): Boolean = featureFlags.getBoolean("header.links.disabled", false)

    /** The new grid layout, in which the timeline grids use all_grid_span_size in both orientations. */
    val isNewLayoutEnabled: Boolean
        get() = isFeatureEnabled("newLayout")

    fun isMessageCenterEnabled(): Boolean = isFeatureEnabled("messageCenter")

    // Reads the sncStore flag "contentRestoreEnabled", not the isRestoreAvailable override.
    fun isInitRestoreEnabled(): Boolean = isFeatureEnabled("contentRestoreEnabled")

    // Both parts must hold. isContentRestoreEnabled has to be true, and "restore.reminder.enabled"
    // must not be overridden to false, since it defaults to true.
    fun isRestoreReminderEnabled(): Boolean = isContentRestoreEnabled && featureFlags.getBoolean("restore.reminder.enabled", true)

    /** Whether restoring is offered to this client now, beyond the build switch isRestoreEnabled. */
    fun isRestoreAvailable(): Boolean = featureFlags.getBoolean("restore.available", true)

    /** A restore runs now: read from the transport state, which the restore task sets. */
    fun isRestoreInProgress(): Boolean = transportStateProvider.get().isRestoreInProgress()

    // Backed by the print shop's sncStore flag, whereas isPrintDisabled comes from a featureFlags
    // override.
    fun isPrintShopEnabled(): Boolean = isFeatureEnabled("fujiPrintService")

    fun isPrintDisabled(): Boolean = featureFlags.getBoolean("print.disabled", false)

    fun isAlbumHolderHidden(): Boolean = featureFlags.getBoolean("album.holder.hidden", false)

    fun isShareDirectEnabled(): Boolean = featureFlags.getBoolean("share.direct.enabled", false)

    fun isPrivateFolderSettingsEnabled(): Boolean = featureFlags.getBoolean("private.folder.settings.enabled", false)

    // Printing needs both conditions: the "print.disabled" override must be false, and the print
    // shop flag must be on. A disabled override blocks printing even when the flag is on.
    fun isPrintAllowed(): Boolean = !isPrintDisabled() && isPrintShopEnabled()

    // Only adds the listener; it is notified on the next refreshConfig, not at once.
    fun registerConfigChangeListener(listener: ConfigChangeListener) {
        addConfigChangeListener(listener)
    }

    /** Reads the app configuration again and tells the listeners. */
    fun refreshConfig() {
        // The reload comes first, so each listener's onConfigChanged already sees the new values.
        reloadAppConfigs()
        // Iterating under the listeners lock keeps registrations from changing the collection
        // mid-loop. The callbacks run on the calling thread while the lock is held.
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onConfigChanged()
            }
        }
    }

    /**
     * Keeps the single operating company's key as the session's opco; false when no key is
     * configured.
     */
    fun setSingleOpco(): Boolean {
        val key = opcoKey
        if (TextUtils.isEmpty(key)) {
            return false
        }
        // The key is copied from opcoKey into session preferences under "opco_key". An empty or
        // null key returns false without writing anything.
        sessionPreferences.putString("opco_key", key)
        return true
    }

    // Goes through updateApplicationState, so a CRASHED state is not overwritten here either.
    fun setState(state: ApplicationState) {
        updateApplicationState(state)
    }

    /** Music is not streamed from the cloud; songs play only once downloaded. */
    fun isStreamingDisabled(): Boolean = featureFlags.getBoolean("streaming.disabled", false)

    /** The largest file (KB) that may be copied to a family share: the upload limit unless configured. */
    fun getMaxFileSizeRestriction(): Int = featureFlags.getInt(uploadMaxFileSizeKb.toInt(), 1, "max.file.size.restriction.kb")

    // Enabled unless the "share.service.enabled" override is set to false.
    fun isShareServiceEnabled(): Boolean = featureFlags.getBoolean("share.service.enabled", true)

    /** How often a copy answered with 409 (DV error 2301) is tried again. */
    fun getCopyMaxRetries(): Int = dvError2301MaxRetries

    /** The base wait before a copy answered with 409 (DV error 2301) is tried again. */
    fun getCopyRetryDelayMillis(): Long = dvError2301RetryIntervalMillis.toLong()

    /** Wait after a 5xx answer when its Retry-After header gives none that can be read. */
    fun getDefaultRetryAfterSeconds(): Int = featureFlags.getInt(300, 1, "default.retry.after.seconds")

    /** Before Android O a service may be started plainly; from O on it is started in the foreground. */
    fun shouldUseStartService(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    // Same source as isContentBackupEnabled: the backup content switch.
    fun isBackupEnabled(): Boolean = isBackupContentEnabled

    /** The configuration in use is the roaming one; terms and privacy links are hidden then. */
    fun isConfigurationRoaming(): Boolean = featureFlags.getBoolean("configuration.roaming", false)

    // Off unless the "promo.enabled" override turns it on.
    val isPromoEnabled: Boolean
        get() = featureFlags.getBoolean("promo.enabled", false)

    /** Each data class may have its own auto backup switch (shown beside its backup row). */
    fun isDataClassAutoSyncEnabled(): Boolean = featureFlags.getBoolean("dataclass.autosync.enabled", false)

    // Backed by the sncStore flag "backupStatusCapabilityEnabled", whereas the connection status
    // switch below is a featureFlags override.
    fun isBackupStatusFeatureEnabled(): Boolean = isFeatureEnabled("backupStatusCapabilityEnabled")

    fun isConnectionStatusFeatureEnabled(): Boolean = featureFlags.getBoolean("connection.status.enabled", false)

    /** Backup errors are reported to the error callback unless the configuration turns it off. */
    fun shouldReportErrors(): Boolean = featureFlags.getBoolean("report.errors", true)

    /** Screens that follow the configuration draw their action bar without the underline. */
    fun isActionBarUnderlineRemoved(): Boolean = featureFlags.getBoolean("actionbar.underline.removed", false)

    /** A single story notification only clears itself and closes the screen it opened. */
    fun finishOnStoryNotification(): Boolean = featureFlags.getBoolean("story.notification.finish", false)

    /** Screens locked to portrait on phones turn with the device on tablets. */
    fun isLandscapeSupported(): Boolean = isTablet

    // Read directly from sncStore, not through isFeatureEnabled. That helper adds the == true
    // comparison to the same lookup.
    fun isSingleStoryNotificationEnabled(): Boolean = sncStore.getFlag("single_story_notification_enabled")

    /** The backup screens keep their layout when the device turns. */
    fun isLayoutFixedOnConfigurationChange(): Boolean = featureFlags.getBoolean("layout.fixed.on.configuration.change", false)

    /** The data class list is shown without its selection switches. */
    fun isDataClassSelectionDisabled(): Boolean = featureFlags.getBoolean("dataclass.selection.disabled", false)

    /** Marks whether an upload handed over by another app is waiting to start. */
    fun setUploadFlag(pending: Boolean) {
        // Kept in session preferences under "upload_flag" and overwritten on each call.
        sessionPreferences.putBoolean("upload_flag", pending)
    }

    /** Restricted mode: the connections screens offer call logs and messages though the client is stand-alone. */
    fun isRestrictedMode(): Boolean = featureFlags.getBoolean("restricted.mode", false)

    /** The account is a contacts-only one (the app runs in stand-alone mode). */
    fun isContactsOnlyMode(): Boolean = handsetStatus.isStandAloneMode()

    /** Each connections data class is switched on and off by its own sync setting. */
    fun isDataClassToggleEnabled(): Boolean = featureFlags.getBoolean("dataclass.toggle.enabled", false)

    /** The item backup screens offer a button that opens the phone's own app for the data class. */
    fun isNativeAppButtonEnabled(): Boolean = featureFlags.getBoolean("native.app.button.enabled", true)

    /** Set while a logout runs. */
    var logoutInProgress: Boolean = false

    /** Set while the application has not reached its starting state. */
    var startupPending: Boolean = false

    /** The app is exiting, so activities that resume close instead. */
    fun isExitRequested(): Boolean = ApplicationState.EXITING == applicationState

    /**
     * An activity other than the entry one closes at once when the app is exiting or was restored
     * after a crash, so the app starts again from its entry activity.
     */
    fun shouldFinishActivity(): Boolean = ApplicationState.EXITING == applicationState || ApplicationState.CRASHED == applicationState

    /** The analytics session follows the splash screen's resume and pause. */
    fun isAnalyticsSessionEnabled(): Boolean = isFeatureEnabled("localyticsEnabled")

    // These switches come only from featureFlags overrides and default to false, so each stays off
    // until an override sets it.
    fun isBackKeyHandlingEnabled(): Boolean = featureFlags.getBoolean("back.key.handling.enabled", false)

    fun isDevOptionsSuppressed(): Boolean = featureFlags.getBoolean("dev.options.suppressed", false)

    /** The notifier runs when the "notifier" feature (resource enable_notifier) is on. */
    fun isNotifierDisabled(): Boolean = !isFeatureEnabled("notifier")

    // Off unless the "one.touch.upload.enabled" override is true.
    fun isOneTouchUploadEnabled(): Boolean = featureFlags.getBoolean("one.touch.upload.enabled", false)

    /** The get-started screen may be skipped. */
    fun isSkippableByConfig(): Boolean = featureFlags.getBoolean("get.started.skippable", false)

    // The tablet UI stays on unless the "tablet.ui.disabled" override is true.
    fun isTabletUiDisabled(): Boolean = featureFlags.getBoolean("tablet.ui.disabled", false)

    // The terms link and the terms of service are switched separately, each off only when its own
    // override is true.
    fun isTermsLinkDisabled(): Boolean = featureFlags.getBoolean("terms.link.disabled", false)

    fun isTermsOfServiceDisabled(): Boolean = featureFlags.getBoolean("terms.of.service.disabled", false)

    /** Forced app updates (pushed upgrade requests) are handled. */
    fun isAppUpdateEnabled(): Boolean = featureFlags.getBoolean("app.update.enabled", true)

    /** How long client logging runs, in hours: the configured days. */
    fun getClientLoggingTimeOutHours(): Int = clientLoggingTimeOutDays * 24

    /** The session id the nab login saved (CloudAppNabUtil.saveSessionId). */
    fun getSessionId(): String? = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).getString("session_id", null)

    /** The account id of the signed-in user: the user's DV uid. */
    fun getAccountId(): String? = handsetStatus.getDvUserUid()

    /** The SNC configuration entries stored locally; empty before the first download. */
    fun getSncConfigs(): Map<String, *> = configPrefs.all

    /** Content type of DV requests other than playlist content. */
    fun getDvDefaultContentType(): String = "application/xml"

    /** Path after an item reference that addresses the item itself. */
    fun getDvItemPath(): String = "/item"

    /** Path that lists the versions of an item or repository. */
    fun getDvVersionsPath(): String = "/versions"
}
