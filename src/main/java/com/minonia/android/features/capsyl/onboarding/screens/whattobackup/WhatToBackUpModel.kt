/*
 * Bundles the what-to-back-up screen's texts and its button-model list into one data class; the
 * listed models still carry mutable selection and permission flags.
 */
package com.minonia.android.features.capsyl.onboarding.screens.whattobackup

import androidx.compose.ui.text.AnnotatedString

data class WhatToBackUpModel(
    val title: String,
    val backupButtonText: String,
    val learnMoreText: AnnotatedString,
    val useMobileNetworkTitleText: String,
    val useMobileNetworkBodyText: AnnotatedString,
    val selectionNoteText: String,
    val contactsSyncInfo: String,
    val dataClassEnabledButtonModelList: List<DataClassEnabledButtonModel>
)
