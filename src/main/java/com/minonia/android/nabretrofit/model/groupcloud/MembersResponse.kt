/*
 * Combines a reply status with the group's members in one object parsed by Gson.
 */
package com.minonia.android.nabretrofit.model.groupcloud

import com.google.gson.annotations.SerializedName
import com.minonia.android.nabretrofit.model.common.Status

class MembersResponse {

    /**
     * Reading this lateinit property before it is set throws.
     */
    @SerializedName("status")
    lateinit var status: Status

    @SerializedName("members")
    var members = mutableListOf<Member>()
}
