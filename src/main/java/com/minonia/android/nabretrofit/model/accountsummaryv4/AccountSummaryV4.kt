/*
 * Top-level wrapper: Gson fills getAccountResponse from the JSON key get-account-response, else
 * null.
 */
package com.minonia.android.nabretrofit.model.accountsummaryv4

import com.google.gson.annotations.SerializedName

data class AccountSummaryV4(
    @SerializedName("get-account-response")
    var getAccountResponse: GetAccountResponse? = null
)
