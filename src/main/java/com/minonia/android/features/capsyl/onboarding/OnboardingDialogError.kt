/*
 * Lists two onboarding dialog error kinds: initialization and connection.
 */
package com.minonia.android.features.capsyl.onboarding

enum class OnboardingDialogError {
    ERROR_INITIALIZATION,
    ERROR_CONNECTION
}
