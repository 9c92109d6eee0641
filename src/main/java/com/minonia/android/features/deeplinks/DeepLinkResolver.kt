/*
 * Turns a deep-link URL into the Intent that opens the matching screen, or null when nothing
 * should start. createIntent strips a known prefix with getPath, rebuilds the rest as a content
 * uri with buildInternalUri, looks it up in the UriMatcher filled in init, and passes the code
 * through validateUriCode, which can replace it with -1. A when block then picks the target for
 * each code, often by checking FeatureConfig flags, and collects extras in a shared Bundle that is
 * attached only at the end. Unmatched or rejected codes go to processDefault, which subclasses
 * override.
 */
package com.minonia.android.features.deeplinks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriMatcher
import android.net.Uri
import android.os.Bundle

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.device.AlbumIntentHelper
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.AuthTokenStorage
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity
import com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.FeatureGate
import com.minonia.android.features.deeplinks.ui.DeepLinkingActivity
import com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity
import com.minonia.android.features.printservice.util.PrintSelectionListener
import com.minonia.android.features.trashcan.TrashScreenEntry
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.BundleWrapper

import javax.inject.Provider

/**
 * Holds the routing table and the dependencies each route needs; several are protected so
 * subclasses can build their own intents. The table is built in init, so the delete-account routes
 * exist only if that feature was available when the object was constructed.
 */
open class DeepLinkResolver(
    intentFactory: IntentFactory,
    bundleFactory: BundleWrapper,
    protected val apiConfigManager: AppConfig,
    protected val nabUtil: NabUtil,
    protected val authenticationStorage: AuthTokenStorage,
    private val log: Logger2,
    protected val analyticsService: AnalyticsService,
    private val urlPrefix: String,
    protected val myAccountAppFeature: FeatureGate,
    private val mainMenuAppFeature: FeatureGate,
    private val quotaManagementAppFeature: FeatureGate,
    private val deleteAccountAppFeature: FeatureGate,
    protected val activityLauncher: ActivityLauncher,
    private val printFolderLauncher: PrintSelectionListener,
    private val stickyAlbumManager: StickyAlbumApi,
    private val trashCanLaunchable: TrashScreenEntry,
    protected val featureManagerProvider: Provider<FeatureConfig>
) {
    companion object {
        /**
         * Authority that buildInternalUri produces and that every matcher entry is registered
         * under; changing it on only one side makes every lookup miss.
         */
        private const val AUTHORITY = "internal"
        /**
         * Eleven characters long, which is the literal offset getPath adds after finding it in a
         * URL.
         */
        private const val PREFIX = "internal://"
        /**
         * Prepended by buildInternalUri; its host is AUTHORITY, so any path appended after it is
         * matched against the table.
         */
        private const val PREFIX_BACK_TO_NAB = "content://internal/"

        /**
         * Route codes returned by the matcher. Some also travel as extras (tab_name from
         * createMusicIntent, deepLinkConstant from processPhotosVideos), so the numbers reach the
         * receiving screens as well as the when block.
         */
        private const val URI_GALLERY = 101
        private const val URI_PHOTOS_ALL = 102
        private const val URI_GALLERY_STORIES = 103
        private const val URI_GALLERY_ALBUMS = 104
        private const val URI_GALLERY_FLASHBACKS = 105
        private const val URI_PHOTOS = 106
        private const val URI_VIDEOS = 107
        private const val URI_GALLERY_FAVORITES = 108
        private const val URI_GALLERY_PEOPLE = 109
        private const val URI_GALLERY_ALBUM_PRINT_FOLDER = 110
        private const val URI_GALLERY_SCREENSHOT_ALBUM = 111
        private const val URI_GALLERY_SEARCH_RESULTS = 112
        private const val URI_GALLERY_SPECIFIC_STORIES = 113
        private const val URI_GALLERY_HIGHLIGHT = 114
        private const val URI_GALLERY_FLASHBACKS_DETAIL = 115
        private const val URI_MUSIC_DEFAULT = 200
        private const val URI_MUSIC = 201
        private const val URI_MUSIC_ARTISTS = 202
        private const val URI_MUSIC_ALBUMS = 203
        private const val URI_MUSIC_PLAYLISTS = 204
        private const val URI_MUSIC_GENRES = 205
        private const val URI_DOCUMENTS = 300
        private const val URI_ALL_FILES_URL = 400
        private const val URI_PURCHASE_PRINTS_URL = 500
        private const val URI_CONNECTIONS = 600
        private const val URI_CONNECTIONS_DEFAULT = 601
        private const val URI_CONNECTIONS_CALLS = 602
        private const val URI_CONNECTIONS_MESSAGES = 603
        private const val URI_SETTINGS = 700
        private const val URI_SETTINGS_MANAGE_STORAGE = 701
        private const val URI_SETTINGS_BACKUP_PREFERENCES = 704
        private const val URI_SETTINGS_DELETE_MY_ACCOUNT_CONFIRMATION = 705
        private const val URI_SETTINGS_DELETE_MY_ACCOUNT = 706
        private const val URI_TAG_MANAGEMENT_URL = 707
        private const val URI_TAG_MANAGEMENT_FALLBACK = 708
        private const val URI_MANAGE_ACCOUNT = 709
        private const val URI_HOME = 800
        private const val URI_INBOX = 900
        private const val URI_TRASH = 1300
        private const val URI_SHARED_FOLDER = 1400
        private const val URI_QUOTA_ASSISTANT_ACCOUNT = 1501
        private const val URI_HIBERNATION = 1601

        @JvmStatic
        fun buildInternalUri(path: String): Uri {
            return Uri.parse(PREFIX_BACK_TO_NAB + path)
        }
    }

    /**
     * UriMatcher compares only the authority and path segments, so the content scheme and any
     * query string do not affect the code; NO_MATCH (-1) is returned for unknown paths.
     */
    var uriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    /**
     * Codes that validateUriCode keeps when it filters to a restricted set; any other code is
     * turned into -1 there.
     */
    var supportedUriCodes: ArrayList<Int> = ArrayList<Int>()

    init {
        // UriMatcher drops a leading slash and a trailing slash adds no segment, so each plain and
        // slash-ended pair registers one path; "*" matches exactly one segment of any text.
        uriMatcher.addURI(AUTHORITY, "/gallery", URI_GALLERY)
        uriMatcher.addURI(AUTHORITY, "/gallery/", URI_GALLERY)
        // timeline is an alias that lands on the same code as the bare gallery path.
        uriMatcher.addURI(AUTHORITY, "/gallery/timeline", URI_GALLERY)
        uriMatcher.addURI(AUTHORITY, "/gallery/all", URI_PHOTOS_ALL)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums", URI_GALLERY_ALBUMS)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/favorites", URI_GALLERY_FAVORITES)
        uriMatcher.addURI(AUTHORITY, "/gallery/stories", URI_GALLERY_STORIES)
        // highlights shares the stories code, so it follows the same branch in createIntent.
        uriMatcher.addURI(AUTHORITY, "/gallery/highlights", URI_GALLERY_STORIES)
        uriMatcher.addURI(AUTHORITY, "/gallery/highlights/highlightDetail/*", URI_GALLERY_HIGHLIGHT)
        uriMatcher.addURI(AUTHORITY, "/gallery/stories/tagenhancedstorydetail", URI_GALLERY_SPECIFIC_STORIES)
        uriMatcher.addURI(AUTHORITY, "/gallery/flashbacks", URI_GALLERY_FLASHBACKS)
        uriMatcher.addURI(AUTHORITY, "/gallery/flashbacks/flashbackDetail/*", URI_GALLERY_FLASHBACKS_DETAIL)
        uriMatcher.addURI(AUTHORITY, "/photo/*", URI_PHOTOS)
        uriMatcher.addURI(AUTHORITY, "/video/*", URI_VIDEOS)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/printfolder", URI_GALLERY_ALBUM_PRINT_FOLDER)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/ScreenshotAlbum", URI_GALLERY_SCREENSHOT_ALBUM)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/searchresults", URI_GALLERY_SEARCH_RESULTS)
        uriMatcher.addURI(AUTHORITY, "/music/songs", URI_MUSIC)
        uriMatcher.addURI(AUTHORITY, "/music/artists", URI_MUSIC_ARTISTS)
        uriMatcher.addURI(AUTHORITY, "/music/albums", URI_MUSIC_ALBUMS)
        uriMatcher.addURI(AUTHORITY, "/music/genres", URI_MUSIC_GENRES)
        uriMatcher.addURI(AUTHORITY, "/music/playlists", URI_MUSIC_PLAYLISTS)
        // The bare music path opens the albums tab.
        uriMatcher.addURI(AUTHORITY, "/music", URI_MUSIC_ALBUMS)
        uriMatcher.addURI(AUTHORITY, "/music/", URI_MUSIC_ALBUMS)
        uriMatcher.addURI(AUTHORITY, "/connections/contacts", URI_CONNECTIONS_DEFAULT)
        uriMatcher.addURI(AUTHORITY, "/connections/calls", URI_CONNECTIONS_CALLS)
        uriMatcher.addURI(AUTHORITY, "/connections/messages", URI_CONNECTIONS_MESSAGES)
        uriMatcher.addURI(AUTHORITY, "/connections/", URI_CONNECTIONS_DEFAULT)
        uriMatcher.addURI(AUTHORITY, "/connections", URI_CONNECTIONS_DEFAULT)
        uriMatcher.addURI(AUTHORITY, "/documents/", URI_DOCUMENTS)
        uriMatcher.addURI(AUTHORITY, "/documents", URI_DOCUMENTS)
        // One pattern per depth: purchaseprints followed by one to five segments all give the same
        // code, e.g. /purchaseprints/a/b matches the second line, while a sixth segment matches
        // none.
        uriMatcher.addURI(AUTHORITY, "/purchaseprints/*", URI_PURCHASE_PRINTS_URL)
        uriMatcher.addURI(AUTHORITY, "/purchaseprints/*/*", URI_PURCHASE_PRINTS_URL)
        uriMatcher.addURI(AUTHORITY, "/purchaseprints/*/*/*", URI_PURCHASE_PRINTS_URL)
        uriMatcher.addURI(AUTHORITY, "/purchaseprints/*/*/*/*", URI_PURCHASE_PRINTS_URL)
        uriMatcher.addURI(AUTHORITY, "/purchaseprints/*/*/*/*/*", URI_PURCHASE_PRINTS_URL)
        uriMatcher.addURI(AUTHORITY, "/allfiles/", URI_ALL_FILES_URL)
        uriMatcher.addURI(AUTHORITY, "/allfiles", URI_ALL_FILES_URL)
        uriMatcher.addURI(AUTHORITY, "/localyticsinbox/", URI_INBOX)
        uriMatcher.addURI(AUTHORITY, "/localyticsinbox", URI_INBOX)
        uriMatcher.addURI(AUTHORITY, "/settings/", URI_SETTINGS)
        uriMatcher.addURI(AUTHORITY, "/settings", URI_SETTINGS)
        uriMatcher.addURI(AUTHORITY, "/settings/what_to_back_up", URI_SETTINGS_BACKUP_PREFERENCES)
        uriMatcher.addURI(AUTHORITY, "/settings/what_to_back_up_zero_user", URI_SETTINGS_BACKUP_PREFERENCES)
        uriMatcher.addURI(AUTHORITY, "/settings/how_to_back_up", URI_SETTINGS_BACKUP_PREFERENCES)
        // Four different paths, including one outside /settings, share the backup-preferences
        // code.
        uriMatcher.addURI(AUTHORITY, "/backupsettings", URI_SETTINGS_BACKUP_PREFERENCES)
        uriMatcher.addURI(AUTHORITY, "/settings/manage_storage", URI_SETTINGS_MANAGE_STORAGE)
        uriMatcher.addURI(AUTHORITY, "/settings/manage_storage/*", URI_SETTINGS_MANAGE_STORAGE)
        uriMatcher.addURI(AUTHORITY, "/settings/tag_management", URI_TAG_MANAGEMENT_URL)
        // Checked once here; if the feature is unavailable at construction these paths stay
        // unregistered, match nothing and end in processDefault through the else branch.
        if (deleteAccountAppFeature.isAvailable()) {
            uriMatcher.addURI(AUTHORITY, "/settings/delete_my_account_confirmation/", URI_SETTINGS_DELETE_MY_ACCOUNT_CONFIRMATION)
            uriMatcher.addURI(AUTHORITY, "/settings/delete_my_account_confirmation", URI_SETTINGS_DELETE_MY_ACCOUNT_CONFIRMATION)
            uriMatcher.addURI(AUTHORITY, "/settings/delete_my_account/", URI_SETTINGS_DELETE_MY_ACCOUNT)
            uriMatcher.addURI(AUTHORITY, "/settings/delete_my_account", URI_SETTINGS_DELETE_MY_ACCOUNT)
        }
        uriMatcher.addURI(AUTHORITY, "/utility/manage-account", URI_MANAGE_ACCOUNT)
        uriMatcher.addURI(AUTHORITY, "/home/", URI_HOME)
        uriMatcher.addURI(AUTHORITY, "/home", URI_HOME)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/people", URI_GALLERY_PEOPLE)
        uriMatcher.addURI(AUTHORITY, "/gallery/albums/people/", URI_GALLERY_PEOPLE)
        uriMatcher.addURI(AUTHORITY, "/trash", URI_TRASH)
        uriMatcher.addURI(AUTHORITY, "/shared_folder", URI_SHARED_FOLDER)
        uriMatcher.addURI(AUTHORITY, "/shared_folder/", URI_SHARED_FOLDER)
        uriMatcher.addURI(AUTHORITY, "/assistant/account", URI_QUOTA_ASSISTANT_ACCOUNT)
        uriMatcher.addURI(AUTHORITY, "/hibernation", URI_HIBERNATION)

        // Only these four codes survive validateUriCode's supported-list check; a route added to
        // the matcher but not here is rejected whenever that check runs.
        supportedUriCodes.add(URI_CONNECTIONS_DEFAULT)
        supportedUriCodes.add(URI_SETTINGS)
        supportedUriCodes.add(URI_SETTINGS_MANAGE_STORAGE)
        supportedUriCodes.add(URI_SETTINGS_BACKUP_PREFERENCES)
    }

    /**
     * Builds the music screen intent for one tab. With newFilesUxEnabled the bottom-bar screen
     * opens on the audio route and tabName is ignored; otherwise tabName goes into the shared
     * bundle as tab_name, which createIntent attaches at the end, e.g. the artists route stores
     * 202.
     */
    @NonNull
    private fun createMusicIntent(context: Context, bundle: Bundle, tabName: Int): Intent {
        val intent: Intent
        if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
            intent = Intent(context, BottomBarActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("extraRoute", "audio")
        } else {
            intent = Intent(context, MusicViewPager::class.java)
            bundle.putInt("tab_name", tabName)
        }
        return intent
    }

    /**
     * Resolves url to an Intent or null. fromNotification chooses between targets for home and
     * manage storage and is passed to the delete-account screen; useDeepLinkActivity only reaches
     * processDefault. The flag and extras steps at the end run only for a non-null intent, so
     * branches that return null leave the bundle unused.
     */
    @Nullable
    fun createIntent(context: Context, url: String, fromNotification: Boolean, useDeepLinkActivity: Boolean): Intent? {
        var intent: Intent?
        var code: Int
        var areSettingsEnabled = false
        // Extras collected by the branches; it is attached after the when, which is why branches
        // may fill it after constructing their Intent.
        val bundle = Bundle()
        val path = getPath(url)
        val uri = buildInternalUri(path)
        code = uriMatcher.match(uri)
        // Any code rejected here becomes -1 and is handled by processDefault through the else
        // branch.
        code = validateUriCode(code)
        intent = when (code) {
            // Many gallery routes share processDefault, so what they open depends on the subclass;
            // in this class they all launch the app.
            URI_GALLERY -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_PHOTOS_ALL -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_PHOTOS -> processPhotosVideos(context, path, bundle, URI_PHOTOS)
            URI_VIDEOS -> processPhotosVideos(context, path, bundle, URI_VIDEOS)
            URI_GALLERY_ALBUMS -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_GALLERY_FAVORITES -> {
                areSettingsEnabled = true
                bundle.putBoolean("deep_link_favorite_picture_album", areSettingsEnabled)
                // The album helper's result is destructured with component1 and cast to Intent; a
                // first element of another type would throw ClassCastException here. The favorite
                // flag set just above reaches this intent through the final putExtras.
                AlbumIntentHelper.createAlbumIntent(context, "Favorites", "GALLERY_FAVORITES", 14.toByte()).component1() as Intent
            }
            URI_GALLERY_PEOPLE -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_GALLERY_ALBUM_PRINT_FOLDER -> {
                // With print folder enabled the launcher is given the context and the branch
                // returns null, so createIntent returns null and the caller has no intent to
                // start.
                if (featureManagerProvider.get().isPrintFolderEnabled()) {
                    printFolderLauncher.onContextAttached(context)
                    bundle.putBoolean("deep_link_album_print_folder", true)
                    null
                } else {
                    processDefault(context, path, bundle, useDeepLinkActivity)
                }
            }
            URI_GALLERY_SCREENSHOT_ALBUM -> {
                // Returns null when screenshotAlbum is off rather than falling back to
                // processDefault.
                if (featureManagerProvider.get().isFeatureEnabled("screenshotAlbum")) {
                    stickyAlbumManager.createIntent(context)
                } else {
                    null
                }
            }
            URI_GALLERY_SEARCH_RESULTS -> {
                // The term is encoded before it is inserted into the route. A blank or missing term
                // gives the plain "explore" route.
                val term = uri.getQueryParameter("term")
                Intent(context, BottomBarActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    // Example: term "red cars" becomes route "explore?term=red%20cars";
                    // getQueryParameter has already decoded it, so Uri.encode applies one level of
                    // encoding.
                    putExtra("extraRoute",
                        if (!term.isNullOrBlank()) "explore?term=${Uri.encode(term)}"
                        else "explore")
                }
             }
            URI_GALLERY_STORIES -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_GALLERY_FLASHBACKS -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            // Opens the grid screen directly; the adapter type reaches it through the bundle
            // attached at the end.
            URI_GALLERY_SPECIFIC_STORIES -> Intent(context, GridActivity::class.java).also { bundle.putString("adapter_type", "TYPE_GALLERY_WITH_SPECIFIC_STORY") }
            URI_GALLERY_HIGHLIGHT -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            URI_GALLERY_FLASHBACKS_DETAIL -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            // Each music route passes its own code as the tab; the albums route and the bare
            // /music path both use 203.
            URI_MUSIC -> createMusicIntent(context, bundle, URI_MUSIC)
            URI_MUSIC_DEFAULT, URI_MUSIC_ALBUMS -> {
                createMusicIntent(context, bundle, URI_MUSIC_ALBUMS)
            }
            URI_MUSIC_ARTISTS -> {
                createMusicIntent(context, bundle, URI_MUSIC_ARTISTS)
            }
            URI_MUSIC_GENRES -> {
                 createMusicIntent(context, bundle, URI_MUSIC_GENRES)
            }
            URI_MUSIC_PLAYLISTS -> {
                 createMusicIntent(context, bundle, URI_MUSIC_PLAYLISTS)
            }
            // All three connection routes open the same pager and differ only in navigation_from;
            // the plain /connections paths register URI_CONNECTIONS_DEFAULT and get CONTACTS.
            URI_CONNECTIONS, URI_CONNECTIONS_DEFAULT -> Intent(context, ConnectionsViewPager::class.java).also { bundle.putString("navigation_from", "CONTACTS") }
            URI_CONNECTIONS_CALLS -> Intent(context, ConnectionsViewPager::class.java).also { bundle.putString("navigation_from", "CALL_LOGS") }
            URI_CONNECTIONS_MESSAGES -> Intent(context, ConnectionsViewPager::class.java).also { bundle.putString("navigation_from", "MESSAGES") }
            URI_DOCUMENTS -> {
                // The bottom-bar screen is used for documents only when newFilesUxEnabled is on;
                // the bundle is still attached to it at the end.
                if (featureManagerProvider.get().isFeatureEnabled("newFilesUxEnabled")) {
                    Intent(context, BottomBarActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("extraRoute", "documents")
                    }
                } else {
                    processDefault(context, path, bundle, useDeepLinkActivity)
                }
            }
            URI_PURCHASE_PRINTS_URL -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            // apply here only fills the shared bundle; the title string is read from resources at
            // call time.
            URI_ALL_FILES_URL -> Intent(context, ListActivity::class.java).apply {
                bundle.putString("adapter_type", "REPOSITORY")
                bundle.putString("name", context.getString(R.string.screen_title_all_files))
                bundle.putBoolean("is_stand_alone_version", false)
                bundle.putInt("options_menu_res_id", R.menu.repos_options_menu)
            }
            URI_INBOX -> Intent(context, MessageCenterActivity::class.java)
            URI_SETTINGS -> {
                // areSettingsEnabled is true when settings_ux_refresh is off, which selects the
                // settings launcher with the path; with the refresh on, processDefault handles the
                // route.
                areSettingsEnabled = !featureManagerProvider.get().isFeatureEnabled("settings_ux_refresh")
                if (areSettingsEnabled) {
                    activityLauncher.createIntentForSettings(context, path)
                } else {
                    processDefault(context, path, bundle, useDeepLinkActivity)
                }
            }
            URI_SETTINGS_BACKUP_PREFERENCES -> {
                areSettingsEnabled = !featureManagerProvider.get().isFeatureEnabled("settings_ux_refresh")
                // Both branches use the settings launcher and differ only in whether the path is
                // passed; deepLinkWhatToBackup is set either way.
                val intent = if (areSettingsEnabled) {
                    activityLauncher.createIntentForSettings(context)
                } else {
                    activityLauncher.createIntentForSettings(context, path)
                }
                bundle.putBoolean("deepLinkWhatToBackup", true)
                intent
            }
            // Reachable only when the delete-account routes were registered in init;
            // REORDER_TO_FRONT brings an existing instance forward, unless the final setFlags for
            // a non-Activity context replaces it.
            URI_SETTINGS_DELETE_MY_ACCOUNT_CONFIRMATION -> deleteAccountAppFeature.createIntent(context).apply {
                putExtra("from_deep_link", fromNotification)
                setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            URI_SETTINGS_DELETE_MY_ACCOUNT -> activityLauncher.createIntentForSettings(context).apply {
                putExtra("DeleteMyAccount", true)
            }
            URI_SETTINGS_MANAGE_STORAGE -> {
                // From a notification the app launcher's manage-storage intent gets the path and
                // true; otherwise the quota feature's own screen opens with both origin extras
                // false.
                if (!fromNotification) {
                    quotaManagementAppFeature.createIntent(context).apply {
                        putExtra("analytics_from_notification", false)
                        putExtra("from_deep_link", false)
                        putExtra("ManageStorage", true)
                    }
                } else activityLauncher.createIntentForManageStorage(context, path, true)
            }
            URI_TAG_MANAGEMENT_URL, URI_TAG_MANAGEMENT_FALLBACK -> {
                // Same flag rule as settings: with the refresh off, DeepLinkingActivity receives
                // the content uri itself as its data.
                areSettingsEnabled = !featureManagerProvider.get().isFeatureEnabled("settings_ux_refresh")
                if (areSettingsEnabled) {
                    Intent(context, DeepLinkingActivity::class.java).apply {
                        data = uri
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                } else {
                    processDefault(context, path, bundle, useDeepLinkActivity)
                }
            }
            // Returns null when pwaManageAccountEnabled is off, so createIntent returns null for
            // this route.
            URI_MANAGE_ACCOUNT -> if (featureManagerProvider.get().isFeatureEnabled("pwaManageAccountEnabled")) {
                activityLauncher.createIntentForSettings(context).apply {
                    putExtra("ManageStorage", true)
                }
            } else {
                null
            }
            URI_SHARED_FOLDER -> {
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
            // With trashCan off the app is launched instead and the path is stored as deepLinkUrl.
            URI_TRASH -> if (featureManagerProvider.get().isFeatureEnabled("trashCan")) trashCanLaunchable.createIntent(context) else activityLauncher.createIntentForAppLaunch(context).also { bundle.putString("deepLinkUrl", path) }
            URI_HOME -> {
                val homeIntent: Intent
                homeIntent = if (fromNotification && path.equals("home", true)) {
                     mainMenuAppFeature.createIntent(context)
                } else {
                    activityLauncher.createIntentForAppLaunch(context)
                }
                bundle.putString("deepLinkUrl", path)
                homeIntent
            }
            // Unlike most routes, this one sends the full content uri string rather than the path.
            URI_QUOTA_ASSISTANT_ACCOUNT -> activityLauncher.createIntentForAppLaunch(context).apply {
                putExtra("deepLinkUri", uri.toString())
            }
            URI_HIBERNATION -> mainMenuAppFeature.createIntent(context).apply {
                putExtra("DeeplinkToHibernation", true)
            }
            else -> {
                // Also reached for NO_MATCH, since it equals the -1 that validateUriCode returns.
                processDefault(context, path, bundle, useDeepLinkActivity)
            }
        }
        return if (intent != null) {
            if (context !is Activity)
                // Starting an activity from a non-Activity context requires NEW_TASK. setFlags
                // replaces rather than adds, so flags set in a branch, such as SINGLE_TOP or
                // REORDER_TO_FRONT, are dropped in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Bundle entries are merged into any extras the branch already put on the intent; a
            // key present in both takes the bundle's value.
            intent.putExtras(bundle)
            intent
        } else null
    }

    /**
     * Opens the photo/video deep-link screen with the path and the asset kind, 106 for photo or
     * 107 for video, both in the shared bundle; the asset segment itself stays inside the path.
     */
    private fun processPhotosVideos(context: Context, path: String, bundle: Bundle, assetId: Int): Intent {
        val intent: Intent = Intent(context, PhotosAndVideosDeeplinkingActivity::class.java)
        bundle.putString("deepLinkUrl", path)
        bundle.putInt("deepLinkConstant", assetId)
        return intent
    }

    /**
     * Fallback for rejected codes and for routes without a dedicated screen. Here it ignores url,
     * bundle and useDeepLinkActivity and launches the app, though createIntent still attaches the
     * bundle afterwards. DefaultDeepLinkResolver overrides it and uses useDeepLinkActivity to
     * route into DeepLinkingActivity.
     */
    @NonNull
    open fun processDefault(context: Context, url: String?, bundle: Bundle, useDeepLinkActivity: Boolean ): Intent {
        //just launch the app, by default
       return activityLauncher.createIntentForAppLaunch(context)
    }

    /**
     * Returns the text after the first occurrence of the first matching prefix, checked in the
     * order urlPrefix, PREFIX, PREFIX_BACK_TO_NAB; contains is used, so the prefix may sit
     * anywhere in url. With no prefix the result is empty, which matches nothing in the table.
     */
    @NonNull
    fun getPath(url: String): String {
        log.debug("UriHelper", "getPath: %s", url)
        var path = ""
        if (url.contains(urlPrefix)) {
            path = url.substring(urlPrefix.length + url.indexOf(urlPrefix))
        } else if(url.contains(PREFIX)) {
            path = url.substring(11 + url.indexOf(PREFIX))
        } else if (url.contains(PREFIX_BACK_TO_NAB)) {
            // For this prefix the whole url, prefix included, is kept as the path.
            path = url
        }
        return path
    }

    /**
     * Uses the same three prefixes as getPath, so every URL accepted here yields a non-empty
     * path unless nothing follows the prefix.
     */
    fun isValidUrl(url: String): Boolean {
        log.debug("UriHelper", "isValidUrl: %s", url)
        if (url.contains(urlPrefix)) return true
        if (url.contains(PREFIX)) return true
        if (url.contains(PREFIX_BACK_TO_NAB)) return true
        return false
    }

    /**
     * Returns the matched code or -1 for createIntent. The code survives only when
     * isStateProvisioned is true and apiConfigManager reports no network. Within that case, if
     * isDvAccountStatus4552 or stay-logged-in holds, the code must also be in supportedUriCodes
     * unless the exception below applies. Every other combination returns -1.
     */
    fun validateUriCode(code: Int): Int {
        if (nabUtil.isStateProvisioned && apiConfigManager.isNetworkAvailable.not()) {
            if (apiConfigManager.isDvAccountStatus4552 || authenticationStorage.isStayLoggedIn()) {
                // Print and manage-storage links pass through regardless of the supported list
                if (apiConfigManager.isDvAccountStatus4546 && (code == URI_PURCHASE_PRINTS_URL || code == URI_SETTINGS_MANAGE_STORAGE)) {
                    return code
                }
                // Example in the restricted case: 701 (manage storage) is kept, while 102 (photos
                // all) becomes -1.
                if (supportedUriCodes.contains(code).not()) {
                    return -1
                }
            }
            return code
        }
        return -1
    }
}
