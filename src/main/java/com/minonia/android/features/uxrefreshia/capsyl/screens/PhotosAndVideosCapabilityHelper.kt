/*
 * Turns navigation pages and keys into route strings for the photos tab and, once the tab's
 * fragment exists, moves that fragment to the screen a page names. A resource flag picks
 * photos_videos over albums or photos routes, and a feature flag can send memory pages to a
 * memories route. initializeFragment reads page and key from the navigation arguments, acts on
 * them, then removes both, so another call with the same Bundle does nothing. The routeRequested
 * flag, shared by initializeFragment and setRouteRequested, lets a story or flashback deep link
 * open once until it is reset.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens

import android.content.res.Resources
import android.os.Bundle
import com.minonia.android.features.sectiontitle.SectionTitleHelper
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.device.DeviceUtils
import com.bridato.syncdrive.android.ui.gui.fragments.PhotosAndVideosFragment
import com.minonia.android.util.Logger2
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider

class PhotosAndVideosCapabilityHelper(
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val log: Logger2,
    resources: Resources
) {
    companion object {
        @JvmStatic
        fun buildPhotosRoute(photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper, page: String?) =
            if (photosAndVideosCapabilityHelper.photosAndVideosInLibrary) {
                // Example: with the flag set and page GALLERY_ALBUMS this gives
                // photos_videos?page=GALLERY_ALBUMS; a null page is written into the string as
                // page=null.
                PhotosAndVideosCapabilityHelper.RouteBuilder.buildRoute("photos_videos", page)
            } else PhotosAndVideosCapabilityHelper.RouteBuilder.buildRoute("photos", page)
    }

    object RouteBuilder {
        @JvmStatic
        fun buildRoute(name: String, page: String?, key: String? = null) = if (key != null) {
            "$name?page=$page&key=$key"
        } else "$name?page=$page"
    }

    /**
     * Read once at construction, so the route choice stays fixed for this helper's lifetime.
     */
    private val photosAndVideosInLibrary = resources.getBoolean(R.bool.photos_and_videos_in_library)

    // A deep link key is followed only once until this is set again
    private val routeRequested = AtomicBoolean(true)

    fun getAlbumsRouteToPage(page: String?, key: String?): String {
        // The feature config is fetched on every call, so a flag change applies to the next route
        // built.
        val isPwaMemoriesEnabled = featureManagerProvider.get()
            .isFeatureEnabled("pwaMemoriesEnabled")

        log.debug("a", "isMemoriesRoute: isPwaMemoriesEnabled=$isPwaMemoriesEnabled page=$page")
        // A null page is not in the array and falls through. Example: GALLERY_STORIES with key 42
        // gives memories?key=42 when the flag is on, or albums?page=GALLERY_STORIES&key=42 when
        // the flag and library resource are both off.
        val route = if (isPwaMemoriesEnabled &&
            page in arrayOf(
                "GALLERY_FLASHBACKS",
                "GALLERY_STORIES",
                "TYPE_GALLERY_WITH_SPECIFIC_STORY",
                "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK"
            )
        ) {
            if (key != null) "memories?key=$key" else "memories"
        } else if (photosAndVideosInLibrary) {
            PhotosAndVideosCapabilityHelper.RouteBuilder.buildRoute(
                "photos_videos",
                page,
                key
            )
        } else {
            PhotosAndVideosCapabilityHelper.RouteBuilder.buildRoute(
                "albums",
                page,
                key
            )
        }
        log.debug("a", "getAlbumsRouteToPage(): route=$route")
        return route
    }

    fun initializeFragment(fragment: PhotosAndVideosFragment?, localNavArguments: Bundle?) {
        // A missing bundle or argument becomes an empty string, and an empty page skips all the
        // work below.
        val page = localNavArguments?.getString("page", "") ?: ""
        val key = localNavArguments?.getString("key", "") ?: ""

        log.debug(
            "a",
            "initializeFragment page = $page, key = $key localNavArguments = ${localNavArguments.hashCode()}"
        )

        if (page.isNotEmpty()) {
            fragment?.apply {
                val fragment = this
                // This return leaves initializeFragment itself, so page and key are not removed
                // and stay for a later call.
                if (!SectionTitleHelper.isFragmentUsable(fragment)) {
                    return
                }
                // Runs for every non-empty page before the page-specific branch, and is skipped
                // once the fragment's state has been saved.
                if (!isStateSaved) {
                    selectScreen(page)
                }

                when (page) {
                    "GALLERY_ALBUMS" -> {
                        // For GALLERY_ALBUMS this calls selectScreen a second time with the same
                        // page.
                        if (!isStateSaved) {
                            selectScreen(page)
                        }
                    }
                    "PICTURE_SCREENSHOTS_ALBUM" -> {
                        openScreenshotAlbum()
                    }
                    "sub_screen_people" -> {
                        openPeopleScreen()
                    }
                    "GALLERY_FAVORITES" -> {
                        // Does nothing when the fragment has no activity.
                        activity?.let {
                            val favoriteTitle = it.getString(R.string.fragment_params_favorites)
                            DeviceUtils.openGallery(
                                it,
                                favoriteTitle,
                                "GALLERY_FAVORITES",
                                14.toByte()
                            )
                        }
                    }
                    "GALLERY_STORIES", "TYPE_GALLERY_WITH_SPECIFIC_STORY" -> {
                        // Needs a non-empty key and an armed flag. The flag is cleared before
                        // opening, so repeated calls do nothing until setRouteRequested(true). The
                        // bundle is non-null here because an empty key is the fallback for a null
                        // bundle.
                        if (key.isNotEmpty() && routeRequested.get()) {
                            routeRequested.set(false)
                            fragment.openStoriesDeepLink(localNavArguments!!, key)
                        }
                    }
                    "GALLERY_FLASHBACKS", "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK" -> {
                        if (key.isNotEmpty() && routeRequested.get()) {
                            routeRequested.set(false)
                            fragment.openFlashbackDeepLink(localNavArguments!!, key)
                        }
                    }
                }
            }
            // Runs even when the fragment is null. Removing both arguments consumes them, so later
            // updates with this Bundle skip all handling.
            localNavArguments?.remove("page")
            localNavArguments?.remove("key")
        }
    }

    /**
     * Arms or disarms the one-shot story and flashback deep link used by initializeFragment.
     */
    fun setRouteRequested(boolean: Boolean) {
        routeRequested.set(boolean)
    }
}
