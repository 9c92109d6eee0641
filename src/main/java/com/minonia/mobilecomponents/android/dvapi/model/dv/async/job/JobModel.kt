/*
 * Wraps the JSON "job" object; @Expose keeps this field when Gson is set to handle only exposed
 * fields.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.job

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minonia.android.network.annotations.RetryPolicy

@RetryPolicy
data class JobModel(
    @Expose
    @SerializedName("job")
    var jobDataModel: JobDataModel?
)
