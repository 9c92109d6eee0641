package com.minonia.android.settings.room.entity

data class SettingsEntity (
    val settingId: Long,
    val name: String,
    val value: String,
    val settingType: Int,
    val settingDirty: Int,
) {
    override fun toString(): String {
        return "Settings(_id=$settingId, name=$name, value=$value, type=$settingType, dirty=$settingDirty)"
    }
}
