/*
 * A MEMORY group with key "image" whose optional hero item is held apart from its list of
 * description items.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import com.bridato.syncdrive.android.model.visitor.DescriptionVisitor
import com.bridato.syncdrive.android.model.visitor.ListDescriptionVisitor

class MemoryDescriptionItem(
    val heroItem: DescriptionItem?,
    descriptionItems: List<DescriptionItem>
) : GroupDescriptionItem() {

    override fun getGroupDescriptionItemType(): GroupDescriptionItem.GroupDescriptionItemType =
        GroupDescriptionItem.GroupDescriptionItemType.MEMORY

    override fun getKeyOfGroupDescriptionItemType(): String = "image"

    /**
     * Counts only descriptionItems, so heroItem is not included.
     */
    override fun getNumberOfElements(): Int = descriptionItems.size

    val descriptionItems: List<DescriptionItem> = descriptionItems

    /**
     * Both visitor overloads are empty, so traversals neither visit this group nor reach its
     * items.
     */
    override fun acceptVisitor(visitor: DescriptionVisitor) {
        // Memory items are not visited
    }

    override fun acceptVisitor(visitor: ListDescriptionVisitor) {
        // Memory items are not visited
    }
}
