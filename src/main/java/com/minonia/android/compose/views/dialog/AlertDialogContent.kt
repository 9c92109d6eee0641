package com.minonia.android.compose.views.dialog

import androidx.compose.runtime.Composable

/**
 * Content of an alert dialog that AlertDialogComposable shows inside its Dialog window.
 */
interface AlertDialogContent {

    var isEnabled: Boolean

    @Composable
    fun ContentView()
}
