/*
 * Holds the status returned for a group delete call.
 */
package com.minonia.android.nabretrofit.model.groupcloud

import com.google.gson.annotations.SerializedName
import com.minonia.android.nabretrofit.model.common.Status

class DeleteResponse {

    /**
     * Reading this lateinit property before it is set throws UninitializedPropertyAccessException.
     */
    @SerializedName("status")
    lateinit var status: Status

}
