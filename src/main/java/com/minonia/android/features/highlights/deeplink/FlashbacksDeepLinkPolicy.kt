/*
 * Routes flashbacks deep links into the photo gallery of BottomBarActivity. intercept reduces the
 * incoming Uri to a path and acts only when the "serverFlashbacks" feature is on and the path
 * contains gallery/flashbacks. It then turns the matcher code into a gallery page, an optional
 * flashback id and page arguments, and records the notification tap. Finally it builds a route URI
 * from the page, id and options, and starts BottomBarActivity with that route, the options and the
 * arguments as extras.
 */
package com.minonia.android.features.highlights.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.util.UriParamsBuilder
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.android.features.highlights.MemoryNotificationAnalytics
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper
import java.io.Serializable
import javax.inject.Provider

/**
 * The uriHelper, context and intentFactory values are passed to BaseDeepLinkPolicy and used
 * through it, and the result of intercept tells the caller whether the link was taken.
 */
class FlashbacksDeepLinkPolicy(
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val activityLauncher: ActivityLauncher,
    uriHelper: DeepLinkResolver,
    context: Context,
    intentFactory: IntentFactory,
    private val bundleFactory: BundleWrapper,
    private val photosAndVideosCapabilityHelper: PhotosAndVideosCapabilityHelper,
    private val uriHelperModel: UriParamsBuilder,
    private val log: Logger2,
    private val memoryNotificationAnalytics: MemoryNotificationAnalytics,
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {

    /**
     * Returns true once the flag and path checks pass, whatever code the matcher gives, and
     * otherwise returns false without starting anything.
     */
    override fun intercept(url: Uri, options: MutableMap<String, *>): Boolean {
        val localUrl = extractPath(url)
        log.debug("a", "process($localUrl, $options)")
        if (
            (featureManagerProvider.get().isFeatureEnabled("serverFlashbacks") ) &&
            localUrl.contains("gallery/flashbacks")
        ) {
            val uri = DeepLinkResolver.buildInternalUri(localUrl)
            val matcher = uriHelper.uriMatcher.match(uri)
            // The validated code picks the branch below, and any code other than the two handled
            // ones falls back to the plain flashbacks gallery with no id and no page arguments.
            val code = uriHelper.validateUriCode(matcher)
            val bundle = bundleFactory.createBundle()
            val flashbackId: String?
            val pathToPage1: String
            when (code) {
                // flashbacks gallery
                105 -> {
                    pathToPage1 = "GALLERY_FLASHBACKS"
                    flashbackId = null
                    bundle.putString("deepLinkUrl", localUrl)
                    bundle.putString(
                        "adapter_type",
                        "GALLERY"
                    )
                    bundle.putString(
                        "page_title",
                        context.getString(R.string.fragment_params_picture_flashbacks)
                    )
                }

                // a single flashback
                115 -> {
                    // The id is the last path segment of the internal URI and is null when that
                    // URI has no path segments.
                    flashbackId = DeepLinkResolver.buildInternalUri(localUrl).lastPathSegment
                    bundle.putBoolean("from_deep_link", true)
                    bundle.putString("group_description_item_key", flashbackId)
                    val value = "TYPE_GALLERY_WITH_SPECIFIC_FLASHBACK"
                    pathToPage1 = value
                    bundle.putString("adapter_type", value)
                }
                else -> {
                    flashbackId = null
                    pathToPage1 = "GALLERY_FLASHBACKS"
                }
            }
            // A missing or non-String "Type" value becomes null before the analytics call.
            val notificationType = options["Type"].let { if (it is String) it else null }
            memoryNotificationAnalytics.trackNotificationTap(notificationType)
            intentFactory.createIntent(context, BottomBarActivity::class.java).apply {
                // NEW_TASK allows the start from a non-Activity context, and SINGLE_TOP hands the
                // intent to an existing BottomBarActivity at the top of the task instead of
                // creating another.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                val galleryPath = photosAndVideosCapabilityHelper.getAlbumsRouteToPage(pathToPage1, flashbackId)
                val galleryUri = uriHelperModel.buildUri(galleryPath, options)
                putExtra("extraRoute", galleryUri)

                // Only Serializable option values become extras and others are dropped here,
                // though the whole map was already passed to buildUri above.
                options.entries.forEach {
                    if (it.value is Serializable)
                        putExtra(it.key, it.value as Serializable)
                }
                // The bundle is added after the options, so its keys, such as adapter_type,
                // replace option extras that have the same name.
                putExtras(bundle)
                log.debug("a", "process() true : $galleryUri")
                startIntent(this@apply)
            }
            return true
        }
        log.debug("a", "process() false")
        return false
    }

}
