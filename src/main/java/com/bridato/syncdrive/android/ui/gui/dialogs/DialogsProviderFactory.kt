/*
 * Builds one dependency per get() call, picked by an integer id. The three providers are stored
 * untyped, and each case casts their values to the types it needs, so the providers must be passed
 * in the order the chosen id expects. Every call asks the providers again and builds a new object;
 * nothing is cached. Case 4 also registers a fixed list of config types on the facade before
 * returning its PollingConfigProvider, and any id outside 0 to 4 builds an AtpResponseHandler.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs

import android.content.Context
import com.google.gson.Gson
import com.bridato.syncdrive.android.ui.util.SdCardStateListener
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.battery.deeplink.BatteryOptimizationDeepLinkPolicy
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.uxrefreshia.capsyl.topbaractions.TopBarCapabilityManager
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor
import com.minonia.android.network.NetworkManager
import com.minonia.android.snc.provider.PollingConfigProvider
import com.minonia.android.util.Logger
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpErrorCallback
import com.minonia.mobilecomponents.android.authentication.atpapi.managers.AtpResponseHandler
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.model.config.Account
import com.minonia.mobilecomponents.android.snc.model.config.BatteryOptimization
import com.minonia.mobilecomponents.android.snc.model.config.ClientLogging
import com.minonia.mobilecomponents.android.snc.model.config.CloudShare
import com.minonia.mobilecomponents.android.snc.model.config.CollectionManager
import com.minonia.mobilecomponents.android.snc.model.config.Feedback
import com.minonia.mobilecomponents.android.snc.model.config.Hibernation
import com.minonia.mobilecomponents.android.snc.model.config.Highlights
import com.minonia.mobilecomponents.android.snc.model.config.ImageEnrichment
import com.minonia.mobilecomponents.android.snc.model.config.Ott
import com.minonia.mobilecomponents.android.snc.model.config.PrintService
import com.minonia.mobilecomponents.android.snc.model.config.PrivateFolder
import com.minonia.mobilecomponents.android.snc.model.config.PublicShare
import com.minonia.mobilecomponents.android.snc.model.config.RealTimes
import com.minonia.mobilecomponents.android.snc.model.config.ReferFriend
import com.minonia.mobilecomponents.android.snc.model.config.Saml
import com.minonia.mobilecomponents.android.snc.model.config.Search
import com.minonia.mobilecomponents.android.snc.model.config.Sharing
import com.minonia.mobilecomponents.android.snc.model.config.Sip
import com.minonia.mobilecomponents.android.snc.model.config.Spm
import com.minonia.mobilecomponents.android.snc.model.config.Storage
import com.minonia.mobilecomponents.android.snc.model.config.Stories
import com.minonia.mobilecomponents.android.snc.model.config.TaggingManager
import com.minonia.mobilecomponents.android.snc.model.config.Trash
import com.minonia.mobilecomponents.android.snc.model.config.UserExperience
import com.minonia.mobilecomponents.android.snc.model.config.promocard.PromoCardConfig
import com.minonia.mobilecomponents.android.snc.model.config.slideshow.SlideShow
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.os.LooperUtils
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper
import com.minonia.mockable.android.widget.ToastMaker
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A provider that does not match the id fails only when get() casts its value, as a
 * ClassCastException, and not when the factory is built.
 */
class DialogsProviderFactory(firstDagger: Provider<*>, secondDagger: Provider<*>, thirdDagger: Provider<*>, id: Int) : Factory<Any> {
    // Selects which dependency get() builds.
    val providerId: Int = id
    /**
     * What this provider holds depends on providerId: a Logger for id 0, a Logger2 for ids 1, 3, 4
     * and the default case, an IntentFactory for id 2, and an SncConfigurationFacade for id 4.
     */
    private val firstDaggerReference: Provider<*> = firstDagger
    private val secondDaggerReference: Provider<*> = secondDagger
    private val thirdDaggerReference: Provider<*> = thirdDagger

    /**
     * Always binds id 0, the NetworkSwitchingDialogs case. The dispatcherProviderFactory argument
     * is not kept; case 0 builds fresh LooperUtils on every call instead.
     */
    constructor(dispatcherProviderFactory: DispatcherProviderFactory, firstDagger: Provider<*>, secondDagger: Provider<*>, thirdDagger: Provider<*>) : this(firstDagger, secondDagger, thirdDagger, 0)

    /**
     * Every branch calls get() on the providers and constructs a new instance, so two calls with
     * the same id return two distinct objects.
     */
    override fun get(): Any {
        return when (providerId) {
            // LooperUtils comes from its constructor rather than from a provider, so only three
            // providers are needed here.
            0 -> NetworkSwitchingDialogs(firstDaggerReference.get() as Logger, LooperUtils(), secondDaggerReference.get() as ReachabilityMonitor, thirdDaggerReference.get() as ToastMaker)
            1 -> SdCardStateListener(firstDaggerReference.get() as Logger2, secondDaggerReference.get() as ToastMaker, thirdDaggerReference.get() as LocalBroadcastWrapper)
            2 -> {
                val intentFactory = firstDaggerReference.get() as IntentFactory
                val uriHelper = secondDaggerReference.get() as DeepLinkResolver
                val context = thirdDaggerReference.get() as Context
                // The provider order and the constructor order differ: the third provider's
                // Context is passed as the second argument, and the second provider's resolver is
                // passed third.
                BatteryOptimizationDeepLinkPolicy(intentFactory, context, uriHelper)
            }
            3 -> {
                val log = firstDaggerReference.get() as Logger2
                val context = secondDaggerReference.get() as Context
                val capabilityRegistry = thirdDaggerReference.get() as CapabilityRegistry
                // The argument order is also rearranged here: the first provider's Logger2 is
                // passed second and the Context from the second provider is passed first.
                TopBarCapabilityManager(context, log, capabilityRegistry)
            }
            4 -> {
                val manager = firstDaggerReference.get() as SncConfigurationFacade
                // The provider is built around the same facade instance that the following lines
                // register types on, so it sees every registration made below.
                val pollingConfigProvider = PollingConfigProvider(manager, secondDaggerReference.get() as Logger2, thirdDaggerReference.get() as Gson)
                // Each registration pairs a config class with a string key and a new default
                // instance of that class. These calls run on every get() for id 4, so a second
                // call registers every key again on whatever facade the provider returns.
                manager.registerConfigType(CloudShare::class.java, "cloudShare", CloudShare())
                manager.registerConfigType(Sharing::class.java, "sharing", Sharing())
                manager.registerConfigType(PublicShare::class.java, "publicShare", PublicShare())
                manager.registerConfigType(PrivateFolder::class.java, "privateFolder", PrivateFolder())
                manager.registerConfigType(Account::class.java, "account", Account())
                manager.registerConfigType(Sip::class.java, "sip", Sip())
                manager.registerConfigType(ClientLogging::class.java, "clientLogging", ClientLogging())
                manager.registerConfigType(PrintService::class.java, "printService", PrintService())
                manager.registerConfigType(Stories::class.java, "stories", Stories())
                manager.registerConfigType(UserExperience::class.java, "userExperience", UserExperience())
                manager.registerConfigType(Storage::class.java, "storage", Storage())
                manager.registerConfigType(SlideShow::class.java, "slideShow", SlideShow())
                manager.registerConfigType(ImageEnrichment::class.java, "imageEnrichment", ImageEnrichment())
                manager.registerConfigType(Ott::class.java, "ott", Ott())
                manager.registerConfigType(TaggingManager::class.java, "taggingManager", TaggingManager())
                manager.registerConfigType(Feedback::class.java, "feedback", Feedback())
                manager.registerConfigType(Trash::class.java, "trash", Trash())
                manager.registerConfigType(PromoCardConfig::class.java, "promoCardConfig", PromoCardConfig())
                manager.registerConfigType(Saml::class.java, "saml", Saml())
                manager.registerConfigType(Spm::class.java, "spm", Spm())
                manager.registerConfigType(RealTimes::class.java, "realTimes", RealTimes())
                manager.registerConfigType(Search::class.java, "search", Search())
                manager.registerConfigType(ReferFriend::class.java, "referFriend", ReferFriend())
                manager.registerConfigType(CollectionManager::class.java, "collectionManager", CollectionManager())
                // The "highlights" key is registered under the Highlights class with a new
                // Highlights instance as its default, like the other keys.
                manager.registerConfigType(Highlights::class.java, "highlights", Highlights())
                manager.registerConfigType(Hibernation::class.java, "hibernation", Hibernation())
                manager.registerConfigType(BatteryOptimization::class.java, "batteryOptimization", BatteryOptimization())
                // It is returned only after all registrations have finished, so the caller
                // receives it with the facade already populated.
                pollingConfigProvider
            }
            else -> AtpResponseHandler(firstDaggerReference.get() as Logger2, secondDaggerReference.get() as AtpErrorCallback, thirdDaggerReference.get() as NetworkManager)
        }
    }
}
