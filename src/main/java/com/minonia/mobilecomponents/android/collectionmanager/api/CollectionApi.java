package com.minonia.mobilecomponents.android.collectionmanager.api;

import com.minonia.mobilecomponents.android.collectionmanager.model.Collection2;
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionItemsUpdateRequest;
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionRequest;
import com.minonia.mobilecomponents.android.collectionmanager.model.CollectionsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface: every method returns an unexecuted Call, so nothing reaches the network
 * until the caller runs execute or enqueue. Paths are relative to the base URL the Retrofit
 * instance is built with.
 */
public interface CollectionApi {

    /***
     * Webservice call to update a collection.
     * @param headers Headers
     * @param userUid UserUid
     * @param collectionId CollectionId to update
     * @param request Request object
     * @return Response object
     */
    @PUT("user/{userUid}/collections/{collectionId}")
    Call<Collection2> updateCollection(@HeaderMap Map<String, String> headers,
                                       @Path("userUid") String userUid,
                                       @Path("collectionId") String collectionId,
                                       @Body CollectionRequest request);

    /**
     * Webservice call to get a collection.
     * @param headers Headers
     * @param userUid UserUid
     * @param collectionId CollectionId
     * @param start the starting point
     * @param count Count of items
     * @return Response object
     */
    @GET("user/{userUid}/collections/{collectionId}")
    Call<Collection2> getCollection(@HeaderMap Map<String, String> headers,
                                    @Path("userUid") String userUid,
                                    @Path("collectionId") String collectionId,
                                    @Query("start") Integer start,
                                    @Query("count") Integer count
    );

    /**
     * Webservice call to list the collections.
     * @param headers Headers
     * @param userUid UserUid
     * @param type Type of collection
     * @param source collection source
     * @param start the starting point
     * @param count Count of items
     * @param sort Sort
     * @return Response object
     */
    @GET("user/{userUid}/collections")
    Call<CollectionsResponse> listCollections(@HeaderMap Map<String, String> headers,
                                     @Path("userUid") String userUid,
                                     @Query("type") String type,
                                     @Query("source") String[] source,
                                     @Query("start") Integer start,
                                     @Query("count") Integer count,
                                     @Query("sort") String sort
    );

    /***
     * Webservice call to delete a collection.
     * @param headers Headers
     * @param userUid UserUid
     * @param collectionId CollectionId to delete
     * @return Response object
     */
    @DELETE("user/{userUid}/collections/{collectionId}")
    Call<Void> deleteCollection(@HeaderMap Map<String, String> headers,
                                      @Path("userUid") String userUid,
                                @Path("collectionId") String collectionId);

    /***
     * Webservice call to update the items of a collection.
     * @param headers Headers
     * @param userUid UserUid
     * @param collectionId CollectionId
     * @param request Request object
     * @return Response object
     */
    @PATCH("user/{userUid}/collections/{collectionId}/items")
    Call<Collection2> patchCollectionItems(@HeaderMap Map<String, String> headers,
                                @Path("userUid") String userUid,
                                @Path("collectionId") String collectionId,
                                          @Body CollectionItemsUpdateRequest request);
}
