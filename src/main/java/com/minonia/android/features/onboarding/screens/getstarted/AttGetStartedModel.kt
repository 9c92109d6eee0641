/*
 * Carries the text for the get-started screen. Seven values go unchanged to GetStartedUiState, and
 * the login prompt, the two login links and the privacy-choices link are added as read-only
 * properties.
 */
package com.minonia.android.features.onboarding.screens.getstarted

import androidx.compose.ui.text.AnnotatedString
import com.minonia.android.features.capsyl.onboarding.screens.getstarted.GetStartedUiState

class AttGetStartedModel(
  title: String,
  subTitle: String,
  learnMoreText: AnnotatedString,
  getStartedText: String,
  termsAndConditionText: AnnotatedString,
  privacyPolicyText: AnnotatedString,
  activateFreeAccountText: AnnotatedString,
  val alreadyHaveAccountText: String,
  val myattLoginText: AnnotatedString,
  val attPrepaidLoginText: AnnotatedString,
  val ccpaString: AnnotatedString,
) : GetStartedUiState(title, subTitle, learnMoreText, getStartedText, termsAndConditionText,
    privacyPolicyText, activateFreeAccountText)
