/*
 * Another providerId-switched Factory, this one holding a single provider. get() maps the id to
 * one of three results: a cast of the provider's value, a wrapper built around that value, or a
 * value derived from it. Branches 2, 4 and 5 pass the value through
 * ImageEditorUtils.checkProvidesNotNull before returning it. Ids above 14 fall to the
 * ContactsSyncSettingsProxy branch.
 */
package com.minonia.android.analytics.service.group

import android.content.res.Configuration
import com.bridato.syncdrive.android.model.configuration.DisplayInfoImpl
import com.bridato.syncdrive.android.model.util.FragmentCache
import com.minonia.android.auth.att.AttTokenStore
import com.minonia.android.auth.att.AttAuthenticationStatus
import com.minonia.android.features.assistantlink.actions.account.policies.impl.AssistantSearchPhotosPolicy
import com.minonia.android.features.assistantlink.actions.account.provider.impl.DefaultAssistantCommandPolicyProvider
import com.minonia.android.features.capsyl.settings.backup.scanpath.DeviceFoldersDeepLinkPolicy
import com.minonia.android.features.image.editor.ImageEditorAnalyticsTracker
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.music.PlayNowLogoutHandler
import com.minonia.android.features.uxrefreshia.capsyl.capability.LocalCapabilitySource
import com.minonia.android.remote.highlights.HighlightsRemoteSource
import com.minonia.android.share.sdk.MemoriesPwaShareReporter
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpCallbackAdapter
import com.minonia.mobilecomponents.android.clientsync.io.RegistryFileOutputStreamOpener
import com.minonia.mobilecomponents.android.dvtransfer.workers.RemoteAvailabilityCheckerImpl
import com.minonia.nab.vox.sdk.proxy.ContactsSyncSettingsProxy
import dagger.internal.Factory
import dagger.internal.Provider

class AnalyticsServiceProviderFactory(
    private val provider: Provider<*>,
    val providerId: Int
) : Factory<Any> {

    // The owning module is not needed to provide any of the dependencies
    constructor(owner: Any?, provider: Provider<*>, providerId: Int) : this(provider, providerId)

    override fun get(): Any =
        when (providerId) {
            0 -> provider.get() as GroupAnalyticsService
            // Branch 1 builds a new AttAuthenticationStatus around the token store on every call.
            1 -> AttAuthenticationStatus(provider.get() as AttTokenStore)
            2 -> {
                val callbackAdapter = provider.get() as AtpCallbackAdapter
                ImageEditorUtils.checkProvidesNotNull(callbackAdapter)
                callbackAdapter
            }
            3 -> provider.get() as RegistryFileOutputStreamOpener
            4 -> {
                val displayInfo = provider.get() as DisplayInfoImpl
                ImageEditorUtils.checkProvidesNotNull(displayInfo)
                displayInfo
            }
            5 -> {
                val fragmentCache = provider.get() as FragmentCache
                ImageEditorUtils.checkProvidesNotNull(fragmentCache)
                fragmentCache
            }
            // Branch 6 returns the Configuration's screenLayout Int, boxed as Any, rather than the
            // Configuration itself.
            6 -> (provider.get() as Configuration).screenLayout
            7 -> provider.get() as DeviceFoldersDeepLinkPolicy
            8 -> provider.get() as PlayNowLogoutHandler
            9 -> provider.get() as LocalCapabilitySource
            // Branch 10 wraps the photo search policy in a new
            // DefaultAssistantCommandPolicyProvider on each call.
            10 -> DefaultAssistantCommandPolicyProvider(provider.get() as AssistantSearchPhotosPolicy)
            11 -> provider.get() as ImageEditorAnalyticsTracker
            // HighlightsRemoteSource receives the provider itself, so get() is not called on it
            // here.
            12 -> HighlightsRemoteSource(provider)
            13 -> provider.get() as MemoriesPwaShareReporter
            14 -> provider.get() as RemoteAvailabilityCheckerImpl
            else -> provider.get() as ContactsSyncSettingsProxy
        }
}
