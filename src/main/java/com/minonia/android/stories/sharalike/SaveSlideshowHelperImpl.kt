/*
 * Saves and updates slideshows through PlaylistDefinitionService, blocking the caller while the
 * work runs on Dispatchers.Default. The public save and update methods each hand off to a private
 * companion function. That function builds the metadata map with buildSlideshowMetadata, calls the
 * service with the type "image-video" and a Category of SlideShow, and wraps the returned playlist
 * uid in a SaveResult. A ModelException is logged and turned into a failure code instead of
 * propagating.
 */
package com.minonia.android.stories.sharalike

import com.bridato.syncdrive.android.model.ModelException
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.PlaylistDefinitionService
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.slideshows.model.SaveResult
import com.minonia.android.slideshows.model.SlideShowInfo
import com.minonia.android.slideshows.ui.slideshow.model.SlideShowSaveHelper
import com.minonia.salt.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

class SaveSlideshowHelperImpl(
    private val log: Log,
    private val playlistManager: PlaylistDefinitionService,
    contextPool: CoroutineContextPool
) : SlideShowSaveHelper, CoroutineScope {

    /**
     * The pool's job must really be a Job, or this cast throws ClassCastException when the helper
     * is constructed.
     */
    private val job: Job = contextPool.job as Job

    override val coroutineContext: CoroutineContext
        get() = job

    override fun saveSlideshow(slideShowInfo: SlideShowInfo): SaveResult {
        // The starting code is always replaced, since await either returns the result or rethrows;
        // any exception other than ModelException reaches the caller.
        var returnValue = SaveResult(2)
        // runBlocking holds the calling thread until the async block on Dispatchers.Default
        // finishes, so the caller sees a synchronous call.
        runBlocking {
            returnValue = async(Dispatchers.Default) {
                saveSlideshowSync(
                    this@SaveSlideshowHelperImpl,
                    slideShowInfo
                )
            }
                .await()
        }
        return returnValue
    }

    override fun updateSlideshow(slideShowInfo: SlideShowInfo): SaveResult {
        var returnValue = SaveResult(2)
        runBlocking {
            returnValue = async(Dispatchers.Default) {
                updateSlideshowSync(
                    this@SaveSlideshowHelperImpl,
                    slideShowInfo
                )
            }
                .await()
        }
        return returnValue
    }

    @Suppress("NestedBlockDepth")
    fun buildSlideshowMetadata(slideshowData: SlideShowInfo): Map<String, String> {
        // Keys are added only for data that is present, so a slideshow with no theme, audio or
        // credits gives an empty map.
        val metadata = HashMap<String, String>()

        val titleCredits = slideshowData.creditsText
        val themeName = slideshowData.themeId

        if (themeName != null) {
            metadata["Slideshows.Theme"] = themeName
        }

        // When an audio item exists, all six audio keys are written, with null fields stored as
        // empty strings; for example, a track with a name but no url gives Slideshows.Audio.Url =
        // "".
        slideshowData.audioItem?.let { audio ->
            metadata["Slideshows.Audio"] = audio.name ?: ""
            metadata["Slideshows.Audio.Type"] = audio.type ?: ""
            metadata["Slideshows.Audio.Url"] = audio.url ?: ""
            metadata["Slideshows.Audio.Title"] = audio.title ?: ""
            metadata["Slideshows.Audio.ThumbnailUrl"] = audio.thumbnailUrl ?: ""
            metadata["Slideshows.Audio.Author"] = audio.author ?: ""
        }

        titleCredits?.let {
            // Empty intro or credits text is skipped, so the start and end credit keys appear
            // independently of each other.
            if (it.intro.isNotEmpty()) {
                metadata["Slideshows.StartCredits"] = it.intro
            }

            if (it.credits.isNotEmpty()) {
                metadata["Slideshows.EndCredits"] = it.credits
            }
        }
        return metadata
    }

    companion object {
        private fun saveSlideshowSync(
            impl: SaveSlideshowHelperImpl,
            slideShowInfo: SlideShowInfo
        ): SaveResult {
            return try {
                // call createPlaylist
                val returnedPlaylist = impl.playlistManager.syncPlaylist(
                    slideShowInfo.title,
                    "image-video",
                    slideShowInfo.slideShowItems?.map { it.id } ?: listOf(),
                    false,
                    impl.buildSlideshowMetadata(slideShowInfo),
                    hashMapOf(
                        "Category" to "SlideShow"
                    )
                )

                // return the result with the generated uid
                val uid = returnedPlaylist.uid

                // On success the uid returned by the service becomes the slideshow id.
                SaveResult(1).apply {
                    this.slideShowId =
                        uid
                }
            } catch (e: ModelException) {
                impl.log.e(TAG, "save():: unable to save slideshow", e)
                // A failed save returns code 2, the same value the public method starts from.
                SaveResult(2)
            }
        }

        private fun updateSlideshowSync(
            impl: SaveSlideshowHelperImpl,
            slideShowInfo: SlideShowInfo
        ): SaveResult {
            return try {
                // call updatePlaylist
                val returnedPlaylist = impl.playlistManager.fetchPlaylist(
                    slideShowInfo.title,
                    slideShowInfo.slideShowId,
                    impl.buildSlideshowMetadata(slideShowInfo),
                    hashMapOf(
                        "Category" to "SlideShow"
                    ),
                    "image-video"
                )

                // return the result with the generated uid
                val uid = returnedPlaylist.uid

                // Update results use code 3 on success and 4 on failure, separate from the codes
                // that save uses.
                SaveResult(3).apply {
                    this.slideShowId =
                        uid
                }
            } catch (e: ModelException) {
                impl.log.e(TAG, "update():: unable to update slideshow", e)
                SaveResult(4)
            }
        }

        private const val TAG = "SaveSlideshowHelperImpl"
    }
}
