/*
 * One blocked event for the Analytics list, read from the JSON key "name".
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class BlockedEvents {
  @SerializedName("name")
  var blockedEventName: String = ""
}
