/*
 * Holds the content of the permission-policy screen: the app bar title, the heading, a styled
 * disclaimer, and the required and optional PermissionPolicy lists. create builds an instance
 * directly. copyWithRequiredPermissions goes through create, keeps the model's three texts and
 * replaces the lists.
 */
package com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy

import androidx.compose.ui.text.AnnotatedString

/**
 * a data class that holds the Permission Policy Model, with helpers to create and copy it
 */
@Suppress("DataClassContainsFunctions")
data class PermissionPolicyModel(
    val appBarTitle: String,
    val permissionTitleText: String,
    val permissionPrivacyDisclaimerText: AnnotatedString,
    val requiredPermissionPolicyList: List<PermissionPolicy>,
    val optionalPermissionPolicyList: List<PermissionPolicy>
) {

    companion object {
        /**
         * The disclaimer is passed positionally between named arguments, which is valid because it
         * sits in its own parameter position.
         */
        fun create(
            appBarTitle: String,
            permissionTitleText: String,
            permissionPrivacyDisclaimerText: AnnotatedString,
            requiredPermissionPolicyList: List<PermissionPolicy>,
            optionalPermissionPolicyList: List<PermissionPolicy>
        ) = PermissionPolicyModel(
            appBarTitle = appBarTitle,
            permissionTitleText = permissionTitleText,
            permissionPrivacyDisclaimerText,
            requiredPermissionPolicyList = requiredPermissionPolicyList,
            optionalPermissionPolicyList = optionalPermissionPolicyList
        )

        /**
         * The required list defaults to the model's current one, but the optional list has no
         * default and must always be supplied. Passing model.optionalPermissionPolicyList keeps
         * that list unchanged.
         */
        fun copyWithRequiredPermissions(
            model: PermissionPolicyModel,
            requiredPermissionPolicyList: List<PermissionPolicy> = model.requiredPermissionPolicyList,
            optionalPermissionPolicyList: List<PermissionPolicy>
        ): PermissionPolicyModel = create(
            model.appBarTitle,
            model.permissionTitleText,
            model.permissionPrivacyDisclaimerText,
            requiredPermissionPolicyList,
            optionalPermissionPolicyList
        )
    }
}
