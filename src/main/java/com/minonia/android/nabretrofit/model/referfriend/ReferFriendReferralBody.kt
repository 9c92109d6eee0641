/*
 * Request body for a referral that names the referee's type, user id and name, and the referral
 * status; each field defaults to an empty string.
 */
package com.minonia.android.nabretrofit.model.referfriend

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReferFriendReferralBody(@Expose @SerializedName("refereeType")
                                   var refereeType: String = "",
                                   @Expose @SerializedName("refereeUserId")
                                   var refereeUserId: String = "",
                                   @Expose @SerializedName("refereeName")
                                   var refereeName: String = "",
                                   @Expose @SerializedName("referralStatus")
                                   var referralStatus: String = "")
