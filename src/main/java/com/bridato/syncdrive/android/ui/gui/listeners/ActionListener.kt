package com.bridato.syncdrive.android.ui.gui.listeners

import android.view.MenuInflater
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import com.bridato.syncdrive.android.model.actions.ActionFilter

/**
 * Receives the events of a screen's selection action mode and the outcome of the file actions
 * started from it.
 */
interface ActionListener {

    fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItemImpl?, position: Int): Boolean

    fun onCreateActionMode(actionMode: ActionMode?, menu: MenuBuilder?, menuInflater: MenuInflater?): Boolean

    fun onDestroyActionMode(actionMode: ActionMode?, position: Int): Boolean

    fun onActionCompleted(action: ActionFilter?): Boolean

    fun onActionFailed(action: ActionFilter?): Boolean

    fun onClick(view: View?)
}
