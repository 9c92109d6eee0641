/*
 * Analytics settings read from JSON; keys left out keep the seven-day interval and an empty
 * blocked-event list.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

class Analytics {
  @SerializedName("backUpSkippedEventTriggerIntervalInDays")
  var backUpSkippedEventTriggerIntervalInDays: Int = 7

  @SerializedName("blockedEvents")
  var blockedEvents: List<BlockedEvents> = ArrayList()
}
