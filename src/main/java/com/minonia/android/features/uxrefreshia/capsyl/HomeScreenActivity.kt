/*
 * Serves as the base for a home screen: it builds four view models from injected factories, wires
 * their LiveData to navigation and file opening, and sends each selected item to a viewer based on
 * its data class type. A selected item travels from the observed selectedDescriptionItem into
 * openFile. openFile dispatches to the document, photo, video or music handler, and each handler
 * checks a feature flag to choose between the shared file detail view and an older intent or
 * service. createViewModels has to run before initialize, because initialize and the lifecycle
 * callbacks act only through the nullable view model fields and quietly skip any that are still
 * null.
 */
package com.minonia.android.features.uxrefreshia.capsyl

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.adapters.FileListAdapter
import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionIntentFactory
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity
import com.bridato.syncdrive.android.ui.gui.views.ItemOpener
import com.bridato.syncdrive.android.ui.gui.views.ThumbnailViewCreator
import com.minonia.android.extensions.showUnsupportedFileTypeDialog
import com.minonia.android.features.uxrefreshia.capsyl.homescreen.HomeScreenViewModel
import com.minonia.android.features.uxrefreshia.capsyl.models.HomeMediaViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardViewModel
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.viewmodel.FlashbackViewModel
import com.minonia.android.features.uxrefreshia.capsyl.util.CapsylUtil
import com.minonia.cloudforlifeapi.CloudForLifeApi
import com.minonia.android.notification.BaseNotificationRegistrar
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.topbar.TopBarState
import javax.inject.Inject

/**
 * Base activity for the home screen: creates its view models and opens the items selected on it.
 */
abstract class HomeScreenActivity : MainMenuActivity(), SncConfigManager.ConfigChangeListener {
    /**
     * initialize overwrites this injected instance with one built by filesFactory for this
     * activity, so openDocument calls made after initialize use that replacement.
     */
    @Inject
    lateinit var files: ItemOpener
    @Inject
    lateinit var filesFactory: ThumbnailViewCreator
    @Inject
    lateinit var typeRecognized: MimeTypeMapper
    @Inject
    lateinit var detailViewUtilityImpl: CapsylUtil
    @Inject
    lateinit var intentBuilder: DescriptionIntentFactory
    @Inject
    lateinit var apiConfigManager: SncConfigManager
    @Inject
    lateinit var cloudAppFeatureManager: FeatureConfig
    /**
     * Factory used only for HomeMediaViewModel in createViewModels.
     */
    @Inject
    lateinit var recentsFactory: ViewModelProvider.Factory
    @Inject
    lateinit var localFileDao: ThumbnailRepository
    @Inject
    lateinit var descriptionItemAdapter: FileListAdapter
    @Inject
    lateinit var cloudNotificationServices: BaseNotificationRegistrar

    /**
     * Set in createViewModels and cleared in onDestroy; every use goes through a safe call, so a
     * null field turns the step into a no-op.
     */
    var homeMediaViewModel: HomeMediaViewModel? = null
    var homeScreenViewModel: HomeScreenViewModel? = null
    internal var backupStatusViewModel: BackUpStatusCardViewModel? = null
    var flashbacksViewModel: FlashbackViewModel? = null
    @Inject
    lateinit var backupStatusViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var flashbackViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var homeScreenViewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var cloudForLifeRoutable: CloudForLifeApi
    @Inject
    override lateinit var capabilityManager: CapabilityRegistry
    @Inject
    internal lateinit var navHostController: NavHostController
    @Inject
    internal lateinit var topAppBarData: TopBarState


    /**
     * All new-UX branches end here, and each one passes the same extra_home_screen_source flag set
     * to true.
     */
    private fun openFileDetailView(descriptionItem: DescriptionItem?) {
        activityLauncher.launchFileDetailView(this, descriptionItem, bundleOf("extra_home_screen_source" to true))
    }

    /**
     * Photo and video read their flag through featureManagerProvider under
     * "newFileDetailsUxEnabled". Music and documents read "newFilesUxEnabled" from
     * cloudAppFeatureManager, so the two groups can switch independently.
     */
    private fun openPhoto(pictureDescriptionItem: PictureDescriptionItem) {
        if (featureManagerProvider.get().isFeatureEnabled("newFileDetailsUxEnabled")) {
            openFileDetailView(pictureDescriptionItem)
        } else {
            // The legacy photo path builds its query bundle from the item and its local file path,
            // then hands it to GalleryViewActivity.
            val pictureDetailsExtras = intentBuilder.createPictureQueryBundle(
                pictureDescriptionItem, pictureDescriptionItem.localFilePath
            )
            val pictureDetailsIntent = Intent(activity, GalleryViewActivity::class.java)
            pictureDetailsIntent.putExtras(pictureDetailsExtras)
            startActivity(pictureDetailsIntent)
        }
    }

    /**
     * The legacy branch needs a SongDescriptionItem: the cast throws for any other item type.
     * Playback starts as a service, not an activity.
     */
    private fun playMusic(descriptionItem: DescriptionItem?) {
        if(cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")){
            openFileDetailView(descriptionItem)
        }
        else {
            val songIntent = intentBuilder.createSongIntent(
                this,
                descriptionItem as SongDescriptionItem,
                null,
                true,
                true
            )
            startService(songIntent)
        }
    }

    private fun playVideo(movieDescriptionItem: MovieDescriptionItem) {
        if (featureManagerProvider.get().isFeatureEnabled("newFileDetailsUxEnabled")) {
            openFileDetailView(movieDescriptionItem)
        } else {
            val moviePlayerIntent = intentBuilder.createMovieIntentFromPaging(this, movieDescriptionItem, 1, null, null)
            startActivity(moviePlayerIntent)
        }
    }

    /**
     * Three outcomes: the detail view when the new files UX is on, the unsupported-type dialog
     * when no viewer application matches the item's content type, extension and name, and
     * otherwise a generic open through files.
     */
    fun openDocument(descriptionItem: DescriptionItem) {
        if(cloudAppFeatureManager.isFeatureEnabled("newFilesUxEnabled")){
            openFileDetailView(descriptionItem)
        }
        else if (!files.hasViewerApplication(
                log,
                descriptionItem.contentType.type,
                navHostController.context,
                typeRecognized,
                descriptionItem.extension,
                descriptionItem.fileName
            )
        ) {
            showNotSupportedFileTypeWarning()
        } else {
            files.openGenericItem(descriptionItem)
        }
    }

    /**
     * Dispatches on dataClassType: 4 goes to documents, 32 to photos, 64 to videos and 16 to
     * music. For example, an item with type 32 is cast to PictureDescriptionItem and passed to
     * openPhoto, and a type such as 8 falls through to the unsupported-type warning.
     */
    fun openFile(descriptionItem: DescriptionItem) {
        val dct = descriptionItem.dataClassType
        if (dct == 4L) {
            // open document
            openDocument(descriptionItem)
        } else if (dct == 32L) {
            openPhoto(descriptionItem as PictureDescriptionItem)
        } else if (dct == 64L) {
            playVideo(descriptionItem as MovieDescriptionItem)
        } else if (dct == 16L) {
            playMusic(descriptionItem)
        } else {
            showNotSupportedFileTypeWarning()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers for SncConfigManager changes so that onConfigChanged runs. onDestroy removes
        // the same listener.
        apiConfigManager.addConfigChangeListener(this)
    }

    /**
     * super.onResume runs first through homeScreenOnResume, and then the view model refresh steps
     * follow.
     */
    override fun onResume() {
        homeScreenOnResume()
        val backupStatusViewModel = backupStatusViewModel
        backupStatusViewModel?.registerContactListener()
        // The stories location reminder is updated only when server highlights are enabled;
        // otherwise its LiveData keeps its previous value.
        val showPhotoHighlights = featureManagerProvider.get().isServerHighlightsEnabled()
        if (showPhotoHighlights) {
            homeScreenViewModel?.displayStoriesLocationReminder?.value = displayLocationReminderBar()
        }

        if(!featureManagerProvider.get().isFeatureEnabled("backupStatusCapabilityEnabled")) {
            val cloudForLifeRoutable = cloudForLifeRoutable
            if (cloudForLifeRoutable != null) {
            }
        }
        homeMediaViewModel?.update()
        // Recomputed on every resume so that the initial sync alert follows the current sync
        // state.
        homeScreenViewModel?.displayInitialSyncAlert?.value = displayInitialSyncAlert()
    }

    /**
     * Exposes the superclass onResume as a separate callable method.
     */
    fun homeScreenOnResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // On pause, asks the backup status view model to resume any backup that is running.
        backupStatusViewModel?.resumeBackUpIfRunning()
    }

    override fun onStart() {
        super.onStart()
        // Each time the activity starts, the backup card is refreshed and an automatic backup is
        // triggered.
        backupStatusViewModel?.updateBackupStatusCard()
        homeScreenViewModel?.triggerAutoBackUp()
    }

    /**
     * ViewModelProvider keeps one instance per class for this activity, so repeated calls return
     * the same view models. The backup toggle state is updated only after all four models exist.
     */
    internal open fun createViewModels() {
        homeMediaViewModel = ViewModelProvider(this, recentsFactory).get(
            HomeMediaViewModel::class.java
        )
        backupStatusViewModel = ViewModelProvider(this, backupStatusViewModelFactory).get(
            BackUpStatusCardViewModel::class.java
        )
        flashbacksViewModel = ViewModelProvider(this, flashbackViewModelFactory).get(
            FlashbackViewModel::class.java
        )
        homeScreenViewModel = ViewModelProvider(this, homeScreenViewModelFactory).get(
            HomeScreenViewModel::class.java
        )
        backupStatusViewModel?.updateBackUpToggleState()
    }

    /**
     * Depends on createViewModels having run: the LiveData observers attach only to view models
     * that are non-null at this point.
     */
    fun initialize() {
        backupStatusViewModel?.registerListener()
        flashbacksViewModel?.registerStoryReceiver()
        files = filesFactory.create(this@HomeScreenActivity, localFileDao, false)
        registerOpenFileLiveData()
        registerFavoriteViewAllLiveData()
        registerRecentsViewAllLiveData()
        homeScreenViewModel?.displayInitialSyncAlert?.value = displayInitialSyncAlert()
    }

    /**
     * Register favorite view all live data
     */
    private fun registerFavoriteViewAllLiveData() {
        // Every emission opens the favorites screen; the emitted value itself is ignored.
        val favoriteMediaObserver = homeMediaViewModel?.favoritesVisible
        favoriteMediaObserver?.observe(this, Observer {
            showFavoriteScreen()
        })
    }

    /**
     * Register recents view all live data
     */
    internal fun registerRecentsViewAllLiveData() {
        // Every emission opens the recents screen; the emitted value is ignored.
        val favoriteMediaObserver = homeMediaViewModel?.recentsVisible
        favoriteMediaObserver?.observe(this, Observer {
            showRecentsScreen()
        })
    }

    /**
     * Opens each file emitted by the open file live data
     */
    private fun registerOpenFileLiveData() {
        val openFileObserver = homeMediaViewModel?.selectedDescriptionItem
        // The observer asserts that the emitted item is non-null, so a null emission throws
        // instead of being skipped.
        openFileObserver?.observe(this,
            Observer { descriptionItem ->
                openFile(descriptionItem!!)
            })
    }

    /**
     * The stories are refreshed only when the flashback view model reports a state change.
     * Platform notifiers are re-registered on every config change.
     */
    override fun onConfigChanged() {
        val flashbackViewModel = flashbacksViewModel
        if (flashbackViewModel != null && flashbackViewModel.hasStateChanged()) {
            flashbackViewModel.refreshStories()
        }
        cloudNotificationServices.registerPlatformNotifiers()
    }

    /**
     * After the superclass handles the new configuration, the media view model is rebound to this
     * activity and updated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        superHomeScreenOnConfigurationChanged(newConfig)
        homeMediaViewModel?.bindToActivity(this)
        homeMediaViewModel?.update()
    }

    fun superHomeScreenOnConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Order matters: listeners are removed and the media view model is cleared before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        log.error(LOG_TAG, "onDestroy called")
        // Undoes the registration made in onCreate.
        apiConfigManager.removeConfigChangeListener(this)
        backupStatusViewModel?.unRegisterListener()
        homeMediaViewModel = null
        homeScreenActivitySuperOnDestroy()
    }

    fun homeScreenActivitySuperOnDestroy() {
        super.onDestroy()
    }

    /**
     * Adds this activity as a preference listener after the superclass registration, so that
     * onSharedPreferenceChanged receives initial sync updates.
     */
    override fun registerInitialSyncPreferences() {
        super.registerInitialSyncPreferences()
        mPreferencesEndPoint.preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun unRegisterInitialSyncPreferences() {
        super.unRegisterInitialSyncPreferences()
        mPreferencesEndPoint.preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Acts once: the first change to initial_sync_key refreshes the alert, checks the photos
     * permission and then unregisters the preference listener, so later changes are not seen.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        if ("initial_sync_key" == key) {
            homeScreenViewModel?.displayInitialSyncAlert?.value = displayInitialSyncAlert()
            checkAndShowPhotosPermission()
            unRegisterInitialSyncPreferences()
        }
    }

    /**
     * Display Recents screen
     */
    fun showRecentsScreen() {
        // Navigation happens only when homeMediaViewModel is set; the view model itself is not
        // used inside the block.
        homeMediaViewModel?.let {
            navHostController.navigate("")
        }
    }

    fun showFavoriteScreen() {
        // Guarded only by homeScreenViewModel being non-null. The gallery opens with the localized
        // favorites title and the GALLERY_FAVORITES key.
        homeScreenViewModel?.let {
            val favoritesTitle = getString(R.string.favorites_title)
            com.bridato.syncdrive.android.model.device.DeviceUtils.openGallery(this, favoritesTitle, "GALLERY_FAVORITES", 0x0e.toByte())
        }
    }

    /**
     * Display warning dialog for unsupported file types
     */
    fun showNotSupportedFileTypeWarning() {
        // Shared by openFile and openDocument for item types they cannot open.
        dialogFactory.showUnsupportedFileTypeDialog(
            this@HomeScreenActivity
        )
    }

    companion object{
        /**
         * Tag used for the onDestroy log entry.
         */
        private const val LOG_TAG = "HomeScreenActivity"
    }
}
