/*
 * Builds one of nine kinds of object on demand as a dagger Factory, with the integer id fixed at
 * construction choosing which. Each branch pulls one value from each of the three stored
 * providers, casts it to the type the target constructor expects and passes it in order. Ids 0
 * through 7 select a named branch, and any other id falls through to the stream closer. The second
 * constructor pins the id to the SIP cache branch, so objects made that way always build a
 * SipEventsCacheRepository.
 */
package com.bridato.syncdrive.android.model.gui.description.local

import android.content.Context
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.android.analytics.service.localytics.AbTestingCampaignProcessor
import com.minonia.android.analytics.service.localytics.LocalyticsCampaignManager
import com.minonia.android.analytics.service.localytics.LocalyticsInboxManager
import com.minonia.android.analytics.service.sip.event.database.SipEventDao
import com.minonia.android.analytics.service.sip.event.repository.cache.SipEventsCacheRepository
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.encryption.TextCipher
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.settings.uipreferences.deeplink.UiPreferencesDeepLinkPolicy
import com.minonia.android.features.stories.interfaces.StoryActionsProvider
import com.minonia.android.features.stories.views.StoryViewHelper
import com.minonia.android.snc.Localization
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.storage.io.InputStreamTracker
import com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker
import com.minonia.mobilecomponents.android.storage.io.StreamCollectionCloser
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.android.widget.ToastMaker
import dagger.internal.Factory
import javax.inject.Provider

class LocalDescriptionFactory : Factory<Any> {

    @JvmField
    val providerId: Int

    /**
     * Calls the providers' get() again on every call, in argument order, and constructs a new
     * object each time, so nothing is cached here. If a provider yields the wrong type or null,
     * the cast throws before the target object is built, although earlier providers in that branch
     * have already been resolved.
     */
    override fun get(): Any {
        when(providerId){
            0->{
                return DocumentDescriptionProvider(paramProvider1.get() as Logger2, paramProvider2.get() as ItemListSource, paramProvider3.get() as Context)
            }
            1->{
                return PreferenceManager(paramProvider1.get() as Logger2, paramProvider2.get() as Context, paramProvider3.get() as TextCipher)
            }
            2->{
                return LocalyticsInboxManager(paramProvider1.get() as Logger2, paramProvider2.get() as AbTestingCampaignProcessor, paramProvider3.get() as LocalyticsCampaignManager)
            }
            3->{
                // Only three arguments come from providers. The fourth is a DispatcherProvider
                // created new on each call.
                return SipEventsCacheRepository(paramProvider1.get() as Logger2, paramProvider2.get() as Gson, paramProvider3.get() as SipEventDao, DispatcherProvider())
            }
            4->{
                return UiPreferencesDeepLinkPolicy(paramProvider1.get() as IntentFactory, paramProvider2.get() as Context, paramProvider3.get() as DeepLinkResolver)
            }
            5->{
                return StoryViewHelper(paramProvider1.get() as DialogFactory, paramProvider2.get() as StoryActionsProvider, paramProvider3.get() as ResourceFormatter)
            }
            6->{
                return Localization(paramProvider1.get() as SncConfigurationFacade, paramProvider2.get() as Logger2, paramProvider3.get() as Gson)
            }
            7->{
                val logger = paramProvider1.get() as Logger2
                // The context is fetched but the dialog factory does not take it.
                paramProvider2.get() as Context
                return DialogFactory(logger, paramProvider3.get() as ToastMaker)
            }
            else->{
                // Reached for every id other than 0 to 7, negatives included, so an id such as 8
                // or -1 builds a StreamCollectionCloser rather than throwing.
                return StreamCollectionCloser(paramProvider1.get() as Logger2, paramProvider2.get() as InputStreamTracker, paramProvider3.get() as OutputStreamTracker)
            }
        }
    }

    /**
     * The providers are kept rather than their values, so each get() resolves them again. What
     * each provider must supply depends on providerId: the first one must be a Logger2 in every
     * branch except 4, 5 and 6.
     */
    private val paramProvider1: Provider<*>
    private val paramProvider2: Provider<*>
    private val paramProvider3: Provider<*>

    /**
     * The parameter order differs from the field order, with the three providers first and the id
     * last. The providers must match the types that the chosen branch casts to.
     */
    constructor(
        paramProvider1: Provider<*>,
        paramProvider2: Provider<*>,
        paramProvider3: Provider<*>,
        providerId: Int
    ) {
        this.providerId = providerId
        this.paramProvider1 = paramProvider1
        this.paramProvider2 = paramProvider2
        this.paramProvider3 = paramProvider3
    }

    // Always builds the SIP events cache repository; the dispatcher factory is not used.
    constructor(
        dispatcher: DispatcherProviderFactory?,
        paramProvider1: Provider<*>,
        paramProvider2: Provider<*>,
        paramProvider3: Provider<*>
    ) {
        providerId = 3
        this.paramProvider1 = paramProvider1
        this.paramProvider2 = paramProvider2
        this.paramProvider3 = paramProvider3
    }

}
