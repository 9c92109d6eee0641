/*
 * Specialises DvTransferManagerImpl: almost every constructor dependency is forwarded unchanged by
 * name to the superclass, and only the stories repository provider and the download description
 * holder are kept here. getRetryCount switches between two fixed values depending on whether a
 * restore is in progress, and the three content and text helpers delegate to the stories
 * repository. The repository is obtained from its provider on each call rather than at
 * construction, so creating this object does not resolve it.
 */
package com.minonia.mobilecomponents.android.dvtransfer.impl

import com.bridato.syncdrive.android.model.configuration.ConfigurationProperties
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryProvider
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.timeline.MediaDateResolver
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider
import com.bridato.syncdrive.android.model.util.sync.ClientSyncItemSourceBase
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidator
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.authentication.atp.AtpAuthSession
import com.minonia.android.common.service.ServiceHelper
import com.minonia.android.features.privatefolder.PrivateFolderComponentFactory
import com.minonia.android.notification.NotificationManager
import com.minonia.android.stories.api.StoriesRepository
import com.minonia.android.util.Logger2
import java.util.Date
import javax.inject.Provider

class DigitalVaultSyncSettings(
    apiConfigManager: SncConfigManager,
    authenticationManager: AtpAuthSession,
    authenticationStorage: AuthTokenStorage,
    client: UserAgentBuilder,
    userAccount: FeatureAvailability,
    debugProperties: ConfigurationProperties,
    localCacheValidatorFactory: LocalCacheValidator.ValidatorFactory,
    localFileDao: ThumbnailRepository,
    dateHelper: MediaDateResolver,
    syncState: SyncState,
    deviceProperties: MemoryConfig,
    analyticsService: AnalyticsService,
    preferencesEndPoint: PreferencesApi,
    usageManagerProvider: Provider<UsageProvider>,
    repositoryManager: RepositoryProvider,
    remoteFileRequestBuilder: DvRequestBuilder,
    vaultSyncManager: VaultSyncManager,
    notificationManager: NotificationManager,
    syncConfigurationPrefHelperProvider: dagger.internal.Provider<SyncConfigurationPrefHelper>,
    log: Logger2,
    clientSyncDataHelper: ClientSyncItemSourceBase,
    serviceHelper: ServiceHelper,
    typeRecognized: MimeTypeMapper,
    private val storiesManagerProvider: Provider<@JvmSuppressWildcards StoriesRepository>,
    privateFolderLocalCacheDatabaseProvider: PrivateFolderComponentFactory,
    private val downloadDescriptionItemHolder: DownloadDescriptionItemHolder,
) : DvTransferManagerImpl(
    apiConfigManager = apiConfigManager,
    authenticationManager = authenticationManager,
    authenticationStorage = authenticationStorage,
    client = client,
    userAccount = userAccount,
    debugProperties = debugProperties,
    localCacheValidatorFactory = localCacheValidatorFactory,
    localFileDao = localFileDao,
    dateHelper = dateHelper,
    syncState = syncState,
    deviceProperties = deviceProperties,
    analyticsService = analyticsService,
    preferencesEndPoint = preferencesEndPoint,
    usageManagerProvider = usageManagerProvider,
    repositoryManager = repositoryManager,
    remoteFileRequestBuilder = remoteFileRequestBuilder,
    vaultSyncManager = vaultSyncManager,
    notificationManager = notificationManager,
    syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider,
    log = log,
    clientSyncDataHelper = clientSyncDataHelper,
    serviceHelper = serviceHelper,
    typeRecognized = typeRecognized,
) {
    // Selects between the two retry values according to whether downloadDescriptionItemHolder
    // reports a restore in progress. The value is re-read on every access.
    override fun getRetryCount(): Int =
        if (downloadDescriptionItemHolder.isRestoreInProgress()) {
            // Returned while a restore is in progress; the constants are used as given, with no
            // scaling.
            6559526
        } else {
            // Returned in every other case, including before any restore has started.
            6559553
        }

    // Arguments, including nulls, are passed through unchanged; the caller suspends for as long as
    // the repository's own queryContentAsync does.
    override suspend fun queryContentAsync(
        type: String?,
        uniqueId: String?,
        modificationTime: Date?,
    ): String? = storiesManagerProvider.get().queryContentAsync(type, uniqueId, modificationTime)

    // Fetches the repository from the provider on every call and returns its result unchanged,
    // nulls included.
    override fun buildAuthHeader(
        auth: String?,
        privateFolderPassword: String?,
    ): String? = storiesManagerProvider.get().buildAuthHeader(auth, privateFolderPassword)

    // Same delegation as buildAuthHeader: no checking or transformation happens in this class.
    override fun encodeName(name: String?): String? = storiesManagerProvider.get().encodeName(name)
}
