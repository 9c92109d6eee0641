/*
 * Describes one selectable backup data class: a name, a settings-table value, a numeric type and
 * its required permissions, plus mutable flags for permission state and selection. equals and
 * hashCode are hand-written over all six properties, and toString prints the array's contents.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

import java.util.Arrays

class DataClassEnabledButtonModel(
    val name: String,
    val settingsTableValue: String,
    val type: Long,
    val permissions: Array<String> = emptyArray()
) {
    /**
     * Both mutable flags take part in equals and hashCode, so toggling either one changes the
     * model's equality and hash.
     */
    var isPermissionGranted = false

    var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataClassEnabledButtonModel) return false

        if (name != other.name) return false
        if (settingsTableValue != other.settingsTableValue) return false
        if (type != other.type) return false
        // permissions are compared by reference
        if (permissions != other.permissions) return false
        if (isPermissionGranted != other.isPermissionGranted) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + settingsTableValue.hashCode()
        result = 31 * result + type.hashCode()
        // Reference-equal arrays always share a content hash, so this agrees with the reference
        // check in equals.
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + isPermissionGranted.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "DataClassEnabledButtonModel(name=" + name + ", settingsTableValue=" + settingsTableValue +
            ", type=" + type + ", permissions=" + Arrays.toString(permissions) +
            ", isPermissionGranted=" + isPermissionGranted + ", selected=" + isSelected + ")"
    }
}
