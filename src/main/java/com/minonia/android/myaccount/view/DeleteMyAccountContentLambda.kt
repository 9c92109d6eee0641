package com.minonia.android.myaccount.view

import androidx.compose.runtime.Composable

/**
 * Composable content of [MyAccountWebViewFragment], the fragment that shows the delete-my-account
 * page.
 */
internal class DeleteMyAccountContentLambda(private val fragment: MyAccountWebViewFragment) {
    @Composable
    operator fun invoke() {
        DeleteMyAccountComposable().DeleteMyAccountScreen(
            fragment.webViewUrl,
            fragment,
            fragment.featureManagerProvider,
        )
    }
}
