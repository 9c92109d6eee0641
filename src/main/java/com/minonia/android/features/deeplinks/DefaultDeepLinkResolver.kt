/*
 * Supplies the fallback that DeepLinkResolver.createIntent uses for unmatched, rejected and
 * generic routes. It forwards every constructor argument unchanged to the base class and overrides
 * only processDefault, which sends non-empty paths to DeepLinkingActivity when the caller asks for
 * it and otherwise launches the app.
 */
package com.minonia.android.features.deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.trashcan.TrashScreenEntry
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper

import javax.inject.Provider

class DefaultDeepLinkResolver(
    intentFactory: IntentFactory,
    bundleFactory: BundleWrapper,
    apiConfigManager: AppConfig,
    nabUtil: NabUtil,
    authenticationStorage: AuthTokenStorage,
    log: Logger2,
    analyticsService: AnalyticsService,
    urlPrefix: String,
    myAccountAppFeature: FeatureGate,
    mainMenuAppFeature: FeatureGate,
    quotaManagementAppFeature: FeatureGate,
    deleteAccountAppFeature: FeatureGate,
    activityLauncher: ActivityLauncher,
    printFolderLauncher: PrintSelectionListener,
    stickyAlbumManager: StickyAlbumApi,
    trashCanLaunchable: TrashScreenEntry,
    featureManagerProvider: Provider<FeatureConfig>
) : DeepLinkResolver(
    intentFactory,
    bundleFactory,
    apiConfigManager,
    nabUtil,
    authenticationStorage,
    log,
    analyticsService,
    urlPrefix,
    myAccountAppFeature,
    mainMenuAppFeature,
    quotaManagementAppFeature,
    deleteAccountAppFeature,
    activityLauncher,
    printFolderLauncher,
    stickyAlbumManager,
    trashCanLaunchable,
    featureManagerProvider
) {
    /**
     * url here is the path from getPath, not the original URL, so any urlPrefix has already been
     * removed.
     */
    override fun processDefault(context: Context, url: String?, bundle: Bundle, useDeepLinkActivity: Boolean): Intent {
        if (url.isNullOrEmpty().not() && useDeepLinkActivity) {
            // Hand the path to DeepLinkingActivity as an internal:// uri.
            val intent = Intent(context, DeepLinkingActivity::class.java)
            intent.data = Uri.parse("internal://" + url)
            // createIntent adds the same bundle again after this returns, so the entries placed
            // here and there agree.
            intent.putExtras(bundle)
            return intent
        }
        // A null or empty path, or useDeepLinkActivity false, falls back to the plain app launch,
        // the same result as the base class.
        return activityLauncher.createIntentForAppLaunch(context)
    }
}
