/*
 * Account response body as Gson maps it: scalar account fields, user ids, events, NameValue
 * attributes and plans, all nullable.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

import com.google.gson.annotations.SerializedName
import com.minonia.android.nabretrofit.model.common.Status

/**
 * The hyphenated keys need-prov and account-type map through SerializedName, while every other
 * property must match its JSON key exactly.
 */
data class GetAccountResponse(
    var country: String? = null,
    var timezone: Int? = null,
    var featurecode: String? = null,
    var status: Status? = null,
    var nabuserid: String? = null,
    var lcid: String? = null,
    @SerializedName("need-prov")
    var needProv: Boolean? = null,
    @SerializedName("account-type")
    var accountType: String? = null,
    var userids: List<UserId>? = null,
    var events: List<Event>? = null,
    var attributes: List<NameValue>? = null,
    var plans: Plans? = null
)
