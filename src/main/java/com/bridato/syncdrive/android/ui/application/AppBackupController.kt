/*
 * Resolves injected bindings from one wrapped Provider, with the case fixed by the id given at
 * construction. Each get call asks the provider once and casts the result to the type that id
 * expects. It then either returns the result as is, or wraps it in an adapter, a proxy or a
 * converter factory. A cast fails at runtime if the provider supplies an object of another type.
 */
package com.bridato.syncdrive.android.ui.application

import com.minonia.android.features.image.editor.di.DiChecks
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.storage.SdCardStateReceiver
import com.minonia.android.Id3AuthenticatorDelegate
import com.minonia.android.PrivateFolderCallbacks
import com.minonia.android.features.flashbacks.HeroImageMlKitLoader
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarLauncher
import com.minonia.android.features.uxrefreshia.capsyl.screens.morescreen.MoreIndexViewComposable
import com.minonia.android.search.glue.LocaleProvider
import com.minonia.android.search.glue.SearchTaggingConfiguration
import com.minonia.android.search.glue.SearchTagsConfigImpl
import com.minonia.android.search.glue.deeplinks.SearchDeepLinkPolicy
import com.minonia.android.tagging.retrofit.RetrofitTaggingProvider
import com.minonia.android.tagging.spm.presenters.TaggingSettingPresenter
import com.minonia.android.userpreferences.api.UserPreferences
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AtpCallbackAdapter
import com.minonia.mobilecomponents.android.authentication.wrapperclasses.AuthSdkCallbackWrapper
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManager
import com.minonia.mobilecomponents.android.common.backup.manager.BackUpManagerProxy
import com.minonia.mobilecomponents.android.messageminder.io.DefaultFileOutputStreamFactory
import retrofit2.converter.gson.GsonConverterFactory

// Switching provider: builds the binding selected by id from the wrapped provider.
class AppBackupController(private val provider: dagger.internal.Provider<*>, val id: Int) : dagger.internal.Factory<Any?> {

    /**
     * Accepts a leading module argument and delegates to the primary constructor with the same
     * provider and id.
     */
    constructor(module: Any?, provider: dagger.internal.Provider<*>, id: Int) : this(provider, id)

    override fun get(): Any? {

        // Nothing is cached here: every call repeats the provider lookup and, for the wrapping
        // ids, builds a new wrapper object. Any id outside 0 to 15, including negative ones,
        // reaches the else branch and expects a DefaultFileOutputStreamFactory.
        when (id) {
            0 -> {
                val loader = provider.get() as HeroImageMlKitLoader
                DiChecks.checkNotNull(loader)
                return loader
            }

            1 -> {
                val composable = provider.get() as MoreIndexViewComposable
                DiChecks.checkNotNull(composable)
                return composable
            }

            2 -> {
                val userPreferences = provider.get() as UserPreferences
                DiChecks.checkNotNull(userPreferences)
                return userPreferences
            }

            // Unlike id 5, which expects the provider to supply a ready Id3AuthenticatorDelegate,
            // this id builds one from PrivateFolderCallbacks.
            3 -> {
                val callbacks = provider.get() as PrivateFolderCallbacks
                return Id3AuthenticatorDelegate(callbacks)
            }

            4 -> {
                val storageConfiguration = provider.get() as SdCardStateReceiver
                DiChecks.checkNotNull(storageConfiguration)
                return storageConfiguration
            }

            5 -> return provider.get() as Id3AuthenticatorDelegate

            // Like ids 5, 12 and 13, returns the cast provider result directly without passing it
            // through DiChecks.
            6 -> return provider.get() as BottomBarLauncher

            7 -> {
                val gson = provider.get() as Gson
                // Turns the injected Gson instance into a Retrofit converter factory, so Retrofit
                // serializes with that Gson configuration.
                return GsonConverterFactory.create(gson)
            }

            8 -> {
                val policy = provider.get() as SearchDeepLinkPolicy
                DiChecks.checkNotNull(policy)
                return policy
            }

            9 -> {
                val config = provider.get() as SearchTagsConfigImpl
                DiChecks.checkNotNull(config)
                return config
            }

            10 -> {
                val localeProvider = provider.get() as LocaleProvider
                DiChecks.checkNotNull(localeProvider)
                return localeProvider
            }

            11 -> {
                val configuration = provider.get() as SearchTaggingConfiguration
                DiChecks.checkNotNull(configuration)
                return configuration
            }

            12 -> return provider.get() as RetrofitTaggingProvider

            13 -> return provider.get() as TaggingSettingPresenter

            // Adapts the AuthSdkCallbackWrapper into a new AtpCallbackAdapter on each call.
            14 -> {
                val wrapper = provider.get() as AuthSdkCallbackWrapper
                return AtpCallbackAdapter(wrapper)
            }

            // Wraps the provider's BackUpManager in a BackUpManagerProxy rather than returning the
            // manager itself.
            15 -> {
                val backUpManager = provider.get() as BackUpManager
                return BackUpManagerProxy(backUpManager)
            }

            else -> return provider.get() as DefaultFileOutputStreamFactory

        }

    }
}
