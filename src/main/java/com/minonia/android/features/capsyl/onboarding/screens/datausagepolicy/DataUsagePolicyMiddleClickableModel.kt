/*
 * Holds a clickable middle section's title, styled subtitle and icon; the icon defaults to the
 * usage-data permissions drawable.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import androidx.compose.ui.text.AnnotatedString
import com.att.personalcloud.R

data class DataUsagePolicyMiddleClickableModel(
    val title: String,
    val subtitle: AnnotatedString,
    val icon: Int = R.drawable.asset_onboarding_usage_data_permissions,
    val iconContentDescription: String
)
