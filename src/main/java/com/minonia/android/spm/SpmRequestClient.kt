package com.minonia.android.spm

import com.minonia.android.spm.api.model.EnrollmentStatusResponse
import retrofit2.Response

/**
 * [SpmRequestClient] is a thin wrapper that executes SPM API calls synchronously.
 */
class SpmRequestClient(private val configurable: SpmApiProvider) {

    /**
     * @param user User the request is made for.
     * @param headers Headers sent with the request.
     */
    fun fetchTaggingStatus(
        user: String,
        headers: Map<String, String>,
    ): Response<EnrollmentStatusResponse> {
        // execute blocks the calling thread until the response arrives, so callers must stay off
        // the main thread. Network errors surface as IOException.
        return configurable.spmApi
            .fetchEnrollment(headers, user)
            .execute()
    }

    /**
     * @param user User the request is made for.
     * @param headers Headers sent with the request.
     */
    fun fetchEnrollment(
        user: String,
        headers: Map<String, String>,
    ): Response<EnrollmentStatusResponse> {
        // This is synchronous like the other calls. A non-2xx status comes back as a Response with
        // a null body, not as an exception.
        return configurable.spmApi
            .enrollUser(headers, user)
            .execute()
    }

    /**
     * @param user User the request is made for.
     * @param headers Headers sent with the request.
     */
    fun fetchLabelState(
        user: String,
        headers: Map<String, String>,
    ): Response<EnrollmentStatusResponse> {
        return configurable.spmApi
            .unenrollUser(headers, user)
            .execute()
    }

}
