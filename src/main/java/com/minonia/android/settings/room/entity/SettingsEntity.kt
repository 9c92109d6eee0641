/*
 * Carries one setting: a numeric id, name, string value, integer type and dirty value, printed as
 * labelled fields.
 */
package com.minonia.android.settings.room.entity

data class SettingsEntity (
    val settingId: Long,
    val settingName: String,
    val settingValue: String,
    val settingType: Int,
    val settingDirty: Int,
) {
    override fun toString(): String {
        return "Settings(_id=$settingId, name=$settingName, value=$settingValue, type=$settingType, dirty=$settingDirty)"
    }
}
