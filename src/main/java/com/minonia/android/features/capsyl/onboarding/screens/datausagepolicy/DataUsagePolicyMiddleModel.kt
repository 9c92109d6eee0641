/*
 * Holds a plain-text middle section; the icon defaults to the phone drawable.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import com.att.personalcloud.R

data class DataUsagePolicyMiddleModel(
    val title: String,
    val subtitle: String,
    val icon: Int = R.drawable.asset_onboarding_phone,
    val iconContentDescription: String
)
