/*
 * Describes one permission entry: its text, drawable icon, toggle state, request type and the
 * permission strings it covers. By default the toggle is off and the list is empty.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy

import androidx.annotation.DrawableRes

/**
 * a Data class that holds the permissionpolicy model.
 */
data class PermissionPolicy(
    val title: String,
    val description: String,
    @DrawableRes
    val icon: Int,
    val isToggleChecked: Boolean = false,
    val requestPermissionType: Int,
    val permissions: List<String> = listOf()
) {
    companion object {
        /**
         * Returns a new instance with every field copied from model except isToggleChecked, and
         * model itself is not modified.
         */
        fun withToggleChecked(model: PermissionPolicy, toggleChecked: Boolean): PermissionPolicy {
            return PermissionPolicy(
                model.title,
                model.description,
                model.icon,
                toggleChecked,
                model.requestPermissionType,
                model.permissions
            )
        }
    }
}
