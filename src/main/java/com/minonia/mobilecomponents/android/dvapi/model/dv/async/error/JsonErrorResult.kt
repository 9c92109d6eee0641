/*
 * Root of a JSON error body shaped like {"errors":{"error":{"@code":...,"message":{"$":...}}}};
 * any missing level comes back null.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.error

import com.google.gson.annotations.SerializedName
import com.minonia.android.network.annotations.RetryPolicy

@RetryPolicy
data class JsonErrorResult(
    @SerializedName("errors")
    val errors: Errors?
)
