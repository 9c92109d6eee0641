/*
 * Turns deep links from the progressive web app into Android activity launches, and hands the
 * eligibility check and path extraction to the injected collaborators. openSharedStorage and
 * openManageAccount always start the home-routed BottomBarActivity before their destination
 * activity. openGenius starts home only in some cases. Every launch sets FLAG_ACTIVITY_NEW_TASK,
 * which startActivity needs when the context is not an activity. Each launch carries the original
 * URL under "deepLinkUrl".
 */
package com.minonia.android.features.pwa

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.genius.GeniusActivity
import com.minonia.android.features.sharedstorage.SharedStorageService
import com.minonia.android.features.sharedstorage.ui.SharedStorageActivity
import com.minonia.android.features.storage.view.StorageManagementActivity
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.mobilecomponents.android.pwalauncher.model.PwaDeepLinkModel
import com.minonia.mobilecomponents.android.pwalauncher.snc.PwaDeepLinkManager
import com.minonia.mockable.android.content.IntentFactory

class PwaDeepLinkNavigator(
    private val intentFactory: IntentFactory,
    private val context: Context,
    private val uriHelper: DeepLinkResolver,
    private val sharedStorageService: SharedStorageService,
    private val appLaunchEventHelper: AppLifecycleTracker
) : PwaDeepLinkManager {
    override fun checkEligibility(function: (Boolean, Throwable?) -> Unit) {
        sharedStorageService.checkEligibility(function)
    }

    /**
     * Home is launched before SharedStorageActivity, so the two intents are started in that order.
     */
    override fun openSharedStorage(url: String, model: PwaDeepLinkModel) {
        openHome(url)
        intentFactory.createIntent(context, SharedStorageActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK
            putExtra("deepLinkUrl", url)
            putExtra("deepLinkModel", model)
            context.startActivity(this)
        }
    }

    override fun openManageAccount(url: String, model: PwaDeepLinkModel) {
        openHome(url)
        intentFactory.createIntent(context, StorageManagementActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK
            putExtra("deepLinkUrl", url)
            // The model goes under "manageAccount" here, not "deepLinkModel" as in the other
            // launches.
            putExtra("manageAccount", model)
            context.startActivity(this)
        }
    }

    override fun openHome(url: String) {
        intentFactory.createIntent(context, BottomBarActivity::class.java).apply {
            // SINGLE_TOP reuses a BottomBarActivity already at the top of the task instead of
            // stacking a second copy.
            flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP
            putExtra("extraRoute", "home")
            putExtra("deepLinkUrl", url)
            context.startActivity(this)
        }
    }

    override fun extractPath(url: Uri): String = uriHelper.getPath(url.toString())

    /**
     * Parses the parameter into a Bundle that keeps only three known keys, so
     * "content_token=a&genius_style=b&x=1" yields content_token and genius_style, and x is
     * dropped.
     */
    override fun openGenius(url: String, model: PwaDeepLinkModel) {
        // The parameter holds key=value pairs separated by '&'
        val geniusBundle = model.parameter?.takeIf { it.isNotEmpty() }?.let { param ->
            Bundle().apply {
                param.split("&").forEach { string ->
                    val split = string.split("=", limit = 2)
                    val name = split[0]
                    // A pair with no '=' has no value and is skipped.
                    val value = split.getOrNull(1) ?: return@forEach
                    when (name) {
                        "content_token" -> putString("content_token", value)
                        "repository" -> putString("repository", value)
                        "genius_style" -> putString("genius_style", value)
                    }
                }
            }
        }

        // Home is opened when genius_style is missing or empty (including a null or empty
        // parameter) or the app is not in the foreground. Only a styled link with the app in the
        // foreground opens GeniusActivity alone.
        if ((geniusBundle?.getString("genius_style") ?: "").isEmpty() || !appLaunchEventHelper.isInForeground()) {
            openHome(url)
        }
        intentFactory.createIntent(context, GeniusActivity::class.java).apply {
            flags = FLAG_ACTIVITY_NEW_TASK
            putExtra("deepLinkUrl", url)
            putExtra("deepLinkModel", model)
            // The parsed keys are added as top-level extras next to the whole model.
            geniusBundle?.let { bundle -> putExtras(bundle) }
            context.startActivity(this)
        }
    }
}
