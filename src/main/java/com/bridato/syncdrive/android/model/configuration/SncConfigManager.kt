/*
 * Central read point for the app's runtime settings. Most getters read live values from the server
 * configuration held by sncConfig; others come from app configs, resources, feature flags or
 * shared preferences. Construction loads flag defaults, may switch storage to the external volume,
 * and fills fixed protocol strings through initDefaults. init() must then run to register as the
 * feature-flag listener, apply server features, load pins and compute device-derived values. When
 * configurationUpdated reports a download, the class reloads flag defaults, reapplies server
 * features, pushes blocked analytics events and document extensions, and notifies
 * ConfigChangeListeners under a lock on the listeners list.
 */
package com.bridato.syncdrive.android.model.configuration

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.collection.ArrayMap
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.storage.PinsStore
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.device.DeviceDetails
import com.bridato.syncdrive.android.model.util.AppVersionStore
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.DataStorage
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.appconfigs.AppConfigManager
import com.minonia.android.preferences.session.SessionStore
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper
import com.minonia.android.snc.provider.PollingConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.backgroundtasks.CloudSdkCapabilityRegistrar
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher
import com.minonia.mobilecomponents.android.snc.exception.SncException
import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.model.config.Analytics
import com.minonia.mobilecomponents.android.snc.model.config.Atp
import com.minonia.mobilecomponents.android.snc.model.config.DataRecovery
import com.minonia.mobilecomponents.android.snc.model.config.Download
import com.minonia.mobilecomponents.android.snc.model.config.FeatureCodeReporting
import com.minonia.mobilecomponents.android.snc.model.config.FileExtensions
import com.minonia.mobilecomponents.android.snc.model.config.Info
import com.minonia.mobilecomponents.android.snc.model.config.Pai
import com.minonia.mobilecomponents.android.snc.model.config.Pin
import com.minonia.mobilecomponents.android.snc.model.config.Recipe
import com.minonia.mobilecomponents.android.snc.model.config.Salt
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mockable.android.os.SdkVersion
import com.minonia.mockable.android.text.TextWrapper
import com.minonia.salt.configuration.modules.BasicConfiguration
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

/**
 * Most dependencies are kept as given. sncStoreProvider is resolved once into sncStore.
 * deviceInfo, saltProvider, pinsStore, analyticsProvider and mediaUrlProvider are resolved with
 * get() at each use. Subclasses may override initDefaults, isPictureType and applyFeatureFlag.
 */
open class SncConfigManager(val context: Context, protected val resources: Resources,
    private val deviceSettings: DataStorage, private val storageManager2: StorageManager2, protected val preferences: PreferencesApi,
    val logger: Logger2, sncStoreProvider: dagger.internal.Provider<FeatureFlagsBase>,
    protected val featureFlags: ConfigurationProperties, protected val handsetStatus: AuthTokenStorage,
    private val contentResolver: ContentResolver, internal var permissionChecker: dagger.internal.Provider<*>,
    private val sdkVersion: Int, protected val textUtils: TextWrapper, protected val appConfigs: AppConfigManager,
    protected val sessionPreferences: SessionStore, protected val sessionHelper: PreferenceManager,
    private val deviceInfo: Provider<DeviceDetails>, private val saltProvider: Provider<MemoryConfig>,
    private val pinsStore: Provider<PinsStore>, protected val sncConfig: PollingConfigProvider,
    private val backgroundUploadManager: AppVersionStore, private val analyticsProvider: dagger.internal.Provider<AnalyticsService>,
    private val mediaUrlProvider: Provider<BasicConfiguration>, private val backgroundTasks: CloudSdkCapabilityRegistrar,
    private val settingsDatabase: SettingsDatabaseWrapper, private val mockableOs: SdkVersion,
    private val analyticsClient: AnalyticsTracker) : ConfigurationUpdateListener {


    /**
     * Fallback repository name. initDefaults fills it from resources, and defaultRepositoryName2
     * replaces it with any non-empty server value, which then stays even if the server later sends
     * an empty one.
     */
    private var defaultRepositoryName: String? = null
    /**
     * Tablet counterpart of defaultRepositoryName; it is set and replaced the same way by
     * initDefaults and defaultTabletRepositoryName2.
     */
    private var defaultTabletRepositoryName: String? = null
    /**
     * initDefaults sets this to 15000 ms and defaultTimeoutSeconds to 600; both are 0 if
     * construction failed before initDefaults ran.
     */
    private var retryDelayMillis: Long = 0
    @Volatile private var loggedOut: Boolean = false
    /**
     * This and the following strings are fixed protocol values that initDefaults sets once. The
     * plain getters return them, and each stays null if the constructor's try block failed before
     * initDefaults.
     */
    private var acceptHeader: String? = null
    private var handsetFolderPrefix: String? = null
    private var userPathSegment: String? = null
    private var repositoryPathSegment: String? = null
    private var acceptHeaderValue: String? = null
    private var usagePathSegment: String? = null
    private var filePathSegment: String? = null
    private var filesPathSegment: String? = null
    private var xmlnsAttribute: String? = null
    private var fileTag: String? = null
    private var nameTag: String? = null
    private var parentPathTag: String? = null
    private var sizeTag: String? = null
    private var checksumTag: String? = null
    private var contentTokenTag: String? = null
    private var screenshotName: String? = null
    private var scanPathSource: String? = null
    private var dvNamespace: String? = null

    @Volatile
    protected var initialized: Boolean = false
    private var applicationIdentifier: String? = null
    /**
     * albumArtIconSize, recipeWidth and recipeHeight are set by init(). Until then they are 0, so
     * getThumbnailRecipe looks for a 0 by 0 JPEG recipe.
     */
    private var albumArtIconSize: Int = 0
    private var defaultTimeoutSeconds: Int = 0
    private var recipeWidth: Int = 0
    private var recipeHeight: Int = 0
    /**
     * Guarded by synchronized(listeners) in addConfigChangeListener, removeConfigChangeListener
     * and the notify loop in configurationUpdated. add skips a listener that is already present,
     * so each listener is called once per update.
     */
    internal val listeners = ArrayList<ConfigChangeListener>()
    /**
     * Starts true, so isConfigInitialized reports true before any update arrives.
     * configurationUpdated sets it from each result, and onConfigDownloaded sets it back to true.
     */
    private val configInitialized = AtomicBoolean(true)
    /**
     * Property initializers and init blocks run in source order. This must stay above the init
     * block below, which calls sncStore.loadDefaults; declared after the block, it would still be
     * null there.
     */
    protected val sncStore: FeatureFlagsBase = sncStoreProvider.get()

    /**
     * The steps run in this order: flag defaults, storage choice, first-run cache path, first-run
     * marker, protocol defaults, and finally config paths, which initConfigPaths builds after
     * resetCachePaths has run inside initDefaults.
     */
    init {
        sncStore.loadDefaults()
        try {
            // Switch storage when only the secondary volume is mounted
            val reason = HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS
            // Switches only when internal storage is not "mounted" and external storage is. For
            // example, internal "unmounted" with external "mounted" switches. Any other
            // combination leaves the stored choice as it was.
            if ("mounted" != storageManager2.getInternalStorageState(reason)
                    && "mounted" == storageManager2.getExternalStorageState(reason)) {
                deviceSettings.setUseExternalStorage(true)
            }
            // Runs only before "not_first_run" is stored and only with external storage. The cache
            // path becomes the storage root plus "Cache/", so a root of "/sd/app/" gives
            // "/sd/app/Cache/". A null root gives a null cache path.
            if (!preferences.getBoolean2("not_first_run") && deviceSettings.useExternalStorage) {
                val storageRoot = deviceSettings.storageRootPath
                deviceSettings.setCachePath(if (storageRoot == null) null else storageRoot + "Cache/")
            }
            // Setting the marker here means later constructions skip the first-run cache path
            // step.
            preferences.putBoolean("not_first_run", true)
            initDefaults()
            deviceSettings.initConfigPaths(context)
        } catch (e: Throwable) {
            // Any Throwable is logged and swallowed, so construction succeeds. The fields that the
            // later steps would have set keep their Kotlin defaults.
            logger.error("a", "Error in <init>", e)
        }
    }

    /**
     * Uses the app config "opco_key" when it is non-empty; otherwise it uses the resource default.
     */
    val opcoKey: String?
        get() {
            val appConfigOpcoKey = appConfigs.getConfigValue("opco_key")
            return if (!TextUtils.isEmpty(appConfigOpcoKey)) {
                appConfigOpcoKey
            } else resources.getString(R.string.customer_default_opco_key)

        }

    val nightlyBackupWindowStart: Int
        get() = sncConfig.upload.nightlyBackupWindowStartSecOfDay

    val isDocumentsEnabled: Boolean
        get() = sncConfig.dataClasses.documents.isEnabled

    /**
     * Each call re-reads the server value. A non-empty value is cached into defaultRepositoryName;
     * an empty one returns the cached value or the resource default.
     */
    internal val defaultRepositoryName2: String?
        get() {
            val name = sncConfig.digitalVault.defaultRepositoryName
            if (!TextUtils.isEmpty(name)) {
                defaultRepositoryName = name
            }
            return defaultRepositoryName
        }

    val contactsDisplayNotificationHours: Int
        get() = sncConfig.connections.numberOfHoursContactsDisplayNotification

    /**
     * The code is read from the "ch_prefs" preferences on every call, defaulting to 0, so a
     * missing code never matches. 4546 also requires stay-logged-in, and 4552 also requires
     * isGovtAccountEnabled.
     */
    val isDvAccountStatus4546: Boolean
        get() = 4546 == context.getSharedPreferences("ch_prefs", 0).getInt("dvAccountStatusCode", 0)
                && handsetStatus.isStayLoggedIn

    internal val defaultTabletRepositoryName2: String?
        get() {
            val tabletRepoName = sncConfig.digitalVault.defaultTabletRepositoryName
            if (!TextUtils.isEmpty(tabletRepoName)) {
                defaultTabletRepositoryName = tabletRepoName
            }
            return defaultTabletRepositoryName
        }

    val osgUrl: String?
        get() = withTrailingSlash(sncConfig.connections.osgUrl)

    val isDvAccountStatus4548: Boolean
        get() = 4548 == context.getSharedPreferences("ch_prefs", 0).getInt("dvAccountStatusCode", 0)

    /**
     * The dataRecovery getters look up the config object by class and key on every call, then cast
     * it to DataRecovery.
     */
    val dataRecoveryBatchSize: Int
        get() = (sncConfig.getConfig(DataRecovery::class.java, "dataRecovery") as DataRecovery).batchSize

    val browseAllFiles: Int
        get() = sncConfig.pageSize.browseAllFiles

    /** The page size for grouped lists; the configuration has no key of its own for it. */
    val groupPageSize2: Int
        get() = com.minonia.mobilecomponents.android.snc.model.config.PageSize.DEFAULT_PAGE_SIZE

    val isGovtAccountEnabled: Boolean
        get() = featureFlags.getBoolean("govt.account.enabled", true)

    val isDataRecoveryEnabled: Boolean
        get() = (sncConfig.getConfig(DataRecovery::class.java, "dataRecovery") as DataRecovery).isDataRecoveryEnabled

    val myDocuments: Int
        get() = sncConfig.pageSize.myDocuments

    val isDvAccountStatus4552: Boolean
        get() = 4552 == context.getSharedPreferences("ch_prefs", 0).getInt("dvAccountStatusCode", 0)
                && isGovtAccountEnabled

    val dataRecoveryMaxRetryCount: Int
        get() = (sncConfig.getConfig(DataRecovery::class.java, "dataRecovery") as DataRecovery)
                .maxRetryCount

    val myMusic: Int
        get() = sncConfig.pageSize.myMusic

    protected open fun isPictureType(mediaType: String): Boolean {
        return mediaType.contains("PICTURE")
    }

    /**
     * On tablets the tablet repository name wins whenever one is known. Otherwise the phone name
     * from defaultRepositoryName2 is used. Both getters also update their cached fields.
     */
    val repositoryName: String?
        get() = if (isTablet && defaultTabletRepositoryName2 != null) {
            defaultTabletRepositoryName2
        } else defaultRepositoryName2


    val myPictures: Int
        get() = sncConfig.pageSize.myPictures

    /**
     * Reads "in_debug_mode" from the "GeneralPref" preferences; when nothing is stored the result
     * is true.
     */
    val isDebugMode: Boolean
        get() = context.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE).getBoolean("in_debug_mode", true)

    val documentExtensions: Array<String>
        get() = (sncConfig.getConfig(FileExtensions::class.java, "fileExtensions") as FileExtensions)
                .documentExtensions

    val downloadFolder: String
        get() = (sncConfig.getConfig(Download::class.java, "download") as Download).downloadFolder

    val myVideos: Int
        get() = sncConfig.pageSize.myVideos

    val isLaunchForCleanState: Boolean
        get() = preferences.getBoolean2("lauchForCleanState")

    val handsetId: String?
        get() = deviceSettings.downloadsSubPath

    /**
     * An empty server url falls back to the app config "pai_url". A trailing slash is then added
     * if missing, so "pai" becomes "pai/" while "pai/" stays unchanged.
     */
    val paiUrl: String
        get() {
            var paiUrl = (sncConfig.getConfig(Pai::class.java, "pai") as Pai).url
            if (paiUrl.isEmpty()) {
                paiUrl = appConfigs.getConfigValue("pai_url")
            }
            return if (!paiUrl.endsWith("/")) "$paiUrl/" else paiUrl
        }

    /**
     * locationUri defaults to an empty string, so this is false until setLocationUri stores a
     * non-empty value.
     */
    fun hasLocationUri(): Boolean {
        return !TextUtils.isEmpty(locationUri)
    }

    val maxDownloadSizeKb: Long
        get() = (sncConfig.getConfig(Download::class.java, "download") as Download).getMaxDownloadSizeKb()

    val rcsBackupDaysSince: Int
        get() = sncConfig.connections.rcsBackupDaysSince

    /**
     * The synchronized getter pairs with setLoggedOut. Each read is logged at debug level.
     */
    @get:Synchronized val isLoggedOut: Boolean
        get() {
            logger.debug("a", "isLoggedOut: %b", loggedOut)
            return loggedOut
        }

    val serverUrl: String?
        get() = withTrailingSlash(sncConfig.digitalVault.url)

    /** The digital vault's address (the server URL), as the app's callers name it. */
    val dvAddr: String
        get() = serverUrl.orEmpty()

    val rcsDelete: Int
        get() = sncConfig.pageSize.rcsDelete

    /**
     * featureFlags "marshmallow.support.enabled" decides. Its default is true when the injected
     * sdkVersion is at least Android M (API 23).
     */
    fun isMarshmallowSupported(): Boolean {
        return featureFlags.getBoolean("marshmallow.support.enabled",
                Build.VERSION_CODES.M <= sdkVersion)
    }

    val dvError2301MaxRetries: Int
        get() = sncConfig.digitalVault.upload.dvError2301MaxRetries

    val rcsImport: Int
        get() = sncConfig.pageSize.rcsImport

    /**
     * Tablets never report messages as enabled, whatever the server says.
     */
    val isMessagesEnabled: Boolean
        get() {
            if (isTablet) {
                return false;
            }
            return sncConfig.dataClasses.messages.isEnabled
        }

    val dvError2301RetryIntervalMillis: Int
        get() = sncConfig.digitalVault.upload.dvError2301RetryIntervalMilliSecs

    /**
     * Hours are widened to Long before multiplying by 3,600,000, so large hour counts do not
     * overflow Int. For example, 24 hours gives 86,400,000 ms.
     */
    val remindMeLaterIntervalMillis: Long
        get() = sncConfig.core.remindMeLaterIntervalHours.toLong() * 60 * 60 * 1000

    val isMusicEnabled: Boolean
        get() = sncConfig.dataClasses.music.isEnabled

    val extensionUrl: String?
        get() = withTrailingSlash(sncConfig.digitalVault.extensionUrl)

    val featureCodeReportingThrottleIntervalHours: Int
        get() = (sncConfig.getConfig(FeatureCodeReporting::class.java, "featureCodeReporting") as FeatureCodeReporting)
                .throttleIntervalInHours

    val isPhotosEnabled: Boolean
        get() = sncConfig.dataClasses.photos.isEnabled

    /**
     * The server's batch count goes to featureFlags.getInt together with 1 and the key
     * "file.create.batch.count". concurrentChunks uses the same pattern.
     */
    val fileCreateBatchCount: Int
        get() = featureFlags.getInt(sncConfig.digitalVault.upload.fileCreateBatchCount,
                1, "file.create.batch.count")

    fun getDefaultTimeoutSeconds(): Int {
        return defaultTimeoutSeconds
    }

    /**
     * Restore needs both the resource flag and a non-tablet device.
     */
    val isRestoreEnabled: Boolean
        get() = context.getResources().getBoolean(R.bool.enable_restore) && !isTablet

    fun getFilePath(): String? {
        return filePathSegment
    }

    val smsBackupDaysSince: Int
        get() = sncConfig.connections.smsBackupDaysSince

    val isServerExpectingTimelineDate: Boolean
        get() = resources.getBoolean(R.bool.is_server_expecting_timeline_date)

    fun getAcceptHeader(): String? {
        return acceptHeader
    }

    fun getScanPathSource(): String? {
        return scanPathSource
    }

    /**
     * True only when the "app.state" setting equals 1.
     */
    val isAppStateActive: Boolean
        get() = 1 == settingsDatabase.getSettingAsInt("app.state")

    fun getAcceptHeaderValue(): String? {
        return acceptHeaderValue
    }

    fun getScreenshotName(): String? {
        return screenshotName
    }

    /**
     * Read from the session preferences on every call. Several getters gate on it: messages,
     * calls, contacts, restore and repositoryName.
     */
    val isTablet: Boolean
        get() {
            val tablet: Boolean = sessionPreferences.getBoolean("device_tablet_type")
            logger.debug("a", "getting isTablet %s - %b: ", "device_tablet_type", tablet)
            return tablet
        }

    val httpRetryDelayLimitMillis: Long
        get() = sncConfig.core.httpRetryDelayLimitMillis

    val infoService: String?
        get() = (sncConfig.getConfig(Info::class.java, "info") as Info).service

    val isVideosEnabled: Boolean
        get() = sncConfig.dataClasses.videos.isEnabled

    val httpRetryInitialDelayMillis: Long
        get() = sncConfig.core.httpRetryInitialDelayMillis

    val smsDelete: Int
        get() = sncConfig.pageSize.smsDelete

    fun reloadAppConfigs() {
        appConfigs.refreshAppConfigs()
    }

    val httpRetryLimit: Int
        get() = sncConfig.core.httpRetryLimit

    val smsImport: Int
        get() = sncConfig.pageSize.smsImport

    /**
     * Clears the featureFlags listener that init() set, so this object stops receiving property
     * callbacks. It then re-runs the background capability registration.
     */
    fun onPropertiesFileLoaded() {
        logger.debug("a", "onPropertiesFileLoaded loadDebugProperties featureEnabled:%b",
                sncStore.getFlag("backgroundUploadCapabilityEnabled"))
        featureFlags.listener = null
        backgroundTasks.registerIfEligible()
    }

    val jobPollBaseBackOff: Int
        get() = sncConfig.digitalVault.upload.jobPollBaseBackOff

    /**
     * The stored location URI replaces the app config "snc_url" only when the resource switch is
     * on and a location URI is stored. featureFlags "sncconfig.url" gets the chosen value as its
     * default.
     */
    fun getSncConfigUrl(): String? {
        val sncUrl = appConfigs.getConfigValue("snc_url")
        val locationUrl = if (resources.getBoolean(R.bool.is_location_uri_switching_enabled) && hasLocationUri()) {
            locationUri
        } else sncUrl
        return featureFlags.getString("sncconfig.url", locationUrl)
    }

    /**
     * Only flushes when the "analyticsPauseResumeEnabled" flag is on. With the flag off, this is a
     * no-op.
     */
    fun pauseAnalytics() {
        if (sncStore.getFlag("analyticsPauseResumeEnabled")) {
            analyticsProvider.get().flush()
            logger.debug("a", "Pause analytics data upload")
        }

    }

    fun getRetryDelayMillis(): Long {
        return retryDelayMillis
    }

    val locationUri: String?
        get() = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
                .getString("location.uri", "")

    /**
     * Duplicate registrations are ignored. Callers must not add or remove listeners from inside
     * onConfigChanged, because the notify loop iterates this same list.
     */
    fun addConfigChangeListener(listener: ConfigChangeListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    val jobPollMaximumBackOff: Int
        get() = sncConfig.digitalVault.upload.jobPollMaximumBackOff

    /**
     * Returns the first salt recipe whose width and height equal the sizes init() stored and whose
     * MIME type is "image/jpeg". Returns null if none matches.
     */
    fun getThumbnailRecipe(): Recipe? {
        for (recipe in (sncConfig.getConfig(Salt::class.java, "salt") as Salt).recipes) {
            if (recipe.width == recipeWidth && recipe.height == recipeHeight && "image/jpeg" == recipe.mimeType) {
                return recipe
            }
        }
        return null
    }

    /**
     * Starts a session only when the pause/resume flag is on and a user uid exists.
     * forceResumeAnalytics covers the opposite case, where the flag is off.
     */
    fun resumeAnalytics() {
        if (sncStore.getFlag("analyticsPauseResumeEnabled")
                && handsetStatus.getDvUserUid() != null) {
            analyticsProvider.get().startSession()
            logger.debug("a", "Resumed analytics data upload")
        }

    }

    val handsetStorageRoot: String?
        get() = deviceSettings.downloadFolder2

    /**
     * The server value and the key "timelineDateUnknown" are both handed to featureFlags.getLong.
     */
    val timelineDateUnknown: Long
        get() = featureFlags.getLong(sncConfig.digitalVault.timelineDateUnknown, "timelineDateUnknown")

    /**
     * When the last scheduled sync succeeded (BackupController stores it), or 0 before the first.
     */
    val lastSyncTime: Long
        get() = preferences.getLong2(0L, "last_schedule_sync_sucess_time")

    /**
     * A null or empty value removes "location.uri" rather than storing "". apply() writes
     * asynchronously, but later reads through the same preferences see the new value.
     */
    fun setLocationUri(locationUri: String?) {
        val preferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
        if (TextUtils.isEmpty(locationUri)) {
            preferences.edit().remove("location.uri").apply()
        } else {
            preferences.edit().putString("location.uri", locationUri).apply()
        }
    }

    val documentsExcludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.excludePaths.documents

    val triggerChangesCallAfterUploadCount: Int
        get() {
            val triggerChangesCallAfterUploadCount = sncConfig.upload.triggerChangesCallAfterUploadCount
            logger.debug("a", "getTriggerChangesCallAfterUploadCount() %d", triggerChangesCallAfterUploadCount)
            return triggerChangesCallAfterUploadCount
        }

    /**
     * Collects the name of each blocked event from the analytics config and hands the whole list
     * to setTags. With no blocked events, an empty list is passed.
     */
    fun setAnalyticsBlockedEvents() {
        logger.debug("a", "setAnalyticsBlockedEventList ")
        val blockedEvents = (sncConfig.getConfig(Analytics::class.java, "analytics") as Analytics)
                .blockedEvents
        val blockedEventToastList = ArrayList<String>()
        for (blockedEvent in blockedEvents) {
            val eventName = blockedEvent.blockedEventName
            logger.debug("a", "Blocked Event = %s ", eventName)
            blockedEventToastList.add(eventName)
        }
        analyticsProvider.get().setTags(blockedEventToastList)
    }

    /**
     * Appends a type-based extension when the name has none. The checks run in order song, movie,
     * picture, and the later one wins: a type containing both "SONG" and "MOVIE" gets "mp4". Null
     * or empty names, and types matching none, come back unchanged.
     */
    fun ensureFileExtension(fileName: String?, mediaType: String): String? {
        var localFileName = fileName

        if (fileName != null && !fileName.isEmpty()) {
            var extension = ""
            if (mediaType.contains("SONG")) {
                extension = AUDIO_EXTENSION
            }
            if (mediaType.contains("MOVIE")) {
                extension = VIDEO_EXTENSION
            }
            if (isPictureType(mediaType)) {
                extension = PICTURE_EXTENSION
            }

            if (!extension.isEmpty()) {
                // A dot at index 0 or as the last character counts as no extension. So ".hidden"
                // becomes ".hidden.jpg" and "name." becomes "name..jpg", while "a.png" is kept.
                val extensionStart = fileName.lastIndexOf('.')
                if (extensionStart <= 0 || extensionStart >= fileName.length - 1) {
                    localFileName = "$fileName.$extension"
                }
            }
        }

        return localFileName
    }

    val musicExcludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.excludePaths.music

    /** The exclude paths every content type shares (the config's local exclude paths). */
    fun getSharedExcludedPath(): Array<String> = sncConfig.upload.searchPaths.excludePaths.local

    /** The app's own downloads folder, from the storage root, so downloaded media is not backed up again. */
    fun getMediaExcludedPath(): String = "/" + deviceSettings.downloadsSubPath

    fun getHandsetFolderPrefix(): String? {
        return handsetFolderPrefix
    }

    fun tagCustomerId(customerId: String?) {
        if (customerId != null) {
            logger.info("a", "tagCustomerId")
            analyticsProvider.get().setUserId(customerId)
        }

    }

    /**
     * Null and empty strings are returned as they are; anything else gains a "/" if it lacks one.
     * For example, "host/api" becomes "host/api/".
     */
    internal fun withTrailingSlash(url: String?): String? {
        return if (!TextUtils.isEmpty(url) && !url!!.endsWith("/")) "$url/" else url
    }

    /** Seconds after which a backup may start at the earliest, as the server sets it. */
    fun getBackupDontStartSecs2(): Int = sncConfig.getUpload().backupDontStartSecs

    val picturesExcludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.excludePaths.pictures

    val uploadMaxFileSizeKb: Long
        get() = sncConfig.upload.uploadMaxFileSizeKb

    /**
     * Runs from the constructor. An override therefore executes before a subclass's own properties
     * are initialized and must not rely on them.
     */
    open fun initDefaults() {
        acceptHeader = "Accept"
        userPathSegment = "user/"
        repositoryPathSegment = "/repository/"
        acceptHeaderValue = resources.getString(R.string.accept_header_value_dv_version)
        usagePathSegment = "/usage"
        filePathSegment = "/file"
        filesPathSegment = "files"
        xmlnsAttribute = "xmlns"
        fileTag = "file"
        nameTag = "name"
        parentPathTag = "parentPath"
        sizeTag = "size"
        checksumTag = "checksum"
        screenshotName = "Screenshot"
        scanPathSource = "Scan-Path-Source"
        dvNamespace = "http://cloudvault.example/ns/1.0"
        contentTokenTag = "contentToken"
        // Reset before the constructor's initConfigPaths call so paths are rebuilt from a clean
        // state.
        deviceSettings.resetCachePaths()
        defaultRepositoryName = resources.getString(R.string.default_repository_name)
        defaultTabletRepositoryName = resources.getString(R.string.default_tablet_repository_name)
        defaultTimeoutSeconds = 600
        retryDelayMillis = 15000L
    }

    val isSyncEnabled: Boolean
        get() = pinsStore.get().isSyncEnabled

    val videosExcludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.excludePaths.videos

    /**
     * The server's concurrent chunk count is passed with 1 and the key "upload.thread.count" to
     * featureFlags.getInt, whose result is returned.
     */
    val concurrentChunks: Int
        get() {
            val concurrentChunks = sncConfig.digitalVault.upload.concurrentChunks
            return featureFlags.getInt(concurrentChunks, 1, "upload.thread.count")
        }

    /**
     * The base version writes the server value straight into sncStore and ignores enablementCheck;
     * subclasses may use it.
     */
    protected open fun applyFeatureFlag(name: String, enabled: Boolean,
                                        enablementCheck: Boolean) {
        sncStore.overrideFlag(name, enabled)
    }

    /**
     * The setup screen downloaded the SNC config: it is marked initialized, as a download without
     * error marks it in configurationUpdated.
     */
    fun onConfigDownloaded() {
        configInitialized.set(true)
    }

    override
    /**
     * Called by the configuration provider after each load, whether new or from a local copy. The
     * order matters: defaults are reloaded before the server features are reapplied, so overrides
     * are not wiped out.
     */
    fun configurationUpdated(newDownload: Boolean, sncException: SncException?) {
        logger.debug("a", "configurationUpdated sncException = %s", sncException)

        val attributes = ArrayMap<String, String?>()
        // Initialized means no error, or the "err_config_outdated" code. For example, a stale but
        // usable local copy still counts as initialized, while any other code clears the flag.
        val configInitialized = (sncException == null
                || "err_config_outdated" == sncException.code)
        logger.debug("a", "setConfigInitialized %b", configInitialized)
        this.configInitialized.set(configInitialized)
        if (sncException != null) {
            attributes["SNCDownloadStatusCode"] = sncException.code
        } else {
            attributes["SNCDownloadStatusCode"] = "200"
        }
        // A new download marks the session for reset, restores flag defaults and saves the app
        // version. A local copy only records its state.
        if (newDownload) {
            attributes["SncState"] = "NewDownload"
            sessionHelper.saveBoolean("resetSession", true)
            sncStore.loadDefaults()
            backgroundUploadManager.saveAppVersion()
        } else {
            attributes["SncState"] = "LocalCopy"
        }
        // The version string comes from "config_prefs", defaulting to an empty string.
        attributes["SNCVersionUsed"] = configPrefs.getString("current_snc_version", "")
        // Must follow loadDefaults above. Running it earlier would let the reload discard the
        // server's feature values.
        overrideWithApplyFeatureFlags()
        setAnalyticsBlockedEvents()

        // The document extension list is copied into the matcher's static state on every update.
        val extensions = documentExtensions
        Matcher.updateDocumentExtensions(extensions)

        // Listeners are called on the caller's thread while the lock on the listeners list is
        // held.
        synchronized(listeners) {
            for (listener in listeners) {
                listener.onConfigChanged()
            }
        }

        // The same attributes map may go to two sinks, each behind its own flags: the analytics
        // service when both localytics flags are on, and the tracker when the pause/resume flag is
        // on.
        if (sncStore.getFlag("localyticsEnabled")
                && sncStore.getFlag("enableLocalyticsFunnel")) {
            analyticsProvider.get().tagEvent("App Launch SNC Status", attributes)
        }
        if (sncStore.getFlag("analyticsPauseResumeEnabled")) {
            logger.debug("a", "tagEvent(SipService = %s", "App Launch SNC Status")
            analyticsClient.trackEvent("App Launch SNC Status", "sipEnabled", attributes)
        }
        // The absolute media URL is only updated when the salt config yields a non-null url, which
        // already has a trailing slash added.
        if (saltUrl != null) {
            mediaUrlProvider.get().setAbsMediaUrl(saltUrl)
        }
        backgroundTasks.registerIfEligible()
    }

    /**
     * Clears the session first. For stay-logged-in users it also removes the stored location URI
     * and the previous one. Every path ends by replacing the stored pins with an empty list.
     */
    fun resetLocationState() {
        handsetStatus.clearSession()
        if (handsetStatus.isStayLoggedIn) {
            setLocationUri(null)
            val sharedPreferences = context.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE)
            val previousLocationUri: String? = null
            if (TextUtils.isEmpty(previousLocationUri)) {
                sharedPreferences.edit().remove("prev_location.uri").apply()
            } else {
                sharedPreferences.edit().putString("prev_location.uri", previousLocationUri).apply()
            }
        }
        dropPins()
    }

    val documentsIncludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.includePaths.documents

    fun getRepositoryPath(): String? {
        return repositoryPathSegment
    }

    /**
     * Applies each server feature through the overridable applyFeatureFlag, in the order the
     * config lists them. init() and configurationUpdated both call it.
     */
    fun overrideWithApplyFeatureFlags() {
        logger.debug("a", "setFeatureFlagsFromClientConfig ")
        for (feature in sncConfig.features) {
            val name = feature.name

            val enabled = feature.isEnabled
            val enablementCheck = feature.isEnablementCheck
            logger.debug("a", "Feature name = %s , enable = %s , enablementCheck = %s ",
                    name, enabled, enablementCheck)
            applyFeatureFlag(name, enabled, enablementCheck)
        }
    }

    /**
     * Stores an empty list instead of deleting, so getPins returns whatever the pins store keeps
     * for an empty save.
     */
    fun dropPins() {
        logger.debug("a", "Dropping Pins")
        pinsStore.get().storePins(ArrayList())
    }

    val musicIncludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.includePaths.music

    fun getUsagePath(): String? {
        return usagePathSegment
    }

    @Synchronized fun setLoggedOut(loggedOut: Boolean) {
        logger.debug("a", "setLoggedOut(%b)", loggedOut)
        this.loggedOut = loggedOut
    }

    /**
     * Starts a session only when the pause/resume flag is off, which is the case resumeAnalytics
     * skips.
     */
    fun forceResumeAnalytics() {
        if (!sncStore.getFlag("analyticsPauseResumeEnabled")) {
            analyticsProvider.get().startSession()
            logger.debug("a", "forceResumeAnalytics analytics data upload")
        }

    }

    val picturesIncludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.includePaths.pictures

    fun getUserPath(): String? {
        return userPathSegment
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    fun removeConfigChangeListener(listener: ConfigChangeListener) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }

    fun getAlbumArtIconSize(): Int {
        return albumArtIconSize
    }

    val videosIncludePaths: Array<String>
        get() = sncConfig.upload.searchPaths.includePaths.videos

    val httpWriteTimeout: Long
        get() {
            logger.debug("a", "HttpWriteTimeout value : %d", sncConfig.core.httpWriteTimeout)
            return sncConfig.core.httpWriteTimeout
        }

    /**
     * Defaults to false unless featureFlags holds "backup.use.sync.adapter".
     */
    val useSyncAdapterForBackup: Boolean
        get() = featureFlags.getBoolean("backup.use.sync.adapter", false)

    fun getPins(): List<Pin> {
        return pinsStore.get().getPins()
    }

    val mmsBackupDaysSince: Int
        get() = sncConfig.connections.mmsBackupDaysSince

    fun getXmlnsAttribute(): String? {
        return xmlnsAttribute
    }

    fun getSncJsonOverride(): String? {
        return appConfigs.getConfigValue("snc_json_override")
    }

    /**
     * The server value is in kilobytes and is multiplied by 1024 in Int arithmetic. For example,
     * 512 becomes 524,288. The result goes to featureFlags.getInt with 1024 and
     * "max.chunk.size.kb". minChunkSizeBytes uses the same pattern.
     */
    val maxChunkSizeBytes: Int
        get() {
            val maxChunkSizeKb = 1024 * sncConfig.digitalVault.upload.maxChunkSizeKb
            return featureFlags.getInt(maxChunkSizeKb, 1024, "max.chunk.size.kb")
        }

    fun getDvNamespace(): String? {
        return dvNamespace
    }

    fun getApplicationIdentifier(): String? {
        return applicationIdentifier
    }

    /**
     * The name of the HTTP header that tells the server which content types a request accepts.
     */
    val headerAcceptName: String
        get() = "Accept"

    val maxFailedUploadPerBackup: Int
        get() = sncConfig.connections.maxFailedUploadPerBackup

    fun getChecksumTag(): String? {
        return checksumTag
    }

    val asyncUploadMaxFileSizeKb: Int
        get() {
            logger.debug("a", "asyncUploadMaxFileSizeKb value : %d",
                    sncConfig.digitalVault.upload.asyncUploadMaxFileSizeKb)
            return sncConfig.digitalVault.upload.asyncUploadMaxFileSizeKb
        }

    val maxFileCreateJobPollCount: Int
        get() = sncConfig.digitalVault.upload.maxFileCreateJobPollCount

    fun getContentTokenTag(): String? {
        return contentTokenTag
    }

    /**
     * The ATP url gets a trailing slash like the other service URLs. The log line prints fixed
     * placeholders next to the result.
     */
    val atpAddress: String?
        get() {
            var atpAddr = (sncConfig.getConfig(Atp::class.java, "atp") as Atp).url
            atpAddr = withTrailingSlash(atpAddr)
            logger.debug("a", "getAtpAddr(%s): returning: %s=%s", false, "local", atpAddr)
            return atpAddr
        }

    val maxFolderCreates: Int
        get() = sncConfig.connections.maxFolderCreates

    fun getFileTag(): String? {
        return fileTag
    }

    val audioExtensions: Array<String>
        get() = (sncConfig.getConfig(FileExtensions::class.java, "fileExtensions") as FileExtensions)
                .audioExtenions

    val maxParallelFileUploadsCount: Int
        get() {
            logger.debug("a", "maxParallelFilAeUploadsCount value : %d",
                    sncConfig.digitalVault.upload.maxParallelFileUploadsCount)
            return sncConfig.digitalVault.upload.maxParallelFileUploadsCount
        }

    fun getFilesPath(): String? {
        return filesPathSegment
    }

    val backUpSkippedEventTriggerIntervalInDays: Int
        get() = (sncConfig.getConfig(Analytics::class.java, "analytics") as Analytics)
                .backUpSkippedEventTriggerIntervalInDays

    val maxTranscodeSizeKb: Long
        get() = (sncConfig.getConfig(Salt::class.java, "salt") as Salt).maxTranscodeSizeKb

    fun getNameTag(): String? {
        return nameTag
    }

    val backgroundAsyncUploadMaxFileSize: Long
        get() {
            val asyncUploadMaxFileSize = sncConfig.upload.backgroundUpload.asyncUploadMaxFileSize
            logger.debug("a", "getBackgroundAsyncUploadMaxFileSize value : %d", asyncUploadMaxFileSize)
            return asyncUploadMaxFileSize
        }

    val maxUpgradeContactSyncRandomizeTime: Int
        get() = sncConfig.connections.maxUpgradeContactSyncRandomizeTime

    fun getParentPathTag(): String? {
        return parentPathTag
    }

    val backupDontStartSecs: Int
        get() = sncConfig.upload.backupDontStartSecs

    /**
     * Fetches the salt config on every call and adds a trailing slash. configurationUpdated uses
     * it to update the media URL.
     */
    val saltUrl: String?
        get() = withTrailingSlash((sncConfig.getConfig(Salt::class.java, "salt") as Salt).url)

    fun getSizeTag(): String? {
        return sizeTag
    }

    val callDelete: Int
        get() = sncConfig.pageSize.callDelete

    val messageDateDelta: Long
        get() = sncConfig.connections.messageDateDelta

    /**
     * Must run after construction and before the recipe, icon size, application identifier and
     * folder prefix getters are used. It also makes this object the featureFlags listener until
     * onPropertiesFileLoaded clears it.
     */
    fun init() {
        logger.debug("a", "init()")
        featureFlags.listener = this
        overrideWithApplyFeatureFlags()
        pinsStore.get().load()
        albumArtIconSize = resources.getDimensionPixelSize(R.dimen.album_art_icon_size)

        val device = deviceInfo.get()
        // The identifier is a formatted resource string with the device id filled in.
        applicationIdentifier = resources.getString(R.string.x_application_identifier, device.id)

        val configuration = saltProvider.get()
        // Width and height both take the same thumbnail size, so getThumbnailRecipe only matches
        // square JPEG recipes.
        recipeWidth = configuration.getThumbnailSize()
        recipeHeight = configuration.getThumbnailSize()
        // The prefix is the resource text followed directly by the device name, with no separator
        // added.
        handsetFolderPrefix = resources.getString(R.string.handset_folder_prefix) + device.deviceName
        backgroundTasks.registerIfEligible()

    }

    val callImport: Int
        get() = sncConfig.pageSize.callImport

    val messageList: Int
        get() = sncConfig.pageSize.messageList

    /**
     * Stores true under "lauchForCleanState", the exact key isLaunchForCleanState reads, and logs
     * the value before and after.
     */
    fun initLaunchForCleanState() {
        logger.debug("a", "initLaunchForCleanState, , isLaunchStatePersisted(): %b, mPreferencesEndPoint: %s",
                isLaunchForCleanState, preferences)
        preferences.putBoolean("lauchForCleanState", true)
        logger.debug("a", "initLaunchForCleanState, , isLaunchStatePersisted(): %b", isLaunchForCleanState)
    }

    fun getRecipeHeight(): Int {
        return recipeHeight
    }

    val messagesDb: Int
        get() = sncConfig.pageSize.messagesDB

    fun isInitialized(): Boolean {
        return initialized
    }

    /** Whether the external storage (the SD card) is present, read fresh on each call. */
    fun isStorageAvailable(): Boolean =
        storageManager2.isSdCardAvailable(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS)

    fun getRecipeWidth(): Int {
        return recipeWidth
    }

    val batteryLevel: Float
        get() = sncConfig.core.batteryLevel

    /** The home screen shows the backup status description (its backup button). */
    fun isBackupStatusDescriptionEnabled(): Boolean = featureFlags.getBoolean("backup.status.description.enabled", true)

    /** The backup status card does not refresh the model's status when it updates. */
    fun isStatusRefreshSuppressed(): Boolean = featureFlags.getBoolean("status.refresh.suppressed", false)

    /**
     * Tablets get false. Phones use the server's calls setting.
     */
    fun isCallsEnabled(): Boolean {
        if (!isTablet) {
            return sncConfig.dataClasses.calls.isEnabled
        }
        logger.debug("a", "isCallsEnabled: no phone type, returning false")
        return false
    }

    /**
     * A SharedPreferences instance is fetched on every access. configurationUpdated reads
     * "current_snc_version" from it.
     */
    val configPrefs: SharedPreferences
        get() = context.getSharedPreferences("config_prefs", Context.MODE_PRIVATE)

    val minChunkSizeBytes: Int
        get() {
            val minChunkSizeKb = 1024 * sncConfig.digitalVault.upload.minChunkSizeKb
            return featureFlags.getInt(minChunkSizeKb, 1024, "min.chunk.size.kb")
        }

    val isChunkOptimization: Boolean
        get() = sncConfig.digitalVault.upload.isChunkOptimization

    val confirmAfterMobileUploadSizeKb: Long
        get() = sncConfig.upload.confirmAfterMobileUploadSizeKb

    val mmUrl: String?
        get() = withTrailingSlash(sncConfig.connections.mmUrl)

    /**
     * Reflects the last result from configurationUpdated or onConfigDownloaded, and is true before
     * either runs.
     */
    val isConfigInitialized: Boolean
        get() = configInitialized.get()

    val connectionRetryDelayMillis: Long
        get() = sncConfig.core.connectionRetryDelayMillis

    val mmsDelete: Int
        get() = sncConfig.pageSize.mmsDelete

    /**
     * Tablets take the resource flag, not the server setting, so contacts can be enabled on a
     * tablet.
     */
    val isContactsEnabled: Boolean
        get() {
            if (isTablet) {
                return context.getResources().getBoolean(R.bool.contacts)
            }
            return sncConfig.dataClasses.contacts.isEnabled
        }

    val connectionRetryLimitForGetMethod: Int
        get() = sncConfig.core.connectionRetryLimitForGetMethod

    val mmsImport: Int
        get() = sncConfig.pageSize.mmsImport

    val isBackupContentEnabled: Boolean
        get() = resources.getBoolean(R.bool.enable_backup_content)

    val connectionRetryLimitForPostMethod: Int
        get() = sncConfig.core.connectionRetryLimitForPostMethod

    val nabUrl: String?
        get() = withTrailingSlash(sncConfig.urls.nabUrl)

    val isContentRestoreEnabled: Boolean
        get() = resources.getBoolean(R.bool.enable_content_restore)

    /**
     * Tries the content resolver, then the extension map, then a fixed name table. Failures in the
     * first two steps are logged and treated as no result.
     */
    fun getMimeType(uri: Uri, fileName: String): String? {
        var mimeType: String? = null
        try {
            mimeType = contentResolver.getType(uri)
        } catch (e: Throwable) {
            logger.error("a", "cr, e: %s ", e)
        }

        if (mimeType == null) {
            try {
                val fileExtension = com.google.common.base.c.u(fileName)
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            } catch (e: Throwable) {
                logger.error("a", "MTM, e: %s", e)
            }

        }

        // "application/ogg" is reported as "audio/ogg". 3GPP audio or video types, or a name equal
        // to "3gp", return null at once, before the fallback table.
        if ("application/ogg" == mimeType) {
            mimeType = "audio/ogg"
        } else if ("video/3gpp".equals(mimeType, ignoreCase = true) || "audio/3gpp".equals(mimeType, ignoreCase = true) || "3gp".equals(fileName, ignoreCase = true)) {
            return null
        }

        // Only reached when both lookups gave nothing. Names outside the table end up as
        // "application/octet-stream", so this path never returns null.
        if (mimeType == null) {
            if ("txt".equals(fileName, ignoreCase = true)) {
                mimeType = "text/plain"
            } else if ("jpg".equals(fileName, ignoreCase = true)
                    || "jpeg".equals(fileName, ignoreCase = true)) {
                mimeType = "image/jpeg"
            } else if ("png".equals(fileName, ignoreCase = true)) {
                mimeType = "image/png"
            } else if ("heic".equals(fileName, ignoreCase = true)) {
                mimeType = "image/heic"
            } else if ("avi".equals(fileName, ignoreCase = true)) {
                mimeType = "video/x-msvideo"
            } else if ("pdf".equals(fileName, ignoreCase = true)) {
                mimeType = "application/pdf"
            } else if ("doc".equals(fileName, ignoreCase = true)) {
                mimeType = "application/msword"
            } else if ("mp3".equals(fileName, ignoreCase = true)) {
                mimeType = "audio/mpeg"
            } else if ("xml".equals(fileName, ignoreCase = true)) {
                mimeType = "text/xml"
            } else if ("wav".equals(fileName, ignoreCase = true)) {
                mimeType = "audio/x-wav"
            } else if ("txt".equals(fileName, ignoreCase = true)) {
                mimeType = "text/plain"
            } else if ("xls".equals(fileName, ignoreCase = true)) {
                mimeType = "application/msexcel"
            } else if ("xlsx".equals(fileName, ignoreCase = true)) {
                mimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            } else if ("ppt".equals(fileName, ignoreCase = true)
                    || "pot".equals(fileName, ignoreCase = true)
                    || "pps".equals(fileName, ignoreCase = true)) {
                mimeType = "application/vnd.ms-powerpoint"
            } else if ("html".equals(fileName, ignoreCase = true) || "htm".equals(fileName, ignoreCase = true)) {
                mimeType = "text/html"
            } else if ("mp4".equals(fileName, ignoreCase = true)) {
                mimeType = "video/mp4"
            } else if ("gif".equals(fileName, ignoreCase = true)) {
                mimeType = "image/gif"
            } else {
                mimeType = "application/octet-stream"
            }
        }

        return mimeType
    }

    val nightlyBackupWindowEnd: Int
        get() = sncConfig.upload.nightlyBackupWindowEndSecOfDay

    /**
     * Needs Android R or later and the hinge angle sensor feature; on older versions the package
     * manager is not asked.
     */
    val hasHingeSensor: Boolean
        get() {
            return SdkVersion.isAtLeastR() && context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
        }

    /**
     * Called from configurationUpdated after features, blocked events and document extensions are
     * applied, while the listeners lock is held.
     */
    interface ConfigChangeListener {
        fun onConfigChanged()
    }

    /**
     * Extensions that ensureFileExtension appends, without the leading dot, for song, movie and
     * picture types.
     */
    companion object {
        private const val AUDIO_EXTENSION = "mp3"
        private const val VIDEO_EXTENSION = "mp4"
        private const val PICTURE_EXTENSION = "jpg"
    }

}
