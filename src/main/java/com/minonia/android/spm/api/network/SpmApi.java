/*
 * Retrofit interface for one user's tagging enrollment endpoint: GET reads the status, POST
 * enrolls and DELETE unenrolls. Each call sends the caller's header map plus a fixed JSON Accept
 * header and parses the body into an EnrollmentStatusResponse.
 */
package com.minonia.android.spm.api.network;

import java.util.Map;

import com.minonia.android.spm.api.model.EnrollmentStatusResponse;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * userUid fills the path segment, and Retrofit URL-encodes it by default.
 */
public interface SpmApi {
    // Fetch enrollment state
    @GET("{userUid}/tagging/enrollment")
    @Headers({"Accept: application/json"})
    Call<EnrollmentStatusResponse> fetchEnrollment(@HeaderMap Map<String, String> headers, @Path("userUid") String userUid);

    // Enroll (opt-in)
    @POST("{userUid}/tagging/enrollment")
    @Headers({"Accept: application/json"})
    Call<EnrollmentStatusResponse> enrollUser(@HeaderMap Map<String, String> headers, @Path("userUid") String userUid);

    // Unenroll (un-optin)
    @DELETE("{userUid}/tagging/enrollment")
    @Headers({"Accept: application/json"})
    Call<EnrollmentStatusResponse> unenrollUser(@HeaderMap Map<String, String> headers, @Path("userUid") String userUid);
}
