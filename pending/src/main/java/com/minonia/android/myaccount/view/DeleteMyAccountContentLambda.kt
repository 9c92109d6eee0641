package com.minonia.android.myaccount.view

import androidx.compose.runtime.Composable

/**
 * Composable content of [DeleteMyAccountFragment].
 */
internal class DeleteMyAccountContentLambda(private val fragment: DeleteMyAccountFragment) {
    @Composable
    operator fun invoke() {
        DeleteMyAccountComposable().Content(
            DeleteMyAccountFragment.T1(fragment),
            fragment,
        )
    }
}
