package com.minonia.android.features.capsyl.onboarding.screens.getstarted

import androidx.compose.ui.text.AnnotatedString

/**
 * UI state class
 */
public open class GetStartedUiState(
    public val title: String,
    subtitle: String,
    learnMoreText: AnnotatedString,
    public val startButtonText: String,
    public val termsAndConditionText: AnnotatedString,
    public val privacyPolicyText: AnnotatedString,
    activateFreeAccountText: AnnotatedString
)
