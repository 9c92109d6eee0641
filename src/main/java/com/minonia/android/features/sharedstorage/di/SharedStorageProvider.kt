package com.minonia.android.features.sharedstorage.di

import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.features.sharedstorage.network.api.SharedStorageApi
import com.minonia.android.network.NetworkManager
import com.minonia.android.search.glue.SearchIntentFactoryImpl
import com.minonia.android.tagging.management.TaggingSearchIntentFactory
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Creates an instance of [SharedStorageApi] through the [NetworkManager]
 */
internal class SharedStorageProvider(
        private val networkManager: Provider<NetworkManager>,
        private val serviceKey: dagger.internal.Provider<Int>
) : Factory<SharedStorageApi> {

    /**
     * Each get() asks the current NetworkManager for a Retrofit API of type SharedStorageApi under
     * the service key, and does not cache it.
     */
    override fun get(): SharedStorageApi =
        networkManager.get().getRetrofitApi(serviceKey.get()) as SharedStorageApi

}

class SearchIntentFactoryProvider(private val taggingSearchIntentFactory: dagger.internal.Provider<TaggingSearchIntentFactory>,
                                  private val application: Provider<FeatureConfig>) : Factory<SearchIntentFactoryImpl> {
    /**
     * The tagging factory is resolved at this point, but the feature config provider is passed on as
     * is, so it is resolved later.
     */
    override fun get(): SearchIntentFactoryImpl {
        //Wrap a real factory by this glue
        return SearchIntentFactoryImpl(taggingSearchIntentFactory.get(), application)
    }
}
