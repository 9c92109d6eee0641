/*
 * Supplies the DV networking objects. The two Retrofit API interfaces are looked up from the
 * NetworkManager by numeric id and cast to their types. It also provides a lenient Gson with
 * custom deserializers for the file models, a Gson converter factory that wraps that Gson, and a
 * Simple XML persister.
 */
package com.minonia.mobilecomponents.android.dvapi.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.minonia.android.network.NetworkManager
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvApi
import com.minonia.mobilecomponents.android.dvapi.interfaces.dv.DvNonIdempotentApi
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.files.FileAttributeDeserializer
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.files.FileModel
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.files.FilesModel
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.files.FilesModelDeserializer
import org.simpleframework.xml.core.Persister
import retrofit2.converter.gson.GsonConverterFactory

internal class DvApiModule {

    @JvmName("provideDvApi\$dvapi_release")
    internal fun provideDvApi(
        networkManager: NetworkManager
    ): DvApi = networkManager.getRetrofitApi(NSID_RETROFITAPI_DV) as DvApi

    @JvmName("provideDvNonIdempotentApi\$dvapi_release")
    internal fun provideDvNonIdempotentApi(
        networkManager: NetworkManager
    ): DvNonIdempotentApi = networkManager.getRetrofitApi(NSID_BUILDSERVICE_DV_NON_IDEMPOTENT) as DvNonIdempotentApi

    /**
     * Lenient mode accepts relaxed JSON syntax, and FilesModel and FileModel values are built by
     * the registered deserializers instead of by default reflection.
     */
    fun provideDvGson(): Gson = GsonBuilder()
        .setLenient()
        .registerTypeAdapter(FilesModel::class.java, FilesModelDeserializer())
        .registerTypeAdapter(FileModel::class.java, FileAttributeDeserializer())
        .create()

    /**
     * Wraps the given Gson, normally the one from provideDvGson, so Retrofit bodies use the same
     * custom deserializers.
     */
    fun provideDvGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    /** The Simple XML persister that reads and writes the DV XML bodies. */
    fun provideSimpleXmlPersister(): Persister = Persister()

    companion object {
        // Four of these constants share one value, so they are interchangeable as keys; only the
        // non-idempotent id differs.
        const val NSID_RETROFITAPI_DV = 285212672
        const val NSID_BUILDSERVICE_DV = 285212672
        const val NSID_BUILDSERVICE_DV_NON_IDEMPOTENT = 402653184
        const val NSID_OKHTTP_DV = 285212672
        const val NSID_RETROFIT_DV: Int = 285212672
    }
}
