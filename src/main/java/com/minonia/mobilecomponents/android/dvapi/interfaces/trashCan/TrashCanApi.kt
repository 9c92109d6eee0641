/*
 * Retrofit interface for listing, purging and restoring trash items; every call takes a full URL
 * and a header map from the caller and sends Cache-Control no-cache.
 */
package com.minonia.mobilecomponents.android.dvapi.interfaces.trashCan

import com.minonia.android.network.annotations.RecoveryPolicy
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

internal interface TrashCanApi {
    /**
     * A null path leaves the uri query parameter out of the request.
     */
    @RecoveryPolicy
    @GET
    @Headers("Cache-Control:no-cache")
    fun getTrashItems(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Query("uri") path: String?
    ): Call<TrashCanResponse>

    /**
     * Form-encoded POST; each list entry is sent as its own uri field, so several paths go in one
     * request.
     */
    @RecoveryPolicy
    @FormUrlEncoded
    @Headers("Cache-Control:no-cache")
    @POST
    fun purgeTrashItems(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("uri") paths: List<String>
    ): Call<ResponseBody>

    /**
     * Same uri encoding as purge; conflictSolve is sent as "copy" when the caller passes none.
     */
    @RecoveryPolicy
    @FormUrlEncoded
    @Headers("Cache-Control:no-cache")
    @POST
    fun restoreTrashItems(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Field("uri") paths: List<String>,
        @Field("conflictSolve") conflictSolve: String = "copy"
    ): Call<ResponseBody>
}
