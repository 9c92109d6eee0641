/*
 * Gathers in one value all the text and section models the data usage policy screen displays,
 * including the button and footer text.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import androidx.compose.ui.text.AnnotatedString

data class DataUsagePolicyModel(
    val title: String,
    val subtitle: AnnotatedString,
    val buttonText: String,
    val footerText: String,
    val permission: DataUsagePolicyMiddleClickableModel,
    val deviceInfo: DataUsagePolicyMiddleModel,
    val consentInfo: DataUsagePolicyConsentClickableModel
)
