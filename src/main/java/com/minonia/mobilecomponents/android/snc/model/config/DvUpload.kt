package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

/**
 * @param fileCreateSocketTimeoutSecs           The socket time out for file create Request in
 * seconds
 * @param concurrentChunks                      The number of chunks to upload in parallel
 * @param minChunkSizeKb                         The min chunk size
 * @param maxChunkSizeKb                         The max chunk size
 * @param fileCreateBatchCount                  The number of file create requests to send
 * at once
 * @param maxSilentUploadSizeKb                  The upper size limit for a content item that will
 * be uploaded silently
 * @param estimatedDvUploadRate                   The estimated DV upload rate
 * @param maxFileCreateJobPollCount              The number of times a DV file create job polls
 * for status of whether the items are successfully created.
 * @param isChunkOptimization                    Whether to use 'chunk optimization' for uploads.
 * @param dvError2301MaxRetries                  The number of times to repeat the chunk upload on
 * error code 2301
 * @param dvError2301RetryIntervalMilliSecs       The time to wait before retrying chunk upload
 * that was
 * terminated by error code 2301
 * @param maxParallelFileUploadsCount            The number of parallel uploads
 * @param asyncUploadMaxFileSizeKb               The upper size limit for a content item to be
 * uploaded using async flow
 * @param jobPollBaseBackOff                    The base back off interval for job polling
 * @param jobPollMaximumBackOff                 The maximum cap for the back off interval
 */
data class DvUpload(
    @field:SerializedName("fileCreateSocketTimeoutSecs") var fileCreateSocketTimeoutSecs: Int = 120, // 2 min
    @field:SerializedName("concurrentChunks") var concurrentChunks: Int = 1,
    @field:SerializedName("minChunkSizeKb") var minChunkSizeKb: Int = 512, // 512 KB
    @field:SerializedName("maxChunkSizeKb") var maxChunkSizeKb: Int = 2048, // 2 MB
    @field:SerializedName("fileCreateBatchCount") var fileCreateBatchCount: Int = 3,
    @field:SerializedName("maxSilentUploadSizeKb") var maxSilentUploadSizeKb: Int = 51200, // 50 MB
    @field:SerializedName("estimatedDvUploadRate") var estimatedDvUploadRate: Long = 614400L,
    @field:SerializedName("maxFileCreateJobPollCount") var maxFileCreateJobPollCount: Int = 40,
    @field:SerializedName("chunkOptimization") var isChunkOptimization: Boolean = true,
    @field:SerializedName("dvError2301MaxRetries") var dvError2301MaxRetries: Int = 3,
    @field:SerializedName("dvError2301RetryIntervalMilliSecs") var dvError2301RetryIntervalMilliSecs: Int = 10000, // 10 seconds
    @field:SerializedName("maxParallelFileUploadsCount") var maxParallelFileUploadsCount: Int = 3,
    @field:SerializedName("asyncUploadMaxFileSizeKb") var asyncUploadMaxFileSizeKb: Int = 10240, // 10 MB
    @field:SerializedName("jobPollBaseBackOff") var jobPollBaseBackOff: Int = 2000,
    @field:SerializedName("jobPollMaximumBackOff") var jobPollMaximumBackOff: Int = 32000,
)
