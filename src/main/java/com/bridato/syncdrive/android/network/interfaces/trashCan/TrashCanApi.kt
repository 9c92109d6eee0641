/*
 * Retrofit service for trash operations: listing the trash for a uri, restoring items and purging
 * them. Each method takes the full endpoint at runtime through @Url plus caller-built headers, and
 * returns an unexecuted Call that the caller must execute or enqueue. All three requests send
 * Cache-Control no-cache.
 */
package com.bridato.syncdrive.android.network.interfaces.trashCan

import com.minonia.android.network.annotations.ApiCall as ApiRequest
import com.minonia.mobilecomponents.android.dvapi.model.trash.TrashCanResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface TrashCanApi {
    /**
     * GET with uri as a query parameter; the body is deserialized into TrashCanResponse by the
     * Retrofit converter.
     */
    @ApiRequest
    @GET
    @Headers("Cache-Control:no-cache")
    fun getTrashItems(
        @Url serverUrl: String,
        @HeaderMap header: Map<String, String>,
        @Query("uri") uri: String
    ): Call<TrashCanResponse>

    /**
     * Form-encoded POST where each list entry becomes a repeated uri field, e.g. ["a","b"] sends
     * uri=a&uri=b; the raw ResponseBody is returned.
     */
    @ApiRequest
    @POST
    @FormUrlEncoded
    @Headers("Cache-Control:no-cache")
    fun restoreTrashItems(
        @Url serverUrl: String,
        @HeaderMap headers: Map<String, String>,
        @Field("uri") uri: List<String>
    ): Call<ResponseBody>

    /**
     * Same request shape as restore; only the endpoint passed in serverUrl differs.
     */
    @ApiRequest
    @POST
    @FormUrlEncoded
    @Headers("Cache-Control:no-cache")
    fun purgeTrashItems(
        @Url serverUrl: String,
        @HeaderMap headers: Map<String, String>,
        @Field("uri") uri: List<String>
    ): Call<ResponseBody>
}
