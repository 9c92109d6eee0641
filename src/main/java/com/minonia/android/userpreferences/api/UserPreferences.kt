/*
 * Holds two preference groups, data classes and settings, under the JSON keys that the Gson
 * annotations name. Two instances are equal when both groups are equal.
 */
package com.minonia.android.userpreferences.api

import com.google.gson.annotations.SerializedName

class UserPreferences {

    @SerializedName("dataClasses")
    internal var dataClasses = DataClasses()

    @SerializedName("settings")
    internal var settings = Settings()

    /**
     * Gives read-only public access to the internal field, so only code in the same module can
     * replace the group.
     */
    val getDataClasses: DataClasses
        get() = dataClasses

    val getSettings: Settings
        get() = settings

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is UserPreferences)
            return false
        if (dataClasses != other.dataClasses) {
            return false
        }
        if (settings != other.settings) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines both groups with the usual 31 multiplier, so instances that are equal under
        // equals also hash alike.
        var result = dataClasses.hashCode()
        result = 31 * result + settings.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserPreferences [dataClasses = $dataClasses, settings = $settings]"
    }
}
