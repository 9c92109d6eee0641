/*
 * Acts as one Dagger factory for many bindings: caseId picks which object get() returns from the
 * single wrapped provider. Some cases return the delegate's object after casting it, and some
 * first pass it to ImageEditorUtils.checkProvidesNotNull. Others wrap it in a new object built on
 * every call. Any caseId outside 0 to 16, negative ones included, falls through to the
 * AuthenticationProxy cast.
 */
package com.bridato.syncdrive.android.model.util

import com.google.gson.Gson
import com.bridato.syncdrive.android.model.gui.description.local.MediaStoreDocumentsSource
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.analytics.AnalyticsInvocationHandler
import com.bridato.syncdrive.android.model.thumbnails.CloudThumbnailProvider
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.di.AppModule
import com.minonia.android.features.image.editor.di.ImageEditorUtils
import com.minonia.android.features.refinepaths.scanpaths.model.StoragePathSizeGrouper
import com.minonia.android.features.settings.uipreferences.deeplink.UiPreferencesDeepLinkPolicy
import com.minonia.android.features.uxrefreshia.capsyl.TabbedViewCapability
import com.minonia.android.search.glue.EnhancedSearchConfigImpl
import com.minonia.android.search.glue.SearchIntentFactoryImpl
import com.minonia.android.search.glue.SpmApiProviderImpl
import com.minonia.android.spm.SpmApiProvider
import com.minonia.android.spm.SpmRequestClient
import com.minonia.android.uservalidation.UserValidationManagerImpl
import com.minonia.mobilecomponents.android.dvapi.DvConnectivityImpl
import com.minonia.mobilecomponents.android.dvtransfer.download.PrivateFolderDownloader
import com.minonia.mobilecomponents.android.storage.io.OutputStreamTracker
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactoryImpl
import com.minonia.nab.vox.sdk.proxy.AuthenticationProxy
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager
import java.lang.reflect.Proxy
import retrofit2.converter.gson.GsonConverterFactory

/**
 * caseId must match the type the delegate produces; a mismatch throws ClassCastException on each
 * get().
 */
class ProviderDelegate(private val delegate: dagger.internal.Provider<Any>, val caseId: Int): dagger.internal.Factory<Any> {

    // The module argument is not used.
    constructor(module: Any?, delegate: dagger.internal.Provider<Any>, caseId: Int) : this(delegate, caseId)

    /**
     * Resolves the delegate afresh on each call. Cases 0, 6, 10, 14 and 16 build a new wrapper
     * each time, so repeated calls return different wrapper objects.
     */
    override fun get(): Any =
        when(caseId) {
            0 -> {
                // Case 0 wraps the mapper in a new MediaTypeResolver and returns the resolver, not
                // the mapper.
                MediaTypeResolver(delegate.get() as MimeTypeMapper)
            }
            1 -> {
                val source = delegate.get() as MediaStoreDocumentsSource
                // Passes the object to checkProvidesNotNull, then returns it unchanged; cases 2 to
                // 5 and 11 to 13 repeat this pattern.
                ImageEditorUtils.checkProvidesNotNull(source)
                source
            }
            2 -> {
                val downloader = delegate.get() as PrivateFolderDownloader
                ImageEditorUtils.checkProvidesNotNull(downloader)
                downloader
            }
            3 -> {
                val thumbnailProvider = delegate.get() as CloudThumbnailProvider
                ImageEditorUtils.checkProvidesNotNull(thumbnailProvider)
                thumbnailProvider
            }
            4 -> {
                val connectivity = delegate.get() as DvConnectivityImpl
                ImageEditorUtils.checkProvidesNotNull(connectivity)
                connectivity
            }
            5 -> {
                val manager = delegate.get() as LocalMediaManager
                ImageEditorUtils.checkProvidesNotNull(manager)
                manager
            }
            6 -> {
                val handler = delegate.get() as AnalyticsInvocationHandler
                // Builds a dynamic proxy that implements AnalyticsService, so every call on the
                // returned service is routed to the handler's invoke method; AppModule's class
                // loader defines the proxy class.
                val service = Proxy.newProxyInstance(AppModule::class.java.classLoader,
                    arrayOf(AnalyticsService::class.java),
                    handler) as AnalyticsService
                ImageEditorUtils.checkProvidesNotNull(service)
                service
            }
            7 -> {
                // Cases 7 to 9 and 15 return the delegate's object after the cast alone.
                delegate.get() as TabbedViewCapability
            }
            8 -> {
                delegate.get() as StoragePathSizeGrouper
            }
            9 -> {
                delegate.get() as UiPreferencesDeepLinkPolicy
            }

            10 ->{
                // Turns the Gson instance into a Retrofit converter factory, so the returned
                // object is the factory, not the Gson.
                val factory = GsonConverterFactory.create(delegate.get() as Gson)
                ImageEditorUtils.checkProvidesNotNull(factory)
                factory
            }
            11 ->{
                val config = delegate.get() as EnhancedSearchConfigImpl
                ImageEditorUtils.checkProvidesNotNull(config)
                config
            }
            12 ->{
                val intentFactory = delegate.get() as SearchIntentFactoryImpl
                ImageEditorUtils.checkProvidesNotNull(intentFactory)
                intentFactory
            }
            13 ->{
                val apiProvider = delegate.get() as SpmApiProviderImpl
                ImageEditorUtils.checkProvidesNotNull(apiProvider)
                apiProvider
            }
            14 ->{
                // Cases 14 and 16 likewise wrap the delegate's object in a new client or factory.
                SpmRequestClient(delegate.get() as SpmApiProvider)
            }
            15 ->{
                delegate.get() as UserValidationManagerImpl
            }

            16 ->{
                TrackedFileOutputStreamFactoryImpl(delegate.get() as OutputStreamTracker)
            }


            else -> {
                // Reached for caseId 17 and above, as well as any negative value.
                delegate.get() as AuthenticationProxy
            }
        }


}
