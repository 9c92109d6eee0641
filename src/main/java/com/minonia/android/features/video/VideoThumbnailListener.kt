/*
 * Decides how a video queued by VideoPlaybackManager.playVideo gets played once the cache answers.
 * onLoaded plays a local file when the returned path resolves and the item's extension maps to a
 * video MIME type. Any other outcome with a movie item, including onFailed, goes to
 * requestThumbnail, which builds a remote URL and plays it. Each successful branch ends in
 * playPendingVideo, which uses the activity saved by playVideo only once.
 */
package com.minonia.android.features.video

import android.text.TextUtils

import com.bridato.syncdrive.android.model.gui.description.dto.MovieDescriptionItem
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManager
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailCacheManagerImpl

/**
 * Handles the video value load responses and starts the playback
 */
internal class VideoThumbnailListener(private val playbackManager: VideoPlaybackManager) :
    ThumbnailCacheManager.LoadCallback {

    /**
     * All work below happens only when apiConfigManager.isNetworkAvailable is false; otherwise the
     * call does nothing.
     */
    private fun requestThumbnail(movie: MovieDescriptionItem) {
        val isNetworkAvailable = playbackManager.apiConfigManager.isNetworkAvailable
        if (!isNetworkAvailable) {
            var title: String? = movie.title
            // Falls back to the file name when the title is empty or null.
            if (TextUtils.isEmpty(title)) {
                title = movie.fileName
            }
            if (!TextUtils.isEmpty(title)) {
                title?.let {
                    // A title without a dot gets the item's extension appended, e.g. "clip" with
                    // extension "mp4" becomes "clip.mp4", while "clip.mp4" is left as is.
                    val hasExtension = it.contains(".")
                    if (!hasExtension) {
                        // add extension here
                        val extension: String = movie.extension
                        title = "$it.$extension"
                    }
                }

                // The URL-encoded title is stored on the link item's parameters before the link
                // item is used to build the URL below.
                movie.linkItem.parameters.put(
                    "title",
                    playbackManager.converter.encodeUrl(title, false)
                )
            }

            val imageFactory = movie.mediaImageFactory
            val getToken = imageFactory.tokenProvider
            // Size in bytes is divided by 1024 to compare with the kilobyte limit; e.g. 5,120,000
            // bytes gives 5000, which takes the link-item branch only when the limit is above
            // 5000.
            val isSmallerThanTranscodeThreshold =
                movie.size / 1024 < playbackManager.apiConfigManager.maxTranscodeSizeKb
            var getUri: String? = null

            if (isSmallerThanTranscodeThreshold) {
                // Smaller videos: URL built from the link item
                getUri = playbackManager.linkItemUtils.getThumbnailUrl(
                    movie.linkItem,
                    // Checking if token provider is present. If yes, get token. If no, get value
                    // from AuthTokenStorage
                    if (getToken == null) {
                        playbackManager.authenticationStorage.shortLivedToken
                    } else {
                        getToken.get()
                    },
                    playbackManager.userAccount.featureCode
                )
                // If no URL could be built, the path of the item's own URI is used instead.
                if (getUri == null && movie.uri != null) {
                    getUri = movie.uri?.path
                }
            } else {
                // Larger videos: salted download URL from the content token
                val contentToken = movie.contentToken
                // Without a content token this branch leaves getUri null, so nothing is played
                // here.
                if (contentToken != null) {
                    getUri = playbackManager.dvService.getSaltDownloadFileUrl(
                        playbackManager.apiConfigManager.saltUrl!!,
                        contentToken
                    )
                }
            }
            getUri?.let {
                // The URL string goes through resolveMediaUri, so a bare absolute path can be
                // swapped for the scoped-storage URI of the item's local file.
                playbackManager.playPendingVideo(playbackManager.resolveMediaUri(it, movie), title)
            }
            // A second request, in IGNORE mode, is submitted with this listener as callback
            // whether or not a URL was found; once playPendingVideo has run, its activity
            // reference is null, so a later callback does not reopen the player.
            val request = ThumbnailCacheManagerImpl.ValueLoadRequest(
                movie.itemUid,
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueType.VIDEO,
                ThumbnailCacheManagerImpl.ValueLoadRequest.ValueRequestMode.IGNORE,
                null,
                movie.size,
                this,
                playbackManager.localFileDao
            )
            playbackManager.thumbnailCacheManager.submit(request)
        }
    }

    override fun onLoaded(r: ThumbnailCacheManagerImpl.LoadRequest, value: String?) {
        // Only a non-null value on a request carrying a movie item is handled; anything else is
        // just logged.
        if (value != null && r.value is MovieDescriptionItem) {
            val item = r.value as MovieDescriptionItem
            // The value is treated as a local file path and resolved as a movie.
            val result = playbackManager.localFileManager.resolvePath(value, null, "MOVIE", false)
            val mimeType =
                playbackManager.typeRecognized.getMimeTypeForExtension(item.extension)
            val isVideo = playbackManager.typeRecognized.isVideoMimeType(mimeType)

            // Local playback needs both a resolved path and a video MIME type; e.g. an extension
            // with no video type sends the item to requestThumbnail.
            if (result != null && isVideo) {
                val uri = playbackManager.getMediaUri(result, value)
                playbackManager.playPendingVideo(uri, item.title)
                playbackManager.logger.debug(
                    "com.minonia.android.features.video.b",
                    "onLoadResponse, native, %s",
                    uri.toString()
                )
            } else {
                requestThumbnail(item)
            }
        } else {
            playbackManager.logger.debug(
                "com.minonia.android.features.video.b",
                "onLoadResponse, r.key:%s, value: %s",
                r.key,
                value
            )
        }
    }

    override fun onFailed(r: ThumbnailCacheManagerImpl.LoadRequest) {
        // A failed load with a movie item falls back to the remote URL path, the same as an
        // unusable local result in onLoaded.
        if (r.value is MovieDescriptionItem) {
            val v = r.value as MovieDescriptionItem
            requestThumbnail(v)
        } else {
            playbackManager.logger.debug(
                "com.minonia.android.features.video.b",
                "onLoadError, r.key: %s, r.value: %s",
                r.key,
                r.value
            )
        }
    }
}
