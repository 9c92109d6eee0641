/*
 * Shows a full-screen loading state for onboarding authentication: a spinner centred in a box that
 * fills the available width and height. System back is intercepted and forwarded to the caller.
 */
package com.minonia.android.features.capsyl.onboarding.screens.authentication

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.att.personalcloud.R

/**
 * Displays common screen for authentication of onboarding.
 * Callbacks:
 * - Back pressed when interacting with Back button or performing system navigation back.
 */
@Composable
fun OnboardingAuthenticationView(onBackHandle: () -> Unit) {
    // While this composable is in composition, BackHandler consumes back presses, so the default
    // back behaviour does not run and only onBackHandle is called.
    BackHandler { onBackHandle() }
    // This is resolved outside the semantics block because stringResource is composable and cannot
    // be called inside that lambda.
    val progressDescription = stringResource(R.string.loading_please_wait)
    Box(modifier = Modifier.fillMaxWidth(1f).fillMaxHeight(1f)) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .semantics { contentDescription = progressDescription },
            color = colorResource(R.color.commonux_progress_circle_primary_color)
        )
    }
}
