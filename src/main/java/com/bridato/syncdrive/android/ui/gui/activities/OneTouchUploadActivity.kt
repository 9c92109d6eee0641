/*
 * Receives files and text shared from other apps through ACTION_SEND or ACTION_SEND_MULTIPLE and
 * hands them to the cloud upload action. onCreate first deals with network policy, number changes
 * and the update and terms checks. continueFlow then reads the intent in prepareBeforeUpload,
 * turning each shared URI into a local file URI (resolved through MediaStore or copied into the
 * temp folder) and then into a typed DescriptionItem. Items pass through startFileUpload and
 * doUpload, which either upload at once or relaunch the main app and wait, through a
 * SharedPreferences listener, until the user is logged in. Transfer callbacks delete temp copies
 * once an upload ends, and the activity finishes itself unless a large-file warning is still open.
 */
package com.bridato.syncdrive.android.ui.gui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Toast.LENGTH_SHORT
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.NonNull
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.ApplicationState
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.actions.UploadFileAction
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.DocumentDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.SongDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.local.ContentUriProvider
import com.bridato.syncdrive.android.model.gui.description.local.CursorDescriptionBuilder
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration
import com.bridato.syncdrive.android.model.nab.Exceptions.NabError
import com.bridato.syncdrive.android.model.nab.NabSyncServiceHandlerFactory
import com.bridato.syncdrive.android.model.nab.callback.NabCallback
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.DataStorage2
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper
import com.bridato.syncdrive.android.model.workers.DescriptionQueryService
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils
import com.bridato.syncdrive.android.ui.util.AppUpdateHandler
import com.minonia.android.exceptions.FileTooLargeException
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.scanpathalbums.ScanPathSourceTagger
import com.minonia.android.features.screenshotsalbum.ScreenshotClassifier
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.tos.TermsOfServiceManager
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferAction
import com.minonia.mobilecomponents.android.dvtransfer.action.TransferActionListener
import com.minonia.mobilecomponents.android.dvtransfer.upload.action.CloudAppUploadAction
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastMaker
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Serves as the listener for the upload actions it starts. It also listens to preferences: to the
 * nab preferences while resumed, and to whichever store doUpload picks while it waits for login.
 */
open class OneTouchUploadActivity :
    RootActivity(),
    TransferActionListener,
    SharedPreferences.OnSharedPreferenceChangeListener {
    @JvmField
    @Inject
    var mNabSyncServiceHandlerFactory: NabSyncServiceHandlerFactory? = null

    @JvmField
    @Inject
    var mPreferenceManager: PreferenceManager? = null

    @JvmField
    @Inject
    var mAuthenticationStorage: AuthTokenStorage? = null

    @JvmField
    @Inject
    var mIntentActivityManager: NativeIntegration? = null

    /**
     * Answers, through isSizeAllowed, whether a file size may be uploaded; its nullable answer is
     * handled differently at each call site below.
     */
    @JvmField
    @Inject
    var mFileController: DescriptionQueryService? = null

    @JvmField
    @Inject
    var mToastFactory: ToastMaker? = null

    @JvmField
    @Inject
    var dialogFactory: DialogFactory? = null

    @JvmField
    @Inject
    var descriptionItemBuilder: CursorDescriptionBuilder? = null

    @JvmField
    @Inject
    var mNabUiUtils: NabUiUtils? = null

    @JvmField
    @Inject
    var mPreferencesEndPoint: PreferencesApi? = null

    @Inject
    @JvmField
    var mDataStorage: DataStorage2? = null

    /**
     * Queries MediaStore and turns shared content URIs into file URIs or temp copies.
     */
    @Inject
    @JvmField
    var mediaStoreHelper: MediaFileUtils? = null

    /**
     * Builds the upload action that doUploadHelper runs; performAction requires it to be an
     * UploadFileAction.
     */
    @Inject
    @JvmField
    var uploadFileActionHelper: CloudAppUploadAction? = null

    @Inject
    @JvmField
    var syncConfigurationPrefHelperProvider: Provider<SyncConfigurationPrefHelper>? = null

    @Inject
    lateinit var mBaseActivityUtils: ActivityLayoutAndDialogHelper

    @JvmField
    @Inject
    var assetScannerUtil: MediaQueryHelper? = null

    @Inject
    @JvmField
    var screenshotsIdentifier: ScreenshotClassifier? = null

    @Inject
    @JvmField
    var scanPathAlbumSourceIdentifier: ScanPathSourceTagger? = null

    @Inject
    @JvmField
    var termsOfServicesManager: TermsOfServiceManager? = null

    @Inject
    @JvmField
    var appUpdateHandler: AppUpdateHandler? = null

    @Inject
    @JvmField
    var featureManagerProvider: Provider<FeatureConfig>? = null

    @Inject
    @JvmField
    var mLocalDetailDescriptionFactory: ContentUriProvider? = null

    @Inject
    @JvmField
    var appFeedbackManager: AppFeedbackManager? = null

    @Inject
    lateinit var reachability: ReachabilityMonitor

    @Inject
    @JvmField
    var intentFactory: IntentFactory? = null
    /**
     * When set, the next createDescriptionItem call builds a DocumentDescriptionItem whatever the
     * MIME type, then clears the flag; it is set when a shared URI could not be turned into a file
     * URI.
     */
    private var mForceDocument = false

    /**
     * Paths of shared videos, collected by createDescriptionItem and passed to the media scanner
     * by scanVideoListIfAnyPaths. It stays null until continueFlow creates it, so
     * createDescriptionItem must not run earlier.
     */
    @JvmField
    var mVideoList: LinkedList<String?>? = null
    /**
     * Guards every read and write of mVideoList.
     */
    private val videosScanLock = Any()
    /**
     * Items held while the main app is relaunched for login; onSharedPreferenceChanged uploads
     * them and then clears this field.
     */
    private var mItemsToUpload: ArrayList<DescriptionItem>? = null
    /**
     * The preference store doUpload listens on while waiting; the listener is removed once the
     * held upload starts.
     */
    private var mPreferences: SharedPreferences? = null

    /**
     * Routing, traced: with the wifi-only setting on, some network allowed and no WiFi, a cellular
     * prompt appears (the newer one when mobileDataAlertPromptEnabled is set). Otherwise, with
     * checkMDNChange enabled, the flow waits on the update and terms call. With neither condition,
     * the intent is handled at once.
     */
    override fun onCreate(savedState: Bundle?) {
        superOnCreateOneTouchUpload(savedState)
        // Nothing else runs when exited is already set after the base onCreate.
        if (exited) return
        val isWifiOnly = syncConfigurationPrefHelperProvider!!.get().isSettingEnabled("is.wifi.on")
        val isWifiConnected = reachability.isNetworkAllowed("WiFi")
        if (reachability.isNetworkAllowed("Any") && isWifiOnly && !isWifiConnected) {
            if (featureManagerProvider!!.get().isFeatureEnabled("mobileDataAlertPromptEnabled")) {
                showNewCellularBackupConfirmDialog()
            } else {
                showErrorOnMobileDataDialog()
            }
        } else if (featureManagerProvider!!.get().isFeatureEnabled("checkMDNChange")) {
            // A true result from checkMDNChange(true) ends this path here; only false goes on to
            // the update and terms check.
            if (!mNabUtil.checkMDNChange(true)) {
                performUpdateCheckAndTOS()
            }
        } else {
            continueFlow()
        }
    }

    override fun onDestroy() {
        superOnDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the nab preferences notify this activity only while it is in
        // the foreground.
        mNabUiUtils!!.nabPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        mNabUiUtils!!.nabPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returns true for any state, including null.
     */
    override fun isApplicationStateValidForActivity(activityState: ApplicationState?): Boolean {
        return true
    }

    /**
     * Both watched keys lead to the same test: the held upload runs only when nab is authenticated
     * and the user is logged in. Any other key, or a failed test, leaves mItemsToUpload waiting.
     * Example: nab_auth_status_key changes, isNabAuthenticated and isUserLoggedIn are both true,
     * so the held list is uploaded once and the listener is removed.
     */
    public override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        var shouldDoUpload = false
        if ("user_login_status_key" == key) {
            shouldDoUpload = mPreferenceManager!!.isNabAuthenticated()
        } else if ("nab_auth_status_key" == key) {
            shouldDoUpload = mPreferenceManager!!.isNabAuthenticated()
        }
        if (shouldDoUpload) {
            val loginStatus = mPreferenceManager!!.isUserLoggedIn()
            log.debug(LOG_TAG, "onSharedPreferenceChanged, login status: %b", loginStatus)
            if (loginStatus) {
                // doUpload runs its login and location checks again before anything is sent.
                doUpload(mItemsToUpload)
                mItemsToUpload = null
                mPreferences?.unregisterOnSharedPreferenceChangeListener(this)
            }
        }
    }

    /**
     * Builds a base item from the URI scheme. File URIs read name, size and date from the file.
     * http(s) URIs are refused with a toast. Content URIs are looked up in MediaStore, with a
     * fallback item that holds only the URI string. Every refusal returns a bare
     * DescriptionItem().
     */
    protected fun getDescriptionItemFromURI(uri: Uri, type: String?): DescriptionItem {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> {
                // Files inside the app's own data directory are refused, so another app cannot
                // share a path that points into this app's data.
                if (isAppPrivateFileUri(uri)) {
                    log.warn(LOG_TAG, "getDescriptionItemFromURI: file uri in application data folder ignored")
                    return DescriptionItem()
                }
                val filePath = uri.path
                val descItem = DescriptionItem().apply {
                    localFilePath = filePath
                    // The date is the file's last-modified time; the given type and the file
                    // length together become the content type.
                    creationDate = Date(File(filePath!!).lastModified())
                    fileName = File(filePath).name
                    contentType = ContentType(type, File(filePath).length())
                    title = Path.retrieveFileNameFromPath(filePath)
                }
                descItem
            }

            "http", "https" -> {
                // Remote URLs are not downloaded; the user sees a toast and an empty item comes
                // back.
                mToastFactory!!.makeToastFromText(LENGTH_SHORT, getString(R.string.cant_upload_from_cloud_toast)).show()
                DescriptionItem()
            }

            else -> {
                if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                    log.debug(LOG_TAG, "getDescriptionItemFromURI() : media store content uri")
                    // A readable first row is turned into the item by descriptionItemBuilder. The
                    // return inside try still runs the finally block, so the cursor is closed on
                    // every path.
                    val cursor = mediaStoreHelper!!.queryFileColumns(uri)
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                return descriptionItemBuilder!!.buildDescriptionItem(cursor, uri)
                            }
                        } catch (e: Exception) {
                            log.error(LOG_TAG, "Exception getting file information from MediaStore: ", e)
                        } finally {
                            cursor.close()
                        }
                    }
                    // getUriSize is called only as a probe: if reading the size throws, the URI is
                    // treated as unreadable and an empty item is returned. Its value is not used.
                    try {
                        mediaStoreHelper!!.getUriSize(uri)
                    } catch (e: Exception) {
                        return DescriptionItem()
                    }
                    // In the fallback, the content URI string itself is stored as the local file
                    // path, so createDescriptionItem still gets a non-null path.
                    val localFilePath = uri.toString()
                    val descItem = DescriptionItem().apply {
                        File(localFilePath).let {
                        }
                        this.localFilePath = localFilePath
                    }
                    return descItem
                } else {
                    log.debug(LOG_TAG, "getDescriptionItemFromURI: non media store content uri(%s)", uri)
                }
                DescriptionItem()
            }
        }
    }

    protected fun createDescriptionItem(uriLocal: Uri, type: String?, action: String): DescriptionItem? {
        var descItem: DescriptionItem
        val desc = getDescriptionItemFromURI(uriLocal, type)
        // A missing local path ends here with null; both callers then skip the item.
        val filePath = desc.getLocalFilePath() ?: return null
        var extension = "Unknown"
        // The extension is everything after the last dot, so 'photo.jpg' gives 'jpg', while a path
        // with no dot keeps 'Unknown'.
        val lastDotPos = filePath.lastIndexOf('.')
        if (lastDotPos > 0) {
            extension = filePath.substring(lastDotPos + 1)
        }
        log.debug(LOG_TAG, "ext=%s", extension)
        var recognizedType = type
        // Generic types are detected again from the URI and extension, and so is every item of a
        // multi-share, whose intent type covers the whole batch. The result is written back into
        // the base item's content type, so it is copied below.
        if ("*/*" == type || "application/octet-stream" == type ||
            action.equals(Intent.ACTION_SEND_MULTIPLE, ignoreCase = true)
        ) {
            recognizedType = mApiConfigManager.getMimeType(uriLocal, extension)
            desc.getContentType().setType(recognizedType)
        }
        log.debug(LOG_TAG, "Uploading:  type=%s, recognizedType=%s, uri=%s, path=%s", type, recognizedType, uriLocal, filePath)
        // Types match by substring, so 'image/png' takes the picture branch, while a null or
        // unmatched type becomes a document.
        if (!mForceDocument) {
            if (recognizedType != null && recognizedType.contains("image")) {
                // isSourceTypeGallery later adds Source=Gallery to the relaunch intent.
                isSourceTypeGallery = true
                descItem = PictureDescriptionItem()
                descItem.setIdPathFile(uriLocal.toString())
                // Screenshot classification and scan-path tagging both work from the resolved file
                // path.
                screenshotsIdentifier!!.classify(descItem as PictureDescriptionItem, filePath)
                prepareItemId(uriLocal, descItem, "image")
                scanPathAlbumSourceIdentifier!!.tagScanPathSource(filePath, descItem)
            } else if (recognizedType != null && recognizedType.contains("video")) {
                isSourceTypeGallery = true
                // The lock is needed because mVideoList is shared with scanVideoListIfAnyPaths.
                synchronized(videosScanLock) {
                    mVideoList!!.add(uriLocal.path)
                }
                descItem = MovieDescriptionItem()
                descItem.setIdPathFile(uriLocal.toString())
                scanPathAlbumSourceIdentifier!!.tagScanPathSource(filePath, descItem)
            } else if (recognizedType != null && recognizedType.contains("audio")) {
                descItem = SongDescriptionItem()
                descItem.setIdPathFile(uriLocal.toString())
            } else {
                descItem = DocumentDescriptionItem()
                descItem.setExtension(extension)
                descItem.setIdPathFile(uriLocal.toString())
            }
        } else {
            descItem = DocumentDescriptionItem()
            descItem.setExtension(extension)
            descItem.setIdPathFile(uriLocal.toString())
        }
        descItem.setCreationDate(desc.getCreationDate())
        descItem.setFileName(desc.getFileName())
        descItem.setContentType(desc.getContentType())
        descItem.setTitle(desc.getTitle())
        descItem.setSize(desc.size)
        // Both uri and localFilePath get the resolved path; deleteFileIfNeeded later checks
        // localFilePath against the temp folder.
        descItem.setUri(filePath)
        descItem.setLocalFilePath(filePath)
        // Cleared so that forcing applies to this one item only.
        mForceDocument = false
        return descItem
    }

    /**
     * Runs once the network, number and update checks allow it.
     */
    internal fun continueFlow() {
        // An intent launched from history is an old share, so the main app is opened instead of
        // the share being handled a second time.
        if (isIntentConsumed()) {
            doRelaunchApp(null)
            finish()
            return
        }
        // Must be created before prepareBeforeUpload, because createDescriptionItem adds video
        // paths to it.
        mVideoList = LinkedList()
        prepareBeforeUpload()
    }

    /**
     * Handles ACTION_SEND_MULTIPLE. Each EXTRA_STREAM URI is filtered, turned into a file URI,
     * described and size-checked, and the accepted items go into one upload. Returns false when a
     * large-file dialog is shown, so the caller leaves finishing to that dialog's OK button.
     * Example: three streams with one too large give an upload of two and a dialog naming the
     * third.
     */
    protected fun performURIListAction(
        intent: Intent,
        type: String?,
        action: String
    ): Boolean {
        val lDescItems = ArrayList<DescriptionItem>()
        val extraStreams = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
        var needNotifyToShowToast = false
        if (extraStreams != null && !extraStreams.isEmpty()) {
            val largeFileNames: ArrayList<String> = ArrayList()
            for (parcel in extraStreams) {
                var extraStreamUri = parcel as Uri
                // Private file URIs are skipped without any message.
                if (isAppPrivateFileUri(extraStreamUri)) {
                    log.warn(LOG_TAG, "performURIListAction: file uri in application data folder ignored")
                    continue
                }
                // Guessed from the URI text only; '.../video/media/12' gives 'video'.
                val attachmentType = getTypeFromUriStream(extraStreamUri.toString())
                // First tries to map the URI to a MediaStore entry; getUri returns a matching
                // MediaStore URI, or the input URI unchanged.
                var newFileUri = mediaStoreHelper!!.prepareContentUriAsFileUri(extraStreamUri, attachmentType) { streamUri, mimeType, dateAdded ->
                    getUri(
                        streamUri!!,
                        mimeType,
                        dateAdded
                    )
                }
                try {
                    // When no file URI came back, the content is copied into the temp folder. The
                    // size check runs during copying and can throw FileTooLargeException, which
                    // skips the item and records its name.
                    if (newFileUri == null) {
                        // createFileUriFromUri already checks max file size
                        newFileUri = mediaStoreHelper!!.saveContentUriToFile(
                            extraStreamUri,
                            tmpFolderPath
                        ) { size: Long, filename: String? -> isFileSizeNotValid(size, filename) }
                    }
                } catch (f: FileTooLargeException) {
                    largeFileNames.add(f.getFileName())
                    needNotifyToShowToast = true
                    continue
                }
                if (newFileUri != null) {
                    log.info(LOG_TAG, "created file uri.")
                    extraStreamUri = newFileUri
                } else {
                    log.info(LOG_TAG, "force document - can't create file uri from uri=%s", extraStreamUri)
                    // Neither step produced a file URI, so this item is described as a document.
                    mForceDocument = true
                }
                // Read permission on the final URI is granted to this app's own package before the
                // item is described.
                applicationContext.grantUriPermission(packageName, extraStreamUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                log.info(LOG_TAG, "STREAM uri=%s", extraStreamUri)
                val desc = createDescriptionItem(extraStreamUri, type, action)
                if (desc != null) {
                    // With the size-check feature off, every described item is kept. With it on, a
                    // null answer from isSizeAllowed drops the item without listing it.
                    if (!featureManagerProvider!!.get().isFeatureEnabled("file_size_check_one_touch_upload")) {
                        lDescItems.add(desc)
                    } else {
                        val isAllowed = mFileController!!.isSizeAllowed(desc.getFileSize())
                        if (isAllowed != null) {
                            if (!isAllowed) {
                                largeFileNames.add(desc.getFileName())
                                needNotifyToShowToast = true
                            } else {
                                lDescItems.add(desc)
                            }
                        }
                    }
                }
            }
            // Scans the collected video paths before the upload starts.
            scanVideoListIfAnyPaths()
            log.debug(LOG_TAG, "user is logged mulbtin, try to do a backup")
            // Called even when no item was accepted; the empty list reaches doUpload all the same.
            startFileUpload(lDescItems)
            // Returning false leaves the activity open for the warning dialog; when no file was
            // too large, the caller finishes.
            if (needNotifyToShowToast && featureManagerProvider!!.get().isFeatureEnabled("file_size_check_one_touch_upload")) {
                showErrorOnLargeFileBackup(largeFileNames)
                return false
            }
        }
        return true
    }

    /**
     * Reads the incoming intent. ACTION_SEND takes one stream, or a text that is saved as a .txt
     * file; ACTION_SEND_MULTIPLE goes to performURIListAction. Any other action, a missing type,
     * or an intent with neither stream nor text uploads nothing. needFinish stays true unless a
     * large-file dialog is left open, in which case that dialog's OK button finishes instead.
     */
    private fun prepareBeforeUpload() {
        var intent = getIntent()
        if (null == intent) {
            log.info(LOG_TAG, "oh no! intent == null")
        } else {
            log.info(LOG_TAG, "intent != null")
            var needFinish = true
            val hasRequiredExtraStream = intent.hasExtra(Intent.EXTRA_STREAM)
            val hasRequiredExtraText = intent.hasExtra(Intent.EXTRA_TEXT)
            if (hasRequiredExtraStream) {
                log.debug(LOG_TAG, "this intent DOES have required Extra(Intent.EXTRA_STREAM)")
            }
            if (hasRequiredExtraText) {
                log.debug(LOG_TAG, "this intent DOES have required Extra(Intent.EXTRA_TEXT)")
            }
            log.info(LOG_TAG, "intent type=%s", intent.type)
            if ((hasRequiredExtraStream || hasRequiredExtraText)) {
                var type = intent.type
                // Without an intent type nothing is uploaded, though the activity still finishes.
                if (type != null) {
                    var uri: Uri? = null
                    val action = intent.action
                    var newFileUri: Uri? = null
                    if (Intent.ACTION_SEND == action) {
                        if (hasRequiredExtraStream) {
                            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
                            applicationContext.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            log.info(LOG_TAG, "STREAM uri=%s", uri)
                            // A private file URI is dropped here, which skips every later step
                            // that needs a URI.
                            if (isAppPrivateFileUri(uri)) {
                                log.warn(LOG_TAG, "prepareBeforeUpload: file uri in application data folder ignored")
                                uri = null
                            }
                        } else {
                            // An absent EXTRA_TEXT returns at once, before the feedback event and
                            // without finishing.
                            val text: CharSequence = intent.getCharSequenceExtra(Intent.EXTRA_TEXT) ?: return
                            val stringText = text.toString()
                            log.info(LOG_TAG, "Intent.EXTRA_TEXT=%s", stringText)
                            // The text is written to a temp .txt file and uploaded as that file;
                            // the result is null on an I/O failure.
                            uri = createUriFromPlainText(stringText)
                            log.info(LOG_TAG, "streamUri=%s", uri)
                        }
                        // Same MediaStore mapping as the multi-share path, but using the intent
                        // type instead of a guess from the URI.
                        newFileUri = mediaStoreHelper!!.prepareContentUriAsFileUri(uri, type) { streamUri, mimeType, dateAdded ->
                            getUri(
                                streamUri!!,
                                mimeType,
                                dateAdded
                            )
                        }
                        if (newFileUri != null) {
                            log.info(LOG_TAG, "created file uri.")
                            uri = newFileUri
                        } else if (uri != null) {
                            try {
                                newFileUri = mediaStoreHelper!!.saveContentUriToFile(uri, tmpFolderPath) { size: Long, filename: String? -> isFileSizeNotValid(size, filename) }
                                if (newFileUri != null) {
                                    log.info(LOG_TAG, "created file uri.")
                                    uri = newFileUri
                                } else {
                                    log.info(LOG_TAG, "force document - can't create file uri from uri=%s", uri)
                                    mForceDocument = true
                                }
                            } catch (f: FileTooLargeException) {
                                val largeFileNames: ArrayList<String> = ArrayList()
                                largeFileNames.add(f.getFileName())
                                showErrorOnLargeFileBackup(largeFileNames)
                                uri = null
                                needFinish = false
                            }
                        }
                        if (uri != null) {
                            // createDescriptionItem runs before the video scan, so a shared
                            // video's path is already in mVideoList.
                            val desc = createDescriptionItem(uri, type, action)
                            scanVideoListIfAnyPaths()
                            log.debug(LOG_TAG, "user is logged in, try to do add backup")
                            if (desc != null) {
                                // A null answer from isSizeAllowed starts no upload and shows no
                                // warning, and the activity still finishes.
                                if (featureManagerProvider!!.get().isFeatureEnabled("file_size_check_one_touch_upload")) {
                                    val isAllowed = mFileController!!.isSizeAllowed(desc.getFileSize())
                                    if (isAllowed != null) {
                                        if (!isAllowed) {
                                            val largeFileNames: ArrayList<String> = ArrayList()
                                            largeFileNames.add(desc.getFileName())
                                            showErrorOnLargeFileBackup(largeFileNames)
                                            needFinish = false
                                        } else {
                                            startFileUpload(desc)
                                        }
                                    }
                                } else {
                                    startFileUpload(desc)
                                }
                            }
                        }
                    } else if (Intent.ACTION_SEND_MULTIPLE == action) {
                        // A multi-share needs streams; text alone returns without finishing.
                        if (!hasRequiredExtraStream) {
                            log.info(
                                LOG_TAG,
                                "SEND_MULTIPLE: but EXTRA_TEXT and NO EXTRA_STREAM?! it should not happen - returning"
                            )
                            return
                        } else {
                            // needFinish takes the list path's result, which is false only while
                            // its large-file dialog is open.
                            needFinish = performURIListAction(intent, type, action)
                        }
                    }
                }
            }
            // The feedback event is recorded for every intent that reaches here, whether or not an
            // upload started.
            if (appFeedbackManager != null) {
                appFeedbackManager!!.onEvent("CLOUD_APP_INTERACTIONS")
            }
            if (needFinish) {
                finish()
            }
        }
    }

    /**
     * When an update is enabled, the flow stops here. Otherwise one nab service call is made, and
     * continueFlow runs after it whether the call succeeds or fails, so the share goes on either
     * way.
     */
    internal fun performUpdateCheckAndTOS() {
        if (appUpdateHandler!!.isUpdateEnabled()) {
            return
        }
        val params = HashMap<String, Any>()
        params["appInForeground"] = true
        // An unprovisioned state adds type=config to the call.
        if (!mNabUtil.isStateProvisioned()) {
            params["type"] = "config"
        }
        val callback: NabCallback = object : NabCallback {
            public override fun onNabCallSuccess(responseCode: Int, responseData: Map<String, Any>?) {
                continueFlow()
            }

            public override fun onNabCallFail(exception: NabError?) {
                continueFlow()
            }
        }
        mNabSyncServiceHandlerFactory!!.create(callback).makeServiceCall(26, params)
    }

    /**
     * Looks up the MediaStore id and orientation for the picture. A null lookup leaves the item
     * unchanged, and an empty orientation is not copied; the pair's first value must be an Int.
     */
    @SuppressLint("InlinedApi")
    protected fun prepareItemId(uriLocal: Uri, descItem: PictureDescriptionItem, type: String) {
        val idAndOrientation = mediaStoreHelper!!.getIdAndOrientation(uriLocal, type, OneTouchUploadPhoneStorageFunction(this))
        if (idAndOrientation != null) {
            descItem.setId((idAndOrientation.first as Int)!!.toLong())
            val orientation = idAndOrientation.second as String?
            if (!TextUtils.isEmpty(orientation)) {
                descItem.setOrientation(orientation)
            }
        }
    }

    /**
     * Clears the upload flag, then decides on the UI thread. Logged in with a location URI: upload
     * now. Logged in without one: relaunch with the anonymous action and wait on
     * mPreferencesEndPoint's store. Not logged in: relaunch, mark login false, and wait on
     * GeneralPref. onSharedPreferenceChanged later resumes the held list.
     */
    internal fun doUpload(list: ArrayList<DescriptionItem>?) {
        mApiConfigManager.setUploadFlag(false)
        runOnUiThread(object : Runnable {
            override fun run() {
                // Skipped entirely if the activity has been destroyed by the time the runnable
                // runs.
                if (!isDestroyed) {
                    if (mPreferenceManager!!.isUserLoggedIn()) {
                        val emptyLocationUri = TextUtils.isEmpty(mApiConfigManager.locationUri)
                        if (!emptyLocationUri) {
                            log.debug(LOG_TAG, "trying to upload now")
                            doUploadHelper(list)
                        } else {
                            log.debug(LOG_TAG, "calling relaunchApp(...) because (emptyLocationUri:%b) == true", emptyLocationUri)
                            relaunchAndListen(mIntentActivityManager!!.getActionAnonymous(), true)
                        }
                    } else {
                        log.debug(LOG_TAG, "user login: %b", false)
                        relaunchAndListen(null, false)
                    }
                }
            }

            // Stores the list in mItemsToUpload before relaunching, so the preference listener can
            // pick it up later.
            private fun relaunchAndListen(actionAnonymous: String?, nabInit: Boolean) {
                mItemsToUpload = list
                doRelaunchApp(actionAnonymous)
                if (!nabInit) {
                    mAuthenticationStorage!!.setUserLoginStatus(false)
                    mPreferences = applicationContext.getSharedPreferences("GeneralPref", Context.MODE_PRIVATE)
                    (mPreferences as SharedPreferences?)!!.registerOnSharedPreferenceChangeListener(this@OneTouchUploadActivity)
                } else {
                    mPreferences = mPreferencesEndPoint!!.getPreferences()
                    (mPreferences as SharedPreferences?)!!.registerOnSharedPreferenceChangeListener(this@OneTouchUploadActivity)
                }
            }
        })
    }

    override fun actionProgress(action: TransferAction?, progress: Int) {}
    /**
     * Both error callbacks and actionPerformed end the same way: temp copies of the uploaded items
     * are deleted.
     */
    override fun actionError(action: TransferAction, errorCode: Int): Boolean {
        log.debug(LOG_TAG, "actionError, errorCode = %d", errorCode)
        deleteFileIfNeeded(action)
        return false
    }

    override fun actionPause(code: Int) {
        // Pause codes are only logged; the transfer state is left unchanged.
        log.warn(LOG_TAG, "actionPause(0x%x): ignored", code)
    }

    open fun actionError(action: TransferAction): Boolean {
        log.debug(LOG_TAG, "actionError")
        deleteFileIfNeeded(action)
        return false
    }

    override fun actionPerformed(action: TransferAction): Boolean {
        log.debug(LOG_TAG, "actionPerformed")
        deleteFileIfNeeded(action)
        return false
    }

    /**
     * Resolves a shared URI to a MediaStore row. At both call sites the second argument receives
     * the lambda's mimeType, so 'image/jpeg' selects the images collection. If either the
     * collection or mDataStorage's filter URI differs from the input, a media URI built with
     * dateAdded is queried and returned when it has a row. Otherwise the input URI comes back
     * unchanged.
     */
    private fun getUri(uri: Uri, filePath: String?, dateAdded: Long): Uri {
        var mediaUri = uri
        var isFileUri = false
        if (filePath != null) {
            mediaUri = if (filePath.contains("image", ignoreCase = false)) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else if (filePath.contains("video", ignoreCase = false)) {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            } else if (filePath.contains("audio", ignoreCase = false)) {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            } else {
                uri
            }
        }

        val filterUri = mDataStorage!!.getMediaStoreUri(uri, filePath)
        // !== compares object identity: the branches above return the very same uri object when
        // nothing matched.
        if (mediaUri !== uri || filterUri !== uri) {
            val fileUri = mediaStoreHelper!!.buildMediaUri(mediaUri, filterUri, dateAdded, true)
            val cursor = mediaStoreHelper!!.queryFileColumns(fileUri)
            if (cursor != null) {
                cursor.use { it ->
                    if (it.moveToFirst()) {
                        isFileUri = true
                    }
                }
            }
            if (isFileUri) {
                return fileUri
            }
        }
        return uri
    }

    /**
     * Temp copies and generated text files go here. deleteFileIfNeeded deletes only paths that
     * start with this prefix, and isAppPrivateFileUri exempts it.
     */
    internal val tmpFolderPath: String
        /**
         * this method returns a path to the tmp application folder
         */
        @NonNull
        get() = mDataStorage!!.getStorageRootPath() + "Cache/.Temp"

    /**
     * Wraps a single item in a list, so both entry points share doUpload.
     */
    internal fun startFileUpload(item: DescriptionItem) {
        log.debug(LOG_TAG, "startFileUpload(DescriptionItem)")
        val descItems = ArrayList<DescriptionItem>()
        descItems.add(item)
        startFileUpload(descItems)
    }

    internal fun startFileUpload(items: ArrayList<DescriptionItem>) {
        log.debug(LOG_TAG, "startFileUpload(ArrayList<DescriptionItem>)")
        doUpload(items)
    }

    /**
     * Opens this package's launcher intent with the given action, where null clears the action; it
     * throws if the package has no launch intent.
     */
    private fun doRelaunchApp(action: String?) {
        val intent =
            packageManager.getLaunchIntentForPackage(
                applicationContext.packageName
            )!!
        if (isSourceTypeGallery) {
            intent.putExtra("Source", "Gallery")
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = action
        startActivity(intent)
    }

    /**
     * A batch marks every item as backup and manual; a single item is marked only as manual. Items
     * are then sorted smallest first, so sizes 300, 100, 200 upload as 100, 200, 300. The list
     * travels under folder_items, which deleteFileIfNeeded reads back.
     */
    internal fun doUploadHelper(items: ArrayList<DescriptionItem>?) {
        if (!items.isNullOrEmpty()) {
            val params = map
            if (1 < items.size) {
                for (desc in items) {
                    desc.setBackup(true)
                    desc.setManualUpload(true)
                }
            } else {
                items[0].setManualUpload(true)
            }
            items.sortWith(DescriptionItemSizeComparator())
            params["folder_items"] = items

            val uplVideosAction = uploadFileActionHelper!!.createCloudAppAction(this)
            params["one_touch_upload"] = true
            performAction(uplVideosAction, params)
        } else {
            log.warn(LOG_TAG, "empty upload list, ignore!")
        }
    }

    /**
     * The cast fails for any action that is not an UploadFileAction; this activity is passed in as
     * the listener.
     */
    internal fun performAction(action: TransferAction, params: MutableMap<String, Any>) {
        (action as UploadFileAction).performUpload(params, this)
    }

    /**
     * Each read returns a new, empty container.
     */
    internal val descriptionContainer: DescriptionContainer<DescriptionItem>
        get() = DescriptionContainer()

    /**
     * Listeners are stored in AlertActivity under the same id that the intent carries, which links
     * the dialog's buttons back to this activity.
     */
    internal fun showErrorOnMobileDataDialog() {
        val id = "oneTouchUploadNetworkError"
        AlertActivity.addListeners(id,
            DialogInterface.OnClickListener { _, _ ->
                processErrorDialogPositiveButton()
            },
            DialogInterface.OnClickListener { _, _ ->
                processErrorDialogNegativeButton()
            })
        startActivity(getAlertActivityIntent(id))
    }

    /**
     * Called only from onCreate, which matters because AndroidX allows registerForActivityResult
     * only before the activity is started. RESULT_OK continues like a yes; any other result,
     * including back, finishes the activity.
     */
    private fun showNewCellularBackupConfirmDialog() {
        val intent = intentFactory!!.createIntent(this, BackupOnMobileQuestionActivity::class.java)
        intent.putExtra("shouldUploadByCaller", true)
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                processErrorDialogPositiveButton()
            } else {
                processErrorDialogNegativeButton()
            }
        }.launch(intent)
    }

    /**
     * A yes on either cellular prompt runs checkMDNChange and, when it returns false, the update
     * and terms check, whatever the checkMDNChange feature flag says.
     */
    internal fun processErrorDialogPositiveButton() {
        log.debug(LOG_TAG, "onClick(OK) on wifi dialog ")
        if (!mNabUtil.checkMDNChange(true)) {
            performUpdateCheckAndTOS()
        }
    }

    internal fun processErrorDialogNegativeButton() {
        log.debug(LOG_TAG, "onClick(Cancel) on wifi dialog ")
        finish()
    }

    /**
     * The message is the two autosync strings joined by a newline; NEW_TASK together with
     * MULTIPLE_TASK starts the alert in its own task.
     */
    internal fun getAlertActivityIntent(id: String?): Intent {
        return Intent(this, AlertActivity::class.java).apply {
            putExtra("id", id)
            putExtra("ismsgstringreceived", true)
            putExtra("title", R.string.wifi_dialog_title)
            val strMessage = getString(R.string.autosync_switching_message1)
                .plus("\n").plus(getString(R.string.autosync_switching_message2))
            putExtra("message", strMessage)
            putExtra("actionbuttontext", R.string.yes)
            putExtra("cancelbuttontext", R.string.no)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
    }

    /**
     * Each read gives a fresh builder holding the warning heading followed by a newline.
     */
    protected val stringBuilder: StringBuilder
        get() {
            val strbuf = StringBuilder(getString(R.string.warning_too_large_upload_head))
            strbuf.append("\n")
            return strbuf
        }

    /**
     * Example: ['a.mp4', 'b.jpg'] gives the heading, a newline, then 'a.mp4, b.jpg'; an empty list
     * gives only the heading line.
     */
    protected fun getPathsAsString(dirList: List<String>): String {
        val strbuf = stringBuilder
        val len = dirList.size
        for (i in 0 until len) {
            strbuf.append(dirList[i])
            if (i < len - 1) {
                strbuf.append(", ")
            }
        }
        return strbuf.toString()
    }

    /**
     * Orders by file size ascending, with null items counted as size 0.
     */
    private class DescriptionItemSizeComparator : Comparator<DescriptionItem?> {
        override fun compare(lhs: DescriptionItem?, rhs: DescriptionItem?): Int {
            val lhsFileSize = if (lhs != null) lhs.getFileSize() else 0L
            val rhsFileSize = if (rhs != null) rhs.getFileSize() else 0L
            return if (lhsFileSize > rhsFileSize) 1 else if (lhsFileSize < rhsFileSize) -1 else 0
        }
    }

    // Return empty MAP
    internal val map: MutableMap<String, Any>
        get() = HashMap()

    /**
     * Copies and clears the list under the lock, so each collected path is scanned once.
     */
    internal fun scanVideoListIfAnyPaths() {
        synchronized(videosScanLock) {
            if (mVideoList != null && !mVideoList!!.isEmpty()) {
                scanFiles(mVideoList!!.toTypedArray())
                mVideoList!!.clear()
            }
        }
    }

    internal fun scanFiles(sPaths: Array<String?>) {
        // With null MIME types and a null callback, the scanner infers the types itself and no
        // result is awaited.
        MediaScannerConnection.scanFile(applicationContext, sPaths, null, null)
    }

    /**
     * The dialog cannot be cancelled, so only OK closes it, and OK finishes the activity.
     */
    internal fun showErrorOnLargeFileBackup(largeFiles: ArrayList<String>) {
        val title = getString(R.string.warning)
        val message = getPathsAsString(largeFiles)
        val okText = getString(R.string.ok)
        val listenerOk = DialogInterface.OnClickListener { dialogInterface, _ ->
            log.debug(LOG_TAG, "dismiss dialog")
            dialogInterface.dismiss()
            finish()
        }
        val dialog = DialogFactory.createAlertDialog(this, title, message, okText, listenerOk)
        dialog.setOwnerActivity(this)
        dialog.setCancelable(false)
        dialogFactory!!.postDismissOnUiThread(this, dialog)
    }

    /**
     * Writes the shared text to a .txt file in the temp folder, named from its first 10
     * characters. Example: 'Hello World again' takes 'Hello Worl' and gives 'hello_worl.txt'. An
     * existing file with that name is replaced, and null is returned on an I/O failure.
     */
    fun createUriFromPlainText(text: String): Uri? {
        log.info(LOG_TAG, "createUriFromPlainText text=%s", text)
        try {
            val maxChars = 10
            val length = if (maxChars >= text.length) text.length else maxChars
            // path separators in the shared text must not end up as folders in the file name
            val fileName = text.substring(0, length).lowercase(Locale.getDefault()).trim { it <= ' ' }
                .replace(" ", "_").replace(File.separator, "_") + ".txt"
            log.info(LOG_TAG, "filename=%s", fileName)
            val fullDirPath = tmpFolderPath
            log.info(LOG_TAG, "full dir path=%s", fullDirPath)
            val dirFile = File(fullDirPath)
            // The mkdirs result is not checked; a folder that still does not exist surfaces as an
            // IOException from createNewFile.
            dirFile.mkdirs()
            val tmpFile = File(fullDirPath + File.separator + fileName)
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
            tmpFile.createNewFile()
            // deleteOnExit acts only when the VM exits. Because the file sits under the temp
            // folder, deleteFileIfNeeded also removes it after the upload.
            tmpFile.deleteOnExit()
            val bw = BufferedWriter(FileWriter(tmpFile))
            bw.write(text)
            bw.close()
            return Uri.fromFile(tmpFile)
        } catch (e: IOException) {
            log.error(LOG_TAG, "Failed to createUriFromPlainText", e)
        }
        return null
    }

    /**
     * The first match wins, in the order image, video, audio; no match gives null.
     */
    protected fun getTypeFromUriStream(@NonNull uriString: String): String? {
        if (uriString.contains("image")) {
            return "image"
        }
        if (uriString.contains("video")) {
            return "video"
        }
        return if (uriString.contains("audio")) {
            "audio"
        } else null
    }

    /**
     * Serves as the size callback while content is copied. It throws FileTooLargeException only
     * when the size-check feature is on and isSizeAllowed returns false; a null answer passes. A
     * null filename is reported as an empty string.
     */
    @Throws(FileTooLargeException::class)
    internal fun isFileSizeNotValid(fileSize: Long, filename: String?) {
        if (featureManagerProvider!!.get().isFeatureEnabled("file_size_check_one_touch_upload")) {
            val result = mFileController!!.isSizeAllowed(fileSize)
            if (result != null) {
                if (!result) {
                    throw FileTooLargeException(filename ?: "", fileSize)
                }
            }
        }
    }

    /**
     * Set by createDescriptionItem for images and videos, and read by doRelaunchApp.
     */
    @JvmField
    var isSourceTypeGallery = false

    /**
     * Reads folder_items back from the finished action and deletes only files under tmpFolderPath,
     * leaving originals outside it untouched. Any exception inside the loop is logged and ends the
     * loop.
     */
    internal fun deleteFileIfNeeded(action: TransferAction?) {
        if (action != null) {
            val params = (action as UploadFileAction).getParams()
            if (params != null) {
                val list = params["folder_items"] as List<*>?
                if (list != null) {
                    try {
                        val tmpPath = tmpFolderPath
                        for (`object` in list) {
                            val uplItem = `object` as DescriptionItem?
                            val uplFile = uplItem!!.getLocalFilePath()
                            log.debug(LOG_TAG, "deleteFileIfNeeded, file = %s", uplFile)
                            if (uplFile != null && uplFile.startsWith(tmpPath)) {
                                val isDeleted = deleteFilePath(uplFile)
                                log.debug(LOG_TAG, "deleteFileIfNeeded, deleted = %b", isDeleted)
                            }
                        }
                    } catch (e: Exception) {
                        log.exception(LOG_TAG, "deleteFileIfNeeded", e)
                    }
                }
            }
        }
    }

    internal fun deleteFilePath(path: String): Boolean {
        val tmpFile = File(path)
        return tmpFile.delete()
    }

    /**
     * True only for file URIs whose canonical path is the app's data directory or lies inside it,
     * with the temp folder excluded. Canonical paths resolve '..' and symbolic links first, so a
     * path that climbs out with '..' and back into the data directory is still refused. If
     * canonicalising fails, the URI counts as private.
     */
    private fun isAppPrivateFileUri(uri: Uri?): Boolean {
        if (uri == null || ContentResolver.SCHEME_FILE != uri.scheme) {
            return false
        }
        val path = uri.path ?: return false
        return try {
            val canonical = File(path).canonicalPath
            val dataDir = File(applicationInfo.dataDir).canonicalPath
            val tmpDir = File(tmpFolderPath).canonicalPath
            // The separator check keeps a sibling directory whose name merely starts with the data
            // directory's name from matching the prefix.
            val inDataDir = canonical == dataDir || canonical.startsWith(dataDir + File.separator)
            inDataDir && !canonical.startsWith(tmpDir + File.separator)
        } catch (e: IOException) {
            true
        }
    }

    internal val isExternalStorageScoped: Boolean
        get() = MediaStoreUtils.isExternalStorageScoped()

    internal fun superOnCreateOneTouchUpload(savedState: Bundle?) {
        // Runs RootActivity's onCreate; onCreate calls this before anything else.
        super.onCreate(savedState)
    }

    internal fun isIntentConsumed(): Boolean {
        val intent = getIntent()
        // The flags are masked down to the history bit, so this is true exactly when
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is set.
        val isConsumed = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        log.debug(LOG_TAG, "isIntentConsumed: %b", isConsumed)
        return isConsumed
    }

    internal fun superOnDestroy() {
        super.onDestroy()
    }

    companion object {
        internal const val LOG_TAG = "OneTouchUploadActivity"

        /** The large-file warning's ok button (as showErrorOnLargeFileBackup's listener), for click listeners that hold the activity. */
        @JvmStatic
        fun onLargeFileDialogOk(activity: OneTouchUploadActivity, dialog: DialogInterface, which: Int) {
            // Matches the OK listener in showErrorOnLargeFileBackup, without its log line.
            dialog.dismiss()
            activity.finish()
        }
    }

    fun getPhoneStorageUri(activityClass: Class<*>?): Uri? {
        // Throws if activityClass is null.
        return mLocalDetailDescriptionFactory!!.getContentUri(activityClass!!)
    }
}
