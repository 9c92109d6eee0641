/*
 * Holds the title and annotated subtitle for the consent section.
 */
package com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy

import androidx.compose.ui.text.AnnotatedString

data class DataUsagePolicyConsentClickableModel(
    val title: String,
    val subtitle: AnnotatedString,
)
