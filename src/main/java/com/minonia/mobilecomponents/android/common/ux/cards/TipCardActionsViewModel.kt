/*
 * Exposes a grid layout card state's content as a list of composable action views for a tip card,
 * alongside a mutable text state that starts empty.
 */
package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemGridLayoutCardState

class TipCardActionsViewModel(private val itemSource: FolderItemGridLayoutCardState) : ViewModel() {
    lateinit var actions: CardStyle
    lateinit var actionViews: List<@Composable () -> Unit>

    var text: MutableState<String> = mutableStateOf("")

    /**
     * Refreshes the source before reading its content; actionViews stays uninitialized until this
     * runs, so any earlier read throws.
     */
    fun loadActionViews() {
        itemSource.updateContent()
        actionViews = itemSource.content
    }
}
