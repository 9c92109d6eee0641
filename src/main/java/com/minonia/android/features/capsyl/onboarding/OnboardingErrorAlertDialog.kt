package com.minonia.android.features.capsyl.onboarding

import androidx.compose.runtime.Composable

/**
 * Error alert of the onboarding screens: an optional title, the error description and one button
 * whose text is given as message; the button and a dismiss both call onDismissAction.
 */
@Composable
fun OnboardingErrorAlertDialog(
    title: String? = null,
    description: String,
    message: String,
    onDismissAction: () -> Unit,
) {
    Dialog(
        title = title,
        text = description,
        buttonText = message,
        onDismiss = onDismissAction,
    )
}
