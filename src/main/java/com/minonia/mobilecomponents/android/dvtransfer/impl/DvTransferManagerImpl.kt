/*
 * Adapts the app's configuration, authentication, preference, sync-state, analytics and
 * notification services to the DvtTransferSettings interface that the transfer layer queries. Most
 * members forward straight to apiConfigManager or another injected service. The preference-backed
 * setters and getters share fixed keys, so values written by one are read back by the other. The
 * class also serves as a listener: LocalCacheValidator results go to the callback stored by
 * addCallback, and sync-configuration changes go through onChanged to the filter stored by
 * setProgressCallback. Cancellation lives in syncState, which isCancelledByUser,
 * markCancelledByUser and isUploadDisabled all share.
 */
package com.minonia.mobilecomponents.android.dvtransfer.impl

import android.net.Uri
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.timeline.MediaDateResolver
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.common.service.ForegroundInfo
import com.minonia.android.common.service.ServiceHelper
import com.minonia.android.common.service.ServiceType
import com.minonia.android.features.restore.RestoreForeGroundService
import com.minonia.android.networkmanager.transport.PauseableTransport
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.resp.ContentQueryResponse
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.ItemsFilter
import com.minonia.mobilecomponents.android.dvtransfer.upload.callback.UploadCallbackListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadQueue
import java.util.Date
import javax.inject.Provider

/**
 * Open so it can be subclassed, though nearly every override is final; only the members without
 * final can be replaced.
 */
open class DvTransferManagerImpl(
    private val apiConfigManager: SncConfigManager,
    private val authenticationManager: AtpAuthSession,
    private val authenticationStorage: AuthTokenStorage,
    private val client: UserAgentBuilder,
    private val userAccount: FeatureAvailability,
    debugProperties: ConfigurationProperties,
    private val localCacheValidatorFactory: LocalCacheValidator.ValidatorFactory,
    private val localFileDao: ThumbnailRepository,
    private val dateHelper: MediaDateResolver,
    private val syncState: SyncState,
    private val deviceProperties: MemoryConfig,
    private val analyticsService: AnalyticsService,
    private val preferencesEndPoint: PreferencesApi,
    private val usageManagerProvider: Provider<UsageProvider>,
    private val repositoryManager: RepositoryProvider,
    private val remoteFileRequestBuilder: DvRequestBuilder,
    private val vaultSyncManager: VaultSyncManager,
    private val notificationManager: NotificationManager,
    private val syncConfigurationPrefHelperProvider: dagger.internal.Provider<*>,
    private val log: Logger2,
    private val clientSyncDataHelper: ClientSyncItemSourceBase,
    private val serviceHelper: ServiceHelper,
    typeRecognized: MimeTypeMapper
) :  DvtTransferSettings, LocalCacheValidator.LocalCacheListener,
    SyncConfigurationPrefHelper.SyncConfigurationListener{

    /**
     * This is set by addCallback and is read by both local-cache callbacks.
     */
    private var localCacheValidatorCallBack: UploadCallbackListener? = null
    /**
     * This is set by setProgressCallback and is read by onChanged.
     */
    private lateinit var syncConfigurationCallback : PauseableTransport;
    /**
     * Replaced on every checkLocalCache call for a DescriptionItem. It is created with this object
     * as its listener, so its results come back through onContainsLocalCache or onNoLocalCache.
     */
    private lateinit var localCacheValidator: LocalCacheValidator;

    /**
     * This returns a fixed value that does not depend on apiConfigManager, unlike
     * getDefaultTimeoutSeconds.
     */
    override fun getTimeoutSeconds(): Int {
        return 6559526
    }

    final override fun getUploadFolderIndex(): Int {
       // This reads the same preference key that setUploadFolderIndex writes, returning 0 when it is
       // unset.
       return preferencesEndPoint.getIntOrDefault(0,"upload_folder_index")
    }

    /**
     * Like most getters here, nothing is cached, so each call sees whatever apiConfigManager
     * reports at that moment.
     */
    final override fun getConcurrentChunks(): Int {
        return apiConfigManager.concurrentChunks
    }

    final override fun getAccept(): String {
        return "application/json"
    }

    final override fun getApplicationIdentifier(): String {
        // A null identifier from the config manager becomes an empty string, because the interface
        // returns a non-null String.
        return apiConfigManager.getApplicationIdentifier() ?: ""
    }

    final override fun getUserAgent(): String {
        return client.userAgent
    }

    final override fun getFeatureCode(): String {
        return userAccount.featureCode
    }

    final override fun getClientIdentifier(): String {
        return client.identifier
    }

    final override fun getClientPlatform(): String {
        return  client.platform
    }

    final override fun getDownloadFolder(): String {
        return apiConfigManager.downloadFolder
    }

    final override fun getBaseUrl(): String {
        return apiConfigManager.dvAddr
    }

    /**
     * The uid and the token below are read from the auth services on every call, so a refreshed
     * session is picked up without resetting this object.
     */
    final override fun getUserUid(): String {
        return authenticationManager.userUid
    }

    final override fun getShortLivedToken(): String {
        return authenticationStorage.shortLivedToken
    }

    final override val isChunkOptimization: Boolean
        get() {
        return apiConfigManager.isChunkOptimization
    }

    final override fun getMaxParallelFileUploadsCount(): Int {
       return apiConfigManager.maxParallelFileUploadsCount
    }

    override fun getRetryCount(): Int {
        return apiConfigManager.groupPageSize2
    }

    final override fun getDefaultTimeoutSeconds(): Int {
         return apiConfigManager.getDefaultTimeoutSeconds()
    }

    final override fun getJobPollMaximumBackOff(): Int {
       return apiConfigManager.jobPollMaximumBackOff
    }

    final override fun getAsyncUploadMaxFileSizeKb(): Int {
       return apiConfigManager.asyncUploadMaxFileSizeKb
    }

    final override fun getDvError2301RetryIntervalMillis(): Int {
        return apiConfigManager.dvError2301RetryIntervalMillis
    }

    final override fun getDvError2301MaxRetries(): Int {
        return apiConfigManager.dvError2301MaxRetries
    }

    final override fun getMaxFolderCreates(): Int {
        return apiConfigManager.maxFolderCreates
    }



    final override fun getFileCreateBatchCount(): Int {
       return apiConfigManager.fileCreateBatchCount
    }

    final override fun getMaxFileCreateJobPollCount(): Int {
        return apiConfigManager.maxFileCreateJobPollCount
    }

    final override fun getUploadMaxFileSizeKb(): Long {
        return apiConfigManager.uploadMaxFileSizeKb
    }

    final override fun getJobPollBaseBackOff(): Int {
        return apiConfigManager.jobPollBaseBackOff

    }

    override fun buildAuthHeader(
        key: String?,
        method: String?
    ): String? {

        return null;

    }

    final override fun formatEarliestDate(
        fileRequestItem: FileRequestItem,
        whatToGet: Boolean
    ): String? {
       // The formatting is delegated to dateHelper, and the same flag is passed through unchanged.
       return dateHelper.formatEarliestDate(fileRequestItem, whatToGet);

    }

    final override fun setUploadFolderIndex(count: Int) {
      // The value is stored under the same key that getUploadFolderIndex reads, so the two stay paired.
      preferencesEndPoint.putInt(count,"upload_folder_index")
    }

    override fun encodeName(toSanitise: String?): String? {
        return null;
    }

    final override fun getMimeType(
        fileUri: Uri,
        method: String
    ): String? {

        // The URI and method are passed to the config manager as they are; a null result is
        // returned to the caller unchanged.
        val attr = apiConfigManager.getMimeType(fileUri, method)
        return  attr
    }

    final override fun getMaxDownloadSizeKb(): Long {
        return apiConfigManager.maxDownloadSizeKb
    }

    final override fun getFileCacheSize(): Long {
        return  deviceProperties.fileCacheSize
    }

    final override fun putIntSetting(value: Int, key: String) {
        // The caller-supplied string is used as the preference key for the value.
        preferencesEndPoint.putInt(value,key);
    }

    final override fun markUploadFinished(uploadedCount: Int) {
        // The in-progress flag is cleared on every call, including zero or negative values. The
        // dirty mark and both timestamps are written only when uploadedCount is positive.
        preferencesEndPoint.putBoolean("is_upload_in_progress_key",false)
        if (uploadedCount > 0) {
            vaultSyncManager.markLocalDbDirty()
            preferencesEndPoint.putLong(System.currentTimeMillis(), "last_schedule_sync_sucess_time");
            preferencesEndPoint.putLong(System.currentTimeMillis(), "data_change_type_upload_timestamp")
        }
    }

    final override fun setServiceUnavailable(serviceUnavailable: Boolean) {
        // The flag is stored under the "server 500 error" preference key, and the last value
        // written replaces any earlier one.
        preferencesEndPoint.putBoolean("server 500 error",serviceUnavailable);
    }

    final override fun showNotification(notificationId: Int) {
        // The id is passed through unchanged, so the caller chooses which notification is shown.
        notificationManager.showNotification(notificationId)
    }

    final override fun stopRestoreService() {
        // Only the restore foreground service is stopped, through serviceHelper; other services
        // are left running.
        serviceHelper.stopService(RestoreForeGroundService::class.java)
    }

    final override fun setProgressCallback(callback: ItemsFilter?) {
       // The callback must be a non-null PauseableTransport, or the cast throws. Registering this
       // object with the helper is what makes the helper call onChanged later.
       syncConfigurationCallback = callback as PauseableTransport
        (syncConfigurationPrefHelperProvider.get() as SyncConfigurationPrefHelper).addListener(this)
    }

    final override fun addCallback(localCacheValidatorCallback: UploadCallbackListener?) {

        // The listener may be null, but onContainsLocalCache and onNoLocalCache cast it to
        // DownloadQueue, so it has to be set to one before checkLocalCache runs.
        localCacheValidatorCallBack = localCacheValidatorCallback
    }

    /**
     * Delegates the check of the supplied items to the registered sync configuration callback.
     * @param items
     */
    final override fun onChanged(items: ArrayList<*>?): Boolean {

     // This listener is registered only in setProgressCallback, after syncConfigurationCallback is
     // assigned, so the lateinit field is set whenever the helper calls back. The list is cast
     // without a type check and the filter's verdict is returned as it is.
     val  value = (syncConfigurationCallback as ItemsFilter).matches(items as ArrayList<Any?>?);
        return value;
    }

    final override val isCancelledByUser: Boolean
        get() {

        // This returns the same flag that markCancelledByUser sets to true.
        return syncState.isCancelledByUser
    }

    final override fun markCancelledByUser() {
       // Setting this flag is what isCancelledByUser reports afterward.
       syncState.isCancelledByUser = true;
    }

    final override fun isServerExpectingTimelineDate(): Boolean {
       return apiConfigManager.isServerExpectingTimelineDate;
    }

    final override fun logChunkResponseEvent() {
        // The attribute values are fixed strings, so every logged chunk response carries the same
        // two attributes.
        val stateMap = HashMap<String, String>();
        stateMap["chunkResponse"] = "200 response from server";
        stateMap["TYPE"] = "DEBUG" ;
        analyticsService.logEventWithAttributes(R.string.event_debug_chunk_response,stateMap)
    }

    /**
     * Get the video preview Url for the supplied content token.
     * @return video preview Url
     */
    final override fun getVideoPreviewUrl(contentToken: String): String {
        // The URL is built by the request builder from the token alone, with no lookup in local
        // state.
        return  remoteFileRequestBuilder.fetchVideoMpeg4(contentToken)
    }

    final override fun getLongSetting(key: String?): Long {
        // The key is used directly as the preference key, and -1 is returned when nothing is
        // stored under it.
        return preferencesEndPoint.getLong2(-1L, key);
    }

    /**
     * Get the picture preview Url for the supplied content token.
     * @param contentToken content token
     */
    final override fun getThumbnailUrl(contentToken: String): String {
       // As with the video preview, the URL comes entirely from the request builder.
       return remoteFileRequestBuilder.fetchThumbnail(contentToken)
    }

    final override fun getRetryDelayMillis(): Long {
        return  apiConfigManager.getRetryDelayMillis();
    }

    final override fun getBackgroundAsyncUploadMaxFileSize(): Long {

        return  apiConfigManager.backgroundAsyncUploadMaxFileSize;

    }

    final override fun getHttpRetryInitialDelayMillis(): Long {
       return apiConfigManager.httpRetryInitialDelayMillis
    }

    final override fun getConfirmAfterMobileUploadSizeKb(): Long {
        return  apiConfigManager.confirmAfterMobileUploadSizeKb;

    }

    final override fun getMaxChunkSizeBytes(): Int{
        return apiConfigManager.maxChunkSizeBytes
    }

    final override fun getMinChunkSize(): Int {
        return apiConfigManager.minChunkSizeBytes
    }

    final override fun applyQuery(query: ItemRepositoryQuery) {

        // Only the call's effect matters here; nothing from it is returned to the caller.
        repositoryManager.getRepository2(query);
    }

    final override fun fetchContent(
        path: String,
        displayPath: String,
        folderItem: FolderItem
    ): ContentQueryResponse {
        // An empty response is returned when no rows match the path or the fetched list is empty,
        // so callers must handle a response with no token set.
        val contentQueryResponse = ContentQueryResponse()
        val source = clientSyncDataHelper.queryByPath(path)
        if (source.getCount() > 0) {
            val items = clientSyncDataHelper.fetchItems(source)
            if (items.isNotEmpty()) {
                // Only the first item's token is used. For example, if the path matches three
                // rows, the token from items[0] is taken and the rest are ignored. The path,
                // description and size come from the arguments, not from the query.
                contentQueryResponse.setContentToken(items[0].contentToken)
                contentQueryResponse.setLocation(ContentQueryResponse.Location.ACCOUNT)
                contentQueryResponse.setPath(displayPath)
                contentQueryResponse.setDescriptionItem(folderItem)
                contentQueryResponse.setSize(folderItem.size)
            }
        }
        return contentQueryResponse
    }

    override suspend fun queryContentAsync(
        path: String?,
        typeOfItem: String?,
        entry: Date?
    ): String? {
        return null;
    }

    final override fun getFileRequestItem(folderItem: FolderItem): FileRequestItem {

        // The item must be a DescriptionItem, or the cast throws. The fields are then copied one
        // to one, with the URI parsed from filePathId and the file name taken from transcodedPath.
        val ditem: DescriptionItem = folderItem as DescriptionItem
        val file: FileRequestItem = FileRequestItem()
        file.uri = Uri.parse(ditem.filePathId)
        file.fileName = ditem.transcodedPath
        file.systemAttributes = ditem.systemAttributes
        file.lastModifiedDate = ditem.creationDate
        file.contentType = ditem.contentType
        file.parentPath = ditem.parentFolderPath
        file.checksum = ditem.checksum
        return file
    }

    final override fun ensureFileExtension(
        fileName: String,
        typeOfItem: String
    ): String? {

       return apiConfigManager.ensureFileExtension(fileName, typeOfItem);
    }

    /**
     * Checks the local cache for the supplied item
     * @param folderItem
     */
    final override fun checkLocalCache(folderItem: FolderItem) {
        // Items that are not DescriptionItem are skipped silently, so neither listener callback
        // fires for them.
        if (folderItem is DescriptionItem) {
            // Each check builds a fresh validator with this object as its listener, and it is set
            // to local-path-only mode before validate is called.
            localCacheValidator =localCacheValidatorFactory.create(this,-1)
            localCacheValidator.setLocalPathOnly()
        localCacheValidator.validate(folderItem)
        }
    }



    final override fun createForegroundInfo(): ForegroundInfo {

      // The foreground notification is created with a fixed id and the DATA_SYNC service type, so
      // every caller gets the same kind of notification.
      return  notificationManager.createService(6558721, ServiceType.DATA_SYNC);
    }

    /**
     * A cache hit tells the registered DownloadQueue to clear the duplicate. The position, item
     * and data arguments are not used.
     */
    final override fun onContainsLocalCache(position: Int, descriptionItem: DescriptionItem, data: Any?) {
       (localCacheValidatorCallBack as DownloadQueue).clearDuplicate();
    }

    /**
     * A cache miss tells the same DownloadQueue to start the download, and the arguments are again
     * ignored.
     */
    final override fun onNoLocalCache(position: Int, descriptionItem: DescriptionItem, data: Any?) {
      (localCacheValidatorCallBack as DownloadQueue).startNotDuplicateDownload();
    }

    final override fun getHandsetFolderPrefix(): String? {

       return apiConfigManager.getHandsetFolderPrefix();
    }

    @Throws(DvtException::class)
    final override fun hasSpaceFor(
        uploadFilePathSize: Long,
        attempt: Long,
        refresh: Boolean
    ): Boolean {

       try {
        // Usage is fetched on every call, and refresh and attempt are passed through to decide how
        // the provider gets it.
        log.debug(TAG, "getUsage - requesting usage update")

           val usage = usageManagerProvider.get().fetchUsage(refresh, attempt)
           // The free space is totalAllowed minus used, and the upload fits when that is at least
           // the requested size. With 1000 allowed and 400 used, a size of 600 returns true and
           // 601 returns false. A null usage result returns false.
           return usage != null && usage.totalAllowed - usage.used >= uploadFilePathSize

       } catch (e: ModelException) {

        // The failure is logged and then rethrown wrapped in DvtException, which is the only
        // exception type this method declares.
        log.error(TAG, "ERROR in refreshUsage() $e")
          throw DvtException(e)
       }
    }

    final override val isWifiOnly: Boolean
        get() {

      // This reads the "is.wifi.on" setting from a helper fetched fresh from the provider; the
      // provider's result must be a SyncConfigurationPrefHelper.
      return  (syncConfigurationPrefHelperProvider.get() as SyncConfigurationPrefHelper).isSettingEnabled("is.wifi.on")

    }

    final override fun isLoggedOut(): Boolean {
        return  apiConfigManager.isLoggedOut
    }



    final override fun isDebugMode(): Boolean {

       return apiConfigManager.isDebugMode;
    }

    /** The upload queue that registered itself through registerUploadQueue. */
    private var uploadQueue: UploadQueue? = null

    /** Uploads take no new items once the user cancelled the transfer (the flag markCancelledByUser sets). */
    override val isUploadDisabled: Boolean
        get() = syncState.isCancelledByUser

    override fun reload() {
        // Only the config manager is asked to reload; nothing is cached here, so the getters show
        // the new values afterward.
        apiConfigManager.reloadAppConfigs()
    }

    override fun registerUploadQueue(uploadQueue: Any) {
        // The argument must be an UploadQueue, or the cast throws. The lambda registered next
        // casts each change list to ArrayList<String> and hands it to that queue's
        // onSettingsChanged, apart from the onChanged path used by setProgressCallback.
        this.uploadQueue = uploadQueue as UploadQueue
        (syncConfigurationPrefHelperProvider.get() as SyncConfigurationPrefHelper).addListener { uploadQueue.onSettingsChanged(it as ArrayList<String>) }
    }

    override fun isBackgroundUploadEnabled(): Boolean {
        // Background upload depends only on the account feature flag, not on any stored
        // preference.
        return userAccount.isFeatureEnabled()
    }

    companion object {
        private const val TAG = "d"
    }


}
