/*
 * Implements PrintServiceGalleryHandler with empty bodies, so no gallery or dialog is shown and no
 * items are printed.
 */
package com.minonia.android.features.prints

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.activities.GalleryViewActivity
import com.minonia.android.features.printservice.util.PrintServiceGalleryHandler
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory

/**
 * Dummy implementation.
 */
class PrintDialogHandler : PrintServiceGalleryHandler {
    override fun showGallery(activity: GalleryViewActivity<*>?) {}

    /**
     * No dialog is built from dialogFactory, and onPrintBtnClick is never called.
     */
    override fun showDialogList(activity: FragmentActivity, selectedDescItems: List<*>, dialogFactory: DialogFactory, onPrintBtnClick: com.google.common.base.c<*>?) {}

    /**
     * Nothing is added, so the callback is never invoked.
     */
    override fun printFolder(activity: FragmentActivity, descItems: List<DescriptionItem>, dialogFactory: DialogFactory, onAdded: (Int) -> Unit) {}
}
