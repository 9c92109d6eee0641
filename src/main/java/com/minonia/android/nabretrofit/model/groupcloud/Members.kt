/*
 * Wraps the list of group members found under a "members" key.
 */
package com.minonia.android.nabretrofit.model.groupcloud

import com.google.gson.annotations.SerializedName

class Members {

    /**
     * The list starts empty, so it is never null before parsing.
     */
    @SerializedName("members")
    var members = mutableListOf<Member>()
}
