/*
 * A Dagger Factory that builds one of nine dependency types, picked by providerId, from three
 * untyped Providers. For the chosen class, get() casts each provider's result to the type that
 * class's constructor expects in that position. The three providers must therefore be supplied in
 * that order and with matching types. A mismatch shows up as ClassCastException only when get()
 * runs. Codes 0 to 7 each have a case, and any other providerId builds a DvSyncRequestBuilder.
 * Every get() call constructs a new object and nothing is cached.
 */
package com.bridato.syncdrive.android.ui.dialogs

import android.content.Context
import android.content.res.Resources

import com.bridato.syncdrive.android.ui.scanpaths.ScanPathConfigImpl
import com.bridato.syncdrive.android.ui.util.DatabaseFileCleaner
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.hibernation.deeplink.HibernationReminderPolicy
import com.minonia.android.features.uxrefreshia.capsyl.screens.PhotosAndVideosCapabilityHelper
import com.minonia.android.notification.applaunch.AppLaunchPendingIntentProvider
import com.minonia.android.search.api.provider.SearchProvider
import com.minonia.android.search.glue.SearchTaggingManager
import com.minonia.android.search.ui.manager.MostUsedTagsHandler
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.tagging.management.TaggingSearchIntentFactory
import com.minonia.android.tagging.spm.TaggingSpmHelper
import com.minonia.android.util.Converter
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mockable.android.app.AppWrapper
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.mockable.java.io.MockableFile

import dagger.internal.Factory

import javax.inject.Provider

/**
 * first, second and third are only positions, and what each must provide changes with providerId.
 */
class DialogDependencyFactory(private val first: Provider<*>, private val second: Provider<*>, private val third: Provider<*>, val providerId: Int): Factory<Any> {

    override fun get(): Any {
        return when(providerId){
            0 -> {
                AuthRetryDialogHandler(
                        (first.get() as DialogFactory),
                        (second.get() as IntentFactory),
                        (third.get() as ResourceFormatter)
                )
            }
            1 -> {
                ScanPathConfigImpl(
                        (first.get() as SncConfigProvider),
                        (second.get() as SncConfigurationFacade),
                        (third.get() as Logger2)
                )
            }

            2 -> {
                DatabaseFileCleaner(
                        (first.get() as Context),
                        (second.get() as Logger2),
                        (third.get() as MockableFile)
                )
            }

            3 -> {
                val intentFactory = first.get() as IntentFactory
                val uriHelper = second.get() as DeepLinkResolver
                // The constructor takes the Context in the middle, so the third provider's value
                // is passed second here.
                HibernationReminderPolicy(
                        intentFactory,
                        (third.get() as Context),
                        uriHelper
                )
            }

            4 -> {
                // The first provider itself is passed rather than resolved, so no FeatureConfig is
                // created here. Its generic cast is unchecked and cannot fail at this point.
                PhotosAndVideosCapabilityHelper(
                        first as Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>,
                        (second.get() as Logger2),
                        (third.get() as Resources)
                )
            }
            5 -> {
                AppLaunchPendingIntentProvider(
                        (first.get() as Context),
                        (second.get() as IntentFactory),
                        (third.get() as AppWrapper)
                )
            }
            6 -> {

                // As in case 4, the second provider is passed unresolved, here as the middle
                // argument.
                SearchTaggingManager(
                        (first.get() as TaggingSpmHelper),
                        (second as Provider<com.bridato.syncdrive.android.model.configuration.FeatureConfig>),
                        (third.get() as MostUsedTagsHandler)
                )
            }

            7 -> {
                TaggingSearchIntentFactory(
                        (first.get() as Context),
                        (second.get() as IntentFactory),
                        (third.get() as SearchProvider)
                )
            }

            else -> {
                // providerId 8 and every unlisted value, including negative ones, land in this
                // default branch.
                DvSyncRequestBuilder(
                        (first.get() as Logger2),
                        (second.get() as ClientSyncConfigurable),
                        (third.get() as Converter)
                )
            }
        }
    }
}
