/*
 * Holds the text and click handlers for a two-button alert, which AlertDialogLayout reads through
 * the getters; private vals keep the content fixed after construction.
 */
package com.minonia.android.compose.views.dialog

class AlertDialogData(
    private val title: String,
    private val message: String,
    private val positiveButtonTitle: String,
    private val positiveAction: () -> Unit,
    private val negativeButtonTitle: String,
    private val negativeAction: () -> Unit
){
    fun getMessage() = message

    fun getNegativeAction() = negativeAction

    fun getNegativeButtonTitle() = negativeButtonTitle

    fun getPositiveAction() = positiveAction

    fun getPositiveButtonTitle() = positiveButtonTitle

    fun getTitle() = title
}
