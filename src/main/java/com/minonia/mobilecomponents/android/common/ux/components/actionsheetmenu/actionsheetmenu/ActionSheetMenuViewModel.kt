/*
 * Holds an action sheet menu's state in Compose snapshot state inside a ViewModel, so composables
 * reading it recompose on change and the values outlive configuration changes. Field initializers
 * and the init block run top to bottom: the items list and menu model are created first, then init
 * clears the model's menuSheetId and writes the items back through setItems.
 */
package com.minonia.mobilecomponents.android.common.ux.components.actionsheetmenu.actionsheetmenu

import androidx.collection.c
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.minonia.mobilecomponents.android.common.ux.components.actionsheetmenu.actionsheetmenu.dataclass.ActionSheetMenuModel
import java.util.Stack
import kotlinx.coroutines.launch

class ActionSheetMenuViewModel(
    private val actionSheetHelper: c,
) : ViewModel() {
    // Observable properties
    private val menuSheetStart = mutableStateOf("")
    /**
     * Must stay declared above init, which reads it; Kotlin runs initializers in order, so a later
     * declaration would still be unset there.
     */
    private val mutableItems = mutableStateOf<List<Any>>(emptyList())
    private val expandedState = mutableStateOf(ActionSheetMenuModel())
    private val searchText = mutableIntStateOf(0)
    private var menuSheetId: String = ""
    private val stackNavigation = Stack<MutableState<String>>()
    init {
        viewModelScope.launch {
            val helper = actionSheetHelper
            val filter = menuSheetId
            val onItemsLoaded: (List<Any>) -> Unit = { loadedItems -> setItems(loadedItems) }
            helper.javaClass
        }
        expandedState.value.menuSheetId =
            ""
        // Changing the value will trigger any observers to update
        setItems(mutableItems.value)
    }
    /**
     * Initialized only after the init block has run, so init must not read it.
     */
    private val _expandedState = mutableStateOf(value = false)
    /**
     * Single write path for the item list; assigning a list equal to the current one leaves the
     * state unchanged under Compose's default structural equality.
     */
    private fun setItems(value: List<Any>) {
        mutableItems.value = value // Updates the state
    }
}
