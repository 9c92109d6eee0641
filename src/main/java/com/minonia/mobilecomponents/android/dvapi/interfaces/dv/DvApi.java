package com.minonia.mobilecomponents.android.dvapi.interfaces.dv;

import com.minonia.android.network.annotations.RetryPolicy;
import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.job.JobModel;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeDetails;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repositories;
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands;
import com.minonia.mobilecomponents.android.dvapi.model.dv.usage.UsageModel;
import com.minonia.mobilecomponents.android.dvapi.model.dv.user.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * This interface defines "Data Vault (DV)" API calls declaration.
 */
public interface DvApi {

    //
    // Profile API
    //

    /**
     * Get current user profile.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link User} class instance object.
     */
    @GET
    @RecoveryPolicy
    Call<User> getUserProfile(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Update user profile properties.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @param userMap map of user properties containing new values to update.
     * @return {@link User} class instance object.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    Call<User> updateUserProfile(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap HashMap<String, String> userMap);

    //
    // Use API
    //

    /**
     * Get current user usage statistic.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link UsageModel} class instance object.
     */
    @GET
    @RecoveryPolicy
    Call<UsageModel> getUsage(@Url String url, @HeaderMap Map<String, String> headers);

    //
    // Repositories API
    //

    /**
     * Get repositories list that available to current user.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link Repositories} class instance object.
     */
    @GET
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repositories> listRepositories(@Url String url, @HeaderMap Map<String, String> headers);


    /**
     * Get repository details.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link Repository} class instance object.
     */
    @GET
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repository> getRepository(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Update repository.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param repository {@link Repository} object with updated configuration parameters.
     * @return updated {@link Repository} class instance object.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repository> updateRepository(@Url String url, @HeaderMap Map<String, String> headers, @Body Repository repository);

    /**
     * Create a new repository.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param repository {@link Repository} object that describes the repository to be created.
     * @return created {@link Repository} class instance object.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repository> createRepository(@Url String url, @HeaderMap Map<String, String> headers, @Body Repository repository);


    /**
     * Same request shape as createRepository with a Repository body; only the parameter name
     * differs, so both send an identical JSON body to the given url.
     */
    @POST
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repository> createRepositoryWithBody(@Url String url, @HeaderMap Map<String, String> headers, @Body Repository repositoryRequest);

    /**
     * Create a new repository.
     *
     * @param url       Service url.
     * @param headers   map of the request headers
     * @param folderURI The URI to be used in repo creation
     * @param type      repo type
     * @return {@link Repository} class instance object.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Repository> createRepository(@Url String url, @HeaderMap Map<String, String> headers, @Field("name") String folderURI, @Field("type") String type);

    //
    // List API
    //

    /**
     * Get metadata for a given item.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param pathsList  list of items path URIs.
     * @param hideDelete whether to remove deleted objects from results or not
     * @return arrays of objects with metadata and/or errors for each of given items.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<ResponseBody> getFiles(@Url String url, @HeaderMap Map<String, String> headers, @Field("path") List<String> pathsList, @Field("showDeleted") boolean hideDelete);

    /**
     * Create new folder.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param path       parent dir path URI.
     * @param folderName new folder name.
     */
    @FormUrlEncoded
    @POST
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> createFolder(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "path", encoded = true) String path, @Field(value = "name", encoded = true) String folderName);

    //
    // System attributes API
    //

    /**
     * Create a new system attribute.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param attribName attribute name
     * @param attribVal  attribute value
     * @param path       item path URI.
     * @return attributes list for a given item.
     */
    @POST
    @FormUrlEncoded
    @Headers("nrp#http_retry_enabled:true")
    @RecoveryPolicy
    Call<ResponseBody> systemAttrCreate(@Url String url, @Field(value = "name") String attribName,
                              @Field(value = "value") String attribVal, @Field("uri") String[] path,
                              @HeaderMap Map<String, String> headers, @Field(value = "createVersion") String createVersion
    );

    /**
     * Delete a system attribute.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param path       item path URI.
     * @param attribName attribute name
     * @return successful or failure.
     */
    @POST
    @FormUrlEncoded
    @Headers("nrp#http_retry_enabled:true")
    @RecoveryPolicy
    Call<ResponseBody> systemAttrDelete(@Url String url, @Field(value = "name") String attribName,
                              @Field(value = "uri") String[] path, @HeaderMap Map<String, String> headers);

    //
    // Non Paginated FullSync API
    //

    /**
     * Non paginated fullsync, used for getting actual commands for all DV content.
     * The response data is streamed.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return stream for incoming data.
     */
    @GET
    @Headers("nrp#http_retry_enabled:true")
    @Streaming
    Call<ResponseBody> fullSyncGet(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> map);

    /**
     * Paginated fullsync used for getting actual commands for all DV content.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link Commands}
     */
    @GET
    @RecoveryPolicy
    Call<Commands> fullSyncGetCommands(@Url String url, @HeaderMap Map<String, String> headers);


    /**
     * Paginated fullsync used for getting actual checkpoint details for all DV content.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link Commands}
     */

    @GET
    @RecoveryPolicy
    @Headers("nrp#http_retry_enabled:true")
    Call<Commands> getChanges(@Url String url, @HeaderMap Map<String, String> headers);


    /**
     * Download file command.
     *
     * @param url        Service url.
     * @param headers    map of the request headers
     * @param properties download command properties {@link QueryMap} (key=value).
     * @return {@link d0} stream with downloaded file content.
     */
    @GET
    @RecoveryPolicy
    Call<ResponseBody> getFile(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> properties);


    /**
     * Download folder command.
     *
     * @param url              Service url.
     * @param headers          map of the request headers
     * @param folderAbsoluteURI folder absolute URI on the server
     * @return {@link d0} stream with downloaded folder content.
     */
    @GET
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> getFolder(@Url String url, @HeaderMap Map<String, String> headers, @Query("path") String folderAbsoluteURI);


    /**
     * Download file content by it's URI on the server.
     *
     * @param url     URI of the file instance on server.
     * @param headers map of the request headers
     * @return {@link d0} stream with downloaded file content.
     */
    @GET
    @Streaming
    Call<ResponseBody> getFileContent(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap);

    //
    // Delete API
    //

    /**
     * Delete file from server.
     *
     * @param url           Service url.
     * @param urlList       list of file instance URIs to be deleted
     * @param force         ignore or not missed/absent items
     * @param purge         make or not instant delete
     * @param reposHeaders repository headers
     * @return arrays of operations.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    Call<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> reposHeaders, @Field(value = "path", encoded = true) List<String> urlList, @Field("purge") String purge, @Field("ignoreMissing") Boolean force);

    //
    // Copy/Move/Job API
    //

    /**
     * Copy/Move file(s)
     *
     * @param url          Service url.
     * @param headers      map of the request headers
     * @param destination  destination - relative path of the copy/move destination. In case of copy to the paths root it should be "/".
     * @param sourceList   source - array of the moved/copied file(s)/folder(s) (absolute or relative paths of the file(s)/folder(s) that need to be moved/copied).
     * @param safe         safe - true/false (whether to ignore or not missed/absent items).
     * @param conflictType conflictSolve - "NONE": The moved/copied item(s) will not be saved in case of conflict, "RENAME": new name will be provided for the moved/copied item(s), "REPLACE": old item(s) will be deleted and new item(s) will be saved instead.
     * @return operations {@link d0} array.
     */
    @POST
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    Call<ResponseBody> move(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "destination", encoded = true) String destination, @Field(value = "source", encoded = true) List<String> sourceList, @Field("safe") boolean safe, @Field("conflictSolve") String conflictType, @Field(value = "asyncSupported") boolean asyncSupported);

    /**
     * Copy file(s) to another repository.
     *
     * @param url             Service(from) url.
     * @param headers         map of the request headers
     * @param destination     destination - relative path of the copy/move destination. In case of copy to the paths root it should be "/".
     * @param sourceList      source - array of the moved/copied file(s)/folder(s) (absolute or relative paths of the file(s)/folder(s) that need to be moved/copied).
     * @param safe            safe - true/false (whether to ignore or not missed/absent items).
     * @param conflictType    conflictSolve - "NONE": The moved/copied item(s) will not be saved in case of conflict, "RENAME": new name will be provided for the moved/copied item(s), "REPLACE": old item(s) will be deleted and new item(s) will be saved instead.
     * @param preserveFileDate preserve creation files dates
     * @return operations {@link d0} array.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    Call<ResponseBody> copy(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "destination", encoded = true) String destination, @Field(value = "source", encoded = true) List<String> sourceList, @Field("safe") boolean safe, @Field("conflictSolve") String conflictType, @Field("preserveCreationDate") boolean preserveFileDate);

    /**
     * Copy file(s) to another repository.
     *
     * @param url             Service(from) url.
     * @param headers         map of the request headers
     * @param destination     destination - relative path of the copy/move destination. In case of copy to the paths root it should be "/".
     * @param sourceList      source - string of the moved/copied file(s)/folder(s) (absolute or relative paths of the file(s)/folder(s) that need to be moved/copied).
     * @param safe            safe - true/false (whether to ignore or not missed/absent items).
     * @param conflictType    conflictSolve - "NONE": The moved/copied item(s) will not be saved in case of conflict, "RENAME": new name will be provided for the moved/copied item(s), "REPLACE": old item(s) will be deleted and new item(s) will be saved instead.
     * @param preserveFileDate preserve creation files dates
     * @return operations {@link d0} array.
     */
    @POST
    @FormUrlEncoded
    @RecoveryPolicy
    Call<ResponseBody> copy(@Url String url, @HeaderMap Map<String, String> headers, @Field(value = "destination", encoded = true) String destination, @Field(value = "source", encoded = true) String sourceList, @Field("safe") boolean safe, @Field("conflictSolve") String conflictType, @Field("preserveCreationDate") boolean preserveFileDate);

    /**
     * Copy files to another repository asynchronously.
     *
     * @param url             Service(from) url.
     * @param headers         map of the request headers
     * @param destination     sent as the "source" query parameter.
     * @param sourceList      sent as the "destination" query parameter.
     * @param safe            safe - true/false (whether to ignore or not missed/absent items).
     * @param conflictType    conflictSolve - "NONE": The moved/copied item(s) will not be saved in case of conflict, "RENAME": new name will be provided for the moved/copied item(s), "REPLACE": old item(s) will be deleted and new item(s) will be saved instead.
     * @param preserveFileDate preserve creation files dates
     * @return response Job copy/move to the Job Id {@link d0}
     */
    @POST
    @RecoveryPolicy
    Call<ResponseBody> copyAsync(@Url String url,
                       @HeaderMap Map<String, String> headers,
                       @Query(value = "source", encoded = true) String destination,
                       @Query(value = "destination", encoded = true) String sourceList,
                       @Query("safe") boolean safe,
                       @Query("conflictSolve") String conflictType,
                       @Query("preserveCreationDate") boolean preserveFileDate,
                       @Query(value = "asyncSupported") boolean asyncSupported,
                       @Query(value = "createLinks") boolean failFast);

    /**
     * Get Async Copy/Move Job entity.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @param jobUid  uid of the job.
     */
    @GET
    @Headers("nrp#http_retry_enabled:true")
    @RecoveryPolicy
    Call<Job> getJobDetails(@Url String url, @HeaderMap Map<String, String> headers, @Query("uid") String jobUid);

    //
    // Resumable Upload API
    //

    /**
     * Query the resumable upload file session
     *
     * @param url  Service url.
     * @param headers: headers - map of the request headers
     * @return status of the session
     */
    @GET
    @RetryPolicy
    Call<ResponseBody> resumableUploadQuery(@Url String url, @HeaderMap Map<String, String> headers);

    //
    // Async API
    //

    /**
     * Get status of asynchronous job.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @return {@link JobModel}.
     */
    @GET
    @RetryPolicy
    Call<JobModel> asyncUploadStatus(@Url String url, @HeaderMap Map<String, String> headers, @Query("jobUid") String jobUid);

    /**
     * This call uploads a file to FILES Broker.
     *
     * @param url     Service url.
     * @param params    file part
     * @param file      file part
     * @param headers map of the request headers
     * @return {@link JobModel}.
     */
    @POST
    @Multipart
    @RetryPolicy
    Call<JobModel> asyncUploadFile(@Url String url,
                                   @Part MultipartBody.Part params,
                                   @Part MultipartBody.Part file,
                                   @HeaderMap Map<String, String> headers);


    /**
     * This call finalize the resumable upload.
     *
     * @param url     Service url.
     * @param body    builder
     * @param headers map of the request headers
     * @return {@link d0}.
     */
    @POST
    @RecoveryPolicy
    Call<ResponseBody> createFinalize(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);


    /**
     * Query challenge request to checking duplicate items on repository.
     *
     * @param url               Service url.
     * @param headers           map of the request headers
     * @param checksum          item hash
     * @param findByNameAndSize flag for checking by name size and path
     * @return {@link QueryChallengeResponse}.
     */
    @POST
    @RecoveryPolicy
    Call<QueryChallengeResponse> queryChallenge(@Url String url, @HeaderMap Map<String, String> headers, @Query("checksum") String checksum, @Query("skipMissingFiles") boolean findByNameAndSize);


    /**
     * Query challenge details request to checking duplicate of the item
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @param body    builder
     * @return {@link QueryChallengeDetails}.
     */
    @POST
    @RecoveryPolicy
    Call<QueryChallengeDetails> queryChallengeDetail(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);


    /**
     * This method is used to upload the file to server in chunks.
     *
     * @param url     Service url.
     * @param headers map of the request headers
     * @param entity  request body of chunk that should be sending
     * @return {@link ChunkBody}.
     */
    @POST
    @RecoveryPolicy
    Call<ChunkBody> sendChunk(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody entity);
}
