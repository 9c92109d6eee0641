/*
 * Assembles a CapabilityRegistrar for the dependency-injection graph, handing it every capability,
 * factory and setting the home screen needs. The constructor only stores one provider per
 * dependency. Each call to get() asks every stored provider for a value, casts each result to the
 * type the registrar takes, and creates three capabilities directly with their no-argument
 * constructors. It then passes all 38 values positionally to a new CapabilityRegistrar. The only
 * state kept between calls is the stored providers, so every get() call builds a fresh registrar,
 * and get() relies on the constructor having filled every field.
 */
package com.minonia.android.features.uxrefreshia.capability;

import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.AnalyticsServiceFactory;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ModuleFactory;
import com.bridato.syncdrive.android.model.configuration.ConfigurationFactory3;
import com.bridato.syncdrive.android.model.gui.description.local.ServiceFactory;
import com.bridato.syncdrive.android.model.timeline.TimelineProviderFactory;
import com.bridato.syncdrive.android.model.util.AppServiceFactory;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.appconfigs.AppConfigFactory;
import com.minonia.android.di.ComponentProvider;
import com.minonia.android.features.appfeedback.CapabilityFactory;
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability;
import com.minonia.android.features.capsyl.settings.backup.scanpath.ScanPathHomeScreenCardCapability;
import com.minonia.android.features.capsyl.settings.backup.scanpath.ScanPathHomeScreenCardCapabilityFactory;
import com.minonia.android.features.spotlight.SpotlightCarouselCapability;
import com.minonia.android.features.spotlight.SpotlightCarouselCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.NavigationCapabilityComposable;
import com.minonia.android.features.uxrefreshia.capsyl.NavigationCapabilityComposableFactory;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.AddToAlbumMenuItemCapability;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.CapabilityMenuFactory;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DeleteMenuItemCapability;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.DownloadMenuItemCapability;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.EditPhotoMenuItemCapability;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.CapabilityProviderFactory;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.MakePrivateMenuItemCapability;
import com.minonia.android.features.uxrefreshia.capsyl.menu.capability.ShareMenuItem;
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.AudioLibraryIndexCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.ConnectionsLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.DocumentsLibraryIndexCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.FileManagerLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.PrivateFolderLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.TrashLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.AlbumsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMoreCogListener;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.MessageCenterActionCapability;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SearchActionCapability;
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.SettingsActionCapability;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FavoritesHomeScreenCardCapability;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FlashbackHomeScreenCardCapability;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.RecentsHomeScreenCardCapability;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.RecentsCardCapabilityFactory;
import com.minonia.android.features.uxrefreshia.screens.homescreen.HomeScreenFactory;
import com.minonia.android.features.uxrefreshia.screens.homescreen.WlHomeScreenCapabilityComposable;
import com.minonia.android.features.uxrefreshia.screens.morescreen.DesktopAppLinkCapability;
import com.minonia.android.features.uxrefreshia.screens.morescreen.MoreScreenCapabilityFactory;
import com.minonia.android.share.sdk.SwitchingProvider;
import com.minonia.mobilecomponents.android.authentication.application.capabilities.AuthenticationCapability;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.common.ux.capabilities.ToolbarCapability;
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusCapability;
import com.minonia.mobilecomponents.android.common.ux.components.backup.BackUpStatusProfileView;

import dagger.internal.Factory;

import java.util.List;

/**
 * Implements the raw dagger Factory interface, so get() is declared to return Object and a caller
 * needing the registrar type must cast the result itself.
 */
public final class HomeScreenCapabilityFactory implements Factory {
    /**
     * Supplies the registry passed as the registrar's first argument; it is called on every get()
     * call, never at construction time.
     */
    private final javax.inject.Provider<CapabilityRegistry> registryProvider;
    /**
     * The Context is fetched through the provider on each get() call rather than held directly, so
     * the registrar receives whatever the provider returns at that moment.
     */
    private final javax.inject.Provider<Context> contextProvider;
    /**
     * Declared as HomeScreenFactory, but get() casts its result to
     * WlHomeScreenCapabilityComposable; that cast is the only link between the two types, and a
     * binding that yields something else fails there with a ClassCastException.
     */
    private final HomeScreenFactory homeScreenCapabilityComposableProvider;
    /**
     * Like many fields below, this is typed by a concrete factory class rather than
     * javax.inject.Provider, and get() casts its result to the capability type the registrar
     * takes, here PhotosCapability.
     */
    private final ComponentProvider photosCapabilityProvider;
    /**
     * get() reads this as an AlbumsCapability, not as anything timeline-specific.
     */
    private final TimelineProviderFactory albumsCapabilityProvider;
    private final MemoriesCapabilityFactory memoriesCapabilityProvider;
    /**
     * Its result is cast to LibraryScreenCapability in get().
     */
    private final CapabilityFactory libraryScreenCapabilityProvider;
    private final MoreCapabilityFactory moreCapabilityProvider;
    /**
     * Its result is cast to SettingsCapability in get().
     */
    private final ServiceFactory settingsCapabilityProvider;
    private final MoreScreenCapabilityFactory desktopAppLinkCapabilityProvider;
    private final AudioLibraryIndexCapabilityFactory audioLibraryIndexCapabilityProvider;
    private final DocumentsLibraryIndexCapabilityFactory documentsLibraryIndexCapabilityProvider;
    /**
     * Its value is used only as a ConnectionsLibraryIndexCapability; the declared factory type
     * plays no other part here.
     */
    private final AnalyticsServiceFactory connectionsLibraryIndexCapabilityProvider;
    /**
     * Written fully qualified because another SwitchingProvider is imported for the authentication
     * field; its result is cast to FileManagerLibraryIndexCapability.
     */
    private final com.torsavio.android.systeminfo.SwitchingProvider fileManagerLibraryIndexCapabilityProvider;
    private final ModuleFactory privateFolderLibraryIndexCapabilityProvider;
    /**
     * Its result is cast to TrashLibraryIndexCapability in get().
     */
    private final ConfigurationFactory3 trashLibraryIndexCapabilityProvider;
    private final com.bridato.syncdrive.android.model.analytics.AnalyticsDependencyFactory searchActionCapabilityProvider;
    /**
     * Has the same declared type as messageCenterActionCapabilityFactoryProvider, so the compiler
     * cannot tell the two apart if they are swapped. Only the cast to
     * SettingsActionCapability.Factory in get() would catch that, and only at runtime.
     */
    private final ApplicationInstanceProvider settingsActionCapabilityFactoryProvider;
    private final com.minonia.android.analytics.albumheader.AlbumHeaderFactory flashbackHomeScreenCardCapabilityProvider;
    /**
     * get() casts this provider's value to BackUpStatusCapability.
     */
    private final com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory backUpStatusCapabilityProvider;
    /**
     * get() casts this provider's value to BackUpStatusProfileView.
     */
    private final com.minonia.mobilecomponents.android.assetscanner.helper.AssetScannerModuleFactory backUpStatusProfileViewProvider;
    /**
     * A raw dagger Provider, so its value has no compile-time type; the cast to AppConfig in get()
     * is the first check.
     */
    private final dagger.internal.Provider appConfigProvider;
    private final javax.inject.Provider<ToolbarCapability> toolbarCapabilityProvider;
    /**
     * The imported SwitchingProvider, distinct from the two fully qualified ones; get() casts its
     * value to AuthenticationCapability.
     */
    private final SwitchingProvider authenticationCapabilityProvider;
    /**
     * Yields the onboarding capabilities as one list, which get() reads as a raw List and passes
     * on whole.
     */
    private final javax.inject.Provider<List<OnboardingCapability>> onboardingCapabilitiesProvider;
    /**
     * get() casts this provider's value to SpotlightCarouselCapability.
     */
    private final SpotlightCarouselCapabilityFactory spotlightCarouselCapabilityProvider;
    private final ApplicationInstanceProvider messageCenterActionCapabilityFactoryProvider;
    /**
     * Despite the factory naming, get() casts its result to ScanPathHomeScreenCardCapability, so
     * the registrar receives the card capability itself.
     */
    private final ScanPathHomeScreenCardCapabilityFactory scanPathHomeScreenCardCapabilityFactoryProvider;
    /**
     * Called inline while the registrar's arguments are evaluated, after every value held in a
     * local variable.
     */
    private final javax.inject.Provider<SettingsMoreCogListener> settingsMoreCogListenerProvider;
    /**
     * This field and the five below supply the menu-item capabilities, each resolved inline in the
     * registrar call in declaration order: share, edit photo, add to album, make private,
     * download, delete.
     */
    private final com.bridato.syncdrive.android.model.util.DelegatingProviderFactory shareMenuItemCapabilityProvider;
    private final CapabilityProviderFactory editPhotoMenuItemCapabilityProvider;
    private final AppServiceFactory addToAlbumMenuItemCapabilityProvider;
    private final AppConfigFactory privateMenuItemCapabilityProvider;
    /**
     * Fully qualified to keep it apart from the other two SwitchingProvider types used in this
     * class.
     */
    private final com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider downloadMenuItemCapabilityProvider;
    private final CapabilityMenuFactory deleteMenuItemCapabilityProvider;

    /**
     * Only assigns parameters to fields and calls none of them, so no dependency is created until
     * get() runs. A null argument is accepted here and would fail only when get() dereferences
     * that field.
     */
    public HomeScreenCapabilityFactory(javax.inject.Provider<CapabilityRegistry> registryProvider, javax.inject.Provider<Context> contextProvider, HomeScreenFactory homeScreenCapabilityComposableProvider, ComponentProvider photosCapabilityProvider, TimelineProviderFactory albumsCapabilityProvider, MemoriesCapabilityFactory memoriesCapabilityProvider, CapabilityFactory libraryScreenCapabilityProvider, MoreCapabilityFactory moreCapabilityProvider, ServiceFactory settingsCapabilityProvider, MoreScreenCapabilityFactory desktopAppLinkCapabilityProvider, AudioLibraryIndexCapabilityFactory audioLibraryIndexCapabilityProvider, DocumentsLibraryIndexCapabilityFactory documentsLibraryIndexCapabilityProvider, AnalyticsServiceFactory connectionsLibraryIndexCapabilityProvider, com.torsavio.android.systeminfo.SwitchingProvider fileManagerLibraryIndexCapabilityProvider, ModuleFactory privateFolderLibraryIndexCapabilityProvider, ConfigurationFactory3 trashLibraryIndexCapabilityProvider, NavigationCapabilityComposableFactory navigationCapabilityComposableProvider, com.bridato.syncdrive.android.model.analytics.AnalyticsDependencyFactory searchActionCapabilityProvider, ApplicationInstanceProvider settingsActionCapabilityFactoryProvider, com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.FavoritesCardCapabilityFactory favoritesHomeScreenCardCapabilityProvider, RecentsCardCapabilityFactory recentsHomeScreenCardCapabilityProvider, com.minonia.android.analytics.albumheader.AlbumHeaderFactory flashbackHomeScreenCardCapabilityProvider, com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory backUpStatusCapabilityProvider, com.minonia.mobilecomponents.android.assetscanner.helper.AssetScannerModuleFactory backUpStatusProfileViewProvider, dagger.internal.Provider appConfigProvider, javax.inject.Provider<ToolbarCapability> toolbarCapabilityProvider, SwitchingProvider authenticationCapabilityProvider, javax.inject.Provider<List<OnboardingCapability>> onboardingCapabilitiesProvider, SpotlightCarouselCapabilityFactory spotlightCarouselCapabilityProvider, ApplicationInstanceProvider messageCenterActionCapabilityFactoryProvider, ScanPathHomeScreenCardCapabilityFactory scanPathHomeScreenCardCapabilityFactoryProvider, javax.inject.Provider<SettingsMoreCogListener> settingsMoreCogListenerProvider, com.bridato.syncdrive.android.model.util.DelegatingProviderFactory shareMenuItemCapabilityProvider, CapabilityProviderFactory editPhotoMenuItemCapabilityProvider, AppServiceFactory addToAlbumMenuItemCapabilityProvider, AppConfigFactory privateMenuItemCapabilityProvider, com.bridato.syncdrive.android.ui.pushnotification.SwitchingProvider downloadMenuItemCapabilityProvider, CapabilityMenuFactory deleteMenuItemCapabilityProvider) {
        this.registryProvider = registryProvider;
        this.contextProvider = contextProvider;
        this.homeScreenCapabilityComposableProvider = homeScreenCapabilityComposableProvider;
        this.photosCapabilityProvider = photosCapabilityProvider;
        this.albumsCapabilityProvider = albumsCapabilityProvider;
        this.memoriesCapabilityProvider = memoriesCapabilityProvider;
        this.libraryScreenCapabilityProvider = libraryScreenCapabilityProvider;
        this.moreCapabilityProvider = moreCapabilityProvider;
        this.settingsCapabilityProvider = settingsCapabilityProvider;
        this.desktopAppLinkCapabilityProvider = desktopAppLinkCapabilityProvider;
        this.audioLibraryIndexCapabilityProvider = audioLibraryIndexCapabilityProvider;
        this.documentsLibraryIndexCapabilityProvider = documentsLibraryIndexCapabilityProvider;
        this.connectionsLibraryIndexCapabilityProvider = connectionsLibraryIndexCapabilityProvider;
        this.fileManagerLibraryIndexCapabilityProvider = fileManagerLibraryIndexCapabilityProvider;
        this.privateFolderLibraryIndexCapabilityProvider = privateFolderLibraryIndexCapabilityProvider;
        this.trashLibraryIndexCapabilityProvider = trashLibraryIndexCapabilityProvider;
        this.searchActionCapabilityProvider = searchActionCapabilityProvider;
        this.settingsActionCapabilityFactoryProvider = settingsActionCapabilityFactoryProvider;
        this.flashbackHomeScreenCardCapabilityProvider = flashbackHomeScreenCardCapabilityProvider;
        this.backUpStatusCapabilityProvider = backUpStatusCapabilityProvider;
        this.backUpStatusProfileViewProvider = backUpStatusProfileViewProvider;
        this.appConfigProvider = appConfigProvider;
        this.toolbarCapabilityProvider = toolbarCapabilityProvider;
        this.authenticationCapabilityProvider = authenticationCapabilityProvider;
        this.onboardingCapabilitiesProvider = onboardingCapabilitiesProvider;
        this.spotlightCarouselCapabilityProvider = spotlightCarouselCapabilityProvider;
        this.messageCenterActionCapabilityFactoryProvider = messageCenterActionCapabilityFactoryProvider;
        this.scanPathHomeScreenCardCapabilityFactoryProvider = scanPathHomeScreenCardCapabilityFactoryProvider;
        this.settingsMoreCogListenerProvider = settingsMoreCogListenerProvider;
        this.shareMenuItemCapabilityProvider = shareMenuItemCapabilityProvider;
        this.editPhotoMenuItemCapabilityProvider = editPhotoMenuItemCapabilityProvider;
        this.addToAlbumMenuItemCapabilityProvider = addToAlbumMenuItemCapabilityProvider;
        this.privateMenuItemCapabilityProvider = privateMenuItemCapabilityProvider;
        this.downloadMenuItemCapabilityProvider = downloadMenuItemCapabilityProvider;
        this.deleteMenuItemCapabilityProvider = deleteMenuItemCapabilityProvider;
    }

    /**
     * Calls each of the 35 stored providers exactly once per invocation, in field order, and casts
     * each result. Java evaluates arguments left to right, so the seven providers called inside
     * the constructor expression run after scanPathHomeScreenCardCapabilityFactoryProvider. If any
     * provider throws or any cast fails, the providers after it are not called and no registrar is
     * returned.
     */
    @Override
    public final Object get() {
        // The registry and the context are resolved first, and the registrar takes them as its
        // first two arguments.
        CapabilityRegistry capabilityRegistry = (CapabilityRegistry) this.registryProvider.get();
        Context context = (Context) this.contextProvider.get();
        // A ClassCastException on this or any following cast line means that provider's binding
        // yields a type other than the one the registrar expects.
        WlHomeScreenCapabilityComposable wlHomeScreenCapabilityComposable = (WlHomeScreenCapabilityComposable) this.homeScreenCapabilityComposableProvider.get();
        PhotosCapability photosCapability = (PhotosCapability) this.photosCapabilityProvider.get();
        AlbumsCapability albumsCapability = (AlbumsCapability) this.albumsCapabilityProvider.get();
        MemoriesCapability memoriesCapability = (MemoriesCapability) this.memoriesCapabilityProvider.get();
        LibraryScreenCapability libraryScreenCapability = (LibraryScreenCapability) this.libraryScreenCapabilityProvider.get();
        MoreCapability moreCapability = (MoreCapability) this.moreCapabilityProvider.get();
        SettingsCapability settingsCapability = (SettingsCapability) this.settingsCapabilityProvider.get();
        DesktopAppLinkCapability desktopAppLinkCapability = (DesktopAppLinkCapability) this.desktopAppLinkCapabilityProvider.get();
        AudioLibraryIndexCapability audioLibraryIndexCapability = (AudioLibraryIndexCapability) this.audioLibraryIndexCapabilityProvider.get();
        DocumentsLibraryIndexCapability documentsLibraryIndexCapability = (DocumentsLibraryIndexCapability) this.documentsLibraryIndexCapabilityProvider.get();
        ConnectionsLibraryIndexCapability connectionsLibraryIndexCapability = (ConnectionsLibraryIndexCapability) this.connectionsLibraryIndexCapabilityProvider.get();
        FileManagerLibraryIndexCapability fileManagerLibraryIndexCapability = (FileManagerLibraryIndexCapability) this.fileManagerLibraryIndexCapabilityProvider.get();
        PrivateFolderLibraryIndexCapability privateFolderLibraryIndexCapability = (PrivateFolderLibraryIndexCapability) this.privateFolderLibraryIndexCapabilityProvider.get();
        TrashLibraryIndexCapability trashLibraryIndexCapability = (TrashLibraryIndexCapability) this.trashLibraryIndexCapabilityProvider.get();
        // Built with new instead of coming from a provider, so each get() call creates its own
        // instance whatever scoping the graph applies elsewhere.
        NavigationCapabilityComposable navigationCapabilityComposable = new NavigationCapabilityComposable();
        SearchActionCapability searchActionCapability = (SearchActionCapability) this.searchActionCapabilityProvider.get();
        // Produces a factory, not a capability; the factory object itself is handed to the
        // registrar and no SettingsActionCapability is built here.
        SettingsActionCapability.Factory factory = (SettingsActionCapability.Factory) this.settingsActionCapabilityFactoryProvider.get();
        // Like the navigation composable, the favorites and recents cards are created fresh on
        // every get() call with their no-argument constructors.
        FavoritesHomeScreenCardCapability favoritesHomeScreenCardCapability = new FavoritesHomeScreenCardCapability();
        RecentsHomeScreenCardCapability recentsHomeScreenCardCapability = new RecentsHomeScreenCardCapability();
        FlashbackHomeScreenCardCapability flashbackHomeScreenCardCapability = (FlashbackHomeScreenCardCapability) this.flashbackHomeScreenCardCapabilityProvider.get();
        BackUpStatusCapability backUpStatusCapability = (BackUpStatusCapability) this.backUpStatusCapabilityProvider.get();
        BackUpStatusProfileView backUpStatusProfileView = (BackUpStatusProfileView) this.backUpStatusProfileViewProvider.get();
        // The first point where the raw provider's value is checked, by this cast to AppConfig.
        AppConfig appConfig = (AppConfig) this.appConfigProvider.get();
        ToolbarCapability toolbarCapability = (ToolbarCapability) this.toolbarCapabilityProvider.get();
        AuthenticationCapability authenticationCapability = (AuthenticationCapability) this.authenticationCapabilityProvider.get();
        // Raw List: element types are not checked here, so an element of the wrong type would only
        // fail where the registrar reads it. An empty list is passed through unchanged.
        List list = (List) this.onboardingCapabilitiesProvider.get();
        SpotlightCarouselCapability spotlightCarouselCapability = (SpotlightCarouselCapability) this.spotlightCarouselCapabilityProvider.get();
        // Like factory above, this is a factory passed to the registrar as is; the two are kept
        // apart only by their casts.
        MessageCenterActionCapability.Factory factory2 = (MessageCenterActionCapability.Factory) this.messageCenterActionCapabilityFactoryProvider.get();
        // The value is the card capability itself, despite the provider's factory-style name.
        ScanPathHomeScreenCardCapability scanPathHomeScreenCardCapability = (ScanPathHomeScreenCardCapability) this.scanPathHomeScreenCardCapabilityFactoryProvider.get();
        // Positional call with 38 arguments: 28 locals resolved from providers, three locals built
        // with new, then seven values resolved inline. Reordering any argument of matching type
        // would compile but pass the wrong dependency, so the order must follow
        // CapabilityRegistrar's parameter list.
        CapabilityRegistrar capabilityRegistrar = new CapabilityRegistrar(capabilityRegistry, context, wlHomeScreenCapabilityComposable, photosCapability, albumsCapability, memoriesCapability, libraryScreenCapability, moreCapability, settingsCapability, desktopAppLinkCapability, audioLibraryIndexCapability, documentsLibraryIndexCapability, connectionsLibraryIndexCapability, fileManagerLibraryIndexCapability, privateFolderLibraryIndexCapability, trashLibraryIndexCapability, navigationCapabilityComposable, searchActionCapability, factory, favoritesHomeScreenCardCapability, recentsHomeScreenCardCapability, flashbackHomeScreenCardCapability, backUpStatusCapability, backUpStatusProfileView, appConfig, toolbarCapability, authenticationCapability, list, spotlightCarouselCapability, factory2, scanPathHomeScreenCardCapability, (SettingsMoreCogListener) this.settingsMoreCogListenerProvider.get(), (ShareMenuItem) this.shareMenuItemCapabilityProvider.get(), (EditPhotoMenuItemCapability) this.editPhotoMenuItemCapabilityProvider.get(), (AddToAlbumMenuItemCapability) this.addToAlbumMenuItemCapabilityProvider.get(), (MakePrivateMenuItemCapability) this.privateMenuItemCapabilityProvider.get(), (DownloadMenuItemCapability) this.downloadMenuItemCapabilityProvider.get(), (DeleteMenuItemCapability) this.deleteMenuItemCapabilityProvider.get());
        // Returns the new registrar as Object without caching it, so a second get() call repeats
        // every provider call and builds another registrar.
        return capabilityRegistrar;
    }
}
