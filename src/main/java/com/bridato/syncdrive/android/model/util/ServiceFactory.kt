/*
 * Acts as a Dagger factory that builds one of eight services from three providers, chosen by
 * caseId. Each case resolves the providers it needs and passes their objects, cast to the required
 * types, to a new instance, so every get() call returns a fresh service.
 */
package com.bridato.syncdrive.android.model.util

import android.content.Context
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.analytics.BackupAnalytics
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.nab.utils.NabUtil
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences
import com.bridato.syncdrive.android.model.util.sync.SyncState
import com.minonia.android.applogs.LogFileManager
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.coroutines.DispatcherProviderFactory
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataStore
import com.minonia.android.features.stories.converter.StoryItemConverter
import com.minonia.android.features.stories.workers.StoryDataWorker
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.notification.deeplink.DeepLinkNotificationSettingsPolicy
import com.minonia.android.util.Logger2
import com.minonia.android.util.listeners.SimState
import com.minonia.android.util.listeners.SimStateChangeListener
import com.minonia.mobilecomponents.android.snc.SncConfigRegistry
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore
import com.minonia.mockable.android.content.IntentFactory
import javax.inject.Provider

/**
 * caseId values other than 0 to 6 all build the SncConfigRegistry.
 */
class ServiceFactory(private val first: Provider<Any>,
                     private val second: Provider<Any>,
                     private val third: Provider<Any>,
                     val caseId: Int ): dagger.internal.Factory<Any> {

    // The factory argument is not used; this form always builds the story data worker.
    constructor(factory: DispatcherProviderFactory?,
                first: Provider<Any>,
                second: Provider<Any>,
                third: Provider<Any>) : this(first, second, third, 4)

    override fun get(): Any =
        when(caseId) {
            0 -> {
                // first supplies the Logger2, second the AuthTokenStorage and third the
                // PreferenceManager, matching the validator's parameter order.
                val prov = first.get() as Logger2
                val log = second.get() as AuthTokenStorage
                val pref = third.get() as PreferenceManager
                AuthenticationValidator(prov, log, pref)
            }
            1 -> {
                SyncPreferences(first.get() as PreferencesApi, second.get() as BackupAnalytics, third.get() as SyncState)
            }

            2 -> {
                LogFileManager(first.get() as Logger2,second.get() as Context, third.get() as ZipFileUtil)
            }
            3 ->{
                // Cases 3 and 4 pass the third provider itself, through an unchecked cast to a
                // StoriesRepository provider, rather than calling get() on it.
                FlashbackDataStore(first.get() as Logger2, second.get() as StoryItemConverter, third as javax.inject.Provider<com.minonia.android.stories.api.StoriesRepository>)
            }
            4 ->{
                // Creates its own DispatcherProvider here rather than taking one from a provider.
                StoryDataWorker(first.get() as Logger2, DispatcherProvider(), second.get() as StoryItemConverter, third as javax.inject.Provider<com.minonia.android.stories.api.StoriesRepository>)
            }
            5 ->{
                val intentFactory = first.get() as IntentFactory
                val uriHelper = second.get() as DeepLinkResolver
                val context = third.get() as Context
                // Provider order differs from parameter order here: the Context from third goes in
                // second, and the resolver from second goes in third.
                DeepLinkNotificationSettingsPolicy(intentFactory, context, uriHelper)
            }
            6 ->{
                SimStateChangeListener(first.get()  as Logger2, second.get() as NabUtil, third.get() as SimState)
            }
            else -> {
                // Reached for caseId 7 and above, and for any negative value.
                SncConfigRegistry(first.get() as Logger2, second.get() as SncConfigStore, third.get() as Gson)
            }
        }
}
