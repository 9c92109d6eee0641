package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils

import com.minonia.mobilecomponents.android.dvapi.apis.DvApiBrowser
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.Response
import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl.DvException
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.parameters.ErrorHandlingParameters
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.response.FileCreateResponse
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings
import com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data.FileBatch
import com.minonia.mobilecomponents.android.dvtransfer.upload.data.FileCreateModelMapper

/**
 * Executor class responsible for processing batch file creation operations.
 * Handles composite file creation requests and finalization of file metadata in device view.
 * This class encapsulates the logic for batch file creation operations.
 * If a 2310-folder full error occurs, it retries with incremented maxRetries up to maxFolderCreationAttempts.
 *
 * @property batch The FileBatch containing the files to be created.
 * @property fileCreateModelMapper Mapper for converting FileRequestItem to FileCreateModel.
 * @property dvApiBrowser The DV API browser for file operations.
 * @property dvtConfigurable Configuration settings for the DVT transfer.
 */

class BatchFileCreateExecutor(
    private val batch: FileBatch,
    private val fileCreateModelMapper: FileCreateModelMapper,
    private val dvApiBrowser: DvApiBrowser,
    private val dvtConfigurable: DvtTransferSettings,
) {
    // Track folder creation attempts, each creating a new folder if full
    private val maxFolderCreationAttempts by lazy {
        dvtConfigurable.getMaxFolderCreates()
    }
    private val filesMetadata by lazy {
        batch.files
    }
    private val repositoryParams by lazy {
        // Name and type come from the first file only; an empty batch throws
        // NoSuchElementException here on first access.
        val firstMetadata = filesMetadata.first()
        RepositoryParams(
            name = firstMetadata.repoQuery.name,
            type = firstMetadata.repoQuery.type,
        )
    }
    /**
     * Built once per executor, so every retry reuses the same counts read on first use.
     */
    private val errorHandlingParameters by lazy {
        createErrorHandlingParams()
    }

    /**
     * The callback stores the repository name and type back into the settings as a query.
     */
    private fun createErrorHandlingParams() = ErrorHandlingParameters(
        dvtConfigurable.getDvError2301MaxRetries(),
        dvtConfigurable.getDvError2301RetryIntervalMillis().toLong(),
        2,
    ) { saveRepositoryParams(repositoryParams.name, repositoryParams.type) }

    private fun saveRepositoryParams(name: String, type: String?) {
        dvtConfigurable.applyQuery(
            ItemRepositoryQuery().apply {
                this.name = name
                this.type = type
            },
        )
    }

    /**
     * Executes batch file creation requests.
     *
     * @return Response containing the file creation results.
     * @throws DvtException if the maximum number of folder creation attempts is reached.
     */
    suspend fun executeAsync(): Response<FileCreateResponse> {
        return doExecute()
    }

    /**
     * Executes the batch file creation operation.
     * Handles folder creation errors by retrying with incremented maxRetries.
     *
     * @param attempt Current folder creation attempt number
     * @return Response containing the file creation results.
     * @throws DvtException if the maximum number of folder creation attempts is reached.
     */
    private suspend fun doExecute(attempt: Int = 0): Response<FileCreateResponse> {
        // Each attempt maps every file again before sending one composite create request.
        val fileCreateModels = filesMetadata.map { fileCreateModelMapper.createFromMetadata(it) }
        val finalize = dvApiBrowser.file()
            .fileCreate(
                repositoryParams.name,
                fileCreateModels,
                errorHandlingParameters,
            )
        // Only network errors carrying a DvException with the folder-full code are retried; every
        // other outcome is returned unchanged.
        return when (val response = finalize.execute()) {
            is Response.NetworkError -> {
                when (val exception = response.exception) {
                    is DvException -> when (exception.dvErrorCode.toString()) {
                        // Folder-full responses are retried until attempt reaches
                        // maxFolderCreationAttempts; with a count of 3, attempts 0, 1 and 2 retry,
                        // so at most four requests are sent.
                        FOLDER_FULL_ERROR_CODE -> if (attempt < maxFolderCreationAttempts) {
                            // The upload folder index is set to itself plus one before each retry,
                            // e.g. index 5 gives 6.
                            dvtConfigurable.setUploadFolderIndex(dvtConfigurable.getUploadFolderIndex() + 1)
                            // The models are rebuilt from the same metadata on every attempt, so
                            // the retry resends the whole batch.
                            doExecute(attempt = attempt + 1)
                        } else {
                            // Thrown rather than returned once the attempt limit is hit, so the
                            // caller receives an exception instead of a response.
                            throw DvtException(
                                errorCode = "err_cancel_queue",
                                errorMessage = "createFinalize Hit max number of device folder creates => Cancel queue",
                            )
                        }
                        else -> response
                    }
                    else -> response
                }
            }
            else -> response
        }
    }

    /**
     * Creates one executor per batch, since the batch is fixed at construction.
     */
    interface Factory {
        fun create(batch: FileBatch): BatchFileCreateExecutor
    }

    data class RepositoryParams(
        val name: String,
        val type: String?,
    )
}
