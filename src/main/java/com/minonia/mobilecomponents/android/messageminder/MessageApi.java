/*
 * Retrofit interface for the message service. Every call takes its full request URL through @Url
 * and its extra headers through @HeaderMap, so the caller supplies the base paths and headers. All
 * six methods add the "nrp#http_retry_enabled:true" header, and all except deleteMessages also
 * carry @RetryPolicy.
 */
package com.minonia.mobilecomponents.android.messageminder;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.mobilecomponents.android.messageminder.model.ImportResponse;
import com.minonia.mobilecomponents.android.messageminder.model.MessageList;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MessageApi
{
    /**
     * Each element of the type list becomes its own type query parameter, and Retrofit leaves a
     * null since or order out of the URL.
     */
    @RetryPolicy
    @GET
    @Headers({"nrp#http_retry_enabled:true"})
    Call<MessageList> getMessages(@Url String s, @HeaderMap Map<String, String> map, @Query("count") int i, @Query("type") List<String> list, @Query("since") String s1, @Query("order") String s2);

    /**
     * Fetches a follow-up page from a link URL that the server returned, without adding any query
     * parameters.
     */
    @RetryPolicy
    @GET
    @Headers({"nrp#http_retry_enabled:true"})
    Call<MessageList> getMessagesByUrl(@Url String s, @HeaderMap Map<String, String> map);

    @RetryPolicy
    @GET
    @Headers({"nrp#http_retry_enabled:true"})
    Call<UsageStatistics> getStatistics(@Url String s, @HeaderMap Map<String, String> map, @Query("granularity") String s1, @Query("period") List<Integer> list);

    @RetryPolicy
    @GET
    @Headers({"nrp#http_retry_enabled:true"})
    Call<CountSummary> getUsage(@Url String s, @HeaderMap Map<String, String> map);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE")
    @Headers({"nrp#http_retry_enabled:true", "Content-Type: application/x-www-form-urlencoded"})
    Call<ResponseBody> deleteMessages(@Url String s, @HeaderMap Map<String, String> map, @Field("messageId") List<String> list);

    @RetryPolicy
    @Headers({"nrp#http_retry_enabled:true", "Content-Type: application/vnd.msgstore.message-1.0+json"})
    @POST
    Call<ImportResponse> updateMessages(@Url String s, @Body RequestBody body, @HeaderMap Map<String, String> map);
}
