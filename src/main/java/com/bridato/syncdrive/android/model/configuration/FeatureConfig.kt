/*
 * Answers whether features are available by combining remote flag values with device and account
 * state from the configuration manager. Every check goes through isFeatureEnabled, which first
 * needs the base flag provider to report the key as on. When the cloud-app user flag for that key
 * is also set, the analytics inbox must enable it too. Most checks then add conditions such as not
 * being a tablet, and some build on other checks: story play and refresh need stories, and the
 * print deep link needs the print folder. The providers are asked again on every call.
 */
package com.bridato.syncdrive.android.model.configuration

import android.app.UiModeManager
import android.content.Context.UI_MODE_SERVICE
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import com.bridato.syncdrive.android.model.datalayer.snc.DefaultFeatureFlags
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.minonia.android.analytics.api.InboxManager
import com.minonia.mockable.android.text.TextWrapper

/**
 * Open so that variants can override the open checks; isFeatureEnabled and isPremiumCloudStorage
 * are final here, so every key, including those checked by subclasses, follows the combined flag
 * rule.
 */
open class FeatureConfig(
    private val apiConfigManager: AppConfig,
    private val textUtils: TextWrapper,
    featureFlagProvider: dagger.internal.Provider<FeatureFlagsBase>,
    private val analyticsInboxManager: InboxManager,
    private val cloudAppFeatureFlagProvider: javax.inject.Provider<DefaultFeatureFlags>
) : BaseFeatureConfig(apiConfigManager, featureFlagProvider), FeatureManager {

    // When the cloud app flag asks for an enablement check, the analytics inbox decides.
    final override fun isFeatureEnabled(featureKey: String) = super.isFeatureEnabled(featureKey) &&
            (!cloudAppFeatureFlagProvider.get().getUserFlag(featureKey) ||
                    analyticsInboxManager.isFeatureEnabled(featureKey))

    /**
     * Always false at this level; VzFeatureConfig overrides it with a flag, preference and account
     * check.
     */
    open fun isAdvancedHighlightsEnabled() = false

    /** Stories are built from the user's content unless the configuration turns them off. */
    fun isStoriesEnabled() = isFeatureEnabled("stories")

    fun isHighlightsEnabled() = isFeatureEnabled("serverHighlights")

    /**
     * Tightens the base version, which checks only the flag: accounts of the CID auth type never
     * get premium storage, even with the flag on.
     */
    final override fun isPremiumCloudStorage() = isFeatureEnabled("premiumCloudStorage") &&
            !apiConfigManager.isCidAuthType

    /**
     * Only SDK level Q itself is excluded, so a phone on level 30 with the flag on gets true,
     * while the same phone on level 29 gets false; tablets always get false.
     */
    override fun isSpaceSaverEnabled() = isFeatureEnabled("spaceSaver") && !apiConfigManager.isTablet &&
            Build.VERSION.SDK_INT != Build.VERSION_CODES.Q

    fun isServerHighlightsEnabled(): Boolean {
        return isFeatureEnabled("serverHighlights") && !apiConfigManager.isNetworkAvailable
    }

    fun isSmartAlbumsEnabled(): Boolean {
        return isFeatureEnabled("smartAlbums") && !apiConfigManager.isNetworkAvailable
    }

    fun isPrivacyPolicyEnabled(): Boolean {
        return isFeatureEnabled("privacyPolicy") && !apiConfigManager.isNetworkAvailable
    }

    fun isMapViewEnabled(): Boolean {
        return isFeatureEnabled("mapView") && !apiConfigManager.isNetworkAvailable
    }

    fun isPrintServiceEnabled(): Boolean {
        if (isFeatureEnabled("printService")) {
            // A device that stays logged in passes only when isDvAccountStatus4546 is set;
            // TextUtils.isEmpty treats a null print service URL as empty, so a missing URL also
            // gives false.
            return (!apiConfigManager.isTablet
                    && (!apiConfigManager.deviceStatus.isStayLoggedIn || apiConfigManager.isDvAccountStatus4546)
                    && (apiConfigManager.isAppStateActive && !apiConfigManager.isNetworkAvailable
                    && !TextUtils.isEmpty(apiConfigManager.printServiceUrl)))
        }
        return false
    }

    fun isPrintFolderEnabled() = isFeatureEnabled("printFolderFeature") && !apiConfigManager.isTablet

    fun isUserPreferencesBackupEnabled() = isFeatureEnabled("userPreferencesBackup") && !apiConfigManager.isTablet

    /**
     * The URL test runs first, so when no search URL is configured (null or empty) the flag chain
     * and its providers are not queried at all.
     */
    fun isEnhancedSearchEnabled() =
        !apiConfigManager.searchUrl.isNullOrEmpty() &&
                isFeatureEnabled("enhancedSearch")

    fun isFlashBackEnabled() = (isFeatureEnabled("flashBack") &&
            (!apiConfigManager.deviceStatus.isStayLoggedIn && !apiConfigManager.isDvAccountStatus4552
                    && !apiConfigManager.isNetworkAvailable))

    fun isLocalyticsInboxEnabled() = isFeatureEnabled("localyticsEnabled") &&
            isFeatureEnabled("localyticsNotificationsInbox") && !apiConfigManager.isNetworkAvailable

    fun isContentCleanUpEnabled() = isFeatureEnabled("contentCleanUpEnabled") && !apiConfigManager.isTablet

    /**
     * The interface spelling delegates to the local one, so both names always give the same
     * answer.
     */
    override fun isContentCleanupEnabled() = isContentCleanUpEnabled()

    override fun isContentRestoreEnabled() = isFeatureEnabled("contentRestoreEnabled") && !apiConfigManager.isTablet

    open fun isImagelyPhotoEditorEnabled() = isFeatureEnabled("imagelyPhotoEditorEnabled")

    /**
     * Skips the flag chain entirely; the answer comes only from the configuration manager.
     */
    fun isPrintShopEnabled() = apiConfigManager.isPrintShopEnabled()

    fun isScanPathAlbumsEnabled() = isFeatureEnabled("scanPathAlbums") && !apiConfigManager.isTablet

    fun isAlbumHolderEnabled() = isFeatureEnabled("albumHolder")

    /**
     * Turning the stories flag off also turns off story play, getPlayerConfig and
     * shouldRefreshStories, whatever their own flags say.
     */
    fun isStoryPlayEnabled() = isStoriesEnabled() && isFeatureEnabled("storyPlay")

    /** The story player's configuration: whether stories may be played. */
    fun getPlayerConfig(): Any = isStoryPlayEnabled()

    /**
     * Through isPrintFolderEnabled, this also inherits the tablet exclusion.
     */
    fun isPrintDeepLinkEnabled() = isPrintFolderEnabled() && isFeatureEnabled("printDeepLink")

    /** The detail screen offers its gallery options menu. */
    val isGalleryOptionsEnabled: Boolean
        get() = isFeatureEnabled("galleryOptions")

    /** A story screen loads its story from the source instead of the cache. */
    fun shouldRefreshStories() = isStoriesEnabled() && isFeatureEnabled("storiesRefresh")

    /**
     * Notification settings are offered on devices that are not TVs.
     */
    override fun isNotificationSettingsEnabled() = isNotTvDevice()

    /**
     * The cast requires the configuration manager to be a SncConfigManager at run time, which
     * supplies context and logger. A false result comes both from a TV and from the
     * notificationManager flag being off, so false alone does not mean the device is a TV.
     */
    fun isNotTvDevice(): Boolean {
        with(apiConfigManager as SncConfigManager) {
            return if (isFeatureEnabled("notificationManager")) {
                val uiModeManager = context.getSystemService(UI_MODE_SERVICE) as UiModeManager
                // The value of the last expression in the run block is the boolean that becomes
                // the return value.
                logger.run {
                    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                        d("d", "Running on a TV Device");
                        false
                    } else {
                        d("d", "Running on a non-TV Device");
                        true
                    }
                }
            } else {
                false
            }
        }
    }
}
