/*
 * Exposes the file-creation call of the Dv API. fileCreate asks the injected FileCreateRequest
 * factory for a request built from the repository name, the file models and the error-handling
 * settings, then hands that request to the base browser's createDefaultExecutorFor and returns the
 * resulting executor.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file

import com.minonia.mobilecomponents.android.dvapi.apis.base.BaseSubApiBrowser
import com.minonia.mobilecomponents.android.dvapi.apis.base.data.BaseBrowserParams
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.FileCreateRequest
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.parameters.ErrorHandlingParameters
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.response.FileCreateResponse
import com.minonia.mobilecomponents.android.dvapi.executor.RequestExecutor

public class FileApiBrowser
internal constructor(
    params: BaseBrowserParams,
    private val fileCreateRequestFactory: FileCreateRequest.Factory,
) : BaseSubApiBrowser(params) {

    // A request is created on every call and passed straight on. The browser keeps no reference to
    // it, so calls share no state through this class.
    public fun fileCreate(
        repositoryName: String,
        files: List<FileCreateModel>,
        errorHandlingParameters: ErrorHandlingParameters,
    ): RequestExecutor<FileCreateResponse> =
        createDefaultExecutorFor(fileCreateRequestFactory.create(repositoryName, files, errorHandlingParameters))
}
