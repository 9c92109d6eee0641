/*
 * Battery optimization settings; the notification duration is 10 when the JSON leaves it out.
 */
package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

data class BatteryOptimization (
  @SerializedName("notificationDuration") var notificationDuration: Int = 10
)
