/*
 * Builds the POST request that creates files in a repository for the configured user. At
 * construction it adds three error strategies built from the ErrorHandlingParameters. The
 * bad-request and not-found strategies are capped by the 40x retry count. The conflict strategy
 * uses the 2301 retry count and delay. The URL and the XML body are computed on each access from
 * the configuration and the file list. convertResponse parses the reply as either a Job or a Files
 * result, depending on the status code.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.Body
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.impl.PostRequest
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.FileCreateBody
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors.BadRequestErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors.ConflictErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.errors.NotFoundErrorStrategy
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.parameters.ErrorHandlingParameters
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.response.FileCreateResponse
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable

import java.net.HttpURLConnection

import okhttp3.ResponseBody

internal class FileCreateRequest
constructor(
    private val repositoryName: String,
    private val files: List<FileCreateModel>,
    private val errorParameters: ErrorHandlingParameters,
    private val configuration: DvConfigurable,
    private val fileCreateBodyFactory: FileCreateBody.Factory,
) : PostRequest<FileCreateResponse>() {

    // The strategies are added in the order bad request, conflict, not found. They read
    // errorParameters, which the constructor property has already set by the time this block runs.
    init {
        addNetworkErrorStrategy(createBadRequestErrorStrategy())
        addNetworkErrorStrategy(createConflictErrorStrategy())
        addNetworkErrorStrategy(createNotFoundErrorStrategy())
    }

    // The two branches differ only in the conflictSolve value: copyifdifferent when
    // copyIfDifferentEnabled is set, copy otherwise. asyncSupported=true is always sent. As a
    // getter, it reads the configuration on each access. For example, userUid "u1" and repository
    // "photos" with the flag off give
    // "/user/u1/repository/photos/file?conflictSolve=copy&asyncSupported=true".
    override val urlPath: String get() =
        if (configuration.copyIfDifferentEnabled)
            "/user/${configuration.userUid}/repository/$repositoryName/file?conflictSolve=copyifdifferent&asyncSupported=true"
        else
            "/user/${configuration.userUid}/repository/$repositoryName/file?conflictSolve=copy&asyncSupported=true"

    // The getter calls the factory on every read, so each access yields a new body built from the
    // same files list.
    override val body: Body get() = fileCreateBodyFactory.create(files)

    // HTTP 202 Accepted is parsed as a Job and wrapped as Ongoing. Any other status this method
    // receives, such as 200 or 201, is parsed as Files and wrapped as Created.
    override fun convertResponse(httpStatusCode: Int, responseBody: ResponseBody): FileCreateResponse =
        if (httpStatusCode == HttpURLConnection.HTTP_ACCEPTED) createOngoingResponse(responseBody) else createFinishedResponse(responseBody)

    private fun createFinishedResponse(body: ResponseBody): FileCreateResponse.Created =
        xmlResponseBodyConverter.convert(body, Files::class.java).let { FileCreateResponse.Created(it) }

    private fun createBadRequestErrorStrategy(): BadRequestErrorStrategy =
        BadRequestErrorStrategy(errorParameters.maxRetriesFor40xErrors)

    private fun createConflictErrorStrategy(): ConflictErrorStrategy =
        ConflictErrorStrategy(errorParameters.maxRetriesForDvError2301, errorParameters.retryDelayTimeForDvError2301Millis)

    private fun createOngoingResponse(body: ResponseBody): FileCreateResponse.Ongoing =
        xmlResponseBodyConverter.convert(body, Job::class.java).let { FileCreateResponse.Ongoing(it) }

    // Shares the 40x retry limit with the bad-request strategy and also receives the configured
    // action for Dv error 2100.
    private fun createNotFoundErrorStrategy(): NotFoundErrorStrategy =
        NotFoundErrorStrategy(errorParameters.maxRetriesFor40xErrors, errorParameters.actionForDvError2100)

    interface Factory {
        fun create(
            repositoryName: String,
            files: List<FileCreateModel>,
            errorParameters: ErrorHandlingParameters,
        ): FileCreateRequest
    }
}
