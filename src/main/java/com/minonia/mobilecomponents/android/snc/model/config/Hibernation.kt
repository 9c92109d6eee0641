package com.minonia.mobilecomponents.android.snc.model.config

import com.google.gson.annotations.SerializedName

/**
 * @param reminderDuration      The duration for the reminder
 */
data class Hibernation(
    @field:SerializedName("reminderDuration") var reminderDuration: Int = 7,
)
