/*
 * Renders an AlertDialogData as a Material AlertDialog. The title and message fill the text slots.
 * Each button shows its stored title and runs its stored action when tapped. Every slot gets its
 * own ComposeTheme style. Implementing AlertDialogContent lets a host such as
 * AlertDialogComposable call ContentView inside its own composition.
 */
package com.minonia.android.compose.views.custom.alertlayout

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.compose.views.dialog.AlertDialogContent
import com.minonia.android.compose.views.dialog.AlertDialogData
import com.minonia.android.compose.views.theme.ComposeTheme

/*
* Wrapper class for Composable AlertDialog
* Provide Title, Message, PossitiveButton Title and functionality, NegativeButton Title and functionality
* */
class AlertDialogLayout(val dialogData: AlertDialogData) : AlertDialogContent {
    private val modifier: Modifier = Modifier

    // Always enabled; updates are ignored
    override var isEnabled: Boolean
        get() = true
        set(value) {}

    @Composable
    override fun ContentView() {
        // onDismissRequest is an empty lambda, so a back press or an outside tap changes nothing
        // here; only the two button actions respond to the user.
        AlertDialog(onDismissRequest = { }, confirmButton = {
            TextButton(onClick = dialogData.getPositiveAction()) {
                Text(text = dialogData.getPositiveButtonTitle(), style = ComposeTheme.positiveButtonTextStyle())
            }
        }, dismissButton = {
            TextButton(onClick = dialogData.getNegativeAction()) {
                Text(text = dialogData.getNegativeButtonTitle(), style = ComposeTheme.negativeButtonTextStyle())
            }
        }, title = {
            Text(text = dialogData.getTitle(), style = ComposeTheme.titleTextStyle())
        }, text = {
            Text(text = dialogData.getMessage(), style = ComposeTheme.messageTextStyle())
        })
    }

}
