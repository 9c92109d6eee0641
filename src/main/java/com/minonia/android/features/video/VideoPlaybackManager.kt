/*
 * Starts video playback for a movie item in an external player app. playVideo keeps a weak
 * reference to the activity and submits a load request to the thumbnail cache, with a
 * VideoThumbnailListener as callback. That listener later calls playPendingVideo with a playable
 * URI, which opens the player through openWithExternalPlayer and then drops the activity
 * reference. Because the reference is cleared after one use, playVideo must be called again before
 * another playback can start. getMediaUri and resolveMediaUri turn local paths or URL strings into
 * URIs that respect scoped external storage.
 */
package com.minonia.android.features.video

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability
import com.bridato.syncdrive.android.model.datalayer.store.PathResolver
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailUrlProvider
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.minonia.android.features.appfeedback.AppFeedbackManager
import com.minonia.android.features.music.MusicService
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.apis.DvService
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl
import com.minonia.mockable.android.net.NetWrapper
import com.minonia.mockable.android.widget.ToastMaker

import java.lang.ref.WeakReference

/**
 * Manager that handles the video playback
 */
class VideoPlaybackManager(
    internal val logger: Logger2,
    internal val localFileDao: ThumbnailRepository,
    internal val thumbnailCacheManager: ThumbnailCacheManager,
    internal val apiConfigManager: AppConfig,
    internal val converter: FormatUtils,
    internal val linkItemUtils: ThumbnailUrlProvider,
    internal val authenticationStorage: AuthTokenStorage,
    internal val dvService: DvService,
    internal val userAccount: FeatureAvailability,
    internal val localFileManager: PathResolver,
    internal val typeRecognized: MimeTypeMapper,
    private val appFeedbackManager: AppFeedbackManager,
    private val toastFactory: ToastMaker,
    private val fileProviderHandler: FileUriIntentFactory,
    private val uriUtils: NetWrapper
) {
    /**
     * Weak so that a pending asynchronous load does not keep the activity from being
     * garbage-collected; null when no playback is pending.
     */
    private var activityReference: WeakReference<Activity?>? = null

    /**
     * With scoped external storage, uses the Path's own URI; otherwise asks the file-provider
     * helper for a URI built from the raw path string.
     */
    fun getMediaUri(result: Path, value: String): Uri = if (MediaStoreUtils.isExternalStorageScoped()) {
        result.uri
    } else {
        fileProviderHandler.getUriFromPath(value)
    }

    fun resolveMediaUri(thumbnailUri: String, item: MovieDescriptionItem): Uri {
        var uri: Uri? = uriUtils.parse(thumbnailUri)
        // Only a scheme-less absolute path such as "/storage/x.mp4" under scoped storage is
        // replaced, and then by the URI resolved from the item's localFilePath rather than from
        // the string itself; URLs with a scheme pass through unchanged.
        if (MediaStoreUtils.isExternalStorageScoped() && uri?.scheme == null && uri?.path !== null && uri?.path.toString()
                .startsWith("/")
        ) {
            val resolvePath =
                localFileManager.resolvePath(item.localFilePath, null, "MOVIE", false)
            // When resolvePath returns null, the parsed URI is returned as is.
            if (resolvePath != null) {
                uri = resolvePath.uri
            }
        }
        return uri!!
    }

    fun openWithExternalPlayer(activity: Activity, uri: Uri?, title: String?) {
        val packageManager: PackageManager = activity.packageManager
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The type comes from configuration, not from the item, so every video is offered to
            // players as the same MIME type.
            setDataAndType(uri, apiConfigManager.videoMimeType2)
            putExtra(Intent.EXTRA_TITLE, title)
            // The title goes under both the standard extra and a plain "title" key, so a player
            // reading either key sees it.
            putExtra("title", title)
            putExtra("treat-up-as-back", true)
        }
        try {
            val list: List<ResolveInfo?> =
                packageManager.queryIntentActivities(intent, 0)
            // An empty list means no installed app handles the intent, so control falls through to
            // the error toast below.
            if (list.isNotEmpty()) {
                // Assigning replaces any earlier flags; the read grant lets the player open the
                // content or file-provider URI it is handed.
                intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_GRANT_READ_URI_PERMISSION
                // Music playback is paused before the video starts by sending this action to
                // MusicService.
                val utilityIntent = Intent("com.bridato.syncdrive.android.ui.musicplayer.action.PAUSE").apply {
                    setClass(activity, MusicService::class.java)
                }
                activity.startService(utilityIntent)
                activity.startActivity(intent)
                appFeedbackManager.onEvent("VIDEO_PLAYBACK")
                return
            }
        } catch (e: ActivityNotFoundException) {
            // If startActivity throws, control also lands here after the pause has already been
            // sent, and the toast is shown next.
            logger.d(
                "com.minonia.android.features.video.b",
                "ActivityNotFoundException: %s",
                e.message
            )
        }
        // Reached when no app matched or launching failed; the toast is posted to the UI thread.
        activity.runOnUiThread { showNoMediaPlayerError(this, activity) }
    }

    fun playPendingVideo(mediaUri: Uri?, videoTitle: String?) {
        val activity = activityReference?.get()
        activity?.let {
            openWithExternalPlayer(it, mediaUri, videoTitle)
        }
        // Cleared even when the activity was already collected, so later callbacks from the same
        // load do nothing.
        activityReference = null
    }

    fun playVideo(
        activity: Activity,
        movieDescriptor: MovieDescriptionItem
    ) {
        activityReference = WeakReference(activity)
        // The listener gets the result in onLoaded, or in onFailed on error, and decides there
        // between local and remote playback.
        val request = ThumbnailCacheManagerImpl.ValueLoadRequest(
            movieDescriptor.getItemUid(),
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO,
            ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.GET,
            null,
            movieDescriptor.size,
            VideoThumbnailListener(this),
            localFileDao
        )
        // The movie item is attached so the listener can read it back from the request's value.
        request.setValue(movieDescriptor)
        thumbnailCacheManager.submit(request)
    }

    companion object {

        /**
         * Lives in the companion and takes the manager explicitly so it can reach its private
         * toastFactory.
         */
        fun showNoMediaPlayerError(videoPlaybackManager: VideoPlaybackManager, activity: Activity) {
            val stringFromText = videoPlaybackManager.toastFactory.makeToastFromText(
                0, activity.getString(R.string.error_no_media_player)
            )
            stringFromText.show()
        }

    }
}
