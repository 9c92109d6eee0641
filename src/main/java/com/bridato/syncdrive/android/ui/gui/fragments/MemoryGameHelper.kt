package com.bridato.syncdrive.android.ui.gui.fragments

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem

/**
 * Takes the pictures picked for the memory game ("is_from_memory_game" lists).
 */
interface MemoryGameHelper {
    fun setItems(items: ArrayList<DescriptionItem>)
}
