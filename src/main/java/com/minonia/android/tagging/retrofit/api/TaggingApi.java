/*
 * Declares the Retrofit endpoints of the tagging service, each scoped by a user id path segment
 * and each taking a per-call header map. Methods return Call objects that do nothing until
 * executed or enqueued. Most bodies are parsed into the model classes, while getTagsByFile,
 * mergePersons and renamePerson return a raw ResponseBody.
 */
package com.minonia.android.tagging.retrofit.api;

import com.minonia.android.tagging.api.model.FilesByPerson;
import com.minonia.android.tagging.api.model.FilesByTag;
import com.minonia.android.tagging.api.model.MostUsedTags;
import com.minonia.android.tagging.api.model.PersonList;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TaggingApi {
    /**
     * Retrofit leaves a null count or cursor out of the query, so a null cursor requests the first
     * page. The tag is URL-encoded into the path, and the fixed Accept header pins a versioned
     * media type.
     */
    @GET("user/{userUid}/tag/{tag}/file")
    @Headers("Accept: application/vnd.sncr.tagmanager-1.0+json")
    Call<FilesByTag> getFilesByTag(@HeaderMap Map<String, String> headers,
                                   @Path("userUid") String userUid,
                                   @Path("tag") String tag,
                                   @Query("count") Integer count, @Query("page") String cursor,
                                   @Query("lang") String locale);

    /**
     * Every identifier goes into the path, and Retrofit rejects a null path value, so all four
     * must be non-null.
     */
    @DELETE("user/{userUid}/person/{personId}/face/{faceid}/file/{filechecksum}")
    Call<Void> unassignFace(@HeaderMap Map<String, String> headers,
                            @Path("userUid") String userUid,
                            @Path("personId") String personId,
                            @Path("faceid") String faceId,
                            @Path("filechecksum") String filechecksum);

    /**
     * Same method and path as renamePerson, so only the query parameters, faceId and fileChecksum
     * here, tell the two requests apart.
     */
    @PUT("user/{userUid}/person/{personId}")
    Call<Void> assignFace(@HeaderMap Map<String, String> headers,
                            @Path("userUid") String userUid,
                            @Path("personId") String personId,
                            @Query("faceId") String faceId,
                            @Query("fileChecksum") String filechecksum);

    /**
     * count is a primitive int, so it is always sent, unlike the nullable counts of the paged
     * endpoints.
     */
    @GET("user/{userUid}/tags")
    Call<MostUsedTags> getMostUsedTags(@HeaderMap Map<String, String> headers,
                                       @Path("userUid") String userUid,
                                       @Query("count") int count,
                                       @Query("lang") String locale);

    /**
     * The body comes back unparsed, so the caller must decode it and close the ResponseBody.
     */
    @GET("user/{userUid}/file/{fileChecksum}/tags")
    Call<ResponseBody> getTagsByFile(@HeaderMap Map<String, String> headers,
                                       @Path("userUid") String userUid,
                                       @Path("fileChecksum") String fileChecksum);

    @GET("user/{userUid}/file/{fileChecksum}/persons")
    Call<PersonList> getPersonsByFile(@HeaderMap Map<String, String> headers,
                                      @Path("userUid") String userUid,
                                      @Path("fileChecksum") String fileChecksum);

    @GET("user/{userUid}/person/{personId}/file")
    @Headers("Accept: application/vnd.sncr.tagmanager-1.0+json")
    Call<FilesByPerson> getFilesByPerson(@HeaderMap Map<String, String> headers,
                                         @Path("userUid") String userUid,
                                         @Path("personId") String personId,
                                         @Query("count") Integer count, @Query("page") String cursor);

    /**
     * Form-encoded body in which each list element becomes its own personIds field; three ids give
     * three personIds pairs. The path id is the person the others merge into.
     */
    @FormUrlEncoded
    @POST("user/{userUid}/person/{personId}/merge")
    Call<ResponseBody> mergePersons(@HeaderMap Map<String, String> headers,
                          @Path("userUid") String userUid,
                          @Path("personId") String sourcePersonId,
                          @Field("personIds") List<String> destPersonsId);
    /**
     * The new name travels as a URL-encoded query parameter, and a null name would simply be
     * omitted.
     */
    @PUT("user/{userUid}/person/{personId}")
    Call<ResponseBody> renamePerson(@HeaderMap Map<String, String> headers,
                          @Path("userUid") String userUid,
                          @Path("personId") String personId,
                          @Query("name") String newName);
    /**
     * Paged like getFilesByPerson: a null count or cursor is dropped, and the same versioned
     * Accept header is forced.
     */
    @GET("user/{userUid}/persons")
    @Headers("Accept: application/vnd.sncr.tagmanager-1.0+json")
    Call<PersonList> getPersons(@HeaderMap Map<String, String> headers,
                         @Path("userUid") String userUid,
                         @Query("count") Integer count, @Query("page") String cursor);
}
