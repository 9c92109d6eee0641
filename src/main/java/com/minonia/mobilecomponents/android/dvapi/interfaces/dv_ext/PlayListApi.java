package com.minonia.mobilecomponents.android.dvapi.interfaces.dv_ext;

import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinition;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.PlaylistDefinitionModel;
import com.minonia.mobilecomponents.android.dvapi.model.dv_ext.RepositoryPathsModel;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * This interface defines "Data Vault Extended (DvExt)" play list API calls declaration.
 */
public interface PlayListApi {

    /**
     * Create new Play list.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param playList   {@link PlaylistDefinitionModel} - play list object to be created on service side.
     *                  nullable fields: name, description, expirationTimestamp, tags
     * @return {@link PlaylistDefinitionModel} object with id and metadata.
     */

    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinitionModel> playlistCreate(@Url String url, @HeaderMap Map<String, String> headers, @Body PlaylistDefinitionModel playList);

    /**
     * Update play list metadata.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param playList   {@link PlaylistDefinitionModel} - play list object with id and metadata, to be updated on service side.
     * @return {@link PlaylistDefinitionModel} object with metadata.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinitionModel> playlistMetadataUpdate(@Url String url, @HeaderMap Map<String, String> headers, @Body PlaylistDefinitionModel playList);

    /**
     * Update play list all fields.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param playList   {@link PlaylistDefinitionModel} - play list object with id, metadata and filters, to be updated on service side.
     * @return {@link PlaylistDefinitionModel} object with metadata.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinitionModel> playlistUpdate(@Url String url, @HeaderMap Map<String, String> headers, @Body PlaylistDefinitionModel playList);

    /**
     * Update play list filters.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param playList   {@link PlaylistDefinitionModel} - play list object with id, metadata and filters, to be updated on service side.
     * @return {@link PlaylistDefinitionModel} object with metadata.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinitionModel> playlistPathsUpdate(@Url String url, @HeaderMap Map<String, String> headers, @Body PlaylistDefinitionModel playList);

    /**
     * Add items to existed play list.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param addList   filters to add items to play list.
     * @return {@link RepositoryPathsModel} object with list of paths and an offset for potentially non processed paths.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<RepositoryPathsModel> playlistPathsAdd(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "add") List<String> addList);

    /**
     * Remove items from existed play list.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param remList   filters to remove items from play list
     * @return {@link RepositoryPathsModel} object with list of paths and an offset for potentially non processed paths.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<RepositoryPathsModel> playlistPathsRemove(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "remove") List<String> remList);

    /**
     * Get play list elements by play list uid.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @param params    optional query parameters.
     *                  "expand" optional - Whether to expand mimeType of items as well
     *                  "encoded" optional - (default:false)
     *                  "offset" optional - Offset id of the item to return data from.
     *                  "limit" optional - number of items to be fetched (up to maxIterationSize)
     *                  "sortBy" optional - uri, name, mimeType, contentLength
     *                      (contentLength sorting only possible for playlist only has non-binary resources)
     *                  "order" optional - asc/desc
     * @return {@link d0} object with metadata.
     */

    @Deprecated
    @GET
    @Headers("nrp#http_retry_enabled:true")
    Call<ResponseBody> getPlayListElements(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap(encoded = true) Map<String, String> params);

    /**
     * Get play list(s) object.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers.
     * @param type      parameter value could be (default:*)
     *                  play list - play list definitions only
     *                  resource - direct members of a play list (no sub-play list members)
     *                  flat - combined members of a play list (magic)
     * @param param    offset, limit, sortBy, order and encoded
     * @return {@link PlaylistDefinition} object with metadata.
     */
    @GET
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinition> fetchPlaylistList(@Url String url, @HeaderMap Map<String, String> headers, @Query("type") String type, @QueryMap(encoded = true) Map<String, String> param);

    /**
     * Delete play list.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     */
    @DELETE
    @Headers("nrp#http_retry_enabled:true")
    Call<Void> deletePlaylist(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Get play list object.
     *
     * @param url       Service url.
     * @param headers   The map of the http headers
     * @return {@link PlaylistDefinitionModel} object with metadata.
     */
    @RecoveryPolicy
    @GET
    @Headers("nrp#http_retry_enabled:true")
    Call<PlaylistDefinitionModel> fetchPlaylist(
            @Url String url,
            @HeaderMap Map<String, String> headers
    );
}
