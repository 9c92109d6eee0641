/*
 * Registers the app's screens, navigation, top-bar actions, home-screen cards, library entries and
 * media menu items with one shared CapabilityRegistry when prepare() runs. Every capability
 * arrives through the constructor, and prepare() adds them in a fixed sequence inside a with
 * block, so each addCapability call goes to that same registry. Two top-bar actions are built on
 * the spot by factories, using localized strings read from the Context. The backup status pieces
 * are added only when the app configuration enables backup content. As its last step, prepare()
 * hands the registry to a settings listener so it can register more items; apart from these
 * references the class holds no state.
 */
package com.minonia.android.features.uxrefreshia.capability

import android.content.Context

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.features.capsyl.capability.CapabilityLifecycle
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability
import com.minonia.android.features.capsyl.settings.backup.scanpath.ScanPathHomeScreenCardCapability
import com.minonia.android.features.spotlight.SpotlightCarouselCapability
import com.minonia.android.features.uxrefreshia.capsyl.NavigationCapabilityComposable
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.AddToAlbumMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DeleteMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DownloadMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.EditPhotoMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MakePrivateMenuItemCapability
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.ShareMenuItem
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.ConnectionsLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.FileManagerLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.TrashLibraryIndexCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogListener
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapability
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FavoritesHomeScreenCardCapability
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FlashbackHomeScreenCardCapability
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.RecentsHomeScreenCardCapability
import com.minonia.android.features.uxrefreshia.screens.homescreen.WlHomeScreenCapabilityComposable
import com.minonia.android.features.uxrefreshia.screens.morescreen.DesktopAppLinkCapability
import com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.NavigationBarPlacement
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView

/**
 * Holds references only. The constructor receives everything prepare() registers, plus the
 * registry, a Context for string resources, and the AppConfig that gates backup status. The two
 * Factory parameters are used instead of ready instances, because their actions need arguments
 * that are only supplied in prepare().
 */
class CapabilityRegistrar(
    private val capabilityManager: CapabilityRegistry,
    private val context: Context,
    private val wlHomeScreenCapabilityComposable: WlHomeScreenCapabilityComposable,
    private val photosCapability: PhotosCapability,
    private val albumsCapability: AlbumsCapability,
    private val memoriesCapability: MemoriesCapability,
    private val libraryScreenCapability: LibraryScreenCapability,
    private val moreCapability: MoreCapability,
    private val settingsCapability: SettingsCapability,
    private val desktopAppLinkCapability: DesktopAppLinkCapability,
    private val audioLibraryIndexCapability: AudioLibraryIndexCapability,
    private val documentsLibraryIndexCapability: DocumentsLibraryIndexCapability,
    private val connectionsLibraryIndexCapability: ConnectionsLibraryIndexCapability,
    private val fileManagerLibraryIndexCapability: FileManagerLibraryIndexCapability,
    private val privateFolderLibraryIndexCapability: PrivateFolderLibraryIndexCapability,
    private val trashLibraryIndexCapability: TrashLibraryIndexCapability,
    private val navigationCapability: NavigationCapabilityComposable,
    // Top bar actions
    private val searchActionCapability: SearchActionCapability,
    private val settingsActionCapabilityFactory: SettingsActionCapability.Factory,
    // Homescreen card capabilities
    private val favoritesHomeScreenCardCapability: FavoritesHomeScreenCardCapability,
    private val recentsHomeScreenCardCapability: RecentsHomeScreenCardCapability,
    private val flashbackHomeScreenCardCapability: FlashbackHomeScreenCardCapability,
    // Backup status
    private val backUpStatusCapability: BackUpStatusCapability,
    private val backUpStatusProfileView: BackUpStatusProfileView,

    private val apiConfigManager: AppConfig,

    private val globalNavigationCapability: ToolbarCapability,
    private val authenticationCapability: AuthenticationCapability,
    // Onboarding capability
    private val onboardingCapabilities: List<@JvmSuppressWildcards OnboardingCapability>,

    // Spotlight Carousel
    private val spotlightHomeScreenCardCapability: SpotlightCarouselCapability,

    private val messageCenterActionCapabilityFactory: MessageCenterActionCapability.Factory,
    private val scanPathHomeScreenCardCapability: ScanPathHomeScreenCardCapability,
    private val wlSettingItemsCapabilityInitializer: SettingsMoreCogListener,
    // Menu Items
    private val shareMenuItemCapability: ShareMenuItem,
    private val editPhotoMenuItemCapability: EditPhotoMenuItemCapability,
    private val addToAlbumMenuItemCapability: AddToAlbumMenuItemCapability,
    private val privateMenuItemCapability: MakePrivateMenuItemCapability,
    private val downloadMenuItemCapability: DownloadMenuItemCapability,
    private val deleteMenuItemCapability: DeleteMenuItemCapability,
) : CapabilityLifecycle {
    // Lifecycle hook from CapabilityLifecycle that performs all registration. A second call
    // repeats every addCapability call and builds new factory-made actions; how duplicates are
    // treated is up to CapabilityRegistry.
    override fun prepare() {
        // Inside this block the receiver is the registry, so the bare addCapability calls and the
        // `this` passed on the last line refer to capabilityManager, not to the registrar.
        with(capabilityManager) {
            addCapability(authenticationCapability)
            // Each injected onboarding capability is added in list order, right after
            // authentication; an empty list adds nothing and the sequence continues.
            onboardingCapabilities.forEach { capability -> addCapability(capability) }
            // The main destinations (home, photos, memories, albums, library, more, desktop app
            // link) are registered one per call.
            addCapability(wlHomeScreenCapabilityComposable)
            addCapability(photosCapability)
            addCapability(memoriesCapability)
            addCapability(albumsCapability)
            addCapability(libraryScreenCapability)
            addCapability(moreCapability)
            addCapability(desktopAppLinkCapability)
            addCapability(navigationCapability)
            // The ToolbarCapability is registered directly after the composable navigation
            // capability.
            addCapability(globalNavigationCapability)
            // add back up status capability + profile view
            if (apiConfigManager.isBackupContentEnabled) {
                // The flag is read once, at the time prepare() runs. When it is false, neither the
                // status capability nor its profile view is added, and a later change to the
                // config does not add them unless prepare() runs again.
                addCapability(backUpStatusCapability)
                addCapability(backUpStatusProfileView)
            }
            addCapability(searchActionCapability)
            // A new message-center action is created on each prepare() call. Its analytics tag and
            // automation id are resolved from string resources at this moment, so they follow the
            // Context's current configuration, and it is placed at the trailing edge of the
            // navigation bar.
            addCapability(
                messageCenterActionCapabilityFactory.create(
                    localyticsTag = context.getString(R.string.localytics_app_inbox),
                    navigationBarPlacement = NavigationBarPlacement.TRAILING,
                    automationId =
                    context.getString(R.string.home_screen_bell_icon_automation_id),
                ),
            )
            // The settings top-bar action takes its title from a localized resource. It shares the
            // TRAILING placement and is registered after the message-center action.
            addCapability(
                settingsActionCapabilityFactory.create(
                    title = context.getString(R.string.settings),
                    navigationBarPlacement = NavigationBarPlacement.TRAILING,
                ),
            )
            // Six library index entries follow: audio, documents, connections, file manager,
            // private folder and trash.
            addCapability(audioLibraryIndexCapability)
            addCapability(documentsLibraryIndexCapability)
            addCapability(connectionsLibraryIndexCapability)
            addCapability(fileManagerLibraryIndexCapability)
            addCapability(privateFolderLibraryIndexCapability)
            addCapability(trashLibraryIndexCapability)
            // Five home-screen cards come next, in this order: scan path, recents, favorites,
            // flashback, spotlight.
            addCapability(scanPathHomeScreenCardCapability)
            addCapability(recentsHomeScreenCardCapability)
            addCapability(favoritesHomeScreenCardCapability)
            addCapability(flashbackHomeScreenCardCapability)
            addCapability(spotlightHomeScreenCardCapability)
            // This is the settings screen capability, separate from the settings action created by
            // the factory above.
            addCapability(settingsCapability)
            // Six media menu item capabilities close the direct registrations: share, edit photo,
            // add to album, make private, download, delete.
            addCapability(shareMenuItemCapability)
            addCapability(editPhotoMenuItemCapability)
            addCapability(addToAlbumMenuItemCapability)
            addCapability(privateMenuItemCapability)
            addCapability(downloadMenuItemCapability)
            addCapability(deleteMenuItemCapability)
            // The registry itself is passed to the listener so it can add its own setting items.
            // Because this is the final statement, every capability above is already registered
            // when it runs.
            wlSettingItemsCapabilityInitializer.register(this)
        }
    }
}
