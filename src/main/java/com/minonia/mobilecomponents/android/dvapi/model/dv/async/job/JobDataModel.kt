/*
 * Holds one async job's Gson-mapped fields: "uid" and "status" each wrap a single value object,
 * "result" carries the produced files, and "error" holds failure details.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.job

import com.google.gson.annotations.SerializedName
import com.minonia.mobilecomponents.android.dvapi.model.dv.async.error.Error

data class JobDataModel(
    @SerializedName("uid") var jobId: JobValueModel?,
    @SerializedName("status") var status: JobValueModel?,
    @SerializedName("result") var jobResultModel: JobResultModel?,
    @SerializedName("error") var error: Error?
)
