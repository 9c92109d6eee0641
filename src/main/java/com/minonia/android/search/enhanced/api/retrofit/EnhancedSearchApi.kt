package com.minonia.android.search.enhanced.api.retrofit

import com.minonia.android.search.enhanced.api.model.EnhancedSearchCategory
import com.minonia.android.search.enhanced.api.model.EnhancedSearchSuggestion
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints of the enhanced search service. Every call is scoped to the user and takes the
 * caller's header map; a null query value is left out of the request.
 */
interface EnhancedSearchApi {

    /**
     * Suggestions for a partly typed term, in the given categories (comma separated).
     */
    @GET("user/{userUid}/suggestions")
    fun getSuggestions(
        @HeaderMap headers: Map<String, String>,
        @Path("userUid") users: String,
        @Query("term") term: String,
        @Query("skip") skip: Int?,
        @Query("categories") categories: String?,
        @Query("count") count: Int?,
        @Query("fuzziness") fuzziness: Int?,
        @Header("Accept-Language") acceptLanguage: String?,
    ): Call<Array<EnhancedSearchSuggestion>>?

    /**
     * Results for a term grouped by category, optionally limited to a creation date ("start" or
     * "start_end"), one page at a time.
     */
    @GET("user/{userUid}/search")
    fun search(
        @HeaderMap headers: Map<String, String>,
        @Path("userUid") users: String,
        @Query("term") term: String,
        @Query("categories") categories: String?,
        @Query("creationDate") creationDate: String?,
        @Query("count") count: Int?,
        @Query("page") page: Int?,
        @Header("Accept-Language") acceptLanguage: String?,
    ): Call<Array<EnhancedSearchCategory>>
}
